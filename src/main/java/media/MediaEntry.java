package media;

/** A media item and its local configuration, if any. */
public final class MediaEntry {
    public final LocalConfig localConfig;

    public MediaEntry(LocalConfig localConfig) {
        this.localConfig = localConfig;
    }
}
