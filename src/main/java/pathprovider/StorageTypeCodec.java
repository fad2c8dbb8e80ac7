/*
 * Message codec that adds StorageDirectory to the base types. It writes a directory as a marker
 * byte followed by its code, and reads it back by indexing StorageDirectory.values().
 */
package pathprovider;

import messaging.CodecOutputStream;
import messaging.MessageCodec;

import java.nio.ByteBuffer;

public final class StorageTypeCodec extends MessageCodec {
    public static final StorageTypeCodec instance = new StorageTypeCodec();

    // Type byte -127 (written as 129) marks a StorageDirectory, sent as its code
    @Override
    public final Object readValueOfType(byte type, ByteBuffer byteBuffer) {
        // As a signed byte, 129 reads as -127, so this matches the marker that writeValue emits.
        if (type != -127) {
            return super.readValueOfType(type, byteBuffer);
        }
        Object readValue = readValue(byteBuffer);
        // The decoded number is used as an ordinal, so a value round-trips only when its code
        // equals its position in values().
        return readValue == null ? null : StorageDirectory.values()[((Long) readValue).intValue()];
    }

    @Override
    public final void writeValue(CodecOutputStream stream, Object obj) {
        if (obj instanceof StorageDirectory) {
            stream.write(129);
            if (obj == null) {
                obj = null;
            } else {
                obj = Integer.valueOf(((StorageDirectory) obj).code);
            }
            // The code is an Integer, so this recursive call falls through to the base codec.
            writeValue(stream, obj);
            return;
        }
        super.writeValue(stream, obj);
    }
}
