/* Stand-in for the MapLibre Native SDK's ProjectedMeters: a position in projected meters. */
package org.maplibre.android.geometry;

public class ProjectedMeters {
    /** Northing. */
    public double n;
    /** Easting. */
    public double o;
}
