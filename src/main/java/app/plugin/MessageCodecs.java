/*
 * Serialises values into a byte stream and back. writeValue recurses through lists and maps into a
 * ByteArrayOutputStream, and readValue mirrors it over a ByteBuffer. Types they don't know go to
 * writeOther and readOther, which throw here and which a subclass overrides. Multi-byte numbers
 * are written byte by byte, so only reading depends on the buffer's byte order, which the decode
 * methods set before calling readValue.
 */
package app.plugin;

import app.messaging.Codec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard method codec of the Flutter channels. A method call is its name and its arguments
 * as two values; a successful reply is a 0 byte and the result. A value is a type byte and its
 * body, little-endian: null, booleans, ints, longs, strings, lists and maps. A subclass writes and
 * reads the values of its own types.
 */
public class MessageCodecs implements Codec {
    /**
     * One shared instance; the protected constructor leaves other instances to subclasses.
     */
    public static final MessageCodecs STANDARD = new MessageCodecs();

    protected MessageCodecs() {
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, message);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        // ByteBuffer reads big-endian by default; without this an int written as 01 00 00 00 would
        // read back as 16777216.
        message.order(ByteOrder.LITTLE_ENDIAN);
        return readValue(message);
    }

    /**
     * The method name, then the arguments.
     */
    public Object[] decodeMethodCall(ByteBuffer message) {
        message.order(ByteOrder.LITTLE_ENDIAN);
        // Name read first, then the arguments; any bytes left after them are ignored.
        Object method = readValue(message);
        return new Object[]{method, readValue(message)};
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        writeValue(out, result);
        return ByteBuffer.wrap(out.toByteArray());
    }

    protected void writeValue(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(0);
        } else if (value instanceof Boolean) {
            // 0 stays reserved for null, so true is 1 and false 2.
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.write(3);
            // Low byte first: 258 becomes 03 02 01 00 00.
            writeBytes(out, (Integer) value, 4);
        } else if (value instanceof Long) {
            out.write(4);
            writeBytes(out, (Long) value, 8);
        } else if (value instanceof String) {
            // The size is the UTF-8 byte count, so "é" has size 2.
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.write(7);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof List) {
            out.write(12);
            writeSize(out, ((List<?>) value).size());
            for (Object item : (List<?>) value) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            out.write(13);
            writeSize(out, ((Map<?, ?>) value).size());
            // Each entry is its key then its value, in the map's iteration order.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            writeOther(out, value);
        }
    }

    protected void writeOther(ByteArrayOutputStream out, Object value) {
        throw new IllegalArgumentException("Unsupported value: " + value);
    }

    protected Object readOther(int type, ByteBuffer in) {
        throw new IllegalArgumentException("Message corrupted: type " + type);
    }

    // Sizes below 254 take one byte; 254 and 255 announce a 2-byte and a 4-byte size.
    private static void writeSize(ByteArrayOutputStream out, int size) {
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            // 300 is written as 254, 44, 1.
            writeBytes(out, size, 2);
        } else {
            out.write(255);
            writeBytes(out, size, 4);
        }
    }

    private static void writeBytes(ByteArrayOutputStream out, long value, int count) {
        for (int i = 0; i < count; i++) {
            // write keeps the low 8 bits, and >>> shifts in zeros, so -1 as an int gives FF FF FF
            // FF.
            out.write((int) (value >>> (8 * i)));
        }
    }

    protected Object readValue(ByteBuffer in) {
        // Masked so type bytes above 127 arrive as 128..255 rather than negative.
        int type = in.get() & 0xff;
        switch (type) {
            case 0:
                return null;
            case 1:
                return Boolean.TRUE;
            case 2:
                return Boolean.FALSE;
            case 3:
                return in.getInt();
            case 4:
                return in.getLong();
            case 7:
                // in.get throws BufferUnderflowException when fewer bytes remain than the size
                // says.
                byte[] bytes = new byte[readSize(in)];
                in.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            case 12:
                int length = readSize(in);
                List<Object> list = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    list.add(readValue(in));
                }
                return list;
            case 13:
                int entries = readSize(in);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < entries; i++) {
                    // Java evaluates arguments left to right, so the key is read before the value;
                    // a repeated key keeps the later value.
                    map.put(readValue(in), readValue(in));
                }
                return map;
            default:
                return readOther(type, in);
        }
    }

    private static int readSize(ByteBuffer in) {
        int size = in.get() & 0xff;
        if (size < 254) {
            return size;
        }
        // getChar reads 16 bits unsigned, so sizes up to 65535 stay positive.
        return size == 254 ? in.getChar() : in.getInt();
    }
}
