package app.bridge;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.UnaryOperator;
import java.util.regex.Pattern;

import plugin.PluginResult;

/** Keeps the settings of the map's HTTP requests and changes them. */
public final class HeaderFilters {
    /** Takes the place of a header filter that does not compile: it matches no URL. */
    public static final Pattern FALLBACK_PATTERN = Pattern.compile("(?!)");
    public static final AtomicReference<RequestData> current = new AtomicReference<>(
            new RequestData(null, Collections.emptyMap(), Collections.emptyList(), null, null));

    /** Applies the change to the settings and answers null. */
    public static void execute(UnaryOperator<RequestData> change, PluginResult result) {
        current.updateAndGet(change);
        result.success(null);
    }
}
