/*
 * Drives each remaining map host operation over its binary message channel against a real map view
 * built by the activity's Flutter engine, then checks the reply envelope or the map's own state.
 * Every test reaches the host through send, which posts to the operation's channel for view 1 and
 * reads the reply at once; value and assertError unwrap success and error replies. Style-dependent
 * tests first call loadStyle, which installs a small vector-and-GeoJSON style and runs the main
 * looper so the style finishes loading. Helpers such as map, style and zoom read state back either
 * from the SDK objects or through further channel calls.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.MapLibre;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.MapLibreMap;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import uk.co.lanroren.MainActivity;

/** The map host API's remaining operations through their channels, on a map view made by the host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapRestChannelsTest {
    /**
     * Channel prefix; each operation name and the ".1" view suffix are appended in send.
     */
    private static final String API = "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.";
    /**
     * A successful void reply is a one-element list holding null, so OK is compared against whole
     * replies.
     */
    private static final List<Object> OK = Collections.singletonList(null);
    /**
     * Image bytes expected to be accepted by styleAddImage, unlike the two-byte array that the
     * image test expects to fail.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /**
     * Written with single quotes for readability; loadStyle swaps them for double quotes before
     * sending. p1 and p2 sit within a hundred-thousandth of a degree of each other, so the
     * clustered source groups them while p3 stays apart, and 'labels' and 'icons' both draw every
     * place.
     */
    private static final String STYLE = "{'version': 8, 'sources': {"
            + "'base': {'type': 'vector', 'url': 'https://tiles.example.org/base.json'},"
            + "'places': {'type': 'geojson', 'cluster': true, 'clusterMaxZoom': 14, 'data': {'type': 'FeatureCollection',"
            + " 'features': [" + point("p1", 0, 0, "shop") + "," + point("p2", 0.00001, 0.00001, "food") + ","
            + point("p3", 10, 10, "city") + "]}}}, 'layers': ["
            + "{'id': 'water', 'type': 'fill', 'source': 'base', 'source-layer': 'water'},"
            + "{'id': 'labels', 'type': 'symbol', 'source': 'places', 'layout': {'text-field': ['get', 'name']}},"
            + "{'id': 'icons', 'type': 'symbol', 'source': 'places', 'layout': {'icon-image': 'pin'}}]}";

    /**
     * Engine of the activity built before each test; its Dart executor carries every channel
     * message.
     */
    private FlutterEngine engine;
    private MapView mapView;

    @Before
    public void launch() {
        engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
        // Platform view id 1 matches the ".1" suffix of every channel name, so all messages reach
        // this map.
        mapView = (MapView) engine.getPlatformViewRegistry().create(MapPlugin.VIEW_TYPE, 1, null).getView();
        // Running the looper lets the map finish its asynchronous setup before any message is
        // sent.
        idle();
    }

    /**
     * Builds one single-quoted GeoJSON point whose id doubles as its name property, so queries can
     * be checked by id.
     */
    private static String point(String id, double lng, double lat, String kind) {
        return "{'type': 'Feature', 'id': '" + id + "', 'geometry': {'type': 'Point', 'coordinates': [" + lng + ", " + lat
                + "]}, 'properties': {'name': '" + id + "', 'kind': '" + kind + "'}}";
    }

    private static void idle() {
        // Runs every task queued on the main looper without advancing the clock; timed work needs
        // idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object send(String name, Object... args) {
        // The sentinel stays only if the handler never replies synchronously, which makes such a
        // call fail the later assertions loudly.
        Object[] reply = {"no reply"};
        // Arguments go as a list, the form the codec expects; the reply callback runs within send
        // for handlers that answer synchronously.
        engine.getDartExecutor().send(API + name + ".1", Arrays.asList(args), r -> reply[0] = r);
        return reply[0];
    }

    /** The value of a successful reply. */
    private Object value(String name, Object... args) {
        List<?> reply = (List<?>) send(name, args);
        // A success envelope has exactly one element, while an error carries code, message and
        // details, so the size check catches errors and prints them.
        assertEquals(reply.toString(), 1, reply.size());
        return reply.get(0);
    }

    private void loadStyle() {
        // Must succeed before any style query; idle then lets the style load so sources and layers
        // exist.
        assertEquals(OK, send("styleSetStyle", STYLE.replace('\'', '"')));
        idle();
    }

    private JsonObject style() {
        // mapGetStyle replies with the style as a JSON string, parsed here to inspect layer order
        // and fields.
        return JsonParser.parseString((String) value("mapGetStyle")).getAsJsonObject();
    }

    private static void assertError(String code, Object reply) {
        // Error replies put the error code at index 0; the whole reply is printed on mismatch.
        assertEquals(reply.toString(), code, ((List<?>) reply).get(0));
    }

    private MapLibreMap map() {
        MapLibreMap[] map = new MapLibreMap[1];
        // getMapAsync hands the map over through the looper, so idle must run before the array is
        // read.
        mapView.getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    /** The ids of the features in the reply, in order. */
    private String ids(String name, Object... args) {
        StringBuilder ids = new StringBuilder();
        for (Object feature : (List<?>) value(name, args)) {
            // Each feature arrives as a GeoJSON string; only its id is kept, joined by spaces, so
            // an empty result gives "".
            ids.append(JsonParser.parseString((String) feature).getAsJsonObject().get("id").getAsString()).append(' ');
        }
        return ids.toString().trim();
    }

    private double zoom() {
        // Reads the zoom through the camera position reply, which is a map holding "zoom" and
        // "target".
        return (Double) ((Map<?, ?>) value("mapQueryCameraPosition")).get("zoom");
    }

    @Test
    public void cameraMovesAtOnceEasesOverItsDurationAndKeepsItsZoomLimit() {
        // cameraMove replies [true] and applies the zoom at once, leaving the target at the
        // origin.
        assertEquals(Collections.singletonList(true), send("cameraMove", new CameraZoomUpdate(3)));
        assertEquals(new LatLngDto(0, 0), ((Map<?, ?>) value("mapQueryCameraPosition")).get("target"));
        assertEquals(3, zoom(), 0);
        Object[] eased = {null};
        // Sent directly rather than through send because the reply arrives only once the 500 ms
        // ease ends.
        engine.getDartExecutor().send(API + "cameraEase.1", Arrays.asList(new CameraZoomUpdate(5), 500), r -> eased[0] = r);
        // At 499 ms the zoom still reads 3; only the final millisecond completes the ease and
        // sends [true].
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(3, zoom(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Collections.singletonList(true), eased[0]);
        assertEquals(5, zoom(), 0);
        // Lowering maxZoom to 4 below the current zoom of 5 clamps the camera to 4.
        assertEquals(OK, send("mapUpdate", Map.of("maxZoom", 4)));
        assertEquals(4, zoom(), 0);
        // mapUpdate refuses a tilt option with INVALID_ARGUMENT.
        assertError("INVALID_ARGUMENT", send("mapUpdate", Map.of("tilt", 30)));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void viewRegionPointsAndScaleFollowTheProjectionInLogicalPixels() {
        // Under xhdpi the density is 2, so this physical half-width w equals the full logical
        // width and w/2 is the logical centre.
        double w = mapView.getWidth() / 2.0;
        double h = mapView.getHeight() / 2.0;
        BoundsData region = (BoundsData) value("mapGetVisibleRegion");
        // The expectations fit a 256-logical-pixel world at zoom 0: the logical half-width w/2
        // spans (w/2)/256·360 = w/512·360 degrees west of centre, and the region is symmetric
        // about the equator.
        assertEquals(-w / 512 * 360, region.southwest.longitude, 1e-9);
        assertEquals(-region.southwest.latitude, region.northeast.latitude, 1e-9);
        List<?> points = (List<?>) value("mapToScreenLocationBatch", Arrays.asList(new LatLngDto(0, 0), new LatLngDto(0, 90)));
        // Longitude 90 is a quarter of the 256-pixel world, 64 logical pixels right of the centre
        // (w/2, h/2).
        assertEquals(Arrays.asList(new PointDto(w / 2, h / 2), new PointDto(w / 2 + 64, h / 2)).toString(), points.toString());
        // Expected metres per pixel is cos(lat)·2π·6378137/256; at 60 degrees that is
        // 0.5·40075016.7/256 ≈ 78271.5.
        assertEquals(Math.cos(Math.toRadians(60)) * 2 * Math.PI * 6378137 / 512 * 2,
                (Double) value("mapGetMetersPerPixelAtLatitude", 60.0), 1e-6);
        // A top inset of 40 moves the map's centre down by half of it, so the origin now projects
        // to h/2 + 20.
        assertEquals(OK, send("mapUpdateContentInsets", 0.0, 40.0, 0.0, 0.0));
        assertEquals(new PointDto(w / 2, h / 2 + 20).toString(),
                ((List<?>) value("mapToScreenLocationBatch", Arrays.asList(new LatLngDto(0, 0)))).get(0).toString());
        // A NaN latitude is refused rather than yielding a NaN scale.
        assertError("INVALID_ARGUMENT", send("mapGetMetersPerPixelAtLatitude", Double.NaN));
    }

    @Test
    public void deviceLocationIsSetByHandAndTrackedWithItsCameraOptions() {
        // Before any location is set the last location is null.
        assertNull(value("locationComponentGetLastLocation"));
        assertEquals(OK, send("locationComponentSetManualLocation", new LatLngDto(51.5, -0.12)));
        assertEquals(new LatLngDto(51.5, -0.12), value("locationComponentGetLastLocation"));
        // A NaN coordinate is refused with INVALID_ARGUMENT.
        assertError("INVALID_ARGUMENT", send("locationComponentSetManualLocation", new LatLngDto(Double.NaN, 0)));
        // Zoom 15 with a null tilt: the zoom reaches the location component while the unset tilt
        // reads -1.
        assertEquals(OK, send("locationComponentSetTrackingCameraOptions", 15.0, null));
        assertEquals(15, map().getLocationComponent().trackingZoom, 0);
        assertEquals(-1, map().getLocationComponent().trackingTilt, 0);
    }

    @Test
    public void labelsTakeTheLanguagesNameField() {
        // The language cannot be set until a style has loaded.
        assertError("STYLE_NOT_READY", send("mapSetMapLanguage", "de"));
        loadStyle();
        assertEquals(OK, send("mapSetMapLanguage", "de"));
        // The text field's name property gains the language suffix; the icons layer has no text
        // field and keeps its layout unchanged.
        assertEquals("{text-field=[get, name:de]}", value("styleGetLayerProperties", "labels").toString());
        assertEquals("{icon-image=pin}", value("styleGetLayerProperties", "icons").toString());
        // Changes the JVM default locale, which mapMatchMapLanguageWithDeviceDefault reads to pick
        // "fr".
        Locale.setDefault(Locale.FRANCE);
        assertEquals(OK, send("mapMatchMapLanguageWithDeviceDefault"));
        assertEquals("{text-field=[get, name:fr]}", value("styleGetLayerProperties", "labels").toString());
    }

    @Test
    public void mapSettingsReachTheSdk() {
        assertEquals(OK, send("mapSetTelemetryEnabled", false));
        assertEquals(false, value("mapGetTelemetryEnabled"));
        assertEquals(OK, send("mapSetTelemetryEnabled", true));
        assertEquals(true, value("mapGetTelemetryEnabled"));
        assertEquals(OK, send("mapSetMaximumFps", 30));
        // Reads the SDK view's own fields, so these checks cover the host's calls and not just its
        // replies.
        assertEquals(30, mapView.maximumFps);
        assertEquals(OK, send("mapForceOnlineMode"));
        assertEquals(true, MapLibre.isConnected());
        assertEquals(OK, send("mapPause"));
        assertTrue(mapView.paused);
        assertEquals(OK, send("mapResume"));
        assertEquals(false, mapView.paused);
    }

    @Test
    public void sourcesAreEditedListedAndRemoved() {
        loadStyle();
        // Adds an empty GeoJSON source to edit; its reply is not checked here.
        send("sourceAddGeoJson", "route", "{\"type\": \"FeatureCollection\", \"features\": []}");
        // Editing with a single feature makes r1 the source's only feature.
        assertEquals(OK, send("mapEditGeoJsonSource", "route", "{\"type\": \"Feature\", \"id\": \"r1\", \"geometry\": null}"));
        assertEquals(OK, send("sourceSetFeature", "route", "{\"type\": \"Feature\", \"id\": \"r2\", \"geometry\": null}"));
        // Setting r1 again replaces it in place, so order stays r1 r2 and r1 now carries property
        // a.
        assertEquals(OK, send("sourceSetFeature", "route", "{\"type\": \"Feature\", \"id\": \"r1\", \"geometry\": null, \"properties\": {\"a\": 1}}"));
        assertEquals("r1 r2", ids("mapQuerySourceFeatures", "route", null));
        assertTrue(((List<?>) value("mapQuerySourceFeatures", "route", null)).get(0).toString().contains("\"a\":1"));
        // Replacing the data with an empty collection drops both features.
        assertEquals(OK, send("sourceSetGeoJson", "route", "{\"type\": \"FeatureCollection\", \"features\": []}"));
        assertEquals("", ids("mapQuerySourceFeatures", "route", null));
        assertEquals(OK, send("mapEditGeoJsonUrl", "route", "https://data.example.org/route.json"));
        // Pointing the source at a URL stores the URL string as its "data" property.
        assertEquals("https://data.example.org/route.json", ((Map<?, ?>) value("styleGetSourceProperties", "route")).get("data"));
        // The vector source "base" cannot take GeoJSON, and that is reported as SOURCE_NOT_FOUND.
        assertError("SOURCE_NOT_FOUND", send("sourceSetGeoJson", "base", "{}"));
        // Feature state is keyed by source and feature id; the null last argument is the source
        // layer, which a GeoJSON source lacks.
        send("sourceSetFeatureState", "places", "p1", Map.of("hover", true), null);
        assertEquals(Map.of("hover", true), value("sourceGetFeatureState", "places", "p1", null));
        // "places" feeds two layers and is refused; "route" feeds none and is removed, then a
        // second removal fails.
        assertError("SOURCE_IN_USE", send("styleRemoveSource", "places"));
        assertEquals(OK, send("styleRemoveSource", "route"));
        assertError("SOURCE_NOT_FOUND", send("styleRemoveSource", "route"));
        assertEquals(Arrays.asList("base", "places"), value("styleGetSourceIds"));
    }

    @Test
    public void queriesFindWhatTheVisibleLayersDrawAndWhatSourcesHold() {
        loadStyle();
        double x = mapView.getWidth() / 2.0;
        double y = mapView.getHeight() / 2.0;
        // At the centre, the origin's two nearby points p1 and p2 are found in the labels layer.
        assertEquals("p1 p2", ids("mapQueryRenderedFeaturesAtPoint", x, y, Arrays.asList("labels"), null));
        assertEquals("p1 p2 p3", ids("mapQueryRenderedFeaturesInRect", x - 20, y - 20, x + 20, y + 1, Arrays.asList("labels"), null));
        // With no layer list every layer is searched, so p3 appears once for labels and once for
        // icons.
        assertEquals("p3 p3", ids("mapQueryRenderedFeaturesInRect", x + 10, y - 20, x + 20, y, null, null));
        // The filter keeps only kind "food", leaving p2 of the two centre points.
        assertEquals("p2", ids("mapQueryRenderedFeaturesAtPoint", x, y, Arrays.asList("icons"), "[\"==\", [\"get\", \"kind\"], \"food\"]"));
        send("layerSetVisibility", "labels", false);
        // Hiding labels and keeping only kinds other than shop and city leaves p2 as the one drawn
        // feature.
        send("styleSetFilter", "icons", "[\"!\", [\"in\", \"kind\", \"shop\", \"city\"]]");
        assertEquals("p2", ids("mapQueryRenderedFeaturesInRect", 0, 0, x * 2, y * 2, null, null));
        // At the map's zoom of 0 a minimum of 1 hides icons, so nothing is drawn.
        send("layerSetZoomRange", "icons", 1.0, 22.0);
        assertEquals("", ids("mapQueryRenderedFeaturesInRect", 0, 0, x * 2, y * 2, null, null));
        // A filter that is a JSON object rather than an expression array is refused.
        assertError("INVALID_FILTER", send("mapQueryRenderedFeaturesAtPoint", x, y, null, "{}"));
        // Source queries ignore what is drawn and apply the filter to source data: only p3 has a
        // name, kind "city" ≥ "c" and id p3.
        assertEquals("p3", ids("mapQuerySourceFeatures", "places", "[\"all\", [\"has\", \"name\"], [\">=\", \"kind\", \"c\"], [\"==\", \"$id\", \"p3\"]]"));
        // p1 and p2 form cluster 0, which splits one level past clusterMaxZoom 14, at 15; id 1 is
        // no cluster.
        assertEquals(15L, value("sourceGetClusterExpansionZoom", "places", 0));
        assertEquals("p1 p2", ids("sourceGetClusterChildren", "places", 0));
        assertError("CLUSTER_NOT_FOUND", send("sourceGetClusterChildren", "places", 1));
    }

    @Test
    public void imagesTakeTheScaleOfTheirSuffix() {
        loadStyle();
        assertEquals(OK, send("styleAddImage", "pin@2x", PNG, PNG.length));
        // The @2x suffix sets the image's scale to 2, stored as density 320 (2 × 160).
        assertEquals(320, map().getStyle().getImage("pin@2x").getDensity());
        assertError("INVALID_IMAGE", send("styleAddImage", "broken", new byte[] {1, 2}, 2));
    }

    @Test
    public void layersAreAddedFromJsonAndByKindAndRefused() {
        loadStyle();
        // Adds a raster-dem source for the hillshade and color-relief layers below.
        send("styleAddSource", "dem", Map.of("type", "raster-dem"));
        assertEquals(OK, send("styleAddLayer", "{\"id\": \"dots\", \"type\": \"circle\", \"source\": \"places\", \"minzoom\": 2}"));
        // The second argument names the layer to insert below, so sky goes beneath water.
        assertEquals(OK, send("styleAddLayerBelow", "{\"id\": \"sky\", \"type\": \"background\"}", "water"));
        assertEquals(OK, send("hillshadeLayerAdd", "dem", "shade", "labels", null, 16.0, Map.of("hillshade-exaggeration", 0.5)));
        assertEquals(OK, send("colorReliefLayerAdd", "dem", "relief", null, null, null, Collections.emptyMap()));
        assertEquals(OK, send("backgroundLayerAdd", "paper", "sky", null, null, Collections.emptyMap()));
        // Arguments are source, id, below-layer, source-layer, minzoom, maxzoom, filter and
        // properties; nulls leave a value unset and the layer is appended on top.
        assertEquals(OK, send("heatmapLayerAdd", "base", "heat", null, "roads", 3.0, null, "[\"has\", \"a\"]", Map.of("heatmap-radius", 9)));
        // Appended layers go on top in order; "paper" sits below "sky" and "shade" below "labels".
        assertEquals(Arrays.asList("paper", "sky", "water", "shade", "labels", "icons", "dots", "relief", "heat"), value("styleGetLayerIds"));
        // Unset maxzoom is omitted, and minzoom and filter are written into the style JSON as
        // given.
        assertEquals("{\"id\":\"heat\",\"type\":\"heatmap\",\"source\":\"base\",\"source-layer\":\"roads\",\"minzoom\":3.0,"
                + "\"filter\":[\"has\",\"a\"],\"properties\":{\"heatmap-radius\":9}}", style().getAsJsonArray("layers").get(8).toString());
        assertEquals(2.0, style().getAsJsonArray("layers").get(6).getAsJsonObject().get("minzoom").getAsDouble(), 0);
        // Every refused layer below leaves the style unchanged, so the count stays at 9.
        assertError("LAYER_ALREADY_EXISTS", send("styleAddLayer", "{\"id\": \"sky\", \"type\": \"background\"}"));
        assertError("SOURCE_NOT_FOUND", send("heatmapLayerAdd", "nowhere", "h", null, null, null, null, null, null));
        assertError("LAYER_NOT_FOUND", send("backgroundLayerAdd", "b", "nowhere", null, null, null));
        assertError("INVALID_FILTER", send("styleAddLayer", "{\"id\": \"f\", \"type\": \"fill\", \"source\": \"base\", \"source-layer\": \"x\", \"filter\": 1}"));
        assertError("INVALID_ARGUMENT", send("styleAddLayer", "not a layer"));
        assertError("INVALID_ARGUMENT", send("backgroundLayerAdd", "b", null, null, null, Map.of("opacity", Double.NaN)));
        assertEquals(9, style().getAsJsonArray("layers").size());
    }

    @Test
    public void layersAreMovedRemovedAndChanged() {
        loadStyle();
        // icons moves below water, then water with no target moves to the top, giving icons,
        // labels, water before labels is removed.
        assertEquals(OK, send("styleMoveLayer", "icons", "water"));
        assertEquals(OK, send("styleMoveLayer", "water", null));
        assertEquals(OK, send("styleRemoveLayer", "labels"));
        assertEquals(Arrays.asList("icons", "water"), value("styleGetLayerIds"));
        assertEquals(OK, send("layerSetProperties", "icons", Map.of("icon-size", 2)));
        // The added size reads back as the double 2.0 next to the existing icon-image.
        assertEquals(Map.of("icon-image", "pin", "icon-size", 2.0), value("styleGetLayerProperties", "icons"));
        assertEquals(OK, send("mapSetLayerFilter", "water", "[\"has\", \"a\"]"));
        assertEquals("[\"has\",\"a\"]", value("styleGetFilter", "water"));
        assertEquals(OK, send("styleSetFilter", "water", null));
        assertNull(value("styleGetFilter", "water"));
        assertEquals(OK, send("layerSetVisibilityBatch", Arrays.asList("icons", "water"), false));
        assertEquals(false, value("layerGetVisibility", "water"));
        // One missing id fails the whole batch, and water stays hidden afterwards.
        assertError("LAYER_NOT_FOUND", send("layerSetVisibilityBatch", Arrays.asList("water", "labels"), true));
        assertEquals(false, value("layerGetVisibility", "water"));
        assertEquals(OK, send("layerSetVisibility", "water", true));
        assertEquals(true, value("layerGetVisibility", "water"));
        assertEquals(OK, send("layerSetZoomRange", "water", 4.0, 9.0));
        // water is now second after icons, and its zoom range is written as doubles.
        JsonObject water = style().getAsJsonArray("layers").get(1).getAsJsonObject();
        assertEquals("4.0 9.0", water.get("minzoom") + " " + water.get("maxzoom"));
        assertError("LAYER_NOT_FOUND", send("styleRemoveLayer", "labels"));
        // A bare string is not a valid filter expression.
        assertError("INVALID_FILTER", send("styleSetFilter", "water", "\"a\""));
    }

    @Test
    public void lightAndGlobalStateAreKeptInTheStyle() {
        // Global state cannot be read before a style has loaded.
        assertError("STYLE_NOT_READY", send("styleGetGlobalState"));
        loadStyle();
        assertEquals(OK, send("styleSetLight", Map.of("intensity", 0.4)));
        assertEquals(OK, send("styleSetGlobalStateProperty", "season", "winter"));
        assertEquals(Map.of("season", "winter"), value("styleGetGlobalState"));
        assertEquals("{\"intensity\":0.4}", style().get("light").toString());
        // A NaN global state value is refused with INVALID_ARGUMENT.
        assertError("INVALID_ARGUMENT", send("styleSetGlobalStateProperty", "level", Double.NaN));
    }
}
