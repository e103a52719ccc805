/*
 * Holds one block of a text recognizer's result in final fields: its text, bounding box, corner
 * points and language, plus the lines within it; each line holds elements, and each element holds
 * symbols.
 */
package text;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/** A block of recognized text and its lines. */
public final class RecognizedBlock {
    public final String text;
    public final Rect boundingBox;
    public final Point[] cornerPoints;
    public final String language;
    public final List<RecognizedLine> lines;

    public RecognizedBlock(String text, Rect boundingBox, Point[] cornerPoints, String language, List<RecognizedLine> lines) {
        this.text = text;
        this.boundingBox = boundingBox;
        this.cornerPoints = cornerPoints;
        this.language = language;
        this.lines = lines;
    }

    public String getText() {
        return text;
    }
}
