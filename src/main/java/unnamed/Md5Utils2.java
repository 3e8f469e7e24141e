/*
 * Computes MD5 digests as 32-character lowercase hex and checks a file against an expected digest.
 * checkFileMd5 streams the file through a 100 KB buffer, while md5 hashes a string's bytes in the
 * platform default charset. Both render the digest through toHexString.
 */
package unnamed;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Utils2 {

    public static boolean checkFileMd5(String md5, String path) {
        // An empty or null expected digest skips the check and counts as a match. The expected
        // value is lowercased so that it matches toHexString's output.
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        md5 = md5.toLowerCase();
        if (path == null) {
            return false;
        }
        FileInputStream in = null;
        FileChannel ch = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            ch = in.getChannel();
            ByteBuffer byteBuffer = ByteBuffer.allocate(100*1024);

            int bytesRead;

            while ((bytesRead = ch.read(byteBuffer)) != -1) {
                digester.update(byteBuffer.array(), 0,
                        bytesRead);
                // Rewinds the buffer so the next read fills it from the start; the sleep adds a 1
                // ms pause after each chunk of up to 100 KB.
                byteBuffer.position(0);
                Thread.sleep(1);
            }
            String checkMd5 = toHexString(digester.digest());
            if (checkMd5.equals(md5)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != ch) {
                try {
                    ch.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    // get md5 string of given string
    public static String md5(String s) {
        String resStr = "";
        try {
            resStr = toHexString(MessageDigest.getInstance("MD5").digest(
                    s.getBytes()));
        } catch (Throwable e) {
        }
        return resStr;

    }

    private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private static final String toHexString(byte[] b) {
        char buf[] = new char[32];
        int k = 0;
        // Reads exactly 16 bytes, the MD5 digest length. Each byte is sign-extended to int before
        // the shift, so masking with 0xf keeps only the high nibble: byte 0xAB gives 'a' and then
        // 'b'.
        for (int i = 0; i < 16; i++) {
            byte byte0 = b[i];
            buf[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
            buf[k++] = HEX_DIGITS[byte0 & 0xf];
        }

        return new String(buf);
    }

}
