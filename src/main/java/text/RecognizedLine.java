/*
 * Holds one recognized line in final fields: its text, bounding box, corner points and language, a
 * confidence and an angle, and the elements (words) it contains.
 */
package text;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/** A line of recognized text and its elements. */
public final class RecognizedLine {
    public final String text;
    public final Rect boundingBox;
    public final Point[] cornerPoints;
    public final String language;
    /**
     * Boxed so a missing confidence or angle can be held as null; callers must check before
     * unboxing.
     */
    public final Float confidence;
    public final Float angle;
    public final List<RecognizedElement> elements;

    public RecognizedLine(String text, Rect boundingBox, Point[] cornerPoints, String language, Float confidence, Float angle, List<RecognizedElement> elements) {
        this.text = text;
        this.boundingBox = boundingBox;
        this.cornerPoints = cornerPoints;
        this.language = language;
        this.confidence = confidence;
        this.angle = angle;
        this.elements = elements;
    }

    public String getText() {
        return text;
    }
}
