package common;

import core.MessagingAutoInit;

/** Handles events by starting messaging when auto-init is on. */
public final class EventHandler {
    public final MessagingAutoInit autoInit;

    public EventHandler(MessagingAutoInit autoInit) {
        this.autoInit = autoInit;
    }
}
