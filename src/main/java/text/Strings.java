/*
 * Checks whether s begins with prefix, ignoring case when asked.
 */
package text;

/** String tests. */
public final class Strings {
    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
