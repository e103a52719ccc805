package style;

/** A style to load: from its URL, or as inline JSON. */
public final class StyleSpec {
    public String uri;
    public String json;
}
