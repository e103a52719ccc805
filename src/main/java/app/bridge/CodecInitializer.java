package app.bridge;

import io.flutter.plugin.common.StandardMessageCodec;

import java.util.function.Supplier;

/** Makes the codec of the map host API's channels (kind 3, the only kind made): the standard codec. */
public final class CodecInitializer implements Supplier<Object> {
    public CodecInitializer(int kind) {
    }

    @Override
    public Object get() {
        return StandardMessageCodec.INSTANCE;
    }
}
