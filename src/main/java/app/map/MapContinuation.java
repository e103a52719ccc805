/*
 * Runs one of four deferred actions chosen by label, taking its input as invoke's argument. Label
 * 0 receives mutable preferences and records a usage date in DailyUsageStore's keys, keeping the
 * count, the date sets and the last date in step. Labels 1 and 2 receive a PluginResult and drive
 * the map of the MapHost's handler, taking a snapshot or moving the camera. Any other label
 * forwards a map and list to HeaderFilters. The snapshot path shares the handler's snapshotter and
 * snapshotResult fields across calls.
 */
package app.map;

import plugin.PluginResult;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bridge.RequestTransformer;
import app.bridge.HeaderFilters;
import app.bridge.SnapshotCallback;
import app.bridge.BooleanResultCallback;
import app.bridge.CameraUpdate;
import app.bridge.MapHost;
import app.bridge.MapHandler;

import camera.CameraMove;
import lang.Done;
import prefs.MutablePrefs;
import prefs.PrefKey;
import snapshot.SnapshotOptions;
import style.StyleSpec;
import util.Numbers;
import util.PrefUtils;
import util.ThreadChecks;

import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.snapshotter.MapSnapshotter;

public final class MapContinuation implements functions.Invoker {
    public final int label;
    /**
     * Captured arguments cast per label: for 0 the date, the expected key name and the date set
     * key; for 1 the MapHost, width and height; for 2 the MapHost, camera update and duration;
     * otherwise second and third are the map and list, and first is not read.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final Object invoke(Object p0) {
        switch (this.label) {
            case 0: {
                String date = (String) this.first;
                String expectedKeyName = (String) this.second;
                PrefKey dateSetKey = (PrefKey) this.third;
                MutablePrefs prefs = (MutablePrefs) p0;
                PrefKey countKey = DailyUsageStore.countKey;
                PrefKey lastDateKey = DailyUsageStore.lastDateKey;
                // A repeat of the last recorded date is not counted again. It only moves the date
                // into dateSetKey's set when another countKey holds it.
                if (((String) PrefUtils.getOrDefault(prefs, lastDateKey, "")).equals(date)) {
                    // Looks up which key currently holds the date; when none does, nothing
                    // changes.
                    PrefKey dayName = DailyUsageStore.findKeyForDate(prefs, date);
                    if (dayName != null) {
                        String string = dayName.name;
                        if (!string.equals(expectedKeyName)) {
                            // The date moves only when it sits under a key other than
                            // expectedKeyName: removeDate is called, then a fresh copy of
                            // dateSetKey's set with the date added replaces the stored one, which
                            // is not changed in place.
                            DailyUsageStore.removeDate(prefs, date);
                            Set set = (Set) PrefUtils.getOrDefault(prefs, dateSetKey, new HashSet());
                            HashSet hashSet = new HashSet(set);
                            hashSet.add(date);
                            prefs.put(dateSetKey, hashSet);
                        }
                    }
                } else {
                    // The count reads as 0 when absent, so the first date ever recorded stores a
                    // count of 1.
                    long longValue = ((Long) PrefUtils.getOrDefault(prefs, countKey, 0L)).longValue();
                    // The trim runs only when the count is exactly 29: for example 29 drops the
                    // oldest date and sets the count to 28, and the add below brings it back to
                    // 29.
                    if (longValue + 1 == 30) {
                        // Drop the oldest stored date to stay below the limit.
                        long countBeforeTrim = ((Long) PrefUtils.getOrDefault(prefs, countKey, 0L)).longValue();
                        Set oldestSet = new HashSet();
                        Iterator it = prefs.asMap().entrySet().iterator();
                        String oldestKeyName = "";
                        String oldestDate = null;
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            if (entry.getValue() instanceof Set) {
                                Set dates = (Set) entry.getValue();
                                Iterator dateIt = dates.iterator();
                                while (dateIt.hasNext()) {
                                    String candidate = (String) dateIt.next();
                                    // Picks the smallest date string by compareTo across every
                                    // set-valued pref, and remembers the set and countKey name holding
                                    // it.
                                    if (oldestDate == null || oldestDate.compareTo(candidate) > 0) {
                                        oldestDate = candidate;
                                        oldestSet = dates;
                                        oldestKeyName = ((PrefKey) entry.getKey()).name;
                                    }
                                }
                            }
                        }
                        // The oldest set is copied, the date removed from the copy, and the copy
                        // written back under a PrefKey built from the remembered name.
                        HashSet trimmed = new HashSet(oldestSet);
                        trimmed.remove(oldestDate);
                        oldestKeyName.getClass();
                        prefs.put(new PrefKey(oldestKeyName), trimmed);
                        longValue = countBeforeTrim - 1;
                        prefs.put(countKey, Long.valueOf(longValue));
                    }
                    // dateSetKey is read after the trim because the trimmed set may be this same
                    // key's set; reading it earlier would put the removed date back.
                    HashSet withDate = new HashSet((Collection) PrefUtils.getOrDefault(prefs, dateSetKey, new HashSet()));
                    withDate.add(date);
                    prefs.put(dateSetKey, withDate);
                    prefs.put(countKey, Long.valueOf(longValue + 1));
                    // Storing the date as the last date sends a second call with it into the
                    // repeat branch above.
                    prefs.put(lastDateKey, date);
                }
                return null;
            }
            case 1: {
                MapHost mapHost = (MapHost) this.first;
                Long widthArg = (Long) this.second;
                Long heightArg = (Long) this.third;
                PluginResult pluginResult = (PluginResult) p0;
                pluginResult.getClass();
                MapHandler mapHandler = mapHost.handler;
                Style style = mapHandler.map.getStyle();
                // Without a loaded style the request is answered STYLE_NOT_READY and no snapshot
                // starts; Done is still returned.
                if (style == null) {
                    pluginResult.error("STYLE_NOT_READY", "Map style is not loaded", null);
                } else {
                    StyleSpec styleSpec = new StyleSpec();
                    String url = style.getUri();
                    // A style loaded from a URI is reloaded by that URI; otherwise its JSON text
                    // goes into the spec.
                    if (url == null || url.isEmpty()) {
                        styleSpec.json = style.getJson();
                    } else {
                        styleSpec.uri = url;
                    }
                    // A missing size defaults to the view size divided by pixelRatio and rounded;
                    // a 1080 pixel wide view at ratio 2.5 gives 432.
                    int width = widthArg != null ? Numbers.toInt(widthArg.longValue()) : Math.round(mapHandler.mapView.getWidth() / mapHandler.pixelRatio);
                    int height = heightArg != null ? Numbers.toInt(heightArg.longValue()) : Math.round(mapHandler.mapView.getHeight() / mapHandler.pixelRatio);
                    SnapshotOptions options = new SnapshotOptions(width, height);
                    options.pixelRatio = mapHandler.pixelRatio;
                    options.styleSpec = styleSpec;
                    options.cameraPosition = mapHandler.map.transform.getCameraPosition();
                    // Only the newest snapshot request is answered; a running one is cancelled.
                    MapSnapshotter previous = mapHandler.snapshotter;
                    if (previous != null) {
                        PluginResult previousResult = mapHandler.snapshotResult;
                        ThreadChecks.checkThread("Mbgl-MapSnapshotter");
                        // Callbacks are detached before nativeCancel so the cancelled snapshotter
                        // cannot answer its result, which is then answered with SNAPSHOT_ERROR
                        // here.
                        previous.callback = null;
                        previous.errorHandler = null;
                        previous.nativeCancel();
                        mapHandler.snapshotter = null;
                        mapHandler.snapshotResult = null;
                        previousResult.error("SNAPSHOT_ERROR", "A newer takeSnapshot call cancelled this one.", null);
                    }
                    MapSnapshotter mapSnapshotter = new MapSnapshotter(mapHandler.context, options);
                    // The handler keeps the new snapshotter and its result so a later call can
                    // find and cancel them.
                    mapHandler.snapshotter = mapSnapshotter;
                    mapHandler.snapshotResult = pluginResult;
                    SnapshotCallback snapshotReady = new SnapshotCallback(mapHandler, mapSnapshotter, pluginResult);
                    SnapshotCallback snapshotFailed = new SnapshotCallback(mapHandler, mapSnapshotter, pluginResult);
                    // A snapshotter whose callback is already set is not started; the warning is
                    // logged and null returned.
                    if (mapSnapshotter.callback != null) {
                        io.flutter.plugin.editing.MessageLog.warning("Snapshotter was already started");
                        return null;
                    } else {
                        ThreadChecks.checkThread("Mbgl-MapSnapshotter");
                        // Both handlers are attached before nativeStart so a result coming back
                        // from the native side has a receiver.
                        mapSnapshotter.callback = snapshotReady;
                        mapSnapshotter.errorHandler = snapshotFailed;
                        mapSnapshotter.nativeStart();
                    }
                }
                return Done.INSTANCE;
            }
            case 2: {
                MapHost mapHost = (MapHost) this.first;
                CameraUpdate cameraUpdate = (CameraUpdate) this.second;
                Long durationArg = (Long) this.third;
                PluginResult pluginResult = (PluginResult) p0;
                pluginResult.getClass();
                MapHandler mapHandler = mapHost.handler;
                // A null move means the update gave no camera move, and nothing more is done here.
                CameraMove cameraMove = mapHandler.toCameraMove(cameraUpdate, pluginResult);
                if (cameraMove != null) {
                    // The duration chooses the motion: null animates over 300 ms, zero jumps with
                    // moveCamera, and a positive value such as 500 animates over that many
                    // milliseconds.
                    Integer duration = durationArg == null ? null : Numbers.toInt(durationArg);
                    if (duration == null || duration.intValue() != 0) {
                        MapLibreMap targetMap = mapHandler.map;
                        if (duration != null) {
                            int durationMs = duration.intValue();
                            BooleanResultCallback booleanResultCallback = new BooleanResultCallback(pluginResult, 0);
                            // Non-positive durations other than zero end up in this else branch,
                            // are answered INVALID_ARGUMENT and return null.
                            if (durationMs > 0) {
                                // Animation listeners are notified before the transform starts, on
                                // both animated paths.
                                targetMap.notifyDeveloperAnimationListeners();
                                targetMap.transform.animateCamera(targetMap, cameraMove, durationMs, booleanResultCallback);
                            } else {
                                targetMap.getClass();
                                io.flutter.plugin.editing.MessageLog.error("Null duration passed into animateCamera");
                                pluginResult.error("INVALID_ARGUMENT", "Duration " + durationMs + " ms is negative.", null);
                                return null;
                            }
                        } else {
                            BooleanResultCallback booleanResultCallback = new BooleanResultCallback(pluginResult, 0);
                            targetMap.notifyDeveloperAnimationListeners();
                            targetMap.transform.animateCamera(targetMap, cameraMove, 300, booleanResultCallback);
                        }
                    } else {
                        // Zero moves the camera at once; the callback still receives the result.
                        mapHandler.map.moveCamera(cameraMove, new BooleanResultCallback(pluginResult, 0));
                    }
                }
                return Done.INSTANCE;
            }
            default: {
                Map map = (Map) this.second;
                List list = (List) this.third;
                PluginResult pluginResult = (PluginResult) p0;
                pluginResult.getClass();
                // The map and list are wrapped in a RequestTransformer with mode 0 and run by
                // HeaderFilters, which is given the result to answer.
                HeaderFilters.execute(new RequestTransformer(0, map, list), pluginResult);
                return Done.INSTANCE;
            }
        }
    }

    /**
     * Used for labels other than 0; obj and obj2 land in second and third.
     */
    public MapContinuation(MapHost mapHost, Object obj, Object obj2, int i) {
        this.label = i;
        this.first = mapHost;
        this.second = obj;
        this.third = obj2;
    }

    /**
     * Builds the label 0 action; the store is not kept, since invoke reaches DailyUsageStore only
     * through its static members.
     */
    public MapContinuation(DailyUsageStore store, String str, String str2, PrefKey key) {
        this.label = 0;
        this.first = str;
        this.second = str2;
        this.third = key;
    }
}
