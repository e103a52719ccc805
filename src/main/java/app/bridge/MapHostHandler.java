package app.bridge;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import plugin.PluginResult;

/**
 * What the three host API handlers share: a channel's message is its argument list, handed to the
 * operation that the handler's index picks. A failure is answered [code, message, details]: a
 * BridgeException's own three, or the exception's class name, text and cause.
 */
abstract class MapHostHandler implements BasicMessageChannel.MessageHandler<Object> {
    final MapHost mapHost;
    final int index;

    MapHostHandler(MapHost mapHost, int index) {
        this.mapHost = mapHost;
        this.index = index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        List<Object> args = message == null ? Collections.emptyList() : (List<Object>) message;
        try {
            handle(args, new PluginResult(reply));
        } catch (BridgeException e) {
            reply.reply(Arrays.asList(e.code, e.getMessage(), e.details));
        } catch (RuntimeException e) {
            reply.reply(Arrays.asList(e.getClass().getSimpleName(), e.toString(), "Cause: " + e.getCause()));
        }
    }

    abstract void handle(List<Object> args, PluginResult result);

    static String string(List<Object> args, int i) {
        return (String) args.get(i);
    }

    /** A whole number, Integer or Long on the channel, as a Long. */
    static Long whole(List<Object> args, int i) {
        Object value = args.get(i);
        return value == null ? null : Long.valueOf(((Number) value).longValue());
    }

    static Double number(List<Object> args, int i) {
        Object value = args.get(i);
        return value == null ? null : Double.valueOf(((Number) value).doubleValue());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(List<Object> args, int i) {
        return (Map<String, Object>) args.get(i);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> list(List<Object> args, int i) {
        return (List<T>) args.get(i);
    }
}
