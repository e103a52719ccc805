/*
 * Answers the result with TRUE when a cancelable map operation finishes and FALSE when it is
 * cancelled, so the caller learns whether it ran to completion.
 */
package app.bridge;

import plugin.PluginResult;

public final class BooleanResultCallback implements org.maplibre.android.maps.MapLibreMap.CancelableCallback {
    public final int $kind;
    public final PluginResult result;

    public BooleanResultCallback(PluginResult pluginResult, int kind) {
        this.$kind = kind;
        this.result = pluginResult;
    }

    @Override
    public final void onFinish() {
        // Both kinds behave alike: onFinish() always answers TRUE.
        switch (this.$kind) {
            case 0:
                this.result.success(Boolean.TRUE);
                return;
            default:
                this.result.success(Boolean.TRUE);
                return;
        }
    }

    @Override
    public final void onCancel() {
        // As with onFinish, both kinds give the same answer; a cancellation is reported as a
        // success with FALSE, never as an error.
        switch (this.$kind) {
            case 0:
                this.result.success(Boolean.FALSE);
                return;
            default:
                this.result.success(Boolean.FALSE);
                return;
        }
    }
}
