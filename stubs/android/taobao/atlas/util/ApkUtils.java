// Stand-in for the Atlas runtime's ApkUtils: the file helper the app calls.
package android.taobao.atlas.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkUtils {

    public static void copyInputStreamToFile(InputStream input, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
        }
    }
}
