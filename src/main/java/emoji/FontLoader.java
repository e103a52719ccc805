package emoji;

import android.content.Context;

import font.FetchedFont;
import provider.FontRequestHelper;
import text.LoadCallback;

/** Loads the emoji font once and reports to its callback. */
public final class FontLoader {
    public final Object lock = new Object();
    public final Context context;
    public final FontRequestHelper fontHelper;
    public LoadCallback callback;

    public FontLoader(Context context, FontRequestHelper fontHelper, LoadCallback callback) {
        this.context = context;
        this.fontHelper = fontHelper;
        this.callback = callback;
    }

    public FetchedFont fetchFonts() {
        return fontHelper.fetchFonts(context);
    }

    /** Drops the callback, so a load reports only once. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
