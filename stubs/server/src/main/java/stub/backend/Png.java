package stub.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Writes a one-colour RGBA PNG by hand (signature, IHDR, zlib IDAT, IEND), so no image library is needed. */
public final class Png {
    private Png() {
    }

    public static byte[] solid(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) { // zlib format, as PNG wants
                byte[] row = new byte[1 + width * 4]; // filter byte 0, then RGBA pixels
                for (int x = 0; x < width; x++) {
                    row[1 + x * 4] = (byte) (rgb >> 16);
                    row[2 + x * 4] = (byte) (rgb >> 8);
                    row[3 + x * 4] = (byte) rgb;
                    row[4 + x * 4] = (byte) 0xff;
                }
                for (int y = 0; y < height; y++) z.write(row);
            }
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, width);
            writeInt(ihdr, height);
            ihdr.write(new byte[] {8, 6, 0, 0, 0}); // 8 bits, RGBA, deflate, no filter set, no interlace

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A mid-tone colour picked from the text's hash, so different paths give different colours. */
    public static int colourFor(String text) {
        int h = text.hashCode() * 0x9E3779B1;
        return ((64 + ((h >>> 24) & 0x7f)) << 16) | ((64 + ((h >>> 12) & 0x7f)) << 8) | (64 + (h & 0x7f));
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
