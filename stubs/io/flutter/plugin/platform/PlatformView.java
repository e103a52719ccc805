/* Stand-in for the Flutter engine's PlatformView: an Android view that the Dart side shows. */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
