package messaging;

import java.io.ByteArrayOutputStream;

/** Stand-in for the UI engine's buffer that a MessageCodec writes to. */
public class CodecOutputStream extends ByteArrayOutputStream {
}
