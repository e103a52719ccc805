/*
 * Writes one recognized text block into a channel map under fixed keys, turning the bounding box
 * and corner points into nested maps and lists.
 */
package ocr;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The fields of one piece of recognized text, put into a map for the channel. */
public final class OcrMaps {
    public static void fill(Map map, String text, Rect boundingBox, Point[] cornerPoints, String language, Float confidence, Float angle) {
        map.put("text", text);
        LinkedHashMap box = null;
        if (boundingBox != null) {
            box = new LinkedHashMap();
            box.put("left", boundingBox.left);
            box.put("top", boundingBox.top);
            box.put("right", boundingBox.right);
            box.put("bottom", boundingBox.bottom);
        }
        // The key is always put and holds null when there is no box; for example, Rect(1, 2, 3, 4)
        // becomes left 1, top 2, right 3, bottom 4.
        map.put("boundingBox", box);
        ArrayList points = null;
        if (cornerPoints != null) {
            points = new ArrayList();
            // Each point becomes its own x and y map, kept in the array's order.
            for (Point point : cornerPoints) {
                LinkedHashMap xy = new LinkedHashMap();
                xy.put("x", point.x);
                xy.put("y", point.y);
                points.add(xy);
            }
        }
        map.put("cornerPoints", points);
        map.put("recognizedLanguage", language);
        map.put("confidence", confidence);
        map.put("angle", angle);
    }
}
