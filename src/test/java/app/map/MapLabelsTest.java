/*
 * Checks the app/map jobs that back daily usage records, snapshots, camera animation, request
 * headers, offline resets and text recognition, sending through map view 1's channels where a
 * channel exists and calling the classes directly elsewhere. Usage records live in one
 * MutablePrefs shared by a test's calls, each job reading and rewriting the date sets, count and
 * last date under fixed keys. The engine, view and an empty style are built lazily on the first
 * send, so tests that never send start no activity. Replies land in arrays that timed tests read
 * only after advancing the main looper by chosen milliseconds.
 */
package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.offline.OfflineRegion;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystem;

import app.bridge.CameraZoomUpdate;
import app.bridge.DefaultStyleConsumer;
import app.bridge.DownloadTask;
import app.bridge.HeaderFilters;
import app.bridge.MapPlugin;
import app.bridge.OfflineDownloads;
import app.bridge.OfflineHost;
import app.bridge.ProtoStrings;
import app.bridge.RequestData;
import app.bridge.RequestTransformer;
import collections.BaseCollection;
import lang.Done;
import lang.Outcome;
import mapping.IntMapper;
import plugin.PluginResult;
import prefs.MutablePrefs;
import prefs.PrefKey;
import style.StyleHolder;
import tasks.Completer;
import text.RecognizedBlock;
import text.RecognizedElement;
import text.RecognizedLine;
import text.RecognizedSymbol;
import text.RecognizedText;
import uk.co.lanroren.MainActivity;

/** The label jobs of app/map: through the map channels where one reaches them, else through the class. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"app.map"})
public class MapLabelsTest {
    private static final String API = "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.";
    // One store per test instance, so records made earlier in a test are seen by later jobs.
    private final MutablePrefs prefs = new MutablePrefs();
    private FlutterEngine engine;
    private View mapView;

    private void record(String date, String keyName) {
        // Each call records one day under one key, writing into the shared prefs.
        new MapContinuation(new DailyUsageStore(), date, keyName, new PrefKey(keyName)).invoke(prefs);
    }

    private Object pref(String name) {
        return prefs.map.get(new PrefKey(name));
    }

    private static Object[] result(PluginResult[] result) {
        Object[] reply = {null};
        // The PluginResult writes its value into the returned array, so a test can read what a job
        // replied.
        result[0] = new PluginResult(r -> reply[0] = r);
        return reply;
    }

    /** Sends on map view 1's channel; the reply lands in the array, at once or once the main thread runs. */
    private Object[] send(String name, Object... args) {
        // The first send builds engine and view and loads an empty style; mapView is set before
        // the nested send, so that call skips this block.
        if (mapView == null) {
            engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
            mapView = engine.getPlatformViewRegistry().create(MapPlugin.VIEW_TYPE, 1, null).getView();
            idle(0);
            send("styleSetStyle", "{\"version\": 8, \"sources\": {}, \"layers\": []}");
            idle(0);
        }
        // The sentinel remains until the handler replies, which for timed operations happens only
        // after idle.
        Object[] reply = {"no reply"};
        engine.getDartExecutor().send(API + name + ".1", Arrays.asList(args), r -> reply[0] = r);
        return reply;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs what falls due; 0 runs only tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private double zoom() {
        MapLibreMap[] map = new MapLibreMap[1];
        ((MapView) mapView).getMapAsync(m -> map[0] = m);
        idle(0);
        // Reads the zoom straight from the SDK transform rather than through a channel.
        return map[0].transform.getCameraPosition().zoom;
    }

    @Test
    public void recordingRepeatsMovesOnlyAcrossKeys() {
        record("2024-01-01", "map");
        // The same day under the same key counts once.
        record("2024-01-01", "map");
        assertEquals(1L, pref("daily_usage_count"));
        assertEquals(Collections.singleton("2024-01-01"), pref("map"));
        // Recording that day under another key moves it there, leaving an empty set behind.
        record("2024-01-01", "offline");
        assertEquals(Collections.emptySet(), pref("map"));
        assertEquals(Collections.singleton("2024-01-01"), pref("offline"));
        record("2024-01-02", "map");
        assertEquals(2L, pref("daily_usage_count"));
        assertEquals("2024-01-02", pref("daily_usage_last_date"));
    }

    @Test
    public void recordingKeepsAtMost29DatesDroppingTheOldest() {
        for (int day = 1; day <= 31; day++) {
            // 31 days alternating between the two keys; the count stops at 29 and the two oldest
            // days, the 1st and 2nd, are dropped.
            record(String.format("2024-01-%02d", day), day % 2 == 0 ? "map" : "offline");
        }
        HashSet<Object> dates = new HashSet<>((java.util.Set<?>) pref("map"));
        dates.addAll((java.util.Set<?>) pref("offline"));
        assertEquals(29L, pref("daily_usage_count"));
        assertEquals(29, dates.size());
        assertFalse(dates.contains("2024-01-02"));
        assertTrue(dates.contains("2024-01-03"));
    }

    @Test
    public void removePruneAndTimestamp() {
        // Today's date, formatted like the stored ones from the shadow clock, survives pruning
        // while the old days do not.
        String today = DailyUsageStore.formatDate(ShadowSystem.currentTimeMillis());
        record("2000-01-01", "map");
        record(today, "map");
        record("2000-01-02", "offline");
        // Removes the given day from whichever key holds it; the last-date field keeps that day.
        new ResultMapper(new DailyUsageStore(), "2000-01-02").invoke(prefs);
        assertEquals(Collections.emptySet(), pref("offline"));
        assertEquals("2000-01-02", pref("daily_usage_last_date"));
        // Pruning drops the old day, removes the now-empty offline key and recounts to the one
        // remaining day.
        new ValueConverter(new DailyUsageStore()).invoke(prefs);
        assertEquals(Collections.singleton(today), pref("map"));
        assertFalse(prefs.map.containsKey(new PrefKey("offline")));
        assertEquals(1L, pref("daily_usage_count"));
        new LongSetter(42L).invoke(prefs);
        assertEquals(42L, pref("daily_usage_timestamp"));
    }

    @Test
    public void frozenPrefsRefuseChanges() {
        record("2000-01-01", "map");
        prefs.freeze();
        // Frozen prefs reject writes with IllegalStateException, and the earlier count stays at 1.
        assertThrows(IllegalStateException.class, () -> record("2000-01-02", "map"));
        assertThrows(IllegalStateException.class, () -> new ValueConverter(0).invoke(prefs));
        assertEquals(1L, pref("daily_usage_count"));
    }

    @Test
    public void snapshotOfTheAskedSizeAndANewerCallCancelsTheRunningOne() {
        Object[] first = send("mapTakeSnapshot", 10, 10);
        // The second snapshot starts before the looper runs, so it cancels the first, which
        // replies SNAPSHOT_ERROR.
        Object[] second = send("mapTakeSnapshot", 64, 32);
        idle(0);
        assertEquals("SNAPSHOT_ERROR", ((List<?>) first[0]).get(0));
        byte[] png = (byte[]) ((List<?>) second[0]).get(0);
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(64, image.getWidth());
        assertEquals(32, image.getHeight());
    }

    @Test
    public void cameraAnimateDurations() {
        Object[] animated = send("cameraAnimate", new CameraZoomUpdate(2), 500);
        // The zoom stays 0 until the full 500 ms passes; the last millisecond completes it and
        // sends [true].
        idle(499);
        assertEquals(0, zoom(), 0);
        idle(1);
        assertEquals(Arrays.asList(true), animated[0]);
        assertEquals(2, zoom(), 0);
        Object[] cut = send("cameraAnimate", new CameraZoomUpdate(4), 1000);
        // A zero-length animation cuts the running one, which replies [false], and applies its
        // zoom at once.
        Object[] atOnce = send("cameraAnimate", new CameraZoomUpdate(1), 0);
        assertEquals(Arrays.asList(false), cut[0]);
        assertEquals(Arrays.asList(true), atOnce[0]);
        assertEquals(1, zoom(), 0);
        // A null duration takes 300 ms, so the zoom is still 1 at 299 ms and 3 at 300.
        send("cameraAnimate", new CameraZoomUpdate(3), null);
        idle(299);
        assertEquals(1, zoom(), 0);
        idle(1);
        assertEquals(3, zoom(), 0);
    }

    @Test
    public void customHeadersAndTimeouts() {
        assertEquals(Collections.singletonList(null),
                send("mapSetCustomHeaders", Collections.singletonMap("X-App", "lanroren"), Arrays.asList("^https://a/", "("))[0]);
        assertEquals(Arrays.asList(Collections.singletonMap("X-App", "lanroren")), send("mapGetCustomHeaders")[0]);
        assertSame(HeaderFilters.FALLBACK_PATTERN, HeaderFilters.current.get().headerFilters.get(1));
        PluginResult[] result = new PluginResult[1];
        Object[] reply = result(result);
        // The long timeout 3000000000 is narrowed to int and wraps to 3000000000 − 2^32 =
        // −1294967296; the null one stays null.
        HeaderFilters.execute(new RequestTransformer(1, null, 3000000000L), result[0]);
        RequestData data = HeaderFilters.current.get();
        assertEquals(Arrays.asList(-1294967296, null, "lanroren"),
                Arrays.asList(data.readTimeout, data.connectTimeout, data.headers.get("X-App")));
        assertEquals(Collections.singletonList(null), reply[0]);
    }

    @Test
    public void databaseResetCancelsAndForgetsEveryDownload() {
        List<String> told = new ArrayList<>();
        DownloadTask task = new DownloadTask(new OfflineRegion(1, new byte[0]), (code, message) -> told.add(code));
        OfflineDownloads.tasks.put(1L, task);
        // The pending task has a null callback, so only the running task reports DATABASE_RESET.
        OfflineDownloads.pending.put(2L, new DownloadTask(new OfflineRegion(2, new byte[0]), null));
        PluginResult[] result = new PluginResult[1];
        Object[] reply = result(result);
        // The reset cancels the running task, tells its callback, clears both tables and replies
        // null.
        new ResultMapper(1, new OfflineHost(RuntimeEnvironment.getApplication())).invoke(result[0]);
        assertTrue(task.cancelled.get());
        assertEquals(Arrays.asList("DATABASE_RESET"), told);
        assertTrue(OfflineDownloads.tasks.isEmpty() && OfflineDownloads.pending.isEmpty());
        assertEquals(Collections.singletonList(null), reply[0]);
    }

    @Test
    public void recognizedTextBecomesNestedMaps() {
        RecognizedSymbol symbol = new RecognizedSymbol("H", new Rect(0, 0, 4, 8), new Point[] {new Point(0, 0)}, "en", 0.9f, 0f);
        RecognizedElement element = new RecognizedElement("Hi", null, null, "en", 0.8f, 0f, Arrays.asList(symbol));
        RecognizedLine line = new RecognizedLine("Hi", null, null, "en", 0.8f, 0f, Arrays.asList(element));
        RecognizedBlock block = new RecognizedBlock("Hi", null, null, "en", Arrays.asList(line));
        Object[] got = {null};
        // The ResultSink gets the mapped tree: text and blocks at the top, then lines, elements
        // and symbols.
        new ResultMapper(3, (callback.ResultSink) value -> got[0] = value).invoke(new RecognizedText("Hi", Arrays.asList(block)));
        Map<?, ?> text = (Map<?, ?>) got[0];
        assertEquals("[text, blocks]", text.keySet().toString());
        Map<?, ?> blockMap = (Map<?, ?>) ((List<?>) text.get("blocks")).get(0);
        // A block built without a confidence maps it to null rather than dropping the key.
        assertNull(blockMap.get("confidence"));
        Map<?, ?> lineMap = (Map<?, ?>) ((List<?>) blockMap.get("lines")).get(0);
        Map<?, ?> elementMap = (Map<?, ?>) ((List<?>) lineMap.get("elements")).get(0);
        Map<?, ?> symbolMap = (Map<?, ?>) ((List<?>) elementMap.get("symbols")).get(0);
        // Rects become left/top/right/bottom maps and corner points x/y maps, with the float
        // fields widened as printed.
        assertEquals("{text=H, boundingBox={left=0, top=0, right=4, bottom=8}, cornerPoints=[{x=0, y=0}], "
                + "recognizedLanguage=en, confidence=0.9, angle=0.0}", symbolMap.toString());
    }

    @Test
    public void otherResultMappersAndValueConverters() throws Exception {
        assertEquals("7!", new ResultMapper(2, (IntMapper) value -> value + "!").invoke(7));
        Completer completer = new Completer();
        // An exception completes the completer with null and returns Done, so a later complete is
        // refused and the future yields null.
        assertSame(Done.INSTANCE, new ResultMapper(4, completer).invoke(new RuntimeException()));
        assertFalse(completer.complete("late"));
        assertNull(completer.future.get());
        BaseCollection<Object> collection = new BaseCollection<Object>() {
            public Iterator<Object> iterator() {
                return null;
            }

            public int size() {
                return 0;
            }
        };
        ResultMapper asText = new ResultMapper(5, collection);
        // The collection prints itself as "(this Collection)" instead of recursing; other values
        // print normally.
        assertEquals(Arrays.asList("a", "(this Collection)"), Arrays.asList(asText.invoke("a"), asText.invoke(collection)));
        // The first argument selects the conversion: 4 widens an Integer to Long, 1 passes null
        // through, and 6 rejects null.
        assertEquals(5L, new ValueConverter(4).invoke(5));
        assertNull(new ValueConverter(1).invoke(null));
        assertThrows(NullPointerException.class, () -> new ValueConverter(6).invoke(null));
        assertEquals(Arrays.asList("x"), new ValueConverter(18).invoke(Arrays.asList("x")));
        assertEquals(Arrays.asList("y"), ProtoStrings.STRINGS.invoke(Arrays.asList("y")));
        assertSame(Done.INSTANCE, new ValueConverter(27).invoke(new Outcome()));
        // Accepting null puts the default style back as the current one.
        new DefaultStyleConsumer().accept(null);
        assertEquals(StyleHolder.defaultStyle().uri, StyleHolder.current.uri);
    }
}
