package messaging;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the UI engine's message channels: a message sent to a channel's name as bytes is decoded with
 * its codec and handed to its handler, whose reply comes back encoded with the same codec.
 */
public final class MessageChannel {
    private static final Map<String, Object[]> channels = new ConcurrentHashMap<>();

    public static void register(String name, MessageCodec codec, MessageHandler handler) {
        channels.put(name, new Object[] {codec, handler});
    }

    public static byte[] send(String name, byte[] message) {
        Object[] channel = channels.get(name);
        MessageCodec codec = (MessageCodec) channel[0];
        CodecOutputStream reply = new CodecOutputStream();
        ((MessageHandler) channel[1]).onMessage(codec.readValue(ByteBuffer.wrap(message)), value -> codec.writeValue(reply, value));
        return reply.toByteArray();
    }
}
