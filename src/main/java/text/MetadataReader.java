package text;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Finds the emoji metadata in a font: the 'Emji' data of its 'meta' table. */
public final class MetadataReader {
    private static final int META_TAG = 0x6d657461;
    private static final int EMJI_TAG = 0x456d6a69;

    public static ByteBuffer read(ByteBuffer font) throws IOException {
        ByteBuffer b = font.duplicate();
        b.position(4);
        int tables = b.getShort() & 0xffff;
        b.position(12);
        for (int i = 0; i < tables; i++) {
            int tag = b.getInt();
            b.getInt();
            int offset = b.getInt();
            b.getInt();
            if (tag == META_TAG) {
                // version, flags and a reserved word come before the count of data maps
                b.position(offset + 12);
                int maps = b.getInt();
                for (int j = 0; j < maps; j++) {
                    int mapTag = b.getInt();
                    int dataOffset = b.getInt();
                    int length = b.getInt();
                    if (mapTag == EMJI_TAG) {
                        b.position(offset + dataOffset);
                        b.limit(offset + dataOffset + length);
                        return b.slice();
                    }
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
