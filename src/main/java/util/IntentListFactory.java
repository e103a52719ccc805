/*
 * Wraps one intent in an immutable list of size one; adding or removing throws.
 */
package util;

import android.content.Intent;

import java.util.Collections;
import java.util.List;

/** A list of one intent. */
public final class IntentListFactory {
    public static List<Intent> of(Intent intent) {
        return Collections.singletonList(intent);
    }
}
