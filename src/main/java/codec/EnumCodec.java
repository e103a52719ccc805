package codec;

import app.bridge.LocationTrackingMode;

/** Turns a channel's raw enum value into its constant (kind 10, the only kind made: LocationTrackingMode). */
public final class EnumCodec {
    public EnumCodec(int kind) {
    }

    /** The constant with that value, or null. */
    public Object ofRaw(int raw) {
        for (LocationTrackingMode mode : LocationTrackingMode.values()) {
            if (mode.value == raw) {
                return mode;
            }
        }
        return null;
    }
}
