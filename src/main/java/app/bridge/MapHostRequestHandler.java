package app.bridge;

import java.util.List;

import plugin.PluginResult;

/** The last 20 host API channels, by index (see MapHostApiSetup for each channel's index). */
public final class MapHostRequestHandler extends MapHostHandler {
    public MapHostRequestHandler(MapHost mapHost, int index) {
        super(mapHost, index);
    }

    @Override
    void handle(List<Object> a, PluginResult result) {
        switch (index) {
            case 8:
                mapHost.mapTakeSnapshot(whole(a, 0), whole(a, 1), result);
                return;
            case 13:
                mapHost.styleSetStyle(string(a, 0), result);
                return;
            case 0: unimplemented(result, "styleSetGlobalStateProperty"); return;
            case 1: unimplemented(result, "styleGetGlobalState"); return;
            case 2: unimplemented(result, "locationComponentSetManualLocation"); return;
            case 3: unimplemented(result, "layerSetVisibility"); return;
            case 4: unimplemented(result, "layerSetVisibilityBatch"); return;
            case 5: unimplemented(result, "mapPause"); return;
            case 6: unimplemented(result, "layerSetZoomRange"); return;
            case 7: unimplemented(result, "layerGetVisibility"); return;
            case 9: unimplemented(result, "styleGetLayerIds"); return;
            case 10: unimplemented(result, "styleGetSourceIds"); return;
            case 11: unimplemented(result, "styleGetLayerProperties"); return;
            case 12: unimplemented(result, "styleGetSourceProperties"); return;
            case 14: unimplemented(result, "mapMatchMapLanguageWithDeviceDefault"); return;
            case 15: unimplemented(result, "mapUpdateContentInsets"); return;
            case 16: unimplemented(result, "mapResume"); return;
            case 17: unimplemented(result, "mapSetMapLanguage"); return;
            case 18: unimplemented(result, "cameraEase"); return;
            default: unimplemented(result, "mapQueryCameraPosition");
        }
    }
}
