package app.bridge;

import android.content.Context;

/** The offline side of the map plugin: the context that the SDK's offline manager needs. */
public final class OfflineHost {
    public final Context context;

    public OfflineHost(Context context) {
        this.context = context;
    }
}
