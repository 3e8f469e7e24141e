/*
 * Derives a file name from a URL: generate returns e.mx of the URL unchanged, while getName adds
 * the URL's trailing extension when it is short.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.downloader.inner.IFileNameGenerator;

public class DefaultFileNameGenerator implements IFileNameGenerator {

    private static final int EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        return com.taobao.downloader.util.e.mx(url);
    }

    /**
     * 获取默认文件名称：URL的MD5，若有短扩展名则追加"."+扩展名
     */
    public static String getName(String url) {
        String md5 = com.taobao.downloader.util.e.mx(url);
        String ext = null;
        int index = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');// 解决'.'在域名中，而不在文件名中的问题
        //确保'.'在'/'后
        if (index != -1 && index > slash && index + 2 + EXTENSION_LENGTH > url.length()) {
            ext = url.substring(index + 1, url.length());
        } else {
            ext = "";
        }
        if (!TextUtils.isEmpty(ext)) {
            return md5 + '.' + ext;
        } else {
            return md5;
        }
    }
}
