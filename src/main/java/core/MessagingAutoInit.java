package core;

import com.google.firebase.messaging.FirebaseMessaging;

/** Whether messaging starts by itself, and the messaging it starts. */
public final class MessagingAutoInit {
    public final FirebaseMessaging messaging;
    public boolean enabled;

    public MessagingAutoInit(FirebaseMessaging messaging, boolean enabled) {
        this.messaging = messaging;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
