/*
 * Stand-in for the Flutter engine's platform-view registry. Plugins register a factory for a view
 * type; the host (here the start or a test) creates and disposes views by id, as the engine does
 * when the Dart side shows or drops one. A created view is laid out over the Flutter view.
 */
package io.flutter.plugin.platform;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public final class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private ViewGroup flutterView;

    public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewType, factory) == null;
    }

    /** The Flutter view that created views go into. */
    public void attach(ViewGroup flutterView) {
        this.flutterView = flutterView;
    }

    public PlatformView create(String viewType, int viewId, Object args) {
        PlatformView view = factories.get(viewType).create(flutterView.getContext(), viewId, args);
        views.put(viewId, view);
        flutterView.addView(view.getView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.getView().layout(0, 0, flutterView.getWidth(), flutterView.getHeight());
        return view;
    }

    public void dispose(int viewId) {
        PlatformView view = views.remove(viewId);
        flutterView.removeView(view.getView());
        view.dispose();
    }
}
