package core;

import io.flutter.embedding.engine.FlutterJNI;

/** Holds the engine's native interface. */
public final class EngineHost {
    public final FlutterJNI flutterJni;

    public EngineHost(FlutterJNI flutterJni) {
        this.flutterJni = flutterJni;
    }
}
