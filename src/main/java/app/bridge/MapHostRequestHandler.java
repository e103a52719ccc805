/*
 * Sends calls for this handler's index to MapHost, reading positional arguments through the shared
 * helpers. MapHost answers through the PluginResult that is passed on.
 */
package app.bridge;

import java.util.List;

import plugin.PluginResult;

/** The last 20 host API channels, by index (see MapHostApiSetup for each channel's index). */
public final class MapHostRequestHandler extends MapHostHandler {
    public MapHostRequestHandler(MapHost mapHost, int index) {
        super(mapHost, index);
    }

    @Override
    void handle(List<Object> args, PluginResult result) {
        switch (index) {
            case 8:
                // Both arguments are whole numbers widened to Long, so an Integer or a Long from
                // the channel gives the same call.
                mapHost.mapTakeSnapshot(whole(args, 0), whole(args, 1), result);
                return;
            case 13:
                mapHost.styleSetStyle(string(args, 0), result);
                return;
            // The value is passed as a raw Object with no cast, so any type the channel delivers
            // reaches MapHost unchanged.
            case 0: mapHost.styleSetGlobalStateProperty(string(args, 0), args.get(1), result); return;
            case 1: mapHost.styleGetGlobalState(result); return;
            case 2: mapHost.locationComponentSetManualLocation((LatLngDto) args.get(0), result); return;
            case 3: mapHost.layerSetVisibility(string(args, 0), (Boolean) args.get(1), result); return;
            // The list is cast without checking its elements, and the Boolean may be null.
            case 4: mapHost.layerSetVisibilityBatch(list(args, 0), (Boolean) args.get(1), result); return;
            case 5: mapHost.mapPause(result); return;
            case 6: mapHost.layerSetZoomRange(string(args, 0), number(args, 1), number(args, 2), result); return;
            case 7: mapHost.layerGetVisibility(string(args, 0), result); return;
            case 9: mapHost.styleGetLayerIds(result); return;
            case 10: mapHost.styleGetSourceIds(result); return;
            case 11: mapHost.styleGetLayerProperties(string(args, 0), result); return;
            case 12: mapHost.styleGetSourceProperties(string(args, 0), result); return;
            case 14: mapHost.mapMatchMapLanguageWithDeviceDefault(result); return;
            case 15: mapHost.mapUpdateContentInsets(number(args, 0), number(args, 1), number(args, 2), number(args, 3), result); return;
            case 16: mapHost.mapResume(result); return;
            case 17: mapHost.mapSetMapLanguage(string(args, 0), result); return;
            // The second argument is widened to Long; a null stays null.
            case 18: mapHost.cameraEase((CameraUpdate) args.get(0), whole(args, 1), result); return;
            // Every index without its own case, 19 included, reaches this default.
            default: mapHost.mapQueryCameraPosition(result);
        }
    }
}
