/*
 * Turns one layer request into a configured MapLibre layer inside the handler's current style,
 * then updates the handler's records for that layer. Every branch runs the same steps in the same
 * order. First rejectsLayer, rejectsFilter and resolveLayerProperties check the raw arguments.
 * Then the filter is parsed, the zoom bounds are narrowed to float and the style's readiness is
 * checked. Only then is the layer built, inserted and recorded, onLayersChanged called and success
 * sent. The branches differ only in the type name, the layer class and the log text. A request
 * stopped before insertion leaves the handler's style, persistentLayerIds and layerFilters
 * untouched here.
 */
package app.bridge;

import android.util.Log;

import org.maplibre.android.style.layers.PropertyValue;

import org.maplibre.android.style.expressions.Expression;

import plugin.PluginResult;

import java.util.Map;

import org.maplibre.android.style.layers.CircleLayer;
import org.maplibre.android.style.layers.FillExtrusionLayer;
import org.maplibre.android.style.layers.FillLayer;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.SymbolLayer;

/** Adds a style layer of the type selected by {@code $kind} and reports the outcome to the result. */
public final class AddLayerAction implements functions.Invoker {
    /**
     * Layer kind chosen by the caller. The switch in invoke() maps each value to a layer type.
     */
    public final int $kind;
    /**
     * Id of an existing layer to insert beneath in draw order; null places the new layer above
     * every current layer.
     */
    public final String $beforeLayerId;
    /**
     * Filter as JSON text: vetted by rejectsFilter, parsed by parseOptionalExpression, and
     * converted by toLayerFilter for layerFilters.
     */
    public final String $filterJson;
    /**
     * Id of the new layer; also the key used in persistentLayerIds and layerFilters.
     */
    public final String $layerId;
    /**
     * Raw property values, turned into a PropertyValue array by resolveLayerProperties for the
     * chosen type name.
     */
    public final Map<String, ? extends Object> $properties;
    /**
     * Optional zoom bounds; a null bound is left unset on the layer, and each bound is applied
     * independently of the other.
     */
    public final Double $maxZoom;
    public final Double $minZoom;
    /**
     * True adds the layer id to handler.persistentLayerIds after a successful insertion; false
     * leaves that set alone.
     */
    public final boolean $persistent;
    /**
     * Host whose handler field, read when invoke runs rather than at construction, supplies the
     * style and the bookkeeping collections.
     */
    public final MapHost $this_AddLayerAction;
    /**
     * Id of the source the layer reads from, checked together with the layer id by rejectsLayer.
     */
    public final String $sourceId;
    /**
     * Named layer inside the source; null skips nativeSetSourceLayer. It is passed to rejectsLayer
     * as well.
     */
    public final String $sourceLayer;

    /**
     * Arguments are stored as given. No check runs until invoke(), so a bad layer id, filter or
     * property map is reported only then, through the result.
     */
    public AddLayerAction(MapHost mapHost, String sourceId, String layerId, String beforeLayerId, String sourceLayer, Double minZoom, Double maxZoom, String filterJson, boolean persistent, Map<String, ? extends Object> properties, int kind) {
        this.$kind = kind;
        this.$this_AddLayerAction = mapHost;
        this.$sourceId = sourceId;
        this.$layerId = layerId;
        this.$beforeLayerId = beforeLayerId;
        this.$sourceLayer = sourceLayer;
        this.$minZoom = minZoom;
        this.$maxZoom = maxZoom;
        this.$filterJson = filterJson;
        this.$persistent = persistent;
        this.$properties = properties;
    }

    /**
     * obj must be the PluginResult to answer; the cast throws ClassCastException for anything
     * else. Every path returns lang.Done.INSTANCE, so the outcome travels only through the result,
     * never through the return value.
     */
    @Override
    public final Object invoke(Object obj) {
        // Mapping: 0 line, 1 fill-extrusion, 2 symbol, 3 circle; any other value, such as 4 or -1,
        // falls to the default and builds a fill layer.
        switch (this.$kind) {
            case 0: {
                PluginResult pluginResult = (PluginResult) obj;
                MapHandler handler = this.$this_AddLayerAction.handler;
                String layerId = this.$layerId;
                String sourceId = this.$sourceId;
                String sourceLayer = this.$sourceLayer;
                // Argument checks run before the style check, so a bad id, source or filter is
                // reported as such even while the style is still loading. A true return means
                // rejection: the handler was given the result, and this branch only falls through
                // to return Done.
                if (!handler.rejectsLayer(layerId, "line", sourceId, sourceLayer, pluginResult)) {
                    String filterJson = this.$filterJson;
                    if (!handler.rejectsFilter(pluginResult, filterJson)) {
                        // A null array marks failed property resolution; the layer is then never
                        // built and nothing here answers the result.
                        PropertyValue[] layerProperties = handler.resolveLayerProperties(layerId, "line", this.$properties, pluginResult);
                        if (layerProperties != null) {
                            // Parsing happens only after rejectsFilter accepted the text; a null
                            // expression skips nativeSetFilter below.
                            Expression filter = MapHandler.parseOptionalExpression(filterJson);
                            Double minZoom = this.$minZoom;
                            // The zoom bounds are narrowed from double to float for the SDK
                            // setters: 14.5 stays exactly 14.5f, while 0.1 becomes the nearest
                            // float, about 0.100000001.
                            Float minZoomValue = minZoom != null ? Float.valueOf((float) minZoom.doubleValue()) : null;
                            Double maxZoom = this.$maxZoom;
                            Float maxZoomValue = maxZoom != null ? Float.valueOf((float) maxZoom.doubleValue()) : null;
                            org.maplibre.android.maps.Style style = handler.style;
                            // A style that exists but has not fully loaded counts the same as no
                            // style: the request gets STYLE_NOT_READY, a warning is logged, and
                            // nothing is built.
                            if (style == null || !style.fullyLoaded) {
                                Log.w("MapLibreMapController", "addLineLayer: style not ready, skipping");
                                // The caller gets an error reply rather than an exception, and the
                                // style never sees a partly built layer.
                                pluginResult.error("STYLE_NOT_READY", MapHandler.STYLE_NOT_READY, null);
                            } else {
                                // The layer is fully configured before it joins the style, so it
                                // enters with its properties, source layer, zoom range and filter
                                // already set.
                                Layer lineLayer = new LineLayer(layerId, sourceId);
                                lineLayer.setProperties(layerProperties);
                                if (sourceLayer != null) {
                                    // The SDK thread check runs before each direct native setter
                                    // call on the layer.
                                    Layer.checkThread();
                                    lineLayer.nativeSetSourceLayer(sourceLayer);
                                }
                                if (minZoomValue != null) {
                                    lineLayer.setMinZoom(minZoomValue.floatValue());
                                }
                                if (maxZoomValue != null) {
                                    lineLayer.setMaxZoom(maxZoomValue.floatValue());
                                }
                                if (filter != null) {
                                    Layer.checkThread();
                                    // toArray hands the native side the expression in its array
                                    // form.
                                    lineLayer.nativeSetFilter(filter.toArray());
                                }
                                org.maplibre.android.maps.Style targetStyle = handler.style;
                                String beforeLayerId = this.$beforeLayerId;
                                // addLayerBelow puts the layer directly under beforeLayerId in
                                // draw order; addLayer puts it on top of all current layers.
                                if (beforeLayerId != null) {
                                    targetStyle.addLayerBelow(lineLayer, beforeLayerId);
                                } else {
                                    targetStyle.addLayer(lineLayer);
                                }
                                // Bookkeeping starts only after insertion returns, so an exception
                                // from addLayer or addLayerBelow leaves persistentLayerIds and
                                // layerFilters unchanged.
                                if (this.$persistent) {
                                    handler.persistentLayerIds.add(layerId);
                                }
                                // A filter entry is recorded for every added layer, with or
                                // without filter text; put replaces any earlier entry under the
                                // same layer id.
                                handler.layerFilters.put(layerId, MapHandler.toLayerFilter(filterJson));
                                // onLayersChanged runs before success, so whatever it updates is
                                // done by the time the caller is answered.
                                handler.onLayersChanged();
                                pluginResult.success(null);
                            }
                        }
                    }
                }
                // Reached on success, on failure and on early rejection alike.
                return lang.Done.INSTANCE;
            }
            // Same sequence as kind 0, building a FillExtrusionLayer under the type name
            // fill-extrusion.
            case 1: {
                PluginResult pluginResult = (PluginResult) obj;
                MapHandler handler = this.$this_AddLayerAction.handler;
                String layerId = this.$layerId;
                String sourceId = this.$sourceId;
                String sourceLayer = this.$sourceLayer;
                // The type name passed to rejectsLayer and resolveLayerProperties matches the
                // layer class built below, so properties are resolved for the type actually added.
                if (!handler.rejectsLayer(layerId, "fill-extrusion", sourceId, sourceLayer, pluginResult)) {
                    String filterJson = this.$filterJson;
                    if (!handler.rejectsFilter(pluginResult, filterJson)) {
                        PropertyValue[] layerProperties = handler.resolveLayerProperties(layerId, "fill-extrusion", this.$properties, pluginResult);
                        if (layerProperties != null) {
                            Expression filter = MapHandler.parseOptionalExpression(filterJson);
                            Double minZoom = this.$minZoom;
                            Float minZoomValue = minZoom != null ? Float.valueOf((float) minZoom.doubleValue()) : null;
                            Double maxZoom = this.$maxZoom;
                            Float maxZoomValue = maxZoom != null ? Float.valueOf((float) maxZoom.doubleValue()) : null;
                            org.maplibre.android.maps.Style style = handler.style;
                            if (style == null || !style.fullyLoaded) {
                                Log.w("MapLibreMapController", "addFillExtrusionLayer: style not ready, skipping");
                                pluginResult.error("STYLE_NOT_READY", MapHandler.STYLE_NOT_READY, null);
                            } else {
                                // Only the constructed class differs from kind 0; configuration
                                // and insertion follow the same order.
                                Layer fillExtrusionLayer = new FillExtrusionLayer(layerId, sourceId);
                                fillExtrusionLayer.setProperties(layerProperties);
                                if (sourceLayer != null) {
                                    Layer.checkThread();
                                    fillExtrusionLayer.nativeSetSourceLayer(sourceLayer);
                                }
                                if (minZoomValue != null) {
                                    fillExtrusionLayer.setMinZoom(minZoomValue.floatValue());
                                }
                                if (maxZoomValue != null) {
                                    fillExtrusionLayer.setMaxZoom(maxZoomValue.floatValue());
                                }
                                if (filter != null) {
                                    Layer.checkThread();
                                    fillExtrusionLayer.nativeSetFilter(filter.toArray());
                                }
                                org.maplibre.android.maps.Style targetStyle = handler.style;
                                String beforeLayerId = this.$beforeLayerId;
                                if (beforeLayerId != null) {
                                    targetStyle.addLayerBelow(fillExtrusionLayer, beforeLayerId);
                                } else {
                                    targetStyle.addLayer(fillExtrusionLayer);
                                }
                                if (this.$persistent) {
                                    handler.persistentLayerIds.add(layerId);
                                }
                                handler.layerFilters.put(layerId, MapHandler.toLayerFilter(filterJson));
                                handler.onLayersChanged();
                                pluginResult.success(null);
                            }
                        }
                    }
                }
                return lang.Done.INSTANCE;
            }
            // Same sequence as kind 0 for a SymbolLayer, type name symbol.
            case 2: {
                PluginResult pluginResult = (PluginResult) obj;
                MapHandler handler = this.$this_AddLayerAction.handler;
                String layerId = this.$layerId;
                String sourceId = this.$sourceId;
                String sourceLayer = this.$sourceLayer;
                if (!handler.rejectsLayer(layerId, "symbol", sourceId, sourceLayer, pluginResult)) {
                    String filterJson = this.$filterJson;
                    if (!handler.rejectsFilter(pluginResult, filterJson)) {
                        PropertyValue[] layerProperties = handler.resolveLayerProperties(layerId, "symbol", this.$properties, pluginResult);
                        if (layerProperties != null) {
                            Expression filter = MapHandler.parseOptionalExpression(filterJson);
                            Double minZoom = this.$minZoom;
                            Float minZoomValue = minZoom != null ? Float.valueOf((float) minZoom.doubleValue()) : null;
                            Double maxZoom = this.$maxZoom;
                            Float maxZoomValue = maxZoom != null ? Float.valueOf((float) maxZoom.doubleValue()) : null;
                            org.maplibre.android.maps.Style style = handler.style;
                            if (style == null || !style.fullyLoaded) {
                                Log.w("MapLibreMapController", "addSymbolLayer: style not ready, skipping");
                                pluginResult.error("STYLE_NOT_READY", MapHandler.STYLE_NOT_READY, null);
                            } else {
                                Layer symbolLayer = new SymbolLayer(layerId, sourceId);
                                symbolLayer.setProperties(layerProperties);
                                if (sourceLayer != null) {
                                    Layer.checkThread();
                                    symbolLayer.nativeSetSourceLayer(sourceLayer);
                                }
                                if (minZoomValue != null) {
                                    symbolLayer.setMinZoom(minZoomValue.floatValue());
                                }
                                if (maxZoomValue != null) {
                                    symbolLayer.setMaxZoom(maxZoomValue.floatValue());
                                }
                                if (filter != null) {
                                    Layer.checkThread();
                                    symbolLayer.nativeSetFilter(filter.toArray());
                                }
                                org.maplibre.android.maps.Style targetStyle = handler.style;
                                String beforeLayerId = this.$beforeLayerId;
                                // Example: kind 2 with beforeLayerId "roads" and persistent false
                                // inserts the symbol layer under "roads", skips
                                // persistentLayerIds, still records its filter and answers
                                // success(null).
                                if (beforeLayerId != null) {
                                    targetStyle.addLayerBelow(symbolLayer, beforeLayerId);
                                } else {
                                    targetStyle.addLayer(symbolLayer);
                                }
                                if (this.$persistent) {
                                    handler.persistentLayerIds.add(layerId);
                                }
                                handler.layerFilters.put(layerId, MapHandler.toLayerFilter(filterJson));
                                handler.onLayersChanged();
                                pluginResult.success(null);
                            }
                        }
                    }
                }
                return lang.Done.INSTANCE;
            }
            // Same sequence as kind 0 for a CircleLayer, type name circle.
            case 3: {
                PluginResult pluginResult = (PluginResult) obj;
                MapHandler handler = this.$this_AddLayerAction.handler;
                String layerId = this.$layerId;
                String sourceId = this.$sourceId;
                String sourceLayer = this.$sourceLayer;
                if (!handler.rejectsLayer(layerId, "circle", sourceId, sourceLayer, pluginResult)) {
                    String filterJson = this.$filterJson;
                    if (!handler.rejectsFilter(pluginResult, filterJson)) {
                        PropertyValue[] layerProperties = handler.resolveLayerProperties(layerId, "circle", this.$properties, pluginResult);
                        if (layerProperties != null) {
                            Expression filter = MapHandler.parseOptionalExpression(filterJson);
                            Double minZoom = this.$minZoom;
                            Float minZoomValue = minZoom != null ? Float.valueOf((float) minZoom.doubleValue()) : null;
                            Double maxZoom = this.$maxZoom;
                            Float maxZoomValue = maxZoom != null ? Float.valueOf((float) maxZoom.doubleValue()) : null;
                            org.maplibre.android.maps.Style style = handler.style;
                            if (style == null || !style.fullyLoaded) {
                                Log.w("MapLibreMapController", "addCircleLayer: style not ready, skipping");
                                pluginResult.error("STYLE_NOT_READY", MapHandler.STYLE_NOT_READY, null);
                            } else {
                                Layer circleLayer = new CircleLayer(layerId, sourceId);
                                circleLayer.setProperties(layerProperties);
                                if (sourceLayer != null) {
                                    Layer.checkThread();
                                    circleLayer.nativeSetSourceLayer(sourceLayer);
                                }
                                if (minZoomValue != null) {
                                    circleLayer.setMinZoom(minZoomValue.floatValue());
                                }
                                if (maxZoomValue != null) {
                                    circleLayer.setMaxZoom(maxZoomValue.floatValue());
                                }
                                if (filter != null) {
                                    Layer.checkThread();
                                    circleLayer.nativeSetFilter(filter.toArray());
                                }
                                org.maplibre.android.maps.Style targetStyle = handler.style;
                                String beforeLayerId = this.$beforeLayerId;
                                if (beforeLayerId != null) {
                                    targetStyle.addLayerBelow(circleLayer, beforeLayerId);
                                } else {
                                    targetStyle.addLayer(circleLayer);
                                }
                                if (this.$persistent) {
                                    handler.persistentLayerIds.add(layerId);
                                }
                                handler.layerFilters.put(layerId, MapHandler.toLayerFilter(filterJson));
                                handler.onLayersChanged();
                                pluginResult.success(null);
                            }
                        }
                    }
                }
                return lang.Done.INSTANCE;
            }
            // Fallback for every kind other than 0 to 3; same sequence as kind 0, building a
            // FillLayer under the type name fill.
            default: {
                PluginResult pluginResult = (PluginResult) obj;
                MapHandler handler = this.$this_AddLayerAction.handler;
                String layerId = this.$layerId;
                String sourceId = this.$sourceId;
                String sourceLayer = this.$sourceLayer;
                if (!handler.rejectsLayer(layerId, "fill", sourceId, sourceLayer, pluginResult)) {
                    String filterJson = this.$filterJson;
                    if (!handler.rejectsFilter(pluginResult, filterJson)) {
                        PropertyValue[] layerProperties = handler.resolveLayerProperties(layerId, "fill", this.$properties, pluginResult);
                        if (layerProperties != null) {
                            Expression filter = MapHandler.parseOptionalExpression(filterJson);
                            Double minZoom = this.$minZoom;
                            Float minZoomValue = minZoom != null ? Float.valueOf((float) minZoom.doubleValue()) : null;
                            Double maxZoom = this.$maxZoom;
                            Float maxZoomValue = maxZoom != null ? Float.valueOf((float) maxZoom.doubleValue()) : null;
                            org.maplibre.android.maps.Style style = handler.style;
                            if (style == null || !style.fullyLoaded) {
                                // Each branch logs its own operation name, here addFillLayer,
                                // under the shared MapLibreMapController tag.
                                Log.w("MapLibreMapController", "addFillLayer: style not ready, skipping");
                                pluginResult.error("STYLE_NOT_READY", MapHandler.STYLE_NOT_READY, null);
                            } else {
                                Layer fillLayer = new FillLayer(layerId, sourceId);
                                fillLayer.setProperties(layerProperties);
                                if (sourceLayer != null) {
                                    Layer.checkThread();
                                    fillLayer.nativeSetSourceLayer(sourceLayer);
                                }
                                if (minZoomValue != null) {
                                    fillLayer.setMinZoom(minZoomValue.floatValue());
                                }
                                if (maxZoomValue != null) {
                                    fillLayer.setMaxZoom(maxZoomValue.floatValue());
                                }
                                if (filter != null) {
                                    Layer.checkThread();
                                    fillLayer.nativeSetFilter(filter.toArray());
                                }
                                org.maplibre.android.maps.Style targetStyle = handler.style;
                                String beforeLayerId = this.$beforeLayerId;
                                if (beforeLayerId != null) {
                                    targetStyle.addLayerBelow(fillLayer, beforeLayerId);
                                } else {
                                    targetStyle.addLayer(fillLayer);
                                }
                                if (this.$persistent) {
                                    handler.persistentLayerIds.add(layerId);
                                }
                                handler.layerFilters.put(layerId, MapHandler.toLayerFilter(filterJson));
                                handler.onLayersChanged();
                                pluginResult.success(null);
                            }
                        }
                    }
                }
                return lang.Done.INSTANCE;
            }
        }
    }
}
