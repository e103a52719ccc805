package text;

import android.content.Context;
import android.graphics.Typeface;

import font.FetchedFont;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Makes a typeface from fetched fonts. */
public final class TypefaceFactory {
    /** Copies the first font to a cache file and reads it; null when it cannot be read. */
    public Typeface createFromFonts(Context context, FetchedFont[] fonts, int style) {
        File file = null;
        try {
            file = File.createTempFile("font", null, context.getCacheDir());
            try (InputStream in = context.getContentResolver().openInputStream(fonts[0].uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return Typeface.create(Typeface.createFromFile(file), style);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }
}
