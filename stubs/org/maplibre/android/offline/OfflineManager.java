/*
 * Stand-in for the MapLibre Native SDK's OfflineManager: one per app
 * (Companion.getInstance(context)). It keeps no tile cache, so clearing or invalidating the ambient cache always succeeds.
 */
package org.maplibre.android.offline;

import android.content.Context;

public class OfflineManager {
    /** The companion that gives the one instance. */
    public static final Companion Companion = new Companion();
    private static OfflineManager instance;

    public void invalidateAmbientCache(FileSourceCallback callback) {
        callback.onSuccess();
    }

    public void clearAmbientCache(FileSourceCallback callback) {
        callback.onSuccess();
    }

    /** Resets the offline database; with no regions or tiles kept here, it always succeeds. */
    public void resetDatabase(FileSourceCallback callback) {
        callback.onSuccess();
    }

    public static final class Companion {
        /** The instance. */
        public synchronized OfflineManager getInstance(Context context) {
            if (instance == null) {
                instance = new OfflineManager();
            }
            return instance;
        }
    }

    public interface FileSourceCallback {
        void onSuccess();

        void onError(String message);
    }

    public interface ListOfflineRegionsCallback {
        void onList(OfflineRegion[] offlineRegions);

        void onError(String error);
    }
}
