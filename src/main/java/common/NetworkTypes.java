/*
 * Turns network capabilities into a short type label by returning the first matching transport in
 * a fixed order. It returns none for null and other when none of the checked transports is
 * present.
 */
package common;

import android.net.NetworkCapabilities;

/** Names the type of a network from its capabilities. */
public final class NetworkTypes {
    public static String fromCapabilities(NetworkCapabilities capabilities) {
        if (capabilities == null) {
            return "none";
        }
        // The order of checks decides ties: a network with both wifi and VPN transports is
        // reported as wifi.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return "vpn";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return "bluetooth";
        }
        return "other";
    }
}
