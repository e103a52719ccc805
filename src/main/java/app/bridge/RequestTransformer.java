/*
 * Function that derives a new RequestData from an existing one, keeping its target and replacing
 * either the header settings or the timeouts. The operation code fixed at construction picks which
 * of these. The first and second fields hold the replacement values for that operation. A fresh
 * RequestData is built each time, and the input is left as it was.
 */
package app.bridge;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class RequestTransformer implements UnaryOperator {
    public final int operation;
    public final Object first;
    public final Object second;

    public RequestTransformer(int operation, Object first, Object second) {
        super();
        this.operation = operation;
        this.first = first;
        this.second = second;
    }

    // Operation 0 replaces the headers and header filters; any other replaces the timeouts.
    @Override
    public final Object apply(Object obj) {
        switch (this.operation) {
            case 0:
                Map map = (Map) this.first;
                List<String> list = (List<String>) this.second;
                RequestData requestData = (RequestData) obj;
                // Compiles each filter string in list order, so the resulting patterns line up one
                // to one with the input strings.
                ArrayList patterns = new ArrayList();
                for (String str : list) {
                    try {
                        Pattern pattern = Pattern.compile(str);
                        patterns.add(pattern);
                    } catch (PatternSyntaxException e) {
                        Log.w("MapLibreHttpRequestUtil", "The header filter " + str + " is not a valid pattern: " + e.getMessage());
                        patterns.add(HeaderFilters.FALLBACK_PATTERN);
                    }
                }
                // Copies the headers in their iteration order and wraps both collections as
                // unmodifiable, so later edits to the caller's map do not reach the new
                // RequestData.
                Map headers = Collections.unmodifiableMap(new LinkedHashMap(map));
                List filters = Collections.unmodifiableList(patterns);
                // Both timeouts carry over unchanged from the previous data.
                return new RequestData(requestData.target, headers, filters, requestData.connectTimeout, requestData.readTimeout);
            default:
                Long connectTimeout = (Long) this.first;
                Long readTimeout = (Long) this.second;
                RequestData previous = (RequestData) obj;
                // Headers and filters carry over. Each Long timeout is narrowed with intValue,
                // e.g. 5000 becomes Integer 5000, and a null timeout stays null.
                return new RequestData(previous.target, previous.headers, previous.headerFilters, connectTimeout == null ? null : Integer.valueOf(connectTimeout.intValue()), readTimeout != null ? Integer.valueOf(readTimeout.intValue()) : null);
        }
    }
}
