/* Stand-in for the MapLibre Native SDK's OfflineRegion: a downloaded region's id and metadata. */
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

    public interface OfflineRegionDeleteCallback {
        void onDelete();

        void onError(String error);
    }
}
