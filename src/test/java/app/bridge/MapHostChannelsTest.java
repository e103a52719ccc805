/*
 * Exercises the map host API the way Dart would. The tests send argument lists to per-view
 * channels named by the API prefix, the method and the view id, on an engine whose setup creates a
 * map platform view with id 1. Replies are read as soon as send returns, and the main looper is
 * idled wherever posted work (map readiness, style loading, deferred answers) must run. A success
 * is a one-element list, and an error is a list whose first item is the code. Results are checked
 * through the style JSON that the host returns and through the MapLibre map itself.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.offline.OfflineRegion;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import plugin.PluginResult;
import uk.co.lanroren.MainActivity;

/** The map host API through its channels, as the app joins them: a map view made by the host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapHostChannelsTest {
    /**
     * Each channel name is this prefix plus the method, a dot and the view id, for example API +
     * "mapGetStyle.1".
     */
    private static final String API = "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.";
    /**
     * The reply to a success with no value: PluginResult.success(null) gives a one-element list
     * holding null.
     */
    private static final List<Object> OK = Collections.singletonList(null);
    /**
     * Image bytes that the host accepts as an image source, unlike the three bytes later refused
     * as INVALID_IMAGE.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /**
     * Single quotes are turned into double quotes before sending. The geojson source is clustered,
     * and three of its points (p1, p3, p4) lie within metres of each other while p2 is far off.
     * The vector base source carries the only layer, water.
     */
    private static final String STYLE = "{'version': 8, 'sources': {"
            + "'base': {'type': 'vector', 'url': 'https://tiles.example.org/base.json'},"
            + "'places': {'type': 'geojson', 'cluster': true, 'clusterRadius': 50, 'data': {'type': 'FeatureCollection',"
            + " 'features': [" + point("p1", -0.12, 51.5) + "," + point("p2", -0.2, 51.6) + "," + point("p3", -0.12001, 51.50001)
            + "," + point("p4", -0.11999, 51.50002) + "]}}},"
            + " 'layers': [{'id': 'water', 'type': 'fill', 'source': 'base', 'source-layer': 'water'}]}";

    private FlutterEngine engine;
    private View mapView;

    @Before
    public void launch() {
        engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
        // Creates the map view with id 1, the id every send targets by default; idling lets the
        // view's setup finish before any test runs.
        mapView = engine.getPlatformViewRegistry().create(MapPlugin.VIEW_TYPE, 1, null).getView();
        idle();
    }

    private static String point(String id, double lng, double lat) {
        return "{'type': 'Feature', 'id': '" + id + "', 'geometry': {'type': 'Point', 'coordinates': [" + lng + ", " + lat
                + "]}, 'properties': {}}";
    }

    private static void idle() {
        // Runs every task posted to the main looper; until this is called, map readiness, style
        // loads and deferred replies stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object send(String name, Object... args) {
        return sendTo(1, name, args);
    }

    private Object sendTo(int view, String name, Object... args) {
        // The reply starts as "no reply", so a handler that never answers shows up as that rather
        // than as null.
        Object[] reply = {"no reply"};
        engine.getDartExecutor().send(API + name + "." + view, Arrays.asList(args), r -> reply[0] = r);
        return reply[0];
    }

    private void loadStyle() {
        // After the quotes are made valid JSON, idling lets the style finish loading before it is
        // inspected.
        assertEquals(OK, send("styleSetStyle", STYLE.replace('\'', '"')));
        idle();
    }

    private JsonObject style() {
        // mapGetStyle answers a one-element list whose item is the style JSON string.
        return JsonParser.parseString((String) ((List<?>) send("mapGetStyle")).get(0)).getAsJsonObject();
    }

    private static void assertError(String code, Object reply) {
        // The whole reply is used as the failure message, so a wrong answer shows in full.
        assertEquals(reply.toString(), code, ((List<?>) reply).get(0));
    }

    private MapLibreMap map() {
        MapLibreMap[] map = new MapLibreMap[1];
        ((MapView) mapView).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    private static QuadData quad(double north, double south) {
        // The corners go north-west, north-east, south-east, south-west, at fixed longitudes -0.13
        // and -0.11. quad(51.51, 51.5) shows up as
        // [[-0.13,51.51],[-0.11,51.51],[-0.11,51.5],[-0.13,51.5]].
        return new QuadData(new LatLngDto(north, -0.13), new LatLngDto(north, -0.11), new LatLngDto(south, -0.11),
                new LatLngDto(south, -0.13));
    }

    private Object addLayer(String channel, String source, String id, String before, String filter) {
        // Positional arguments: source, layer id, the layer to insert before, source layer (roads
        // only for the vector base source), min zoom 2.0, an unset argument, the filter JSON,
        // false, and the properties {width: 2}.
        return send(channel, source, id, before, "base".equals(source) ? "roads" : null, 2.0, null, filter, false,
                Collections.singletonMap("width", 2));
    }

    @Test
    public void waitForMapAnswersOnceTheMapIsReady() {
        // View 2 is created but not yet idled, so its map is not ready and the reply to the wait
        // is held back, still null.
        engine.getPlatformViewRegistry().create(MapPlugin.VIEW_TYPE, 2, null);
        Object[] reply = {null};
        engine.getDartExecutor().send(API + "mapWaitForMap.2", Collections.emptyList(), r -> reply[0] = r);
        assertEquals(null, reply[0]);
        // Idling makes the map ready, and only then does the wait get its answer.
        idle();
        assertEquals(OK, reply[0]);
    }

    @Test
    public void setStyleBringsItsSourcesAndLayersOnceLoaded() {
        // Before any style has loaded, reading the style is refused.
        assertError("STYLE_NOT_READY", send("mapGetStyle"));
        loadStyle();
        JsonObject style = style();
        assertEquals("[base, places]", style.getAsJsonObject("sources").keySet().toString());
        assertEquals("water", style.getAsJsonArray("layers").get(0).getAsJsonObject().get("id").getAsString());
        // Setting a style by URL starts a new load, so the style reads as not ready again until
        // idled; after idling, the loaded style has no sources.
        send("styleSetStyle", "https://tiles.example.org/style.json");
        assertError("STYLE_NOT_READY", send("mapGetStyle"));
        idle();
        assertEquals(0, style().getAsJsonObject("sources").size());
    }

    @Test
    public void sourcesAreAdded() {
        loadStyle();
        assertEquals(OK, send("styleAddSource", "tiles", Collections.singletonMap("type", "raster")));
        assertEquals(OK, send("sourceAddGeoJson", "route", "{\"type\": \"Feature\", \"id\": \"r\", \"geometry\": null}"));
        // The image source's coordinates come from the quad's corners in order.
        assertEquals(OK, send("styleAddImageSource", "plan", PNG, PNG.length, quad(51.51, 51.5)));
        JsonObject sources = style().getAsJsonObject("sources");
        assertEquals("raster", sources.getAsJsonObject("tiles").get("type").getAsString());
        assertEquals("r", sources.getAsJsonObject("route").getAsJsonObject("data").get("id").getAsString());
        assertEquals("[[-0.13,51.51],[-0.11,51.51],[-0.11,51.5],[-0.13,51.5]]",
                sources.getAsJsonObject("plan").get("coordinates").toString());
    }

    @Test
    public void layersOfEachKindAreAddedInOrderWithTheirSettings() {
        loadStyle();
        send("styleAddSource", "tiles", Collections.singletonMap("type", "raster"));
        // The order follows each add's before argument. Water starts alone; line is appended; fill
        // goes before water; the extrusion and the symbol are appended; circle goes before symbol;
        // raster is appended. The result is fill, water, line, fill-extrusion, circle, symbol,
        // raster.
        assertEquals(OK, addLayer("lineLayerAdd", "base", "line", null, "[\"==\", \"kind\", \"road\"]"));
        assertEquals(OK, addLayer("fillLayerAdd", "base", "fill", "water", null));
        assertEquals(OK, addLayer("fillExtrusionLayerAdd", "base", "extrusion", null, null));
        assertEquals(OK, addLayer("symbolLayerAdd", "places", "symbol", null, null));
        assertEquals(OK, addLayer("circleLayerAdd", "places", "circle", "symbol", null));
        assertEquals(OK, send("rasterLayerAdd", "tiles", "raster", 1.0, 9.0));
        List<String> types = new ArrayList<>();
        style().getAsJsonArray("layers").forEach(l -> types.add(l.getAsJsonObject().get("type").getAsString()));
        assertEquals(Arrays.asList("fill", "fill", "line", "fill-extrusion", "circle", "symbol", "raster"), types);
        // Index 2 holds the line layer, because the fill inserted before water pushed it there.
        JsonObject line = style().getAsJsonArray("layers").get(2).getAsJsonObject();
        assertEquals("{\"id\":\"line\",\"type\":\"line\",\"source\":\"base\",\"source-layer\":\"roads\",\"minzoom\":2.0,"
                + "\"filter\":[\"==\",\"kind\",\"road\"],\"properties\":{\"width\":2}}", line.toString());
    }

    @Test
    public void layersAreRefused() {
        // With no style loaded, even a valid layer is refused.
        assertError("STYLE_NOT_READY", addLayer("lineLayerAdd", "base", "line", null, null));
        loadStyle();
        // The id water is already taken by the style's own layer.
        assertError("LAYER_ALREADY_EXISTS", addLayer("lineLayerAdd", "base", "water", null, null));
        assertError("SOURCE_NOT_FOUND", addLayer("circleLayerAdd", "nowhere", "circle", null, null));
        // An object is not a filter expression, so it is refused.
        assertError("INVALID_FILTER", addLayer("fillLayerAdd", "base", "fill", null, "{\"kind\": \"road\"}"));
        // None of the refused adds left a layer behind; only water remains.
        assertEquals(1, style().getAsJsonArray("layers").size());
    }

    @Test
    public void imageSourceIsUpdated() {
        loadStyle();
        send("styleAddImageSource", "plan", PNG, PNG.length, quad(51.51, 51.5));
        // The update moves the north edge to 51.52 and keeps the south edge.
        assertEquals(OK, send("styleUpdateImageSource", "plan", PNG, PNG.length, quad(51.52, 51.5)));
        assertEquals("[[-0.13,51.52],[-0.11,51.52],[-0.11,51.5],[-0.13,51.5]]",
                style().getAsJsonObject("sources").getAsJsonObject("plan").get("coordinates").toString());
        assertError("INVALID_IMAGE", send("styleUpdateImageSource", "plan", new byte[] {1, 2, 3}, 3, null));
        // With no image given, a NaN latitude in the quad is refused as INVALID_ARGUMENT.
        assertError("INVALID_ARGUMENT", send("styleUpdateImageSource", "plan", null, null, quad(Double.NaN, 51.5)));
    }

    @Test
    public void featureStateIsSetAndRemoved() {
        loadStyle();
        // Feature p1 of the geojson source gets two keys; feature 7 of the vector source needs its
        // source layer, roads.
        assertEquals(OK, send("sourceSetFeatureState", "places", "p1", Map.of("hover", true, "rank", 2), null));
        assertEquals(OK, send("sourceSetFeatureState", "base", "7", Map.of("hover", true), "roads"));
        // Removing the key hover leaves rank as the only state of p1.
        assertEquals(OK, send("sourceRemoveFeatureState", "places", "p1", "hover", null));
        assertEquals("{\"rank\":2}", map().getStyle().getSource("places").nativeGetFeatureState(null, "p1").toString());
        // With no feature id and no key, the removal clears the state in roads, so feature 7 reads
        // back as {}.
        assertEquals(OK, send("sourceRemoveFeatureState", "base", null, null, "roads"));
        assertEquals("{}", map().getStyle().getSource("base").nativeGetFeatureState("roads", "7").toString());
        // Naming a key without a feature id is refused.
        assertError("INVALID_ARGUMENT", send("sourceRemoveFeatureState", "places", null, "rank", null));
        // p9 is not among the source's features, so the state is reported as not applied.
        assertError("FEATURE_STATE_NOT_APPLIED", send("sourceSetFeatureState", "places", "p9", Map.of("a", 1), null));
    }

    @Test
    public void clusterLeavesComeFromTheClusterOfClosePoints() {
        loadStyle();
        // With 0 the cluster of p1, p3 and p4 is found; asking for 10 returns all three leaves,
        // with p1 first, while p2 stays outside the cluster.
        List<?> leaves = (List<?>) ((List<?>) send("sourceGetClusterLeaves", "places", 0, 10, 0)).get(0);
        assertEquals(3, leaves.size());
        assertTrue(leaves.get(0).toString().contains("\"id\":\"p1\""));
        // With 1 and 2 (the 2 sent as a Long), the only leaf returned is p4, the third of the
        // three.
        List<?> page = (List<?>) ((List<?>) send("sourceGetClusterLeaves", "places", 0, 1, 2L)).get(0);
        assertTrue(page.get(0).toString().contains("\"id\":\"p4\""));
        assertError("CLUSTER_NOT_FOUND", send("sourceGetClusterLeaves", "places", 1, 10, 0));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void coordinatesAreProjectedInLogicalPixels() {
        // xhdpi has two physical pixels per logical pixel. The view centre, where 0,0 sits, is
        // half the physical size, so in logical pixels it is a quarter: width / 4 and height / 4.
        double x = mapView.getWidth() / 4.0;
        double y = mapView.getHeight() / 4.0;
        assertEquals(Collections.singletonList(new PointDto(x, y)).toString(), send("mapToScreenLocation", 0, 0).toString());
        assertEquals(Collections.singletonList(new LatLngDto(0, 0)), send("mapToLatLng", x, y));
        // A NaN coordinate is refused before any projection is made.
        assertError("INVALID_ARGUMENT", send("mapToLatLng", Double.NaN, 1.0));
    }

    @Test
    public void cameraBoundsHoldTheTargetAndTrackingModeIsSet() {
        BoundsData box = new BoundsData(new LatLngDto(51.4, -0.3), new LatLngDto(51.6, 0.1));
        // The camera target starts at 0,0, outside the box, and is pulled inside. Latitude rises
        // to the southern edge, 51.4, and longitude 0 already lies between -0.3 and 0.1.
        assertEquals(OK, send("mapSetCameraBounds", new CameraTargetBounds(box)));
        LatLngDto target = (LatLngDto) ((List<?>) send("mapToLatLng", mapView.getWidth() / 2.0, mapView.getHeight() / 2.0)).get(0);
        assertEquals(51.4, target.latitude, 1e-9);
        assertEquals(0, target.longitude, 1e-9);
        // Mode 1 maps to compass tracking on the location component.
        assertEquals(OK, send("mapUpdateMyLocationTrackingMode", 1));
        assertEquals(LocationComponent.CameraMode.TRACKING_COMPASS, map().getLocationComponent().getCameraMode());
    }

    @Test
    public void ambientCacheIsInvalidatedAndCleared() {
        assertEquals(OK, send("mapInvalidateAmbientCache"));
        assertEquals(OK, send("mapClearAmbientCache"));
    }

    @Test
    public void offlineOutcomesAreAnswered() {
        List<Object> replies = new ArrayList<>();
        // PluginResult writes each reply into the list in the order they are given.
        PluginResult result = new PluginResult(replies::add);
        ListRegionsCallback list = new ListRegionsCallback(result, 5);
        list.onList(new OfflineRegion[] {new OfflineRegion(4, "home".getBytes(StandardCharsets.UTF_8))});
        // The region list is answered through the looper, so nothing has arrived before idling.
        assertTrue(replies.isEmpty());
        idle();
        list.onError("disk full");
        new OfflineDeleteCallback(result).onDelete();
        new OfflineResultCallback(result).onError("locked");
        Map<String, Object> region = new HashMap<>();
        region.put("id", 4L);
        region.put("metadata", "home");
        // The region comes back as a map of id (as a long) and its metadata bytes as the string
        // home, inside the region list, inside the reply list. Errors answer
        // OFFLINE_DATABASE_ERROR with their message and null details, and the delete answers OK.
        assertEquals(Arrays.asList(Collections.singletonList(Collections.singletonList(region)),
                Arrays.asList("OFFLINE_DATABASE_ERROR", "disk full", null), OK,
                Arrays.asList("OFFLINE_DATABASE_ERROR", "locked", null)), replies);
    }

    @Test
    public void eachViewHasItsOwnChannelsUntilDisposed() {
        List<String> names = new ArrayList<>();
        // This messenger only records registrations. Each name is cut from the prefix and the
        // two-character suffix ".1", so 80 distinct names means 80 methods were registered for one
        // view.
        MapHostApiSetup.setUp(new BinaryMessenger() {
            @Override
            public void send(String channel, Object message, BinaryReply callback) {
            }

            @Override
            public void setMessageHandler(String channel, BinaryMessageHandler handler) {
                names.add(channel.substring(API.length(), channel.length() - 2));
            }
        }, null, "1");
        assertEquals(80, names.stream().distinct().count());
        // Creating view 2 gives it its own channels. The style is loaded on view 1 only, so view 2
        // still reports not ready.
        engine.getPlatformViewRegistry().create(MapPlugin.VIEW_TYPE, 2, null);
        idle();
        loadStyle();
        assertError("STYLE_NOT_READY", sendTo(2, "mapGetStyle"));
        // Disposing view 1 removes every one of its handlers while view 2's stay, and view 2 still
        // answers.
        engine.getPlatformViewRegistry().dispose(1);
        for (String name : names) {
            assertFalse(name, engine.getDartExecutor().hasHandler(API + name + ".1"));
            assertTrue(name, engine.getDartExecutor().hasHandler(API + name + ".2"));
        }
        assertEquals(OK, sendTo(2, "mapUpdate", Collections.emptyMap()));
    }
}
