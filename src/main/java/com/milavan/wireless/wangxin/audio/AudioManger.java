/*
 * Plays the voice messages of an IM conversation on one shared MediaPlayer, fetching the audio
 * first when it is not yet on disk. playMessage passes a message to downloadAndPlay, which checks
 * the storage permission. It then plays a local path directly, plays a cached copy, or starts a
 * per-URL download whose status callback leads to playFile. The current listener, the player and
 * the download managers are instance state. stop releases the player and is also called when
 * playback completes.
 */
package com.milavan.wireless.wangxin.audio;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.conversation.YWAudioMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.wxlib.config.StorageConstant;
import com.alibaba.wxlib.util.SysUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.download.DownloadManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class AudioManger {
    public static final String AUDIO_RECORD_PATH = "audio_message";
    private static final String TAG = "IM_AUDIO";

    private Activity context;
    private String cachePath;
    private MediaPlayer mMediaPlayer;
    private AudioPlayListener playListener;
    /**
     * Keyed by download URL, so repeated plays of the same message reuse one DownloadManager
     * instead of creating another.
     */
    private HashMap<String, DownloadManager> downloadManagers = new HashMap<>();

    public AudioManger(Activity context) {
        this.context = context;

        Log.i("Wangxin", "AudioManager init...");
        // Registers the application with SysUtil before initCachePath runs. It prefers the
        // activity's application context and falls back to the MilavanApplication singleton; when
        // both are null nothing is registered.
        if (context != null && context.getApplicationContext() != null) {
            SysUtil.setApplication(context.getApplicationContext());
        } else {
            MilavanApplication instance = MilavanApplication.getInstance();
            if (instance != null) {
                SysUtil.setApplication(instance);
            }
        }
        initCachePath();
    }

    /**
     * cachePath is both the download directory and the prefix downloadAndPlay uses to recognise
     * content that already points to a local file.
     */
    private void initCachePath() {
        cachePath = StorageConstant.getFilePath();
        createDirectory(cachePath);
    }

    private boolean createDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                return true;
            } else {
                return true;
            }
        } else return true;
    }

    private boolean isSDStorageWritable() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public void playMessage(YWMessage msg, AudioPlayListener playListener) {
        // The previous listener is told onPlayFinish before it is replaced, so a view showing the
        // old message as playing can reset. The old player itself is stopped later, inside
        // playFile.
        if (this.playListener != null) {
            this.playListener.onPlayFinish();
        }
        this.playListener = playListener;
        downloadAndPlay(context, msg, playListener);
    }

    private void playFile(String path, final AudioPlayListener callback) {
        // One player is reused. Completion calls stop(), which sets it to null, so the next call
        // builds a fresh player with looping off on the music stream.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            mMediaPlayer.stop();
        }
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    if (callback != null) {
                        callback.onStartPlaying();
                    }
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                    if (callback != null) {
                        callback.onPlayFinish();
                    }
                }
            });
            // prepareAsync returns at once; playback and onStartPlaying happen later in
            // onPrepared. Only exceptions thrown during setup, such as from setDataSource, reach
            // the catch and onFail.
            mMediaPlayer.prepareAsync();
        } catch (Throwable e) {
            MilavanLog.e(TAG, "Play audio error", e);
            if (callback != null) {
                callback.onFail(e);
            }
        }
    }

    /**
     * Stops the player if it is playing, releases it, then nulls the field. With no player it only
     * leaves the field null, so repeated calls do nothing more.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
        mMediaPlayer = null;
    }

    private void downloadAndPlay(Activity context, final YWMessage msg, final AudioPlayListener callback) {
        // Null or non-audio messages are ignored without any callback.
        if (msg == null || !(msg.getMessageBody() instanceof YWAudioMessageBody)) {
            return;
        }

        // From API 23 the runtime storage permission is checked first. Without it the listener
        // gets onFail with a SecurityException, and nothing is downloaded or played.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (callback != null) {
                    callback.onFail(new SecurityException("Storage permission not granted"));
                }
                return;
            }
        }

        YWAudioMessageBody audioMessageBody = (YWAudioMessageBody)msg.getMessageBody();
        String url = msg.getMessageBody().getContent();
        // Content that is empty or already starts with cachePath is passed straight to playFile as
        // a path; anything else is treated as a remote URL.
        if (!TextUtils.isEmpty(url) && !url.startsWith(cachePath)) {
            final String fileName = WXUtil.getMD5FileName(url);
            // The local name is the MD5 file name of the URL, so the same URL always maps to the
            // same file and a second play finds it and skips the download.
            final String localPath = StorageConstant.getFilePath() + File.separator + fileName;
            final File audioFile = new File(localPath);

            if (!audioFile.exists()) {
                final YWAudioMessageBody finalAudioMessageBody = (YWAudioMessageBody)msg.getMessageBody();
                finalAudioMessageBody.setHasDownload(YWMessageType.DownloadState.init);
                if (callback != null) {
                    callback.onDownloading();
                }
                downloadFile(cachePath, audioFile.getPath(), finalAudioMessageBody.getContent(),
                        new DownloadManager.StatusChangeListener() {
                            @Override
                            public void onStatusChanged(String status) {
                                // The download state goes from init to success or fail as the
                                // manager reports it; status strings other than these two are
                                // ignored.
                                if ("SUCCEED".equals(status)) {
                                    ((YWAudioMessageBody)msg.getMessageBody()).setHasDownload(YWMessageType.DownloadState.success);
                                    MilavanLog.e(TAG, "Success download audio at message " + msg.getMsgId());
                                    // Playback after a download starts only inside this null
                                    // check. With a null callback the file is fetched and marked
                                    // downloaded but not played.
                                    if (callback != null) {
                                        callback.onDownloadSuccess();
                                        playFile(localPath, callback);
                                    }
                                } else if ("FAILED".equals(status)) {
                                    ((YWAudioMessageBody)msg.getMessageBody()).setHasDownload(YWMessageType.DownloadState.fail);
                                    MilavanLog.e(TAG, "Fail download audio at message " + msg.getMsgId());
                                    if (callback != null) {
                                        callback.onFail(new IOException("Download audio fail"));
                                    }
                                }
                            }
                        });
            } else {
                playFile(localPath, callback);
            }
        } else {
            playFile(url, callback);
        }
    }

    /**
     * The cache directory is passed as the first argument and the full target file path as the
     * second. The listener is set again on every call, so a second request for the same URL
     * replaces the earlier listener.
     */
    private void downloadFile(String downloadFilePath, String cachePath, String downloadUrl, DownloadManager.StatusChangeListener statusChangeListener) {
        DownloadManager downloadManager;
        if (downloadManagers.get(downloadUrl) != null) {
            downloadManager = downloadManagers.get(downloadUrl);
        } else {
            downloadManager = new DownloadManager(MilavanApplication.getInstance());
            downloadManagers.put(downloadUrl, downloadManager);
        }
        downloadManager.setStatusChangeListener(statusChangeListener);
        downloadManager.startDownloadFile(downloadFilePath, cachePath, downloadUrl);
    }

    /**
     * For a download the usual order is onDownloading, onDownloadSuccess, onStartPlaying,
     * onPlayFinish; a cached file skips the first two. onFail covers a missing permission, a
     * failed download and player setup errors.
     */
    public interface AudioPlayListener {
        void onDownloading();

        void onStartPlaying();

        void onDownloadSuccess();

        void onPlayFinish();

        void onFail(Throwable throwable);
    }
}
