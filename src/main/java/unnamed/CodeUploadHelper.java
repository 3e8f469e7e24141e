/*
 * On Wi-Fi, unless the remote "home"/"code_upload" switch reads "false", uploads the collected
 * code log. It loads an uploader class by reflection, initialises it, renames the fixed code log
 * to a unique name and passes that path to the uploader's upload method. Because the uploader is
 * reached only through reflection, a missing class fails inside the try and is swallowed along
 * with every other exception.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.view.DroidUtils;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.login4android.Login;

import java.io.File;
import java.lang.reflect.Method;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

/**
 * 代码统计日志捕获类
 * 通过SDK上传日志
 */

public class CodeUploadHelper {

    public static void init(Context context) {
        uploadCodeLogs(context);
    }

    /**
     * 上传日志文件，如果在wifi网络下且开关未关闭，走SDK上传
     *
     */
    public static void uploadCodeLogs(Context context) {
        if (DroidUtils.obtainNetworkState(context) == DroidUtils.NetworkState.WIFI) {
            String uploadSwitch = OrangeConfigManager.getInstance().getConfig("home", "code_upload", "true");
            // The default "true" means a missing config still uploads; only the exact string
            // "false" turns uploading off.
            if (!"false".equals(uploadSwitch)) {
                try {
                    Class<?> clzCodeUploader = Class.forName("com.milavan.codeuploder.CodeUploaderManager");
                    Method init = clzCodeUploader.getMethod("init", Context.class);
                    init.invoke(null, context);
                    Method upload = clzCodeUploader.getMethod("uploadFile", String.class);

                    // This is the fixed source path. The new name adds the app version, the
                    // current millis and, when a user is logged in, the user id, for example
                    // guoguo_code_upload_<ver>_<millis>_<uid>.log.
                    String newNamePrefix = context.getFilesDir() + File.separator + "upload_classes" + File.separator + "guoguo_code_upload.log";
                    String newLogFileName = context.getFilesDir() + File.separator + "upload_classes" + File.separator + "guoguo_code_upload_"
                            + AppUtils.getAppVerName(context) + "_" + System.currentTimeMillis();
                    if (!TextUtils.isEmpty(Login.getUserId())) {
                        newLogFileName += "_" + Login.getUserId();
                    }
                    newLogFileName += ".log";
                    File originLog = new File(newNamePrefix);
                    File newLog = new File(newLogFileName);
                    if (originLog.exists()) {
                        // If the rename fails, the file is uploaded under its original path
                        // instead; if no log exists, nothing is uploaded.
                        if (originLog.renameTo(newLog)) {
                            // 上传日志 newLogFileName
                            upload.invoke(null, newLogFileName);
                        } else {
                            // 上传日志 newNamePrefix
                            upload.invoke(null, newNamePrefix);
                        }
                    }
                } catch (Exception e) {
                    // ignore exceptions
                }
            }
        }
    }
}
