/*
 * Derives bundle metadata and on-disk locations from the double-underscore query parameters of a
 * bundle URL, and deletes those locations. Each lookup parses the URL again and falls back to a
 * default (js, an empty string or false) when a key is absent. Files live under
 * bundleRootDir/module/MD5-of-full-URL/, so different URLs for one module get separate folders,
 * while deleteBundle removes the whole module folder.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.android.cnweexsdk.util.CNWXUrlParamUtil;
import com.milavan.wireless.MilavanApplication;
import com.milavan.bifrost.jsbridge.util.MD5;

import java.io.File;
import java.util.Map;

public class BundleUrlHelper {
    /**
     * Query keys read from bundle URLs. Values are compared as exact strings; for example, force
     * update holds only when __fc__=true.
     */
    public static final String PARAM_MODULE_NAME = "__md__";
    public static final String PARAM_FILE_TYPE = "__ft__";
    public static final String PARAM_FORCE_UPDATE = "__fc__";
    public static final String PARAM_VERSION = "__bsv__";
    public static final String PARAM_PLL = "__pll__";

    public static final String PARAM_BUNDLE_SOURCE = "__bs__";
    public static final String PARAM_EXPECTED_MD5 = "__md5__";

    public static final String FILE_TYPE_JS = "js";
    public static final String FILE_TYPE_ZIP = "zip";
    public static final String FILE_TYPE_MERGED = "mg";

    /**
     * Resolved once when the class loads, so the application context must already exist before
     * this class is first used.
     */
    public static final String bundleRootDir = MilavanApplication.applicationContext.getFilesDir().getAbsolutePath()
        + File.separator + "jsbundle" + File.separator;

    /**
     * A missing __ft__ means js. A present key returns its value as is, even if it is not one of
     * the three types.
     */
    public static String getFileType(String url) {
        Map<String, String> urlParams = CNWXUrlParamUtil.saxURLRequest(url);
        return urlParams.containsKey(PARAM_FILE_TYPE) ? urlParams.get(PARAM_FILE_TYPE) : FILE_TYPE_JS;
    }

    public static String getBundleSource(String url) {
        Map<String, String> urlParams = CNWXUrlParamUtil.saxURLRequest(url);
        return urlParams.containsKey(PARAM_BUNDLE_SOURCE) ? urlParams.get(PARAM_BUNDLE_SOURCE) : "";
    }

    public static boolean isForceUpdate(String url) {
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> urlParams = CNWXUrlParamUtil.saxURLRequest(url);
            if (urlParams.containsKey(PARAM_FORCE_UPDATE)) {
                return "true".equals(urlParams.get(PARAM_FORCE_UPDATE));
            }
        }
        return false;
    }

    public static String getBundleDir(String url) {
        // Example: a URL with __md__=home maps to jsbundle/home/MD5-of-URL/. The folder is created
        // on demand, and a mkdirs failure is ignored. Without __md__ the module segment is empty,
        // which gives jsbundle//hash/.
        String bundleDir = bundleRootDir + getModuleName(url) + File.separator + getUrlHash(url)+File.separator;
        File tempFile = new File(bundleDir);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        return bundleDir;
    }

    public static String getModuleName(String url) {
        Map<String, String> urlParams = CNWXUrlParamUtil.saxURLRequest(url);
        return urlParams.containsKey(PARAM_MODULE_NAME) ? urlParams.get(PARAM_MODULE_NAME) : "";
    }

    public static String getEntryFilePath(String url) {
        return getBundleDir(url) + "index.android.js";
    }

    public static String getZipFilePath(String url) {
        return getBundleDir(url) + "bundle.zip";
    }

    /**
     * Picks where a download should land: bundle.zip only when __ft__ is exactly zip, otherwise
     * index.android.js for js, mg or a missing type.
     */
    public static String getDownloadPath(String url) {
        //js或者mg的情况
        String jsPath = getBundleDir(url) + "index.android.js";
        //zip的情况
        String zipPath = getBundleDir(url) + "bundle.zip";

        Map<String, String> urlParams = CNWXUrlParamUtil.saxURLRequest(url);
        String moduleName = "";
        if (urlParams.containsKey(PARAM_MODULE_NAME)) {
            moduleName = urlParams.get(PARAM_MODULE_NAME);
        }

        String fileType = "";
        if (urlParams.containsKey(PARAM_FILE_TYPE)) {
            fileType = urlParams.get(PARAM_FILE_TYPE);
        }

        if (fileType.equals(FILE_TYPE_ZIP)) {
            return zipPath;
        } else {
            return jsPath;
        }
    }

    /**
     * Hashes the full URL, so any change in parameter order or values gives a different bundle
     * folder.
     */
    private static String getUrlHash(String url) {
        return MD5.getMD5(url);
    }

    public static String getExpectedMd5(String url) {
        Map<String, String> urlParams = CNWXUrlParamUtil.saxURLRequest(url);
        return urlParams.containsKey(PARAM_EXPECTED_MD5) ? urlParams.get(PARAM_EXPECTED_MD5) : "";
    }

    public static String getBundleVersion(String url) {
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> urlParams = CNWXUrlParamUtil.saxURLRequest(url);
            if (urlParams.containsKey(PARAM_VERSION)) {
                return urlParams.get(PARAM_VERSION);
            }
        }
        return "";
    }

    public static boolean deleteBundle(String url) {
        // Without a module name the path would become the jsbundle root itself, so the method
        // returns false instead.
        if (TextUtils.isEmpty(getModuleName(url))) return false;
        String moudleDir = bundleRootDir + getModuleName(url) + File.separator;
        return deleteDirectory(moudleDir);
    }

    /**
     * Deletes depth-first and stops at the first file or subfolder that fails, returning false and
     * leaving the rest. A missing path or a non-directory also returns false.
     */
    public static boolean deleteDirectory(String filePath) {
        boolean flag = true;
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File file = new File(filePath);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error, and that counts as failure.
        if (null == files) return false;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = BundleUrlHelper.deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        return file.delete();
    }

    /**
     * Returns false for directories or missing paths; otherwise it returns what File.delete
     * reports.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static String normalizeUrl(String url) {
        // Cuts everything after the first __ft__=js, __ft__=zip or __ft__=mg, checked in that
        // order, so trailing parameters drop out and copies of the same bundle share one key.
        // Example: a?__md__=x&__ft__=zip&t=1 becomes a?__md__=x&__ft__=zip.
        if (url.contains(BundleUrlHelper.PARAM_FILE_TYPE + "=" + BundleUrlHelper.FILE_TYPE_JS)) {
            String[] temp = url.split(BundleUrlHelper.PARAM_FILE_TYPE + "=" + BundleUrlHelper.FILE_TYPE_JS);
            url = temp[0] + BundleUrlHelper.PARAM_FILE_TYPE + "=" + BundleUrlHelper.FILE_TYPE_JS;
        } else if (url.contains(BundleUrlHelper.PARAM_FILE_TYPE + "=" + BundleUrlHelper.FILE_TYPE_ZIP)) {
            String[] temp2 = url.split(BundleUrlHelper.PARAM_FILE_TYPE + "=" + BundleUrlHelper.FILE_TYPE_ZIP);
            url = temp2[0] + BundleUrlHelper.PARAM_FILE_TYPE + "=" + BundleUrlHelper.FILE_TYPE_ZIP;
        } else if (url.contains(BundleUrlHelper.PARAM_FILE_TYPE + "=" + BundleUrlHelper.FILE_TYPE_MERGED)) {
            String[] temp2 = url.split(BundleUrlHelper.PARAM_FILE_TYPE + "=" + BundleUrlHelper.FILE_TYPE_MERGED);
            url = temp2[0] + BundleUrlHelper.PARAM_FILE_TYPE + "=" + BundleUrlHelper.FILE_TYPE_MERGED;
        }
        return url;
    }

    /**
     * Any exception from the check, such as one caused by a null path, is swallowed and reported
     * as false.
     */
    public static boolean fileExists(String path) {
        boolean flag = false;
        try {
            flag = (new File(path)).exists();
        } catch (Exception e) {
        }
        return flag;
    }
}
