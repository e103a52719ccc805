package app.bridge;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The settings of the map's HTTP requests: the headers added, the URL patterns that they are
 * added for, and the timeouts in ms (null when unset).
 */
public final class RequestData {
    public final String target;
    public final Map<String, String> headers;
    public final List<Pattern> headerFilters;
    public final Integer connectTimeout;
    public final Integer readTimeout;

    public RequestData(String target, Map<String, String> headers, List<Pattern> headerFilters,
            Integer connectTimeout, Integer readTimeout) {
        this.target = target;
        this.headers = headers;
        this.headerFilters = headerFilters;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }
}
