/*
 * Holds one recognized character in final fields: its text, bounding box, corner points and
 * language, plus a confidence and an angle held as Floats that may be null. It is the lowest level
 * and has no children.
 */
package text;

import android.graphics.Point;
import android.graphics.Rect;

/** One recognized character. */
public final class RecognizedSymbol {
    public final String text;
    public final Rect boundingBox;
    public final Point[] cornerPoints;
    public final String language;
    public final Float confidence;
    public final Float angle;

    public RecognizedSymbol(String text, Rect boundingBox, Point[] cornerPoints, String language, Float confidence, Float angle) {
        this.text = text;
        this.boundingBox = boundingBox;
        this.cornerPoints = cornerPoints;
        this.language = language;
        this.confidence = confidence;
        this.angle = angle;
    }

    public String getText() {
        return text;
    }
}
