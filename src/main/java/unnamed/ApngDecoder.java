package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Reads PNG and animated PNG bytes. A PNG with an acTL chunk becomes an AnimatedImage whose frames
 * (fcTL, then IDAT or fdAT data) are each rebuilt as a PNG of their own; any other image is
 * decoded as a still bitmap.
 */
public class ApngDecoder {
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    public boolean isApng(byte[] data) {
        if (!hasSignature(data)) {
            return false;
        }
        int pos = SIGNATURE.length;
        while (pos + 8 <= data.length) {
            int length = readInt(data, pos);
            String type = new String(data, pos + 4, 4);
            if ("acTL".equals(type)) {
                return true;
            }
            if ("IDAT".equals(type) || length < 0) {
                return false;
            }
            pos += 12 + length;
        }
        return false;
    }

    public DecodedImage decode(byte[] data, BitmapFactory.Options options) throws IOException {
        if (!isApng(data)) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            return bitmap == null ? null : new DecodedImage(bitmap, null);
        }
        byte[] ihdr = null;
        List<byte[]> shared = new ArrayList<>();
        List<AnimatedImage.Frame> frames = new ArrayList<>();
        int loopCount = 0;
        int[] control = null;
        ByteArrayOutputStream frameData = null;
        int pos = SIGNATURE.length;
        while (pos + 8 <= data.length) {
            int length = readInt(data, pos);
            if (length < 0 || pos + 12 + length > data.length) {
                throw new IOException("broken png chunk at " + pos);
            }
            String type = new String(data, pos + 4, 4);
            int body = pos + 8;
            if ("IHDR".equals(type)) {
                ihdr = copy(data, body, length);
            } else if ("acTL".equals(type)) {
                loopCount = readInt(data, body + 4);
            } else if ("fcTL".equals(type)) {
                if (control != null && frameData != null) {
                    frames.add(buildFrame(ihdr, shared, control, frameData.toByteArray()));
                }
                control = new int[]{readInt(data, body + 4), readInt(data, body + 8), readInt(data, body + 12),
                        readInt(data, body + 16), readShort(data, body + 20), readShort(data, body + 22),
                        data[body + 24], data[body + 25]};
                frameData = null;
            } else if ("IDAT".equals(type) || "fdAT".equals(type)) {
                // IDAT belongs to the animation only when an fcTL came before it.
                if (control != null) {
                    int skip = "fdAT".equals(type) ? 4 : 0;
                    if (frameData == null) {
                        frameData = new ByteArrayOutputStream();
                    }
                    frameData.write(data, body + skip, length - skip);
                }
            } else if ("IEND".equals(type)) {
                break;
            } else if (frames.isEmpty() && control == null || "PLTE".equals(type) || "tRNS".equals(type)) {
                shared.add(copy(data, pos, length + 12));
            }
            pos += 12 + length;
        }
        if (control != null && frameData != null) {
            frames.add(buildFrame(ihdr, shared, control, frameData.toByteArray()));
        }
        if (ihdr == null || frames.isEmpty()) {
            throw new IOException("animated png without frames");
        }
        return new DecodedImage(null, new AnimatedImage(readInt(ihdr, 0), readInt(ihdr, 4), loopCount, frames));
    }

    private AnimatedImage.Frame buildFrame(byte[] ihdr, List<byte[]> shared, int[] control, byte[] idat)
            throws IOException {
        int width = control[0];
        int height = control[1];
        byte[] header = ihdr.clone();
        writeInt(header, 0, width);
        writeInt(header, 4, height);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(SIGNATURE);
        writeChunk(png, "IHDR", header);
        for (byte[] chunk : shared) {
            png.write(chunk);
        }
        writeChunk(png, "IDAT", idat);
        writeChunk(png, "IEND", new byte[0]);
        int den = control[5] == 0 ? 100 : control[5];
        int duration = control[4] * 1000 / den;
        return new AnimatedImage.Frame(control[2], control[3], width, height, duration, control[6], control[7],
                png.toByteArray());
    }

    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] length = new byte[4];
        writeInt(length, 0, body.length);
        out.write(length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        out.write(typeBytes);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        byte[] sum = new byte[4];
        writeInt(sum, 0, (int) crc.getValue());
        out.write(sum);
    }

    private static boolean hasSignature(byte[] data) {
        if (data == null || data.length < SIGNATURE.length) {
            return false;
        }
        for (int i = 0; i < SIGNATURE.length; i++) {
            if (data[i] != SIGNATURE[i]) {
                return false;
            }
        }
        return true;
    }

    private static byte[] copy(byte[] data, int from, int length) {
        byte[] out = new byte[length];
        System.arraycopy(data, from, out, 0, length);
        return out;
    }

    private static int readInt(byte[] data, int pos) {
        return ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16) | ((data[pos + 2] & 0xff) << 8)
                | (data[pos + 3] & 0xff);
    }

    private static int readShort(byte[] data, int pos) {
        return ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
    }

    private static void writeInt(byte[] data, int pos, int value) {
        data[pos] = (byte) (value >>> 24);
        data[pos + 1] = (byte) (value >>> 16);
        data[pos + 2] = (byte) (value >>> 8);
        data[pos + 3] = (byte) value;
    }
}
