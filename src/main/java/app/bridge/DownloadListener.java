package app.bridge;

/** Hears how a region download ends when it fails. */
public interface DownloadListener {
    void onError(String code, String message);
}
