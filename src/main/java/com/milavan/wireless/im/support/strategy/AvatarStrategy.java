/*
 * Draws text avatars and photo collages as bitmaps, saves generated avatars as PNG files and
 * uploads them, and builds avatar addresses for messages and groups. generateAvatar checks a
 * per-user flag in private preferences, draws the bitmap on the calling thread, then posts a task
 * to the Coordinator that writes the PNG into the cache folder and hands it to the upload module.
 * The upload listener sets the flag only after an upload finishes with a non-empty URL. initialize
 * must run before any save, because it is what sets the cache folder path.
 */
package com.milavan.wireless.im.support.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.TaggedRunnable;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.conversation.ConversationType;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.module.upload.IFileUploadListener;
import com.milavan.wireless.im.module.upload.IFileUploadModule;
import com.milavan.wireless.im.module.upload.UploadFileInfo;
import com.milavan.wireless.im.module.upload.UploadResult;
import com.milavan.wireless.im.support.L;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AvatarStrategy {
    private static final String TAG = AvatarStrategy.class.getSimpleName();
    /**
     * Half of the 128-pixel side, so it serves as the center coordinate for the drawn text.
     */
    public static final int DEFAULT_RADIUS = 64;
    public static final int DEFAULT_BG_WIDTH = 128;
    public static final int DEFAULT_BG_HEIGHT = 128;
    public static final int MARGIN_WHITE_WIDTH = 4;
    public static final int MARGIN_WHITE_HEIGHT = 4;
    public static final String MILAVAN_IM_AVATAR_CONFIG = "milavan_im_avatar_config";
    private static final String[] AVATAR_BG_LIST = {"#71C671", "#6CA6CD", "#BDB76B", "#5D478B", "#4F94CD", "#473C8B", "#3CB371", "#7B68EE"};
    private static final String[] DEFAULT_NAME_LIST = {"唐僧", "悟空", "八戒", "沙僧"};
    /**
     * Both of these are read from the engine when the singleton is built, so the engine must be
     * set up before the first getInstance call.
     */
    private L log = IMServiceEngine.getInstance().getLog();
    private Context context = IMServiceEngine.getInstance().getGlobalContext();
    private static AvatarStrategy instance;
    private String mCachePath;
    private static final String AVATAR_CACHE_PATH = "avatar";
    private IFileUploadModule mFileUploadModule;
    /**
     * Keyed by user id; the value is true once that user's avatar has been uploaded with a
     * non-empty URL.
     */
    private SharedPreferences mSharedPref;

    private AvatarStrategy() {
        mSharedPref = context.getSharedPreferences(MILAVAN_IM_AVATAR_CONFIG, Context.MODE_PRIVATE);
        mFileUploadModule = IMServiceEngine.getInstance().getFileUploadModule();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the constructor opens
     * the preferences and fetches the upload module.
     */
    public static synchronized AvatarStrategy getInstance() {
        if (instance == null) {
            instance = new AvatarStrategy();
        }
        return instance;
    }

    /**
     * The options map is not read; only the cache path is set up here.
     */
    public void initialize(Map<String, Object> options) {
        initCachePath();
    }

    /**
     * Uses a "milavan/avatar" folder on external storage when it is writable. Otherwise it uses
     * the app's files dir, under a subfolder named after the package.
     */
    private void initCachePath() {
        if (IMServiceEngine.getInstance().getFileStorageModule().isSDStorageWritable()) {
            mCachePath = Environment.getExternalStorageDirectory() + File.separator + "milavan" + File.separator + AVATAR_CACHE_PATH;
        } else {
            mCachePath = IMServiceEngine.getInstance().getGlobalContext().getFilesDir().getAbsolutePath() + File.separator + IMServiceEngine.getInstance().getGlobalContext().getPackageName() + File.separator + AVATAR_CACHE_PATH;
        }
    }

    /**
     * Returns null when the author is missing or has a non-positive id, and also for any
     * conversation type not listed below. In P2P the choice depends on the consumer flag and on
     * whether this message was sent by the current user: consumers get a per-user address for
     * their own messages and a fixed address otherwise.
     */
    public static String adaptAvatar(ConversationType conversationType, Message message) {
        Contact from = message.getAuthor();
        String avatar = null;
        if (from == null || from.getUserId() == null || from.getUserId() <= 0) {
            return null;
        }
        if (ConversationType.P2P.equals(conversationType)) {
            if (isConsumer()) {
                avatar = message.isMsgSender() ?
                        "https://im-avatar.example/avatar/getAvatar.do?userId=" + IMServiceEngine.getInstance().currentUserId() :
                        "https://avatars.example/postman";
            } else {
                // Outside consumer apps, sent messages use the author's id and received ones use
                // the receiver's id through the lookup endpoint.
                avatar = message.isMsgSender() ?
                        "https://avatars.example/im_avatar_" + from.getUserId() :
                        "https://im-avatar.example/avatar/getAvatar.do?userId=" + message.getReceiverUserId();
            }
        } else if (ConversationType.WorkNotify.equals(conversationType) || ConversationType.PublicAccount.equals(conversationType)) {
            avatar = "https://avatars.example/im_avatar_" + from.getUserId();
        } else if (ConversationType.Group.equals(conversationType)) {
            avatar = "https://avatars.example/im_avatar_" + from.getUserId();
        }
        return avatar;
    }

    public static String groupAvatar(String groupId) {
        return "https://avatars.example/im_avatar_" + groupId;
    }

    /**
     * True only when the app code is non-empty and contains the fixed substring.
     */
    public static boolean isConsumer() {
        return !TextUtils.isEmpty(IMServiceEngine.getInstance().getAppCode()) && IMServiceEngine.getInstance().getAppCode().contains("guoguo");
    }

    private boolean isAvatarStored(String contactId) {
        return mSharedPref.getBoolean(contactId, false);
    }

    /**
     * Draws an avatar picture for the contact, caches it locally and uploads it.
     *
     * @param user the contact to draw the avatar for
     */
    public void generateAvatar(Contact user) {
        if (user == null) {
            log.w(TAG, "Invalid contact for avatar.");
            return;
        }
        // A null, empty or whitespace-only name is replaced by a random default name, so the
        // drawing step always gets text.
        String name = !TextUtils.isEmpty(user.getName()) && !TextUtils.isEmpty(user.getName().trim()) ? user.getName() : randomDisplayName();
        // A contact with no id uses an empty key, so all such contacts share one stored flag.
        final String userId = user.getUserId() != null ? user.getUserId().toString() : "";
        // The flag is set only in onFinish, so a second call made before the first upload finishes
        // still draws and uploads again.
        if (isAvatarStored(userId)) {
            log.i(TAG, "Avatar has been stored, skipping...");
            return;
        }


        drawAndUploadImage(name, userId, new IFileUploadListener() {
            @Override
            public void onStart(final UploadFileInfo fileInfo) {
                log.i(TAG, "starting to upload avatar.");
            }

            @Override
            public void onProgress(int progress) {
                log.i(TAG, "Avatar upload is on progress.");
            }

            @Override
            public void onError(String errorMsg, Throwable throwable) {
                log.e(TAG, throwable.getMessage());
            }

            @Override
            public void onFinish(final UploadFileInfo fileInfo, final UploadResult result) {
                log.i(TAG, "Avatar upload is finished.");

                // An upload with no URL leaves the flag unset, so a later call tries again.
                if (TextUtils.isEmpty(result.getUrl())) {
                    log.i(TAG, "Empty avatar url.");
                    return;
                }

                mSharedPref.edit().putBoolean(userId, true).apply();
            }

            @Override
            public void onPaused(final UploadFileInfo fileInfo) {
                log.i(TAG, "Avatar upload is paused.");
            }

            @Override
            public void onResume(final UploadFileInfo fileInfo) {
                log.i(TAG, "Avatar upload is resumed.");
            }

            @Override
            public void onCancel(final UploadFileInfo fileInfo) {
                log.i(TAG, "Avatar upload is cancelled.");
            }
        });
    }

    private void drawAndUploadImage(String name, final String userId, final IFileUploadListener listener) {
        // Length 2 keeps at most the first two characters of the name. Drawing runs on the
        // caller's thread; only saving and uploading are posted to the worker.
        final Bitmap output = drawImage(name, 2);
        Coordinator.getInstance().postWork(new TaggedRunnable("uploadImage") {
            @Override
            public void run() {
                String outputFile = saveImage(userId, output);
                // saveImage returns null on any I/O failure, which is reported through the same
                // listener as an upload error.
                if (TextUtils.isEmpty(outputFile)) {
                    listener.onError("Cache image failed.", new Throwable("Cache image failed."));
                    return;
                }

                UploadFileInfo fileInfo = new UploadFileInfo();
                fileInfo.setFilePath(outputFile);

                mFileUploadModule.upload(fileInfo, listener);
            }
        });
    }

    /**
     * Returns null for blank text or a length below 1. Otherwise it fills a 128x128 bitmap with a
     * background color chosen by the hash of the shortened text, so the same text prefix always
     * gets the same color, then draws that text in white, centered.
     */
    public Bitmap drawImage(String displayName, int length) {
        if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(displayName.trim()) || length < 1) {
            return null;
        }

        String name = displayName.substring(0, Math.min(length, displayName.length()));
        int code = name.hashCode();
        // Example: "ab" hashes to 97*31+98 = 3105, and 3105 % 8 = 1, so the second color is used.
        String bgColor = AVATAR_BG_LIST[code % AVATAR_BG_LIST.length];
        Bitmap bp = Bitmap.createBitmap(DEFAULT_BG_WIDTH, DEFAULT_BG_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bp);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor(bgColor));
        canvas.drawRect(0, 0, DEFAULT_BG_WIDTH, DEFAULT_BG_HEIGHT, bgPaint);

        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(32);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Moves the baseline by half of (top + bottom) so that the glyph box sits centered on y =
        // 64. For example, with a top of -30 and a bottom of 8, the baseline is 64 + 15 - 4 = 75.
        int baseline = (int) (DEFAULT_RADIUS - fontMetrics.top / 2 - fontMetrics.bottom / 2);
        canvas.drawText(name, DEFAULT_RADIUS, baseline, textPaint);

        return bp;
    }

    /**
     * Copies the bitmap into a new ARGB bitmap of the same size. When rounding, it first draws an
     * opaque circle and then draws the source with SRC_IN, so only pixels inside the circle
     * survive. For example, a 100x80 source gives a circle of radius 40 centered at (50,40).
     */
    public Bitmap drawImage(Bitmap bitmap, boolean roundBitmap) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        if (roundBitmap) {
            int r = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
            canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, r / 2, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }

        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * Returns null for a null or empty list. One image is copied unchanged, two to four images are
     * tiled, and any images after the fourth are ignored. The output takes the size of the first
     * bitmap.
     */
    public Bitmap drawImage(final List<Bitmap> bitmaps) {
        if (bitmaps == null || bitmaps.size() == 0) {
            return null;
        }

        if (bitmaps.size() == 1) {
            return drawImage(bitmaps.get(0), false);
        } else if (bitmaps.size() == 2) {
            return drawTwoImages(bitmaps.get(0), bitmaps.get(1));
        } else if (bitmaps.size() == 3) {
            return drawThreeImages(bitmaps.get(0), bitmaps.get(1), bitmaps.get(2));
        } else {
            return drawFourImages(bitmaps.get(0), bitmaps.get(1), bitmaps.get(2), bitmaps.get(3));
        }
    }

    /**
     * Places the four images as 2x2 tiles with a 4-pixel gap: b1 top-left, b2 bottom-left, b3
     * top-right, b4 bottom-right. For a 128-pixel side each tile is 62x62, at offsets 0 and 66.
     */
    private Bitmap drawFourImages(Bitmap b1, Bitmap b2, Bitmap b3, Bitmap b4) {
        int width = b1.getWidth();
        int height = b1.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        int halfWidth = width / 2 - 2;
        int halfHeight = height / 2 - 2;

        Bitmap scaledBorder1 = Bitmap.createScaledBitmap(b1, halfWidth, halfHeight, false);
        canvas.drawBitmap(scaledBorder1, 0, 0, null);

        // Offsets come from each image's own size, so the tiles line up only when every image
        // matches b1's size.
        int top = b2.getHeight() / 2 + 2;
        Bitmap scaledBorder2 = Bitmap.createScaledBitmap(b2, halfWidth, halfHeight, false);
        canvas.drawBitmap(scaledBorder2, 0, top, null);

        int h2 = b3.getWidth() / 2 + 2;
        Bitmap scaledBorder3 = Bitmap.createScaledBitmap(b3, halfWidth, halfHeight, false);
        canvas.drawBitmap(scaledBorder3, h2, 0, null);

        int h3 = b4.getWidth() / 2 + 2;
        int top3 = b4.getHeight() / 2 + 2;
        Bitmap scaledBorder4 = Bitmap.createScaledBitmap(b4, halfWidth, halfHeight, false);
        canvas.drawBitmap(scaledBorder4, h3, top3, null);

        return output;
    }

    /**
     * The left half shows a vertical center strip of b1 at full height, and the right half stacks
     * b2 and b3 as quarter tiles.
     */
    private Bitmap drawThreeImages(Bitmap b1, Bitmap b2, Bitmap b3) {
        int width = b1.getWidth();
        int height = b1.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // For a 128-pixel width, the crop starts at x = 34 and is 62 wide, leaving a 4-pixel gap
        // before the tiles at x = 66.
        int left = b1.getWidth() / 4 + 2;
        int halfWidth = b1.getWidth() / 2 - 2;
        int scaledHeight = b1.getHeight();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(b1, b1.getWidth(), b1.getHeight(), false);
        Bitmap bitmapSingle = Bitmap.createBitmap(scaledBitmap, left, 0, halfWidth, scaledHeight);
        canvas.drawBitmap(bitmapSingle, 0, 0, null);

        int halfWidth2 = b2.getWidth() / 2 - 2;
        int halfHeight2 = b2.getHeight() / 2 - 2;
        int right2 = b2.getWidth() / 2 + 2;

        Bitmap b2ScaledBitmap = Bitmap.createScaledBitmap(b2, halfWidth2, halfHeight2, false);
        canvas.drawBitmap(b2ScaledBitmap, right2, 0, null);

        int halfWidth3 = b3.getWidth() / 2 + 2;
        int halfHeight3 = b3.getHeight() / 2 + 2;
        // b3 is scaled to the tile size computed from b2, and its position comes from its own size
        // plus 2, which puts it in the bottom-right quarter.
        canvas.drawBitmap(Bitmap.createScaledBitmap(b3, halfWidth2, halfHeight2, false), halfWidth3, halfHeight3, null);

        return output;
    }

    /**
     * Puts the center strips of both images side by side with a 4-pixel gap; for a 128-pixel
     * width, the strips are 62 wide at x = 0 and x = 66.
     */
    private Bitmap drawTwoImages(Bitmap b1, Bitmap b2) {
        int width = b1.getWidth();
        int height = b1.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        int halfCut = b1.getWidth() / 4 + 2;
        int halfWidth = b1.getWidth() / 2 - 2;
        int scaledHeight = b1.getHeight();

        Bitmap bitmapScaled = Bitmap.createScaledBitmap(b1, b1.getWidth(), b1.getHeight(), false);
        Bitmap bitmapSingle = Bitmap.createBitmap(bitmapScaled, halfCut, 0, halfWidth, scaledHeight);
        canvas.drawBitmap(bitmapSingle, 0, 0, null);

        int secondImageLeft = b1.getWidth() / 2 + 2;
        Bitmap image2Scaled = Bitmap.createScaledBitmap(b2, b2.getWidth(), b2.getHeight(), false);
        // The crop of b2 uses offsets and height computed from b1, so b2 must be at least that
        // large or Bitmap.createBitmap throws IllegalArgumentException.
        Bitmap image2Single = Bitmap.createBitmap(image2Scaled, halfCut, 0, halfWidth, scaledHeight);
        canvas.drawBitmap(image2Single, secondImageLeft, 0, null);
        return output;
    }

    /**
     * The first pass reads only the image bounds. The second decodes at full size, since the
     * sample size is 1, and returns null when the file cannot be decoded.
     */
    public Bitmap decodeImage(String fileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        return BitmapFactory.decodeFile(fileName, options);
    }

    /**
     * Writes the bitmap as a PNG named with the prefix plus the given id, replacing any earlier
     * file for that id, and returns its path. The quality argument of 100 has no effect on PNG,
     * which is lossless.
     */
    private String saveImage(String fileName, Bitmap image) {
        File dir = new File(mCachePath);
        // Creates the cache folder on the first save; mCachePath must already be set by
        // initialize.
        if (!dir.exists() && dir.mkdirs()) {
            Log.i(TAG, "mCachePath");
        }

        fileName = "im_avatar_" + fileName;
        File file = new File(dir, fileName);
        FileOutputStream out;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // Flushing and closing come after the compress step; if closing fails, the stream is
            // closed quietly and null is returned, so the caller treats the file as missing.
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            FileUtil.slientClose(out);
            return null;
        }

        return file.getPath();
    }

    /**
     * Picks one of the four default names with equal chance.
     */
    private String randomDisplayName() {
        Random rand = new Random();
        int index = rand.nextInt(DEFAULT_NAME_LIST.length);
        return DEFAULT_NAME_LIST[index];
    }
}
