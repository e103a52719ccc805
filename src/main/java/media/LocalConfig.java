package media;

/** Local configuration of a media item. */
public final class LocalConfig {
    public final Object tag;

    public LocalConfig(Object tag) {
        this.tag = tag;
    }
}
