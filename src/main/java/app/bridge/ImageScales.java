/*
 * Holds a pattern whose first group captures the number in a scale suffix such as 1.5x.
 */
package app.bridge;

import java.util.regex.Pattern;

public abstract class ImageScales {
    public static final Pattern SCALE_PATTERN = Pattern.compile("(\\d+(\\.\\d*)?)x");
}
