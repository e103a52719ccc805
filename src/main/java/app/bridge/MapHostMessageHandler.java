/*
 * Sends calls for this handler's index to MapHost. Each case reads positional arguments through
 * MapHostHandler's helpers and hands the PluginResult to MapHost, which answers. Failures thrown
 * while reading arguments come back as error replies from onMessage.
 */
package app.bridge;

import java.util.List;

import plugin.PluginResult;

/** The first 30 host API channels, by index (see MapHostApiSetup for each channel's index). */
public final class MapHostMessageHandler extends MapHostHandler {
    public MapHostMessageHandler(MapHost mapHost, int index) {
        super(mapHost, index);
    }

    @Override
    void handle(List<Object> args, PluginResult result) {
        switch (index) {
            case 4:
                mapHost.mapGetStyle(result);
                return;
            case 5:
                // These casts are unchecked: generics are erased, so a map or list holding other
                // element types passes here and only fails where MapHost reads the entries.
                mapHost.mapSetCustomHeaders((java.util.Map<String, String>) args.get(0), (List<String>) args.get(1), result);
                return;
            case 6:
                mapHost.mapGetCustomHeaders(result);
                return;
            case 10:
                mapHost.mapWaitForMap(result);
                return;
            case 13:
                // The three numeric arguments may arrive as Integer or Long, and each is widened
                // to Long; a null one stays null.
                mapHost.sourceGetClusterLeaves(string(args, 0), whole(args, 1), whole(args, 2), whole(args, 3), result);
                return;
            case 14:
                // The update must already be a CameraUpdate object. The second argument is widened
                // to Long, or stays null.
                mapHost.cameraAnimate((CameraUpdate) args.get(0), whole(args, 1), result);
                return;
            case 15:
                mapHost.mapInvalidateAmbientCache(result);
                return;
            case 16:
                mapHost.mapClearAmbientCache(result);
                return;
            case 20:
                // The image bytes are passed as the raw byte array and the corners as a QuadData;
                // case 22 takes the same four arguments in the same order.
                mapHost.styleAddImageSource(string(args, 0), (byte[]) args.get(1), whole(args, 2), (QuadData) args.get(3), result);
                return;
            case 22:
                mapHost.styleUpdateImageSource(string(args, 0), (byte[]) args.get(1), whole(args, 2), (QuadData) args.get(3), result);
                return;
            case 23:
                mapHost.mapToScreenLocation(number(args, 0), number(args, 1), result);
                return;
            case 0: mapHost.mapEditGeoJsonSource(string(args, 0), string(args, 1), result); return;
            case 1: mapHost.mapEditGeoJsonUrl(string(args, 0), string(args, 1), result); return;
            case 2: mapHost.mapUpdate(map(args, 0), result); return;
            case 3: mapHost.mapSetLayerFilter(string(args, 0), string(args, 1), result); return;
            // The list at position 2 is cast without checking its elements, so its element type is
            // only checked where MapHost uses it.
            case 7: mapHost.mapQueryRenderedFeaturesAtPoint(number(args, 0), number(args, 1), list(args, 2), string(args, 3), result); return;
            case 8: mapHost.mapQueryRenderedFeaturesInRect(number(args, 0), number(args, 1), number(args, 2), number(args, 3),
                    list(args, 4), string(args, 5), result); return;
            case 9: mapHost.mapQuerySourceFeatures(string(args, 0), string(args, 1), result); return;
            case 11: mapHost.sourceGetClusterExpansionZoom(string(args, 0), whole(args, 1), result); return;
            case 12: mapHost.sourceGetClusterChildren(string(args, 0), whole(args, 1), result); return;
            case 17: mapHost.locationComponentGetLastLocation(result); return;
            case 18: mapHost.mapGetVisibleRegion(result); return;
            case 19: mapHost.styleAddImage(string(args, 0), (byte[]) args.get(1), whole(args, 2), result); return;
            case 21: mapHost.mapSetTelemetryEnabled((Boolean) args.get(0), result); return;
            case 24: mapHost.mapToScreenLocationBatch(list(args, 0), result); return;
            case 25: mapHost.styleRemoveSource(string(args, 0), result); return;
            case 26: mapHost.cameraMove((CameraUpdate) args.get(0), result); return;
            case 27: mapHost.styleAddLayer(string(args, 0), result); return;
            case 28: mapHost.styleAddLayerBelow(string(args, 0), string(args, 1), result); return;
            // Any index without its own case, such as 29, reaches this default.
            default: mapHost.styleRemoveLayer(string(args, 0), result);
        }
    }
}
