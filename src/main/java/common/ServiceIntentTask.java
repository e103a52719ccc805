package common;

import android.content.Intent;

import tasks.ResultSource;

/** An intent given to a service, and the result that completes when it is processed. */
public final class ServiceIntentTask {
    public final Intent intent;
    public final ResultSource completion;

    public ServiceIntentTask(Intent intent, ResultSource completion) {
        this.intent = intent;
        this.completion = completion;
    }
}
