/*
 * Stand-in for the activity that the Flutter engine gives an app. On create it makes the engine
 * stand-in, shows a plain view under the Flutter view's id (platform views go into it), hands the
 * engine's content-sensitivity channel to ContentSensitivity, and registers the app's plugins through
 * the app's generated registrant, which it finds by name as the engine does.
 */
package base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

import view.sensitivity.ContentSensitivity;

public class BaseActivity extends Activity {
    public static final int FLUTTER_VIEW_ID = 0x0f1a7700;

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        FrameLayout flutterView = new FrameLayout(this);
        flutterView.setId(FLUTTER_VIEW_ID);
        setContentView(flutterView);
        flutterEngine.getPlatformViewRegistry().attach(flutterView);
        new ContentSensitivity(FLUTTER_VIEW_ID, this, flutterEngine.getSensitivityChannel());
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class)
                    .invoke(null, flutterEngine);
        } catch (ReflectiveOperationException e) {
            Log.w("BaseActivity", "no plugins registered", e);
        }
    }

    @Override
    protected void onDestroy() {
        flutterEngine.destroy();
        super.onDestroy();
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
