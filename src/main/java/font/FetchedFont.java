package font;

import android.net.Uri;

/** A font that a font provider returned: where to read it, and the provider's result code (0 is OK). */
public final class FetchedFont {
    public final Uri uri;
    public final int resultCode;

    public FetchedFont(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
