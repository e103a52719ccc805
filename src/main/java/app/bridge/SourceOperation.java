/*
 * Applies one change to an existing source or to feature state. The loosely typed payload, option
 * and extra fields change meaning with the kind. Kind 0 takes image bytes, their count and
 * optional corners. Kind 1 takes a layer id, a source id and zoom bounds. Other kinds take a
 * feature id, a state key or map, and a source layer. Each branch reaches the style or source
 * through the map handler, and either answers the result itself or stops after a handler method
 * that was given the result.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.Map;

import util.NumberUtils;

import org.maplibre.android.geometry.LatLngQuad;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.ImageSource;
import org.maplibre.android.style.sources.Source;
import org.maplibre.android.style.sources.VectorSource;

import plugin.PluginResult;

/** Runs one source operation, selected by {@code $kind}, and reports the outcome to the result. */
public final class SourceOperation implements functions.Invoker {
    /**
     * Chooses the operation in invoke(): 0 updates an image source, 1 adds a raster layer, 2 removes
     * feature state, and any other value sets feature state.
     */
    public final int $kind;
    /**
     * Kind 0: the image byte count as a Long; kind 1: min zoom as a Double; kind 2: the state key;
     * other kinds: the state Map.
     */
    public final Object $option;
    /**
     * Kind 0: optional QuadData corners; kind 1: max zoom as a Double; kind 2 and others: the
     * source layer name.
     */
    public final Object $extra;
    /**
     * Kind 0: image bytes or null; kind 1: id of the raster source; kind 2 and others: the feature
     * id.
     */
    public final Serializable $payload;
    public final MapHost $this_SourceOperation;
    /**
     * Source to act on, except in kind 1, where it carries the new raster layer's id.
     */
    public final String $sourceId;

    public SourceOperation(MapHost mapHost, String sourceId, Serializable payload, Object option, Object extra, int kind) {
        this.$kind = kind;
        this.$this_SourceOperation = mapHost;
        this.$sourceId = sourceId;
        this.$payload = payload;
        this.$option = option;
        this.$extra = extra;
    }

    /**
     * obj must be the PluginResult; each field cast throws ClassCastException when a value of
     * another type was packed for this kind.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.$kind) {
            case 0: {
                PluginResult pluginResult = (PluginResult) obj;
                MapHandler handler = this.$this_SourceOperation.handler;
                org.maplibre.android.maps.Style style = handler.style;
                // The image update checks readiness first because it looks the source up through
                // the style.
                if (style == null || !style.fullyLoaded) {
                    pluginResult.error("STYLE_NOT_READY", MapHandler.STYLE_NOT_READY, null);
                } else {
                    Source source = style.getSource(this.$sourceId);
                    // A missing source fails this instanceof test too, so absence and a source of
                    // another type get the same SOURCE_NOT_FOUND error.
                    if (!(source instanceof ImageSource)) {
                        pluginResult.error("SOURCE_NOT_FOUND", "Image source " + this.$sourceId + " not found.", null);
                    } else if (this.$extra != null && MapHandler.rejectsCoordinates(Converters.toCoordinates((QuadData) this.$extra), pluginResult)) {
                        return lang.Done.INSTANCE;
                    } else {
                        byte[] imageBytes = (byte[]) this.$payload;
                        Bitmap bitmap = null;
                        if (imageBytes != null) {
                            // Only the first $option bytes are decoded: a count of 1024 with a
                            // 4096-byte array reads bytes 0 to 1023. toIntChecked narrows the Long
                            // to the int the decoder takes.
                            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, NumberUtils.toIntChecked(((Long) this.$option).longValue()));
                            // A null bitmap means the bytes did not decode; the error comes before
                            // any corners are set, so a failed decode changes nothing.
                            if (bitmap == null) {
                                pluginResult.error("INVALID_IMAGE", "Failed to decode image bytes.", null);
                                return lang.Done.INSTANCE;
                            }
                        }
                        ImageSource imageSource = (ImageSource) source;
                        String sourceId = this.$sourceId;
                        QuadData quadData = (QuadData) this.$extra;
                        // Without a quad the source keeps its corners and imageSourceQuads is left
                        // as it was.
                        if (quadData != null) {
                            LatLngQuad quad = Converters.toLatLngQuad(quadData);
                            imageSource.checkThread();
                            imageSource.nativeSetCoordinates(quad);
                            // Cached after the native call, keyed by source id; put replaces an
                            // earlier quad for the same source.
                            handler.imageSourceQuads.put(sourceId, quad);
                        }
                        // Corners go in before the image. With null bytes only the corners change;
                        // with both null the call succeeds and changes nothing.
                        if (bitmap != null) {
                            imageSource.checkThread();
                            imageSource.nativeSetImage(bitmap);
                        }
                        pluginResult.success(null);
                    }
                }
                return lang.Done.INSTANCE;
            }
            case 1: {
                PluginResult pluginResult = (PluginResult) obj;
                MapHandler handler = this.$this_SourceOperation.handler;
                // Here sourceId names the new layer and payload names the raster source it draws
                // from.
                String layerId = this.$sourceId;
                String sourceId = (String) this.$payload;
                if (!handler.rejectsLayer(layerId, "raster", sourceId, null, pluginResult)) {
                    Double minZoom = (Double) this.$option;
                    Float maxZoomValue = null;
                    Float minZoomValue = minZoom != null ? Float.valueOf((float) minZoom.doubleValue()) : null;
                    Double maxZoom = (Double) this.$extra;
                    if (maxZoom != null) {
                        maxZoomValue = Float.valueOf((float) maxZoom.doubleValue());
                    }
                    // The layer gets no filter and an empty property array, so only its zoom range
                    // is set; any false return is reported as STYLE_NOT_READY.
                    if (!handler.addRasterLayer(layerId, sourceId, minZoomValue, maxZoomValue, null, new org.maplibre.android.style.layers.PropertyValue[0])) {
                        pluginResult.error("STYLE_NOT_READY", MapHandler.STYLE_NOT_READY, null);
                    } else {
                        pluginResult.success(null);
                    }
                }
                return lang.Done.INSTANCE;
            }
            case 2: {
                PluginResult pluginResult = (PluginResult) obj;
                MapHandler handler = this.$this_SourceOperation.handler;
                String featureId = (String) this.$payload;
                String stateKey = (String) this.$option;
                // The arguments give three scopes: no feature id clears state for all features, a
                // feature id alone clears all its keys, and both clear one key. A key without a
                // feature is refused before any source lookup.
                if (featureId == null && stateKey != null) {
                    pluginResult.error("INVALID_ARGUMENT", "removeFeatureState with a 'stateKey' also requires the 'featureId' that owns the key.", null);
                } else {
                    String sourceLayer = (String) this.$extra;
                    // A null return ends the branch with no reply here; findFeatureStateSource was
                    // given the result.
                    Source source = handler.findFeatureStateSource(this.$sourceId, sourceLayer, pluginResult);
                    if (source != null) {
                        boolean applied;
                        // Only vector sources take the source layer; any other source found is
                        // used as a GeoJsonSource with a null layer argument.
                        if (source instanceof VectorSource) {
                            VectorSource vectorSource = (VectorSource) source;
                            if (featureId == null) {
                                vectorSource.checkThread();
                                applied = vectorSource.nativeRemoveFeatureState(sourceLayer, null, null);
                            } else if (stateKey == null) {
                                vectorSource.checkThread();
                                applied = vectorSource.nativeRemoveFeatureState(sourceLayer, featureId, null);
                            } else {
                                vectorSource.checkThread();
                                applied = vectorSource.nativeRemoveFeatureState(sourceLayer, featureId, stateKey);
                            }
                        } else {
                            GeoJsonSource geoJsonSource = (GeoJsonSource) source;
                            if (featureId == null) {
                                geoJsonSource.checkThread();
                                applied = geoJsonSource.nativeRemoveFeatureState(null, null, null);
                            } else if (stateKey == null) {
                                geoJsonSource.checkThread();
                                applied = geoJsonSource.nativeRemoveFeatureState(null, featureId, null);
                            } else {
                                geoJsonSource.checkThread();
                                applied = geoJsonSource.nativeRemoveFeatureState(null, featureId, stateKey);
                            }
                        }
                        // A false return from the SDK becomes FEATURE_STATE_NOT_APPLIED rather
                        // than success.
                        if (applied) {
                            pluginResult.success(null);
                        } else {
                            pluginResult.error("FEATURE_STATE_NOT_APPLIED", "removeFeatureState on source '" + this.$sourceId + "' was rejected by the SDK. This usually means the source is no longer attached to the map.", null);
                        }
                    }
                }
                return lang.Done.INSTANCE;
            }
            // Reached for every kind other than 0, 1 and 2: sets feature state from the map in
            // $option.
            default: {
                PluginResult pluginResult = (PluginResult) obj;
                MapHandler handler = this.$this_SourceOperation.handler;
                String sourceId = this.$sourceId;
                String featureId = (String) this.$payload;
                Map state = (Map) this.$option;
                String sourceLayer = (String) this.$extra;
                Source source = handler.findFeatureStateSource(sourceId, sourceLayer, pluginResult);
                if (source != null) {
                    JsonObject stateJson;
                    try {
                        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                        // serializeNulls keeps keys whose value is null: a state {hover=null}
                        // becomes {"hover":null} instead of an empty object.
                        gsonBuilder.serializeNulls();
                        stateJson = gsonBuilder.create().toJsonTree(state).getAsJsonObject();
                    } catch (IllegalArgumentException | com.google.gson.JsonIOException e) {
                        pluginResult.error("INVALID_ARGUMENT",
                                "The state for feature '" + featureId + "' on source '" + sourceId
                                + "' is not valid JSON: it holds a non-finite number, or a value of a type JSON cannot carry.",
                                null);
                        return lang.Done.INSTANCE;
                    }
                    boolean applied;
                    // As in removal, the source layer reaches only vector sources; GeoJSON sources
                    // get null.
                    if (source instanceof VectorSource) {
                        VectorSource vectorSource = (VectorSource) source;
                        vectorSource.checkThread();
                        applied = vectorSource.nativeSetFeatureState(sourceLayer, featureId, stateJson);
                    } else {
                        GeoJsonSource geoJsonSource = (GeoJsonSource) source;
                        geoJsonSource.checkThread();
                        applied = geoJsonSource.nativeSetFeatureState(null, featureId, stateJson);
                    }
                    if (applied) {
                        pluginResult.success(null);
                    } else {
                        pluginResult.error("FEATURE_STATE_NOT_APPLIED",
                                "setFeatureState for feature '" + featureId + "' on source '" + sourceId
                                + "' was rejected by the SDK. This usually means the source is no longer attached to the map.",
                                null);
                    }
                }
                return lang.Done.INSTANCE;
            }
        }
    }
}
