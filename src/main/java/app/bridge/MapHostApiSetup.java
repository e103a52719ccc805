/*
 * Connects a map host object to a Flutter BinaryMessenger. setUp builds eighty BasicMessageChannel
 * objects, each named by a fixed prefix, a method segment and an optional instance suffix. For
 * each one it either attaches a handler wrapping the given MapHost or removes whatever handler
 * that name had. Each handler comes from one of three classes (MapHostMessageHandler,
 * MapHostCallHandler, MapHostRequestHandler) plus an integer, and no class-and-integer pair
 * appears twice in the method. Every channel takes its codec from getCodec, which reads the static
 * codecProvider. A later setUp with a null host and the same suffix detaches exactly the names an
 * earlier call attached.
 */
package app.bridge;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.BasicMessageChannel;

/**
 * Everything callers use is static, so setUp and getCodec work without an instance. INSTANCE is
 * simply a shared object of this class that is available if a reference is wanted.
 */
public final class MapHostApiSetup {
    /**
     * Built once, when the class is initialized, from a CodecInitializer given 3. getCodec goes
     * through this single holder on every call, so all eighty channels in setUp get their codec
     * from the same source.
     */
    public static final CodecHolder codecProvider = new CodecHolder(new CodecInitializer(3));
    public static final MapHostApiSetup INSTANCE = new MapHostApiSetup();

    /**
     * The result of codecProvider.get() is cast to MessageCodec without a check. If the holder
     * produced any other type, the first channel built in setUp would fail with ClassCastException
     * before any handler was set.
     */
    public static MessageCodec getCodec() {
        return (MessageCodec) codecProvider.get();
    }

    /* Registers a handler for every host API channel, or clears them when no host is given. */
    public static void setUp(BinaryMessenger binaryMessenger, final MapHost mapHost, String str) {
        // Builds the suffix shared by all eighty names. For example, a str of "2" gives ".2", so
        // the first channel becomes "...MapLibreMapHostApi.mapWaitForMap.2". An empty str gives ""
        // and leaves the plain names. Hosts set up with different suffixes on one messenger
        // therefore never replace each other's handlers. A null str throws NullPointerException
        // here, before any channel is touched.
        String str2 = str.length() > 0 ? "." + str : "";
        // The null fourth argument is the task queue, and with none given Flutter delivers this
        // channel's messages on the platform thread. Every block below repeats this exact pattern.
        // Only the method segment, the handler class and its integer change from block to block.
        BasicMessageChannel basicMessageChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapWaitForMap" + str2, getCodec(), null);
        // The host is checked again in every block rather than once at the top. Both branches
        // touch the same name, so a null host walks all eighty names and detaches each one in the
        // same order they are attached.
        if (mapHost != null) {
            // MapHostMessageHandler paired with 10. No other MapHostMessageHandler in this method
            // gets 10, so the integer is what tells this handler apart from the other twenty-nine
            // of its class.
            basicMessageChannel.setMessageHandler(new MapHostMessageHandler(mapHost, 10));
        } else {
            // A null handler removes whatever the messenger held under this exact name, including
            // a handler from an earlier setUp with the same suffix. Names with other suffixes are
            // unaffected.
            basicMessageChannel.setMessageHandler(null);
        }
        // The local channel object is not kept once setUp returns. The messenger holds the
        // attached handler under the channel name, so the handler outlives this variable.
        BasicMessageChannel basicMessageChannel2 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapUpdate" + str2, getCodec(), null);
        if (mapHost != null) {
            // The integer 2 is also paired below with MapHostCallHandler (mapGetTelemetryEnabled)
            // and with MapHostRequestHandler (locationComponentSetManualLocation). Integers are
            // unique only within one handler class, so the class and the number must be read
            // together.
            basicMessageChannel2.setMessageHandler(new MapHostMessageHandler(mapHost, 2));
        } else {
            basicMessageChannel2.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel3 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.cameraAnimate" + str2, getCodec(), null);
        if (mapHost != null) {
            // The value 14 recurs with the other two classes: MapHostRequestHandler for
            // mapMatchMapLanguageWithDeviceDefault and MapHostCallHandler for circleLayerAdd. Each
            // of those is a separate handler object.
            basicMessageChannel3.setMessageHandler(new MapHostMessageHandler(mapHost, 14));
        } else {
            basicMessageChannel3.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel4 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.cameraMove" + str2, getCodec(), null);
        if (mapHost != null) {
            // Because 26 is taken here, the ascending MapHostMessageHandler run that starts at
            // mapEditGeoJsonSource jumps from 25 at styleRemoveSource to 27 at styleAddLayer.
            basicMessageChannel4.setMessageHandler(new MapHostMessageHandler(mapHost, 26));
        } else {
            basicMessageChannel4.setMessageHandler(null);
        }
        // The name is only a string key on the messenger, matched exactly. If the sending side
        // spells the method segment differently, its messages reach no handler registered here.
        BasicMessageChannel basicMessageChannel5 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapUpdateMyLocationTrackingMode" + str2, getCodec(), null);
        if (mapHost != null) {
            // This is the first MapHostCallHandler. Across setUp this class serves thirty channels
            // with integers 0 through 29, each used exactly once.
            basicMessageChannel5.setMessageHandler(new MapHostCallHandler(mapHost, 8));
        } else {
            basicMessageChannel5.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel6 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.locationComponentSetTrackingCameraOptions" + str2, getCodec(), null);
        if (mapHost != null) {
            // The integer 20 with MapHostCallHandler is a different handler from
            // MapHostMessageHandler 20, which serves styleAddImageSource further down.
            basicMessageChannel6.setMessageHandler(new MapHostCallHandler(mapHost, 20));
        } else {
            basicMessageChannel6.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel7 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.locationComponentSetManualLocation" + str2, getCodec(), null);
        if (mapHost != null) {
            // This is the first MapHostRequestHandler. Across setUp it serves twenty channels with
            // integers 0 through 19, each once, so 20 is the next integer not yet paired with this
            // class.
            basicMessageChannel7.setMessageHandler(new MapHostRequestHandler(mapHost, 2));
        } else {
            basicMessageChannel7.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel8 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapMatchMapLanguageWithDeviceDefault" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostRequestHandler 14. This and the 15, 16, 17, 18 and 19 given out in this early
            // group are why the later run for this class stops at 13.
            basicMessageChannel8.setMessageHandler(new MapHostRequestHandler(mapHost, 14));
        } else {
            basicMessageChannel8.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel9 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapUpdateContentInsets" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostRequestHandler 15. Its neighbours 14 and 16 also belong to this early group,
            // not to the run that begins at styleSetGlobalStateProperty.
            basicMessageChannel9.setMessageHandler(new MapHostRequestHandler(mapHost, 15));
        } else {
            basicMessageChannel9.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel10 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapSetMapLanguage" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostRequestHandler 17 is paired out of order, between 15 above and 16 at
            // mapResume. Order of registration does not follow integer order here.
            basicMessageChannel10.setMessageHandler(new MapHostRequestHandler(mapHost, 17));
        } else {
            basicMessageChannel10.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel11 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapSetTelemetryEnabled" + str2, getCodec(), null);
        if (mapHost != null) {
            // Taking 21 here is why styleAddImageSource (20) and styleUpdateImageSource (22)
            // further down skip over it in the MapHostMessageHandler run.
            basicMessageChannel11.setMessageHandler(new MapHostMessageHandler(mapHost, 21));
        } else {
            basicMessageChannel11.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel12 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapGetTelemetryEnabled" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostCallHandler 2. This is why the later MapHostCallHandler run goes from
            // styleSetFilter (1) straight to styleGetFilter (3).
            basicMessageChannel12.setMessageHandler(new MapHostCallHandler(mapHost, 2));
        } else {
            basicMessageChannel12.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel13 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapSetMaximumFps" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostCallHandler 13. This is why layerSetProperties (12) is followed by
            // circleLayerAdd (14) in the later run.
            basicMessageChannel13.setMessageHandler(new MapHostCallHandler(mapHost, 13));
        } else {
            basicMessageChannel13.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel14 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapForceOnlineMode" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostCallHandler 24. This is why heatmapLayerAdd (23) is followed by
            // sourceSetFeature (25) in the later run.
            basicMessageChannel14.setMessageHandler(new MapHostCallHandler(mapHost, 24));
        } else {
            basicMessageChannel14.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel15 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapPause" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostRequestHandler 5. This is why layerSetVisibilityBatch (4) is followed by
            // layerSetZoomRange (6) later.
            basicMessageChannel15.setMessageHandler(new MapHostRequestHandler(mapHost, 5));
        } else {
            basicMessageChannel15.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel16 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapResume" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostRequestHandler 16 sits between the 5 above and the 18 below. The integers in
            // this early group are not in any registration order.
            basicMessageChannel16.setMessageHandler(new MapHostRequestHandler(mapHost, 16));
        } else {
            basicMessageChannel16.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel17 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.cameraEase" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostRequestHandler 18, the second-highest integer this class receives in setUp.
            basicMessageChannel17.setMessageHandler(new MapHostRequestHandler(mapHost, 18));
        } else {
            basicMessageChannel17.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel18 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapQueryCameraPosition" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostRequestHandler 19 is the largest integer this class receives. With this
            // block, the early group of MapHostRequestHandler channels ends.
            basicMessageChannel18.setMessageHandler(new MapHostRequestHandler(mapHost, 19));
        } else {
            basicMessageChannel18.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel19 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapEditGeoJsonSource" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostMessageHandler 0 starts a run whose integers rise with registration order.
            // The run has gaps at 2, 10, 14, 21 and 26, because earlier blocks already took them.
            basicMessageChannel19.setMessageHandler(new MapHostMessageHandler(mapHost, 0));
        } else {
            basicMessageChannel19.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel20 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapEditGeoJsonUrl" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostMessageHandler 1. Next comes 3, since 2 went to mapUpdate.
            basicMessageChannel20.setMessageHandler(new MapHostMessageHandler(mapHost, 1));
        } else {
            basicMessageChannel20.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel21 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapSetLayerFilter" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel21.setMessageHandler(new MapHostMessageHandler(mapHost, 3));
        } else {
            basicMessageChannel21.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel22 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapGetStyle" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostMessageHandler 4, continuing the run one step at a time through 9 at
            // mapQuerySourceFeatures.
            basicMessageChannel22.setMessageHandler(new MapHostMessageHandler(mapHost, 4));
        } else {
            basicMessageChannel22.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel23 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapSetCustomHeaders" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel23.setMessageHandler(new MapHostMessageHandler(mapHost, 5));
        } else {
            basicMessageChannel23.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel24 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapGetCustomHeaders" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel24.setMessageHandler(new MapHostMessageHandler(mapHost, 6));
        } else {
            basicMessageChannel24.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel25 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapQueryRenderedFeaturesAtPoint" + str2, getCodec(), null);
        if (mapHost != null) {
            // mapQueryRenderedFeaturesAtPoint and mapQueryRenderedFeaturesInRect below are
            // separate names with separate handlers (7 and 8). A message to one never reaches the
            // other.
            basicMessageChannel25.setMessageHandler(new MapHostMessageHandler(mapHost, 7));
        } else {
            basicMessageChannel25.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel26 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapQueryRenderedFeaturesInRect" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel26.setMessageHandler(new MapHostMessageHandler(mapHost, 8));
        } else {
            basicMessageChannel26.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel27 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapQuerySourceFeatures" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostMessageHandler 9 is the last value before the first gap. The next channel
            // takes 11 because mapWaitForMap holds 10.
            basicMessageChannel27.setMessageHandler(new MapHostMessageHandler(mapHost, 9));
        } else {
            basicMessageChannel27.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel28 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.sourceGetClusterExpansionZoom" + str2, getCodec(), null);
        if (mapHost != null) {
            // The three channels from here (11, 12, 13) are consecutive in both name order and
            // integer.
            basicMessageChannel28.setMessageHandler(new MapHostMessageHandler(mapHost, 11));
        } else {
            basicMessageChannel28.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel29 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.sourceGetClusterChildren" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel29.setMessageHandler(new MapHostMessageHandler(mapHost, 12));
        } else {
            basicMessageChannel29.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel30 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.sourceGetClusterLeaves" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostMessageHandler 13. The next channel takes 15 because cameraAnimate holds 14.
            basicMessageChannel30.setMessageHandler(new MapHostMessageHandler(mapHost, 13));
        } else {
            basicMessageChannel30.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel31 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapInvalidateAmbientCache" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostMessageHandler 15 resumes the run after the gap at 14 and continues one step
            // at a time to 20 at styleAddImageSource.
            basicMessageChannel31.setMessageHandler(new MapHostMessageHandler(mapHost, 15));
        } else {
            basicMessageChannel31.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel32 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapClearAmbientCache" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel32.setMessageHandler(new MapHostMessageHandler(mapHost, 16));
        } else {
            basicMessageChannel32.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel33 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.locationComponentGetLastLocation" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel33.setMessageHandler(new MapHostMessageHandler(mapHost, 17));
        } else {
            basicMessageChannel33.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel34 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapGetVisibleRegion" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel34.setMessageHandler(new MapHostMessageHandler(mapHost, 18));
        } else {
            basicMessageChannel34.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel35 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleAddImage" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel35.setMessageHandler(new MapHostMessageHandler(mapHost, 19));
        } else {
            basicMessageChannel35.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel36 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleAddImageSource" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostMessageHandler 20 is the last value before the gap at 21, which
            // mapSetTelemetryEnabled took.
            basicMessageChannel36.setMessageHandler(new MapHostMessageHandler(mapHost, 20));
        } else {
            basicMessageChannel36.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel37 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleUpdateImageSource" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostMessageHandler 22 resumes the run after 21 and goes on to 25 at
            // styleRemoveSource.
            basicMessageChannel37.setMessageHandler(new MapHostMessageHandler(mapHost, 22));
        } else {
            basicMessageChannel37.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel38 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapToScreenLocation" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel38.setMessageHandler(new MapHostMessageHandler(mapHost, 23));
        } else {
            basicMessageChannel38.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel39 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapToScreenLocationBatch" + str2, getCodec(), null);
        if (mapHost != null) {
            // The Batch name is distinct from mapToScreenLocation above, so the two get
            // independent handlers (24 and 23).
            basicMessageChannel39.setMessageHandler(new MapHostMessageHandler(mapHost, 24));
        } else {
            basicMessageChannel39.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel40 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleRemoveSource" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostMessageHandler 25. The next channel takes 27 because cameraMove holds 26.
            basicMessageChannel40.setMessageHandler(new MapHostMessageHandler(mapHost, 25));
        } else {
            basicMessageChannel40.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel41 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleAddLayer" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel41.setMessageHandler(new MapHostMessageHandler(mapHost, 27));
        } else {
            basicMessageChannel41.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel42 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleAddLayerBelow" + str2, getCodec(), null);
        if (mapHost != null) {
            // styleAddLayerBelow and styleAddLayer are separate exact-match names, each with its
            // own handler (28 and 27).
            basicMessageChannel42.setMessageHandler(new MapHostMessageHandler(mapHost, 28));
        } else {
            basicMessageChannel42.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel43 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleRemoveLayer" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostMessageHandler 29 is the highest integer and the last channel for this class.
            // At this point all thirty values from 0 to 29 have been used once.
            basicMessageChannel43.setMessageHandler(new MapHostMessageHandler(mapHost, 29));
        } else {
            basicMessageChannel43.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel44 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleMoveLayer" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostCallHandler 0 starts a rising run for this class. It skips 2, 8, 13, 20 and
            // 24, which the earlier MapHostCallHandler blocks took.
            basicMessageChannel44.setMessageHandler(new MapHostCallHandler(mapHost, 0));
        } else {
            basicMessageChannel44.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel45 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleSetFilter" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostCallHandler 1. The following channel takes 3 because mapGetTelemetryEnabled
            // holds 2.
            basicMessageChannel45.setMessageHandler(new MapHostCallHandler(mapHost, 1));
        } else {
            basicMessageChannel45.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel46 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleGetFilter" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel46.setMessageHandler(new MapHostCallHandler(mapHost, 3));
        } else {
            basicMessageChannel46.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel47 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapToLatLng" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostCallHandler 4 continues the run one step at a time through 7 at
            // sourceSetGeoJson.
            basicMessageChannel47.setMessageHandler(new MapHostCallHandler(mapHost, 4));
        } else {
            basicMessageChannel47.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel48 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapGetMetersPerPixelAtLatitude" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel48.setMessageHandler(new MapHostCallHandler(mapHost, 5));
        } else {
            basicMessageChannel48.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel49 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.sourceAddGeoJson" + str2, getCodec(), null);
        if (mapHost != null) {
            // sourceAddGeoJson (6) and sourceSetGeoJson (7) are adjacent names with independent
            // handlers.
            basicMessageChannel49.setMessageHandler(new MapHostCallHandler(mapHost, 6));
        } else {
            basicMessageChannel49.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel50 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.sourceSetGeoJson" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel50.setMessageHandler(new MapHostCallHandler(mapHost, 7));
        } else {
            basicMessageChannel50.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel51 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapSetCameraBounds" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostCallHandler 9 follows 7 because mapUpdateMyLocationTrackingMode already holds
            // 8.
            basicMessageChannel51.setMessageHandler(new MapHostCallHandler(mapHost, 9));
        } else {
            basicMessageChannel51.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel52 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.symbolLayerAdd" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel52.setMessageHandler(new MapHostCallHandler(mapHost, 10));
        } else {
            basicMessageChannel52.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel53 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.lineLayerAdd" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostCallHandler 11, between symbolLayerAdd (10) and layerSetProperties (12).
            basicMessageChannel53.setMessageHandler(new MapHostCallHandler(mapHost, 11));
        } else {
            basicMessageChannel53.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel54 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.layerSetProperties" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel54.setMessageHandler(new MapHostCallHandler(mapHost, 12));
        } else {
            basicMessageChannel54.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel55 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.circleLayerAdd" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostCallHandler 14 follows 12 because mapSetMaximumFps already holds 13.
            basicMessageChannel55.setMessageHandler(new MapHostCallHandler(mapHost, 14));
        } else {
            basicMessageChannel55.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel56 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.fillLayerAdd" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel56.setMessageHandler(new MapHostCallHandler(mapHost, 15));
        } else {
            basicMessageChannel56.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel57 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.fillExtrusionLayerAdd" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel57.setMessageHandler(new MapHostCallHandler(mapHost, 16));
        } else {
            basicMessageChannel57.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel58 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleAddSource" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostCallHandler 17, part of the unbroken 14 to 19 stretch that ends at
            // hillshadeLayerAdd.
            basicMessageChannel58.setMessageHandler(new MapHostCallHandler(mapHost, 17));
        } else {
            basicMessageChannel58.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel59 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.rasterLayerAdd" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel59.setMessageHandler(new MapHostCallHandler(mapHost, 18));
        } else {
            basicMessageChannel59.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel60 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.hillshadeLayerAdd" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostCallHandler 19. The next channel takes 21 because
            // locationComponentSetTrackingCameraOptions holds 20.
            basicMessageChannel60.setMessageHandler(new MapHostCallHandler(mapHost, 19));
        } else {
            basicMessageChannel60.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel61 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.colorReliefLayerAdd" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel61.setMessageHandler(new MapHostCallHandler(mapHost, 21));
        } else {
            basicMessageChannel61.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel62 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.backgroundLayerAdd" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostCallHandler 22, followed by 23 at heatmapLayerAdd.
            basicMessageChannel62.setMessageHandler(new MapHostCallHandler(mapHost, 22));
        } else {
            basicMessageChannel62.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel63 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.heatmapLayerAdd" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel63.setMessageHandler(new MapHostCallHandler(mapHost, 23));
        } else {
            basicMessageChannel63.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel64 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.sourceSetFeature" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostCallHandler 25 follows 23 because mapForceOnlineMode already holds 24.
            basicMessageChannel64.setMessageHandler(new MapHostCallHandler(mapHost, 25));
        } else {
            basicMessageChannel64.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel65 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.sourceSetFeatureState" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel65.setMessageHandler(new MapHostCallHandler(mapHost, 26));
        } else {
            basicMessageChannel65.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel66 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.sourceRemoveFeatureState" + str2, getCodec(), null);
        if (mapHost != null) {
            // sourceSetFeatureState, sourceRemoveFeatureState and sourceGetFeatureState are three
            // exact names with handlers 26, 27 and 28.
            basicMessageChannel66.setMessageHandler(new MapHostCallHandler(mapHost, 27));
        } else {
            basicMessageChannel66.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel67 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.sourceGetFeatureState" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel67.setMessageHandler(new MapHostCallHandler(mapHost, 28));
        } else {
            basicMessageChannel67.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel68 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleSetLight" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostCallHandler 29 is the highest value and the last channel for this class. At
            // this point all thirty values from 0 to 29 have been used once.
            basicMessageChannel68.setMessageHandler(new MapHostCallHandler(mapHost, 29));
        } else {
            basicMessageChannel68.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel69 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleSetGlobalStateProperty" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostRequestHandler 0 starts the second run for this class. Within 0 to 13 it
            // skips 2 and 5, which locationComponentSetManualLocation and mapPause took earlier.
            basicMessageChannel69.setMessageHandler(new MapHostRequestHandler(mapHost, 0));
        } else {
            basicMessageChannel69.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel70 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleGetGlobalState" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostRequestHandler 1. The next channel takes 3 because 2 is already taken.
            basicMessageChannel70.setMessageHandler(new MapHostRequestHandler(mapHost, 1));
        } else {
            basicMessageChannel70.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel71 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.layerSetVisibility" + str2, getCodec(), null);
        if (mapHost != null) {
            // layerSetVisibility (3) and layerSetVisibilityBatch (4) are separate names, each with
            // its own handler.
            basicMessageChannel71.setMessageHandler(new MapHostRequestHandler(mapHost, 3));
        } else {
            basicMessageChannel71.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel72 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.layerSetVisibilityBatch" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel72.setMessageHandler(new MapHostRequestHandler(mapHost, 4));
        } else {
            basicMessageChannel72.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel73 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.layerSetZoomRange" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostRequestHandler 6 follows 4 because mapPause already holds 5.
            basicMessageChannel73.setMessageHandler(new MapHostRequestHandler(mapHost, 6));
        } else {
            basicMessageChannel73.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel74 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.layerGetVisibility" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel74.setMessageHandler(new MapHostRequestHandler(mapHost, 7));
        } else {
            basicMessageChannel74.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel75 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.mapTakeSnapshot" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostRequestHandler 8 continues the run one step at a time through 12 at
            // styleGetSourceProperties.
            basicMessageChannel75.setMessageHandler(new MapHostRequestHandler(mapHost, 8));
        } else {
            basicMessageChannel75.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel76 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleGetLayerIds" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel76.setMessageHandler(new MapHostRequestHandler(mapHost, 9));
        } else {
            basicMessageChannel76.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel77 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleGetSourceIds" + str2, getCodec(), null);
        if (mapHost != null) {
            // styleGetSourceIds (10) sits between styleGetLayerIds (9) and styleGetLayerProperties
            // (11).
            basicMessageChannel77.setMessageHandler(new MapHostRequestHandler(mapHost, 10));
        } else {
            basicMessageChannel77.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel78 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleGetLayerProperties" + str2, getCodec(), null);
        if (mapHost != null) {
            basicMessageChannel78.setMessageHandler(new MapHostRequestHandler(mapHost, 11));
        } else {
            basicMessageChannel78.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel79 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleGetSourceProperties" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostRequestHandler 12. Only 13 remains below the values 14 to 19 that the early
            // group took.
            basicMessageChannel79.setMessageHandler(new MapHostRequestHandler(mapHost, 12));
        } else {
            basicMessageChannel79.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel80 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.maplibre_gl.MapLibreMapHostApi.styleSetStyle" + str2, getCodec(), null);
        if (mapHost != null) {
            // MapHostRequestHandler 13 is the last registration in setUp. If any earlier
            // constructor or setMessageHandler call throws, the names already processed keep their
            // new state and the rest are left untouched.
            basicMessageChannel80.setMessageHandler(new MapHostRequestHandler(mapHost, 13));
        } else {
            basicMessageChannel80.setMessageHandler(null);
        }
    }
}
