package plugin;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Arrays;

/**
 * Answers one message of a host API channel: [value] on success, [code, message, details] on error.
 */
public class PluginResult {
    private final BasicMessageChannel.Reply<Object> reply;

    public PluginResult(BasicMessageChannel.Reply<Object> reply) {
        this.reply = reply;
    }

    public void success(Object value) {
        reply.reply(Arrays.asList(value));
    }

    public void error(String code, String message, Object details) {
        reply.reply(Arrays.asList(code, message, details));
    }
}
