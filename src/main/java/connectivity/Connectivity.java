/*
 * Holds the system connectivity manager for the code that reports network changes.
 */
package connectivity;

import android.net.ConnectivityManager;

/** Holds the system's connectivity manager. */
public final class Connectivity {
    public final ConnectivityManager manager;

    public Connectivity(ConnectivityManager manager) {
        this.manager = manager;
    }
}
