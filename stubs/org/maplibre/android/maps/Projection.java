/*
 * Stand-in for the MapLibre Native SDK's Projection: plain Web Mercator. The world is 512 * 2^zoom
 * pixels wide and the camera target sits at the centre of the view less its padding.
 */
package org.maplibre.android.maps;

import android.graphics.PointF;

import org.maplibre.android.geometry.LatLng;

public class Projection {
    private final MapLibreMap map;

    Projection(MapLibreMap map) {
        this.map = map;
    }

    /** The position under a point of the view, in pixels. */
    public LatLng fromScreenLocation(PointF point) {
        double x = worldX(map.target.longitude, map.zoom) + point.x - map.centerX();
        double y = worldY(map.target.latitude, map.zoom) + point.y - map.centerY();
        double size = worldSize(map.zoom);
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, x / size * 360 - 180);
    }

    /** The point of the view, in pixels, that shows a position. */
    public PointF toScreenLocation(LatLng position) {
        double x = worldX(position.longitude, map.zoom) - worldX(map.target.longitude, map.zoom);
        double y = worldY(position.latitude, map.zoom) - worldY(map.target.latitude, map.zoom);
        return new PointF((float) (x + map.centerX()), (float) (y + map.centerY()));
    }

    /** The ground distance that one pixel of the view covers at that latitude, at the camera's zoom. */
    public double getMetersPerPixelAtLatitude(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137 / worldSize(map.zoom);
    }

    public static double worldSize(double zoom) {
        return 512 * Math.pow(2, zoom);
    }

    public static double worldX(double longitude, double zoom) {
        return (longitude + 180) / 360 * worldSize(zoom);
    }

    public static double worldY(double latitude, double zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }
}
