package view.sensitivity;

import channel.SensitivityChannel;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import base.BaseActivity;

import io.flutter.plugin.editing.MessageLog;

/**
 * Reads and sets the content sensitivity of the FlutterView with the given ID in the activity.
 *
 * <p>Content sensitivity is only available from API 35; on older versions the view is reported as
 * not sensitive and setting it only logs a message.
 */
public final class ContentSensitivity {
    public final SensitivityChannel bridge;
    public final int viewId;
    public Activity activity;

    /**
     * Registers itself on the channel so calls on the channel reach this instance. A later
     * instance built with the same channel replaces it.
     */
    public ContentSensitivity(
            int viewId, BaseActivity hostActivity, SensitivityChannel channel) {
        this.activity = hostActivity;
        this.viewId = viewId;
        this.bridge = channel;
        this.bridge.contentSensitivity = this;
    }

    /**
     * Below API 35 this always reports not sensitive. A missing view reports auto instead of
     * throwing.
     */
    public int getContentSensitivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View flutterView = activity.findViewById(viewId);
            if (flutterView != null) {
                return flutterView.getContentSensitivity();
            }
            MessageLog.error("FlutterView with ID " + viewId + "not found");
            return View.CONTENT_SENSITIVITY_AUTO;
        } else {
            return View.CONTENT_SENSITIVITY_NOT_SENSITIVE;
        }
    }

    public void setContentSensitivity(int contentSensitivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View flutterView = activity.findViewById(viewId);
            if (flutterView != null) {
                // Returns early when the value already matches, so no redraw is requested.
                if (flutterView.getContentSensitivity() == contentSensitivity) {
                    return;
                }
                flutterView.setContentSensitivity(contentSensitivity);
                // Requests a redraw after the sensitivity changes.
                flutterView.invalidate();
            } else {
                MessageLog.error("FlutterView with ID " + viewId + "not found");
            }
        } else {
            MessageLog.warning("isSupported() should be called before attempting to set content sensitivity as it is not supported on this device.");
        }
    }
}
