/* Stand-in for the MapLibre Native SDK's CancelableCallback of a camera change: a() when it ends. */
package org.maplibre.android.maps;

public interface o_2 {
    void a();

    void onCancel();
}
