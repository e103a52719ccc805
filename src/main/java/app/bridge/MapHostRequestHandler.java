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
            case 0: mapHost.styleSetGlobalStateProperty(string(a, 0), a.get(1), result); return;
            case 1: mapHost.styleGetGlobalState(result); return;
            case 2: mapHost.locationComponentSetManualLocation((LatLngDto) a.get(0), result); return;
            case 3: mapHost.layerSetVisibility(string(a, 0), (Boolean) a.get(1), result); return;
            case 4: mapHost.layerSetVisibilityBatch(list(a, 0), (Boolean) a.get(1), result); return;
            case 5: mapHost.mapPause(result); return;
            case 6: mapHost.layerSetZoomRange(string(a, 0), number(a, 1), number(a, 2), result); return;
            case 7: mapHost.layerGetVisibility(string(a, 0), result); return;
            case 9: mapHost.styleGetLayerIds(result); return;
            case 10: mapHost.styleGetSourceIds(result); return;
            case 11: mapHost.styleGetLayerProperties(string(a, 0), result); return;
            case 12: mapHost.styleGetSourceProperties(string(a, 0), result); return;
            case 14: mapHost.mapMatchMapLanguageWithDeviceDefault(result); return;
            case 15: mapHost.mapUpdateContentInsets(number(a, 0), number(a, 1), number(a, 2), number(a, 3), result); return;
            case 16: mapHost.mapResume(result); return;
            case 17: mapHost.mapSetMapLanguage(string(a, 0), result); return;
            case 18: mapHost.cameraEase((CameraUpdate) a.get(0), whole(a, 1), result); return;
            default: mapHost.mapQueryCameraPosition(result);
        }
    }
}
