package text;

import common.RepoHolder;

/** Hears whether the emoji font loaded. */
public interface LoadCallback {
    void onLoaded(RepoHolder repo);

    void onFailed(Throwable failure);
}
