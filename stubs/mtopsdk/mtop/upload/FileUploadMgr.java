// Stand-in for the maker's backend gateway SDK (mtopsdk): uploads files to the stand-in server of
// MtopBuilder: the file is copied into <mtop.responses.dir>/uploads/<bizCode>/ and its file: URL is
// the answer. With no folder set the upload ends in ANDROID_SYS_NETWORK_ERROR; a missing file in
// ANDROID_SYS_FILE_NOT_EXIST. Listeners are told on the main thread; a removed task tells nothing more.
package mtopsdk.mtop.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class FileUploadMgr {

    private static final FileUploadMgr INSTANCE = new FileUploadMgr();

    private final Set<UploadFileInfo> tasks = Collections.newSetFromMap(new IdentityHashMap<UploadFileInfo, Boolean>());
    private final Handler main = new Handler(Looper.getMainLooper());

    public static FileUploadMgr getInstance() {
        return INSTANCE;
    }

    public void addTask(final UploadFileInfo fileInfo, final FileUploadBaseListener listener) {
        if (fileInfo == null || listener == null) {
            return;
        }
        synchronized (tasks) {
            tasks.add(fileInfo);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!running(fileInfo)) {
                    return;
                }
                listener.onStart();
                String[] error = new String[2];
                String url = upload(fileInfo, error);
                if (!running(fileInfo)) {
                    return;
                }
                removeTask(fileInfo);
                if (url != null) {
                    listener.onProgress(100);
                    listener.onFinish(fileInfo, url);
                } else {
                    listener.onError(error[0], error[1], fileInfo.getFilePath());
                }
            }
        });
    }

    public void removeTask(UploadFileInfo fileInfo) {
        synchronized (tasks) {
            tasks.remove(fileInfo);
        }
    }

    private boolean running(UploadFileInfo fileInfo) {
        synchronized (tasks) {
            return tasks.contains(fileInfo);
        }
    }

    private static String upload(UploadFileInfo fileInfo, String[] error) {
        File folder = MtopBuilder.responsesDir();
        if (folder == null) {
            error[0] = "ANDROID_SYS_NETWORK_ERROR";
            error[1] = "no stand-in server: the setting " + MtopBuilder.RESPONSES_DIR + " is not set";
            return null;
        }
        File source = fileInfo.getFilePath() == null ? null : new File(fileInfo.getFilePath());
        if (source == null || !source.isFile()) {
            error[0] = "ANDROID_SYS_FILE_NOT_EXIST";
            error[1] = "no file: " + fileInfo.getFilePath();
            return null;
        }
        File target = new File(new File(new File(folder, "uploads"), String.valueOf(fileInfo.getBizCode())),
                System.currentTimeMillis() + "_" + source.getName());
        try {
            target.getParentFile().mkdirs();
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return target.toURI().toString();
        } catch (IOException e) {
            error[0] = "ANDROID_SYS_NETWORK_ERROR";
            error[1] = e.getMessage();
            return null;
        }
    }
}
