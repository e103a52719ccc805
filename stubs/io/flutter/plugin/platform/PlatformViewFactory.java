/* Stand-in for the Flutter engine's PlatformViewFactory: makes the view of one view type. */
package io.flutter.plugin.platform;

import android.content.Context;

public interface PlatformViewFactory {
    PlatformView create(Context context, int viewId, Object args);
}
