package app.bridge;

import java.util.List;

import plugin.PluginResult;

/** The second 30 host API channels, by index (see MapHostApiSetup for each channel's index). */
public final class MapHostCallHandler extends MapHostHandler {
    public MapHostCallHandler(MapHost mapHost, int index) {
        super(mapHost, index);
    }

    @Override
    void handle(List<Object> a, PluginResult result) {
        switch (index) {
            case 4:
                mapHost.mapToLatLng(number(a, 0), number(a, 1), result);
                return;
            case 6:
                mapHost.sourceAddGeoJson(string(a, 0), string(a, 1), result);
                return;
            case 8:
                mapHost.mapUpdateMyLocationTrackingMode(
                        (LocationTrackingMode) LocationTrackingMode.CODEC.ofRaw(whole(a, 0).intValue()), result);
                return;
            case 9:
                mapHost.mapSetCameraBounds((CameraTargetBounds) a.get(0), result);
                return;
            case 10:
                mapHost.symbolLayerAdd(string(a, 0), string(a, 1), string(a, 2), string(a, 3), number(a, 4), number(a, 5),
                        string(a, 6), (Boolean) a.get(7), map(a, 8), result);
                return;
            case 11:
                mapHost.lineLayerAdd(string(a, 0), string(a, 1), string(a, 2), string(a, 3), number(a, 4), number(a, 5),
                        string(a, 6), (Boolean) a.get(7), map(a, 8), result);
                return;
            case 14:
                mapHost.circleLayerAdd(string(a, 0), string(a, 1), string(a, 2), string(a, 3), number(a, 4), number(a, 5),
                        string(a, 6), (Boolean) a.get(7), map(a, 8), result);
                return;
            case 15:
                mapHost.fillLayerAdd(string(a, 0), string(a, 1), string(a, 2), string(a, 3), number(a, 4), number(a, 5),
                        string(a, 6), (Boolean) a.get(7), map(a, 8), result);
                return;
            case 16:
                mapHost.fillExtrusionLayerAdd(string(a, 0), string(a, 1), string(a, 2), string(a, 3), number(a, 4),
                        number(a, 5), string(a, 6), (Boolean) a.get(7), map(a, 8), result);
                return;
            case 17:
                mapHost.styleAddSource(string(a, 0), map(a, 1), result);
                return;
            case 18:
                mapHost.rasterLayerAdd(string(a, 0), string(a, 1), number(a, 2), number(a, 3), result);
                return;
            case 26:
                mapHost.sourceSetFeatureState(string(a, 0), string(a, 1), map(a, 2), string(a, 3), result);
                return;
            case 27:
                mapHost.sourceRemoveFeatureState(string(a, 0), string(a, 1), string(a, 2), string(a, 3), result);
                return;
            case 0: mapHost.styleMoveLayer(string(a, 0), string(a, 1), result); return;
            case 1: mapHost.styleSetFilter(string(a, 0), string(a, 1), result); return;
            case 2: mapHost.mapGetTelemetryEnabled(result); return;
            case 3: mapHost.styleGetFilter(string(a, 0), result); return;
            case 5: mapHost.mapGetMetersPerPixelAtLatitude(number(a, 0), result); return;
            case 7: mapHost.sourceSetGeoJson(string(a, 0), string(a, 1), result); return;
            case 12: mapHost.layerSetProperties(string(a, 0), map(a, 1), result); return;
            case 13: mapHost.mapSetMaximumFps(whole(a, 0), result); return;
            case 19: mapHost.hillshadeLayerAdd(string(a, 0), string(a, 1), string(a, 2), number(a, 3), number(a, 4), map(a, 5), result); return;
            case 20: mapHost.locationComponentSetTrackingCameraOptions(number(a, 0), number(a, 1), result); return;
            case 21: mapHost.colorReliefLayerAdd(string(a, 0), string(a, 1), string(a, 2), number(a, 3), number(a, 4), map(a, 5), result); return;
            case 22: mapHost.backgroundLayerAdd(string(a, 0), string(a, 1), number(a, 2), number(a, 3), map(a, 4), result); return;
            case 23: mapHost.heatmapLayerAdd(string(a, 0), string(a, 1), string(a, 2), string(a, 3), number(a, 4), number(a, 5),
                    string(a, 6), map(a, 7), result); return;
            case 24: mapHost.mapForceOnlineMode(result); return;
            case 25: mapHost.sourceSetFeature(string(a, 0), string(a, 1), result); return;
            case 28: mapHost.sourceGetFeatureState(string(a, 0), string(a, 1), string(a, 2), result); return;
            default: mapHost.styleSetLight(map(a, 0), result);
        }
    }
}
