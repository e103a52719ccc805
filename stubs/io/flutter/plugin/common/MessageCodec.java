/* Stand-in for the Flutter engine's MessageCodec: turns a channel's value into a message and back. */
package io.flutter.plugin.common;

public interface MessageCodec<T> {
    Object encodeMessage(T message);

    T decodeMessage(Object message);
}
