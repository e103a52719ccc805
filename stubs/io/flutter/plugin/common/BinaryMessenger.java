/*
 * Stand-in for the Flutter engine's BinaryMessenger. The engine is not here, so messages are not
 * encoded: the value that one side sends is handed to the other side's handler as it is.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
