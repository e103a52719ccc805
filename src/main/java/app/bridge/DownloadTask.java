package app.bridge;

import java.util.concurrent.atomic.AtomicBoolean;

import org.maplibre.android.offline.OfflineRegion;

/** A region download: its region, whether it was cancelled, and its listener (or null). */
public final class DownloadTask {
    public final OfflineRegion region;
    public final DownloadListener listener;
    public final AtomicBoolean cancelled = new AtomicBoolean();

    public DownloadTask(OfflineRegion region, DownloadListener listener) {
        this.region = region;
        this.listener = listener;
    }
}
