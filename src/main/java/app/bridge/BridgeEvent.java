package app.bridge;

/** An event value of the map channels, handed over as it is; ValueConverter casts to it. */
public final class BridgeEvent {
}
