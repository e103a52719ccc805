package io.flutter.plugin.editing;

import java.util.NoSuchElementException;

/** Failures of walks over empty collections. */
public final class IdleHelper {
    public static void throwNoSuchElement() {
        throw new NoSuchElementException("Collection is empty.");
    }
}
