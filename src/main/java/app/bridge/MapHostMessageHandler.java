package app.bridge;

import java.util.List;

import plugin.PluginResult;

/** The first 30 host API channels, by index (see MapHostApiSetup for each channel's index). */
public final class MapHostMessageHandler extends MapHostHandler {
    public MapHostMessageHandler(MapHost mapHost, int index) {
        super(mapHost, index);
    }

    @Override
    void handle(List<Object> a, PluginResult result) {
        switch (index) {
            case 4:
                mapHost.mapGetStyle(result);
                return;
            case 5:
                mapHost.mapSetCustomHeaders((java.util.Map<String, String>) a.get(0), (List<String>) a.get(1), result);
                return;
            case 6:
                mapHost.mapGetCustomHeaders(result);
                return;
            case 10:
                mapHost.mapWaitForMap(result);
                return;
            case 13:
                mapHost.sourceGetClusterLeaves(string(a, 0), whole(a, 1), whole(a, 2), whole(a, 3), result);
                return;
            case 14:
                mapHost.cameraAnimate((CameraUpdate) a.get(0), whole(a, 1), result);
                return;
            case 15:
                mapHost.mapInvalidateAmbientCache(result);
                return;
            case 16:
                mapHost.mapClearAmbientCache(result);
                return;
            case 20:
                mapHost.styleAddImageSource(string(a, 0), (byte[]) a.get(1), whole(a, 2), (QuadData) a.get(3), result);
                return;
            case 22:
                mapHost.styleUpdateImageSource(string(a, 0), (byte[]) a.get(1), whole(a, 2), (QuadData) a.get(3), result);
                return;
            case 23:
                mapHost.mapToScreenLocation(number(a, 0), number(a, 1), result);
                return;
            case 0: mapHost.mapEditGeoJsonSource(string(a, 0), string(a, 1), result); return;
            case 1: mapHost.mapEditGeoJsonUrl(string(a, 0), string(a, 1), result); return;
            case 2: mapHost.mapUpdate(map(a, 0), result); return;
            case 3: mapHost.mapSetLayerFilter(string(a, 0), string(a, 1), result); return;
            case 7: mapHost.mapQueryRenderedFeaturesAtPoint(number(a, 0), number(a, 1), list(a, 2), string(a, 3), result); return;
            case 8: mapHost.mapQueryRenderedFeaturesInRect(number(a, 0), number(a, 1), number(a, 2), number(a, 3),
                    list(a, 4), string(a, 5), result); return;
            case 9: mapHost.mapQuerySourceFeatures(string(a, 0), string(a, 1), result); return;
            case 11: mapHost.sourceGetClusterExpansionZoom(string(a, 0), whole(a, 1), result); return;
            case 12: mapHost.sourceGetClusterChildren(string(a, 0), whole(a, 1), result); return;
            case 17: mapHost.locationComponentGetLastLocation(result); return;
            case 18: mapHost.mapGetVisibleRegion(result); return;
            case 19: mapHost.styleAddImage(string(a, 0), (byte[]) a.get(1), whole(a, 2), result); return;
            case 21: mapHost.mapSetTelemetryEnabled((Boolean) a.get(0), result); return;
            case 24: mapHost.mapToScreenLocationBatch(list(a, 0), result); return;
            case 25: mapHost.styleRemoveSource(string(a, 0), result); return;
            case 26: mapHost.cameraMove((CameraUpdate) a.get(0), result); return;
            case 27: mapHost.styleAddLayer(string(a, 0), result); return;
            case 28: mapHost.styleAddLayerBelow(string(a, 0), string(a, 1), result); return;
            default: mapHost.styleRemoveLayer(string(a, 0), result);
        }
    }
}
