package collections;

import android.content.Intent;

import java.util.Arrays;
import java.util.List;

/** Intent lists made from arrays. */
public final class IntentArrays {
    /** The intents in their order. */
    public static List<Intent> of(Intent[] intents) {
        return Arrays.asList(intents);
    }
}
