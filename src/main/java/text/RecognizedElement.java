/*
 * Holds one recognized word in final fields: its text, bounding box, corner points and language,
 * the symbols it is made of, and a confidence and an angle.
 */
package text;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/** A word of recognized text and its symbols. */
public final class RecognizedElement {
    public final String text;
    public final Rect boundingBox;
    public final Point[] cornerPoints;
    public final String language;
    /**
     * Confidence and angle are boxed Floats, so either may be null when no value was given;
     * unboxing them without a check throws.
     */
    public final Float confidence;
    public final Float angle;
    public final List<RecognizedSymbol> symbols;

    public RecognizedElement(String text, Rect boundingBox, Point[] cornerPoints, String language, Float confidence, Float angle, List<RecognizedSymbol> symbols) {
        this.text = text;
        this.boundingBox = boundingBox;
        this.cornerPoints = cornerPoints;
        this.language = language;
        this.confidence = confidence;
        this.angle = angle;
        this.symbols = symbols;
    }

    public String getText() {
        return text;
    }
}
