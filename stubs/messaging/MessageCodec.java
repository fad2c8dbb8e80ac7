package messaging;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UI engine's standard message codec. A value is a type byte and its body: 0 null,
 * 1 an integer (written from Integer or Long, read back as Long), 2 a UTF-8 String, 3 a List.
 */
public class MessageCodec {
    public Object readValue(ByteBuffer buffer) {
        return readValueOfType(buffer.get(), buffer);
    }

    public Object readValueOfType(byte type, ByteBuffer buffer) {
        switch (type) {
            case 0:
                return null;
            case 1:
                return buffer.getLong();
            case 2:
                byte[] bytes = new byte[buffer.getInt()];
                buffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            case 3:
                ArrayList<Object> list = new ArrayList<>();
                for (int size = buffer.getInt(); list.size() < size; ) {
                    list.add(readValue(buffer));
                }
                return list;
            default:
                throw new IllegalArgumentException("Message corrupted: type " + type);
        }
    }

    public void writeValue(CodecOutputStream stream, Object value) {
        if (value == null) {
            stream.write(0);
        } else if (value instanceof Number) {
            stream.write(1);
            stream.writeBytes(ByteBuffer.allocate(8).putLong(((Number) value).longValue()).array());
        } else if (value instanceof String) {
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            stream.write(2);
            stream.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
            stream.writeBytes(bytes);
        } else {
            // Anything other than null, a Number, a String or a List fails on this cast with
            // ClassCastException, unlike the engine's standard codec, which also encodes booleans
            // and maps.
            List<?> list = (List<?>) value;
            stream.write(3);
            stream.writeBytes(ByteBuffer.allocate(4).putInt(list.size()).array());
            list.forEach(item -> writeValue(stream, item));
        }
    }
}
