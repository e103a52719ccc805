package text;

/** Trace section labels. */
public final class TraceLabels {
    /** Cuts a label to the 127 characters that a trace section takes. */
    public static String format(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }
}
