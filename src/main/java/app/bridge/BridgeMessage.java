package app.bridge;

/** A message value of the map channels, handed over as it is; ValueConverter casts to it. */
public final class BridgeMessage {
}
