/*
 * Stand-in for the Flutter engine's content-sensitivity channel, "flutter/sensitivecontent". The
 * Dart side asks for isSupported, getContentSensitivity and setContentSensitivity (an Android
 * CONTENT_SENSITIVITY_* value); the handler that the app sets in contentSensitivity answers.
 */
package channel;

import android.os.Build;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import view.sensitivity.ContentSensitivity;

public final class SensitivityChannel {
    public ContentSensitivity contentSensitivity;

    public SensitivityChannel(BinaryMessenger messenger) {
        new MethodChannel(messenger, "flutter/sensitivecontent").setMethodCallHandler((call, result) -> {
            if (contentSensitivity == null) {
                result.error("no_handler", "content sensitivity is not set up", null);
                return;
            }
            switch (call.method) {
                case "isSupported":
                    result.success(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM);
                    break;
                case "getContentSensitivity":
                    result.success(contentSensitivity.getContentSensitivity());
                    break;
                case "setContentSensitivity":
                    contentSensitivity.setContentSensitivity((Integer) call.arguments);
                    result.success(null);
                    break;
                default:
                    result.notImplemented();
            }
        });
    }
}
