package com.brivolor.library.code.gif;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an animated GIF89a that loops forever: every frame the size of the first, shown for a
 * quarter of a second, its colours mapped to a fixed 256-colour palette (3 bits red, 3 green,
 * 2 blue) and LZW-compressed.
 */
public class GifWriter {
    private static final int DELAY = 25; // hundredths of a second: 4 frames a second
    private Bitmap firstFrame;
    private OutputStream out;
    private int width;
    private int height;

    public void setFirstFrame(Bitmap bitmap) {
        firstFrame = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    /** Opens the file and writes the header and the first frame. */
    public void setOutputPath(String path) throws IOException {
        out = new BufferedOutputStream(new FileOutputStream(path));
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(width);
        writeShort(height);
        out.write(0xF7); // global colour table of 256 entries
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            out.write(((i >> 5) & 7) * 255 / 7);
            out.write(((i >> 2) & 7) * 255 / 7);
            out.write((i & 3) * 255 / 3);
        }
        out.write(new byte[] {0x21, (byte) 0xFF, 0x0B});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[] {3, 1, 0, 0, 0}); // loop count 0: forever
        addFrame(firstFrame);
    }

    public void addFrame(Bitmap bitmap) throws IOException {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        out.write(new byte[] {0x21, (byte) 0xF9, 4, 0});
        writeShort(DELAY);
        out.write(new byte[] {0, 0, 0x2C});
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0);
        out.write(8);
        byte[] data = compress(pixels);
        for (int at = 0; at < data.length; at += 255) {
            int size = Math.min(255, data.length - at);
            out.write(size);
            out.write(data, at, size);
        }
        out.write(0);
    }

    public void finish() throws IOException {
        out.write(0x3B);
        out.close();
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    private static int index(int color) {
        return ((color >> 16) & 0xE0) | (((color >> 8) & 0xE0) >> 3) | ((color & 0xFF) >> 6);
    }

    /** LZW with 8-bit symbols: clear code 256, end code 257, codes of 9 to 12 bits. */
    static byte[] compress(int[] pixels) {
        Bits out = new Bits();
        Map<Integer, Integer> table = new HashMap<>();
        int codeSize = 9;
        int next = 258;
        out.put(256, codeSize);
        int prefix = index(pixels[0]);
        for (int i = 1; i < pixels.length; i++) {
            int symbol = index(pixels[i]);
            Integer known = table.get((prefix << 8) | symbol);
            if (known != null) {
                prefix = known;
                continue;
            }
            out.put(prefix, codeSize);
            if (next < 4096) {
                table.put((prefix << 8) | symbol, next++);
                if (next > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                // the table is full: start a new one
                out.put(256, codeSize);
                table.clear();
                next = 258;
                codeSize = 9;
            }
            prefix = symbol;
        }
        out.put(prefix, codeSize);
        // the reader adds an entry for that last code too, and may widen before the end code
        if (next == (1 << codeSize) && codeSize < 12) {
            codeSize++;
        }
        out.put(257, codeSize);
        return out.bytes();
    }

    /** Codes packed from the low bit up. */
    private static final class Bits extends ByteArrayOutputStream {
        private int buffer;
        private int count;

        void put(int code, int size) {
            buffer |= code << count;
            count += size;
            while (count >= 8) {
                write(buffer & 0xFF);
                buffer >>>= 8;
                count -= 8;
            }
        }

        byte[] bytes() {
            if (count > 0) {
                write(buffer & 0xFF);
            }
            return toByteArray();
        }
    }
}
