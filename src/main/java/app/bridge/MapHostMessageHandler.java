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
            case 0: unimplemented(result, "mapEditGeoJsonSource"); return;
            case 1: unimplemented(result, "mapEditGeoJsonUrl"); return;
            case 2: unimplemented(result, "mapUpdate"); return;
            case 3: unimplemented(result, "mapSetLayerFilter"); return;
            case 7: unimplemented(result, "mapQueryRenderedFeaturesAtPoint"); return;
            case 8: unimplemented(result, "mapQueryRenderedFeaturesInRect"); return;
            case 9: unimplemented(result, "mapQuerySourceFeatures"); return;
            case 11: unimplemented(result, "sourceGetClusterExpansionZoom"); return;
            case 12: unimplemented(result, "sourceGetClusterChildren"); return;
            case 17: unimplemented(result, "locationComponentGetLastLocation"); return;
            case 18: unimplemented(result, "mapGetVisibleRegion"); return;
            case 19: unimplemented(result, "styleAddImage"); return;
            case 21: unimplemented(result, "mapSetTelemetryEnabled"); return;
            case 24: unimplemented(result, "mapToScreenLocationBatch"); return;
            case 25: unimplemented(result, "styleRemoveSource"); return;
            case 26: unimplemented(result, "cameraMove"); return;
            case 27: unimplemented(result, "styleAddLayer"); return;
            case 28: unimplemented(result, "styleAddLayerBelow"); return;
            default: unimplemented(result, "styleRemoveLayer");
        }
    }
}
