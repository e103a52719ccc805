package codec;

import app.bridge.LocationTrackingMode;

/** Turns a channel's raw enum value into its constant; the kind picks the enum (10: LocationTrackingMode). */
public final class EnumCodec {
    public final int kind;

    public EnumCodec(int kind) {
        this.kind = kind;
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
