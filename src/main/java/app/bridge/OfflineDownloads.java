package app.bridge;

import java.util.HashMap;

/** The registries of region downloads: running ones and ones asked for but not started, by region id. */
public final class OfflineDownloads {
    public static final HashMap<Long, DownloadTask> tasks = new HashMap<>();
    public static final HashMap<Long, DownloadTask> pending = new HashMap<>();
}
