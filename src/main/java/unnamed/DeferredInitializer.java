/*
 * Runs a second batch of startup work on a background executor thread and announces completion on
 * the default EventBus. It first may upload a code log file through a reflectively loaded
 * uploader. Then it runs four init tasks one after another, each with a null argument, and finally
 * posts DeferredInitDoneEvent. Because all of this runs in sequence in one Runnable, the event is
 * posted only after every task has returned without throwing.
 */
package unnamed;

import com.milavan.wireless.components.bifrost.core.BackgroundExecutor;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.view.DroidUtils;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Method;

public class DeferredInitializer {

    public static void init(final Context context) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Prepares a Looper for the worker thread so the tasks can create Handlers on it;
                // the loop itself is not started here.
                Looper.prepare();

                uploadCodeLogs(context);

                new LocalAddressInitJob().run(null);
                new DelegatingInitTask().run(null);
                new AppInitTimeResetTask().run(null);
                new AppConfigInitTask().run(null);

                EventBus.getDefault().post(new DeferredInitDoneEvent());
            }
        });
    }
    /**
     * Does nothing off Wi-Fi or when the "home"/"code_upload" config is "false"; a missing config
     * counts as "true". The uploader is found by class name, so if it is absent,
     * ClassNotFoundException is swallowed like every other failure here.
     */
    public static void uploadCodeLogs(Context context) {
        // only on Wi-Fi and when the remote switch is not turned off
        if (DroidUtils.obtainNetworkState(context) == DroidUtils.NetworkState.WIFI
                && !"false".equals(ConfigManager.getInstance().getConfig("home", "code_upload", "true"))) {
            Class<?> clazz = null;
            try {
                clazz = Class.forName("com.milavan.codeuploder.CodeUploaderManager");
                Method init = clazz.getMethod("init", Context.class);
                init.invoke(null, context);

                Method uploadFile = clazz.getMethod("uploadFile", String.class);
                // Example: version 1.0, time 1700, user 42 gives
                // upload_classes/parcelapp_code_upload_1.0_1700_42.log under the files directory;
                // without a user id the _42 part is left out.
                String source = context.getFilesDir() + File.separator + "upload_classes" + File.separator + "parcelapp_code_upload.log";
                String target = context.getFilesDir() + File.separator + "upload_classes" + File.separator + "parcelapp_code_upload_"
                        + AppUtils.getAppVerName(context) + "_" + System.currentTimeMillis();
                if(!TextUtils.isEmpty(Login.getUserId())){
                    target += "_" + Login.getUserId();
                }
                target += ".log";
                File file = new File(source);
                File newFile = new File(target);
                // Nothing is uploaded when the source log is absent. After a successful rename the
                // renamed path is uploaded; if renaming fails, the original path is uploaded
                // instead.
                if(file.exists()) {
                    if (file.renameTo(newFile)) {
                        uploadFile.invoke(null, target);
                    } else {
                        uploadFile.invoke(null, source);
                    }
                }
            } catch (Exception e) {
                // Do not handle any exception
            }
        }
    }
}
