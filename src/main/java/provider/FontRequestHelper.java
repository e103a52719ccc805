package provider;

import android.content.Context;

import font.FetchedFont;

/** Asks a font provider for the requested font. */
public interface FontRequestHelper {
    FetchedFont fetchFonts(Context context);
}
