/*
 * Sends one host API call to the MapHost method picked by the index fixed when the handler was
 * built. MapHostHandler.onMessage turns the channel message into an argument list and calls
 * handle. Each case reads its arguments by position through the shared helpers, turning numbers
 * into Double or Long, and passes the PluginResult on so that MapHost answers the call itself. A
 * missing argument or one of the wrong type throws, and onMessage answers that as a [class name,
 * text, cause] error.
 */
package app.bridge;

import java.util.List;

import plugin.PluginResult;

/** The second 30 host API channels, by index (see MapHostApiSetup for each channel's index). */
public final class MapHostCallHandler extends MapHostHandler {
    /**
     * The index is final, so one instance serves one channel for its whole life.
     */
    public MapHostCallHandler(MapHost mapHost, int index) {
        super(mapHost, index);
    }

    @Override
    void handle(List<Object> args, PluginResult result) {
        // The case labels are out of numeric order, but a switch matches by value, so the order
        // does not matter. Each case returns, so none falls through into the next.
        switch (index) {
            case 4:
                mapHost.mapToLatLng(number(args, 0), number(args, 1), result);
                return;
            case 6:
                mapHost.sourceAddGeoJson(string(args, 0), string(args, 1), result);
                return;
            case 8:
                // The mode arrives as a whole number, read as a Long and narrowed to int before
                // the codec turns it into a LocationTrackingMode. A null argument makes intValue
                // throw a NullPointerException, which comes back as an error reply.
                mapHost.mapUpdateMyLocationTrackingMode(
                        (LocationTrackingMode) LocationTrackingMode.CODEC.ofRaw(whole(args, 0).intValue()), result);
                return;
            case 9:
                // The argument must already be a CameraTargetBounds object; anything else fails
                // the cast with a ClassCastException.
                mapHost.mapSetCameraBounds((CameraTargetBounds) args.get(0), result);
                return;
            case 10:
                // The five layer-add cases from here share one layout: four strings, two numbers
                // read as Double, a string, a Boolean, and a property map at position 8. A null
                // number or Boolean passes through as null rather than throwing.
                mapHost.symbolLayerAdd(string(args, 0), string(args, 1), string(args, 2), string(args, 3), number(args, 4), number(args, 5),
                        string(args, 6), (Boolean) args.get(7), map(args, 8), result);
                return;
            case 11:
                mapHost.lineLayerAdd(string(args, 0), string(args, 1), string(args, 2), string(args, 3), number(args, 4), number(args, 5),
                        string(args, 6), (Boolean) args.get(7), map(args, 8), result);
                return;
            case 14:
                mapHost.circleLayerAdd(string(args, 0), string(args, 1), string(args, 2), string(args, 3), number(args, 4), number(args, 5),
                        string(args, 6), (Boolean) args.get(7), map(args, 8), result);
                return;
            case 15:
                mapHost.fillLayerAdd(string(args, 0), string(args, 1), string(args, 2), string(args, 3), number(args, 4), number(args, 5),
                        string(args, 6), (Boolean) args.get(7), map(args, 8), result);
                return;
            case 16:
                mapHost.fillExtrusionLayerAdd(string(args, 0), string(args, 1), string(args, 2), string(args, 3), number(args, 4),
                        number(args, 5), string(args, 6), (Boolean) args.get(7), map(args, 8), result);
                return;
            case 17:
                mapHost.styleAddSource(string(args, 0), map(args, 1), result);
                return;
            case 18:
                mapHost.rasterLayerAdd(string(args, 0), string(args, 1), number(args, 2), number(args, 3), result);
                return;
            case 26:
                mapHost.sourceSetFeatureState(string(args, 0), string(args, 1), map(args, 2), string(args, 3), result);
                return;
            case 27:
                mapHost.sourceRemoveFeatureState(string(args, 0), string(args, 1), string(args, 2), string(args, 3), result);
                return;
            case 0: mapHost.styleMoveLayer(string(args, 0), string(args, 1), result); return;
            case 1: mapHost.styleSetFilter(string(args, 0), string(args, 1), result); return;
            case 2: mapHost.mapGetTelemetryEnabled(result); return;
            case 3: mapHost.styleGetFilter(string(args, 0), result); return;
            case 5: mapHost.mapGetMetersPerPixelAtLatitude(number(args, 0), result); return;
            case 7: mapHost.sourceSetGeoJson(string(args, 0), string(args, 1), result); return;
            case 12: mapHost.layerSetProperties(string(args, 0), map(args, 1), result); return;
            case 13: mapHost.mapSetMaximumFps(whole(args, 0), result); return;
            case 19: mapHost.hillshadeLayerAdd(string(args, 0), string(args, 1), string(args, 2), number(args, 3), number(args, 4), map(args, 5), result); return;
            case 20: mapHost.locationComponentSetTrackingCameraOptions(number(args, 0), number(args, 1), result); return;
            case 21: mapHost.colorReliefLayerAdd(string(args, 0), string(args, 1), string(args, 2), number(args, 3), number(args, 4), map(args, 5), result); return;
            case 22: mapHost.backgroundLayerAdd(string(args, 0), string(args, 1), number(args, 2), number(args, 3), map(args, 4), result); return;
            // Unlike the nine-argument layer adds, this one has no Boolean: the string at 6 is
            // followed directly by the map at 7.
            case 23: mapHost.heatmapLayerAdd(string(args, 0), string(args, 1), string(args, 2), string(args, 3), number(args, 4), number(args, 5),
                    string(args, 6), map(args, 7), result); return;
            case 24: mapHost.mapForceOnlineMode(result); return;
            case 25: mapHost.sourceSetFeature(string(args, 0), string(args, 1), result); return;
            case 28: mapHost.sourceGetFeatureState(string(args, 0), string(args, 1), string(args, 2), result); return;
            // Any index without its own case, 29 or an out-of-range one alike, ends up here.
            default: mapHost.styleSetLight(map(args, 0), result);
        }
    }
}
