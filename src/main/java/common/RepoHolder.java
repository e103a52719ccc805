package common;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

/** The loaded emoji font: its typeface and metadata, and the callback posted to the queue once loaded. */
public final class RepoHolder {
    public final Typeface typeface;
    public final ByteBuffer metadata;
    public tasks.TaskQueue queue;
    public Runnable callback;

    public RepoHolder(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
