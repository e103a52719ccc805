/* Stand-in for the MapLibre Native SDK's MapLibre: the app-wide telemetry switch and connectivity. */
package org.maplibre.android;

public class MapLibre {
    private static boolean telemetryEnabled = true;
    private static Boolean connected;

    public static void setTelemetryEnabled(boolean enabled) {
        telemetryEnabled = enabled;
    }

    public static boolean isTelemetryEnabled() {
        return telemetryEnabled;
    }

    /** Forces the network state: true online, false offline, null follows the device. */
    public static void setConnected(Boolean isConnected) {
        connected = isConnected;
    }

    public static Boolean isConnected() {
        return connected;
    }
}
