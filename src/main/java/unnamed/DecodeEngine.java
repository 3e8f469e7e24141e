package unnamed;

import android.content.Context;

import com.taobao.pexode.PexodeOptions;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes image bytes with the decoder installed by ApngLoader.init: a still image or the frames
 * of an animated PNG.
 */
public class DecodeEngine {
    private static ApngDecoder decoder;
    private static DefaultPexodeConfig config;
    private static Context context;

    public static synchronized void installDecoder(ApngDecoder apngDecoder) {
        decoder = apngDecoder;
    }

    public static synchronized void applyConfig(DefaultPexodeConfig decodeConfig) {
        config = decodeConfig;
    }

    public static synchronized void prepare(Context ctx) {
        context = ctx;
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static DecodedImage decode(InputStream inputStream, PexodeOptions options) throws IOException {
        ApngDecoder installed;
        synchronized (DecodeEngine.class) {
            installed = decoder;
        }
        if (installed == null) {
            throw new IllegalStateException("no decoder installed, call ApngLoader.init first");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return installed.decode(out.toByteArray(), null);
        } finally {
            inputStream.close();
        }
    }

    public static DecodedImage decode(String path, PexodeOptions options) throws IOException {
        return decode(new FileInputStream(path), options);
    }
}
