package app.bridge;

import io.flutter.plugin.common.StandardMessageCodec;

import java.util.function.Supplier;

/** Makes the codec of a host API's channels; kind 3 is the map host API's, the standard codec. */
public final class CodecInitializer implements Supplier<Object> {
    public final int kind;

    public CodecInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return StandardMessageCodec.INSTANCE;
    }
}
