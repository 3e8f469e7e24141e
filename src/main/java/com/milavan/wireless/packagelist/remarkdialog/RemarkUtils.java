/*
 * Static helpers for the remark dialog. They load a local or remote image into an ImageView with
 * an optional placeholder, and save a bitmap as JPEG on a background executor after recreating the
 * target file. They also upload a single image, encode or capture bitmaps, count code points, and
 * parse colours and JSON string lists. The tag R.id.rv_image_load_id is the state shared by the
 * image methods: loadImage5 and loadRemoteImage write it, and checkViewTag reads it so that a late
 * remote result is only applied to a view still bound to that URL.
 */
package com.milavan.wireless.packagelist.remarkdialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderManager;
import com.milavan.wireless.concurrent.TaskScheduler;
import com.milavan.wireless.utils.MutiPictureUploadUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * help remark methods
 */
public class RemarkUtils {
    /**
     * When non-null, each helper forwards its arguments to ipc$dispatch and skips its own logic.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Receives the JPEG compression result, or false when the file could not be prepared or
     * opened. It may be called on a background executor thread.
     */
    public interface SaveBitmapCallback {
        void onResult(boolean z);
    }

    /**
     * Receives the uploaded result looked up for the image path. This is "" when the uploader has
     * no result map, and null when the map lacks the path.
     */
    public interface UploadBitmapCallback {
        void onResult(String str);
    }

    public static boolean recreateFile(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b4456c98", new Object[]{file})).booleanValue();
        }
        return createFreshFile(file);
    }

    /**
     * Returns false only when the view carries a String tag different from remoteUrl. A null view
     * or a non-String tag counts as a match. Example: after a local load sets the tag to "", a
     * remote callback for an http URL gets false and is dropped.
     */
    private static boolean checkViewTag(ImageView imageView, String remoteUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            if (imageView != null) {
                Object tag = imageView.getTag(R.id.rv_image_load_id);
                if (tag instanceof String) {
                    return ((String) tag).equals(remoteUrl);
                }
            }
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("ae4b9f72", new Object[]{imageView, remoteUrl})).booleanValue();
    }

    /**
     * Chooses the source from the path. An empty path shows the placeholder or clears the image, a
     * path starting with "http" (which also covers https) loads remotely, and anything else is
     * decoded as a local file on the calling thread. A placeholder of 0 means there is none.
     */
    public static void loadImage5(ImageView view, String imagePath, int placeHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Showing the placeholder first means a slow or failed load never leaves the previous
            // image visible. This holds only when a placeholder is given.
            if (placeHolder != 0) {
                view.setImageResource(placeHolder);
            }
            if (TextUtils.isEmpty(imagePath)) {
                if (placeHolder == 0) {
                    view.setImageBitmap(null);
                } else {
                    view.setImageResource(placeHolder);
                }
                // Resetting the tag to "" makes any pending remote callback for this view fail
                // checkViewTag, so an earlier request cannot overwrite this state.
                view.setTag(R.id.rv_image_load_id, "");
            } else if (imagePath.startsWith("http")) {
                loadRemoteImage(view, imagePath, placeHolder);
            } else {
                view.setTag(R.id.rv_image_load_id, "");
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    // A null decode result leaves the placeholder, or the previous image when
                    // there is no placeholder. Catching Throwable also covers decode errors such
                    // as out-of-memory.
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                    }
                } catch (Throwable th) {
                    if (placeHolder != 0) {
                        view.setImageResource(placeHolder);
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("297f1b36", new Object[]{view, imagePath, Integer.valueOf(placeHolder)});
        }
    }

    private static void loadRemoteImage(ImageView view, String imagePath, int placeHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // The URL is stored on the view before the request starts, so that both callbacks can
            // tell whether the view was rebound to another image while loading.
            view.setTag(R.id.rv_image_load_id, imagePath);
            ImageLoaderManager.getInstance().loadImage(imagePath, new ILoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.milavan.wireless.adapter.img.ILoadCallback
                public void onCompleted(final Bitmap bitmap, String localPath) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, localPath});
                        return;
                    }
                    // The result is applied on the UI thread, because the loader may call back on
                    // another thread.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else if (RemarkUtils.isViewTagMatch(view, imagePath)) {
                                Bitmap loadedBitmap = bitmap;
                                // A missing or recycled bitmap cannot be drawn, so it is handled
                                // like a failure and falls back to the placeholder or an empty
                                // image.
                                if (loadedBitmap == null || loadedBitmap.isRecycled()) {
                                    int i = placeHolder;
                                    if (i == 0) {
                                        view.setImageBitmap(null);
                                    } else {
                                        view.setImageResource(i);
                                    }
                                } else {
                                    view.setImageBitmap(bitmap);
                                }
                            }
                        }
                    });
                }

                @Override // com.milavan.wireless.adapter.img.ILoadCallback
                public void onFailed(Throwable th) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, th});
                        return;
                    }
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else if (RemarkUtils.isViewTagMatch(view, imagePath)) {
                                int i = placeHolder;
                                if (i == 0) {
                                    view.setImageBitmap(null);
                                } else {
                                    view.setImageResource(i);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            ipChange.ipc$dispatch("1b28c155", new Object[]{view, imagePath, Integer.valueOf(placeHolder)});
        }
    }

    public static boolean isViewTagMatch(ImageView view, String imagePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("add53973", new Object[]{view, imagePath})).booleanValue();
        }
        return checkViewTag(view, imagePath);
    }

    /**
     * Parses a JSON array of strings, so that "[\"a\",\"b\"]" yields ["a", "b"]. It returns null
     * both for an empty input and for a parse failure, so callers must check for null rather than
     * for an empty list.
     */
    public static List<String> parseStringList(String stringList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("46e3ed46", new Object[]{stringList});
        } else if (TextUtils.isEmpty(stringList)) {
            return null;
        } else {
            try {
                return JSON.parseArray(stringList, String.class);
            } catch (Throwable th) {
                MilavanLog.e("RemarkUtils", "convertStringToArray error", th);
                return null;
            }
        }
    }

    /**
     * Null arguments are answered with false immediately on the calling thread. Otherwise, all
     * file work and the callback run on the TaskScheduler executor. The callback receives true
     * only when the JPEG was written at quality 100.
     */
    public static void saveBitmapAsJpeg(final Bitmap bitmap, final File checkFile, final SaveBitmapCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("fde79134", new Object[]{bitmap, checkFile, callback});
        } else if (bitmap == null || checkFile == null) {
            if (callback != null) {
                callback.onResult(false);
            }
        } else {
            TaskScheduler.getExecutor().execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else if (!RemarkUtils.recreateFile(checkFile)) {
                        SaveBitmapCallback saveBitmapCallback = callback;
                        if (saveBitmapCallback != null) {
                            saveBitmapCallback.onResult(false);
                        }
                    } else {
                        FileOutputStream outputStream = null;
                        boolean opened = false;
                        try {
                            outputStream = new FileOutputStream(checkFile);
                            // compress reports whether encoding succeeded, and the callback
                            // receives that value directly.
                            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            SaveBitmapCallback saveBitmapCallback2 = callback;
                            if (saveBitmapCallback2 != null) {
                                saveBitmapCallback2.onResult(compressed);
                            }
                            // Set only after the result callback, so the false callback below
                            // fires only when the stream could not be opened.
                            opened = true;
                        } catch (FileNotFoundException e2) {
                            // When the file cannot be opened, opened stays false, so the code
                            // after the finally block reports false.
                            e2.printStackTrace();
                        } finally {
                            // The stream is closed whether or not the write succeeded, and close
                            // errors are ignored.
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e3) {
                                }
                            }
                        }
                        if (!opened) {
                            SaveBitmapCallback saveBitmapCallback3 = callback;
                            if (saveBitmapCallback3 != null) {
                                saveBitmapCallback3.onResult(false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Wraps the single path in a list for MutiPictureUploadUtil. When the upload finishes, it
     * looks up the result in localPathsMap, keyed by that same path.
     */
    public static void uploadImageFile(String imagePath, final UploadBitmapCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("60f7e265", new Object[]{imagePath, callback});
            return;
        }
        final ArrayList<String> asList = new ArrayList<>();
        asList.add(imagePath);
        final MutiPictureUploadUtil mutiPictureUploadUtil = new MutiPictureUploadUtil(asList);
        mutiPictureUploadUtil.setMutilUploadFinishCallback(new MutiPictureUploadUtil.MutilUploadFinishCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.wireless.utils.MutiPictureUploadUtil.MutilUploadFinishCallback
            public void doMutiUploadFinish() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("8db7f5e3", new Object[]{this});
                    return;
                }
                mutiPictureUploadUtil.removeCallback();
                if (callback != null) {
                    Map<String, String> map = mutiPictureUploadUtil.localPathsMap;
                    callback.onResult(map != null ? map.get(imagePath) : "");
                }
            }
        });
        // Uploading starts only after the finish listener is registered, so even an immediate
        // finish reaches it.
        mutiPictureUploadUtil.startMutiUploadImage();
    }

    /**
     * Encodes the bitmap as PNG, for which the quality argument has no effect. Flag 0 is
     * Base64.DEFAULT, which inserts line breaks into the output. A null bitmap yields null.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("d4e8ff68", new Object[]{bitmap});
        }
        String str = null;
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            str = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
        }
        return str;
    }

    /**
     * Deletes the file if it exists, creates missing parent folders and creates an empty file.
     */
    private static boolean createFreshFile(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("e69b0ad7", new Object[]{file})).booleanValue();
        } else if (file == null) {
            return false;
        } else {
            // A directory is rejected rather than deleted, so the method never removes folders.
            if (file.isDirectory()) {
                return false;
            }
            if (file.exists() && !file.delete()) {
                return false;
            }
            File parentFile = file.getParentFile();
            // A bare file name has no parent, which skips folder creation. A parent that is
            // missing and cannot be created fails the call.
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                return false;
            }
            try {
                // createNewFile returns false if the file reappeared after the delete, and that is
                // treated as failure.
                if (file.createNewFile()) {
                    return true;
                }
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Only a visible view is captured (visibility 0 is View.VISIBLE). The drawing cache is copied
     * into a new bitmap of the view's width and height, so the result survives
     * destroyDrawingCache. Any error, such as an absent cache for a zero-sized view, yields null.
     */
    public static Bitmap generateViewBitmap(View image) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("dadfd420", new Object[]{image});
        }
        Bitmap bitmap = null;
        if (image == null || image.getVisibility() != 0) {
            return null;
        }
        try {
            image.setDrawingCacheEnabled(true);
            image.buildDrawingCache();
            image.getDrawingCache();
            bitmap = Bitmap.createBitmap(image.getDrawingCache(), 0, 0, image.getWidth(), image.getHeight());
            image.setDrawingCacheEnabled(false);
            image.destroyDrawingCache();
        } catch (Throwable th) {
        }
        return bitmap;
    }

    /**
     * Counts a surrogate pair as one code point by skipping the low half after a high surrogate.
     * Example: "a" followed by one emoji has length 3: index 0 counts 1, then index 1 is high, so
     * i moves to 2, the count becomes 2 and i becomes 3, giving 2. A lone high surrogate at the
     * end still counts once.
     */
    public static int countCodePoints(CharSequence s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("6c5ce998", new Object[]{s})).intValue();
        } else if (s == null) {
            return 0;
        } else {
            int codePoints = 0;
            int i = 0;
            while (i < s.length()) {
                if (Character.isHighSurrogate(s.charAt(i))) {
                    i++;
                }
                codePoints++;
                i++;
            }
            return codePoints;
        }
    }

    /**
     * A "0x" prefix is rewritten to "#" before parsing, so "0xFF0000" becomes "#FF0000". A null or
     * unparsable string falls through the catch to defaultColor.
     */
    public static int parseColorOr(String colorString, int defaultColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("e0fe481c", new Object[]{colorString, Integer.valueOf(defaultColor)})).intValue();
        }
        try {
            if (colorString.startsWith("0x")) {
                return Color.parseColor(colorString.replace("0x", "#"));
            }
            return Color.parseColor(colorString);
        } catch (Throwable th) {
            return defaultColor;
        }
    }
}
