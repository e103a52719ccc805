package app.bridge;

import java.util.function.Supplier;

/** Makes a value on first use, once, and keeps it. */
public final class CodecHolder {
    private Supplier<Object> initializer;
    private Object value;

    public CodecHolder(Supplier<Object> initializer) {
        this.initializer = initializer;
    }

    public synchronized Object get() {
        if (initializer != null) {
            value = initializer.get();
            initializer = null;
        }
        return value;
    }
}
