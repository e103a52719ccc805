/* Stand-in for Firebase's FirebaseMessaging: startSyncIfNecessary() starts messaging (its token sync); started records it. */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public boolean started;

    public void startSyncIfNecessary() {
        started = true;
    }
}
