/* Stand-in for Firebase's FirebaseMessaging: m() starts messaging (its token sync); started records it. */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public boolean started;

    public void m() {
        started = true;
    }
}
