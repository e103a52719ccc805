/*
 * Three tracking modes, each carrying a fixed int value from 0 to 2.
 */
package app.bridge;

import codec.EnumCodec;

public enum LocationTrackingMode {
    NORMAL(0),
    COMPASS(1),
    GPS(2);

    public static final EnumCodec CODEC = new EnumCodec(10);
    public final int value;

    private LocationTrackingMode(int value) {
        this.value = value;
    }
}
