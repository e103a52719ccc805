/*
 * Deferred call that converts between screen points and map positions through the map projection
 * of the host's handler. It answers through the PluginResult passed to invoke. The operation code
 * fixed at construction picks the direction. The first and second fields hold x and y, or latitude
 * and longitude, to match that direction.
 */
package app.bridge;

import android.graphics.PointF;

import plugin.PluginResult;

import org.maplibre.android.geometry.LatLng;

import util.NumberUtils;

public final class MapCoordinateCall implements functions.Invoker {
    public final int operation;
    public final MapHost host;
    public final double first;
    public final double second;

    public MapCoordinateCall(MapHost mapHost, double first, double second, int operation) {
        super();
        this.operation = operation;
        this.host = mapHost;
        this.first = first;
        this.second = second;
    }

    // Operation 0 turns a screen point into a map position; any other turns a map position into a screen point.
    @Override
    public final Object invoke(Object obj) {
        switch (this.operation) {
            case 0:
                PluginResult result = (PluginResult) obj;
                MapHandler mapHandler = this.host.handler;
                double x = this.first;
                double y = this.second;
                // Non-finite screen input is answered with INVALID_ARGUMENT, and the projection is
                // never reached.
                if (!NumberUtils.areFinite(x, y)) {
                    result.error("INVALID_ARGUMENT", "Screen coordinates must be finite numbers.", null);
                } else {
                    // Incoming coordinates are multiplied by pixelRatio before projecting, e.g. x
                    // 100 with pixelRatio 2.5 is projected as 250.
                    LatLng target = mapHandler.map.projection.fromScreenLocation(new PointF(((float) x) * mapHandler.pixelRatio, ((float) y) * mapHandler.pixelRatio));
                    // Replies with a LatLngDto built from the projected latitude and longitude.
                    result.success(new LatLngDto(target.getLatitude(), target.getLongitude()));
                }
                return lang.Done.INSTANCE;
            default:
                PluginResult positionResult = (PluginResult) obj;
                MapHandler positionHandler = this.host.handler;
                double latitude = this.first;
                double longitude = this.second;
                // The finite check is handed to rejectIfInvalid along with the result, and
                // projection runs only when that call returns false.
                if (!MapHandler.rejectIfInvalid(NumberUtils.areFinite(latitude, longitude), positionResult)) {
                    PointF pointF = positionHandler.map.projection.toScreenLocation(new LatLng(latitude, longitude));
                    // toScreenCoordinate turns the projected PointF into the value sent back.
                    positionResult.success(positionHandler.toScreenCoordinate(pointF));
                }
                return lang.Done.INSTANCE;
        }
    }
}
