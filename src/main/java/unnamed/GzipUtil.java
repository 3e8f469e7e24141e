/*
 * Converts between strings and gzip bytes, using UTF-8 on both sides so that compress and
 * gzipDecompress round-trip. Null or empty input returns null in each direction, and stream errors
 * reach the caller as IOException.
 */
package unnamed;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    /**
     * When non-null, each method passes its argument to ipc$dispatch and returns that result
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    // 默认的UTF标准字符编码集
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     *  Gzip压缩字符串
     * @param data 待压缩的字符串
     * @return byte[] 压缩后的字节数组，data为空时返回null
     * @throws IOException
     */
    public static byte[] compress(String data) throws IOException{
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("2f247eca", new Object[]{data});
        }

        // TextUtils.isEmpty covers both null and "", so neither one produces an empty gzip stream.
        if(TextUtils.isEmpty(data)){
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(); // 初始化字节输出流对象
        GZIPOutputStream gzip = new GZIPOutputStream(bos); // 压缩流
        // 执行压缩
        gzip.write(data.getBytes(UTF8_CHARSET));
        // Closing finishes the deflater and writes the gzip trailer into bos; reading bos before
        // this would give truncated data.
        gzip.close();
        return bos.toByteArray();
    }

    /**
     *  Gzip解压数据字节数组
     * @param zdata 压缩后的字节数组
     * @return String 解压后的字符串，zdata为空时返回null
     * @throws IOException
     */
    public static String gzipDecompress(byte[] zdata) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("8aeb0361", new Object[]{zdata});
        }

        if(zdata==null || zdata.length==0){
            return null;
        }
        String data = null;
        ByteArrayInputStream bis = new ByteArrayInputStream(zdata); // 初始化字节输入流对象
        // The constructor reads the gzip header at once, so non-gzip input fails here with an
        // IOException, before the try block is entered.
        GZIPInputStream gzip = new GZIPInputStream(bis); // 解压流
        try {
            InputStreamReader reader = new InputStreamReader(gzip, StandardCharsets.UTF_8);

            // Decoding goes through a reader in chunks of 1024 chars, so a multi-byte UTF-8
            // character split across reads is still decoded whole.
            char[] charArray = new char[1024];
            int read;
            StringBuilder stringBuilder = new StringBuilder();
            while ((read = reader.read(charArray)) != -1) {
                stringBuilder.append(charArray, 0, read);
            }

            data = stringBuilder.toString();
        } finally {
            gzip.close();
        }
        return data;
    }


}
