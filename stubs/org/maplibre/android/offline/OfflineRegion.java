/* Stand-in for the MapLibre Native SDK's OfflineRegion: a region's id and metadata; nothing is downloaded. */
package org.maplibre.android.offline;

public class OfflineRegion {
    private final long id;
    private final byte[] metadata;

    public OfflineRegion(long id, byte[] metadata) {
        this.id = id;
        this.metadata = metadata;
    }

    public long getId() {
        return id;
    }

    public byte[] getMetadata() {
        return metadata;
    }

    /** Sets the download state: 0 stops it, 1 runs it. */
    public void setDownloadState(int state) {
    }

    public interface OfflineRegionDeleteCallback {
        void onDelete();

        void onError(String error);
    }
}
