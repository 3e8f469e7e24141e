/*
 * Packs a string into a raw LZMA stream and unpacks it again. compress writes the 5 coder-property
 * bytes, then an 8-byte little-endian size field set to -1, then the encoded data ending in an end
 * marker. lzmaDecompress reads that same 13-byte header in the same order and hands the size to
 * the decoder. Both methods report failure by printing the stack trace and returning null.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import lzma.sdk.lzma.Decoder;
import lzma.sdk.lzma.Encoder;

public class LzmaUtil {

    /**
     * When non-null, each method forwards its argument to ipc$dispatch and returns that result
     * instead of compressing or decompressing.
     */
    public static transient volatile IpChange $ipChange;

    private static final int DEFAULT_LEVEL = 9;

    /**
     *  LZMA压缩字符串
     * @param data 待压缩的字符串
     * @return byte[] 压缩后的字节数组，失败时返回null
     */
    public static byte[] compress(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("2f247eca", new Object[]{data});
        }

        try {
            final BufferedInputStream bufferedInputStream = new BufferedInputStream(new ByteArrayInputStream(data.getBytes()));
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final Encoder lzmaEncoder = new Encoder();
            // 1 << 22 is 4,194,304 bytes, a 4 MiB dictionary.
            int dictionarySize = 1 << 22;
            lzmaEncoder.setDictionarySize(dictionarySize);//字典的大小
            lzmaEncoder.setEndMarkerMode(true);//是否写入结束标记
            lzmaEncoder.setMatchFinder(1);
            lzmaEncoder.setNumFastBytes(64);
            // lc=3 literal context bits, lp=0 literal position bits and pb=2 position bits;
            // writeCoderProperties below stores these together with the dictionary size, so the
            // decoder can rebuild the same settings.
            lzmaEncoder.setLcLpPb(3, 0, 2);
            lzmaEncoder.writeCoderProperties(byteArrayOutputStream);

            data.length();
            final long fileSize = -1L;//源数据大小未知，依靠结束标记
            for (int i = 0; i < 8; i++) {
                // Lowest byte first: with -1, every shift keeps all bits set, so this writes eight
                // 0xFF bytes.
                byteArrayOutputStream.write((int) (fileSize >>> (8 * i)) & 0xFF);//输出源数据大小，写入的是倒序
            }

            // The -1 sizes let the encoder read bufferedInputStream to its end; the end marker
            // then tells the decoder where the data stops.
            lzmaEncoder.code(bufferedInputStream, byteArrayOutputStream, -1, -1, null);
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *  LZMA解压数据字节数组
     * @param bytes 压缩后的字节数组
     * @return String 解压后的字符串，失败时返回null
     */
    public static String lzmaDecompress(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("8aeb0361", new Object[]{bytes});
        }

        try {
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            final Decoder lzmaDecoder = new Decoder();
            final byte[] properties = new byte[5];
            if (byteArrayInputStream.read(properties, 0, properties.length) != properties.length) {
                throw new IOException("LZMA compressed data is invalid");
            }
            long fileSize = 0;
            // Rebuilds the size little-endian, shifting byte i left by 8*i; the eight 0xFF bytes
            // from compress give back -1, which the decoder takes as unknown size, so it decodes
            // up to the end marker. Input shorter than 13 bytes throws before any decoding starts.
            for (int i = 0; i < 8; i++) {
                final int byteIndex = byteArrayInputStream.read();
                if (byteIndex < 0) {
                    throw new IOException("LZMA compressed data is invalid");
                }
                fileSize |= ((long) byteIndex << (8 * i));
            }
            lzmaDecoder.setDecoderProperties(properties);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if (!lzmaDecoder.code(byteArrayInputStream, byteArrayOutputStream, fileSize)) {
                throw new IOException("LZMA decompression failed");
            }
            return byteArrayOutputStream.toString("UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
