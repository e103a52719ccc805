package app.bridge;

import android.view.View;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

import org.maplibre.android.maps.MapView;

/**
 * The map plugin: registers the map view type. For each map view that the host creates it builds
 * the MapLibre view, its MapHandler and MapHost, and binds the host API channels under the view's
 * id; disposing the view unbinds them.
 */
public final class MapPlugin implements FlutterPlugin {
    public static final String VIEW_TYPE = "plugins.flutter.io/maplibre_gl";

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        binding.getPlatformViewRegistry().registerViewFactory(VIEW_TYPE, (context, viewId, args) -> {
            MapView mapView = new MapView(context);
            MapHost host = new MapHost(new MapHandler(context, mapView));
            MapHostApiSetup.setUp(messenger, host, String.valueOf(viewId));
            return new PlatformView() {
                @Override
                public View getView() {
                    return mapView;
                }

                @Override
                public void dispose() {
                    MapHostApiSetup.setUp(messenger, null, String.valueOf(viewId));
                }
            };
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
