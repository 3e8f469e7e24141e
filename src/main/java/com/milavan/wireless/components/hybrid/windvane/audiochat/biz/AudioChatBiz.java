package com.milavan.wireless.components.hybrid.windvane.audiochat.biz;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

/**
 * Voice chat pages: which web pages are voice chats (the url prefixes the config names under
 * "audio_chat"/"urls", comma separated; none by default), opening one, and the microphone
 * permission they need.
 */
public class AudioChatBiz {

    private static final AudioChatBiz INSTANCE = new AudioChatBiz();

    public static AudioChatBiz getInstance() {
        return INSTANCE;
    }

    public boolean isAudioChatUrl(String url) {
        String prefixes = OrangeConfig.getInstance().getConfig("audio_chat", "urls", "");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(prefixes)) {
            return false;
        }
        for (String prefix : prefixes.split(",")) {
            if (!TextUtils.isEmpty(prefix.trim()) && url.startsWith(prefix.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The app has no voice chat screen of its own, so nothing is opened and the web page shows the
     * chat itself.
     */
    public boolean openAudioChat(Bundle extras) {
        return false;
    }

    /**
     * Runs onGranted when the app may record audio; otherwise asks for the permission and runs
     * onDenied.
     */
    public void checkAudioRecordPermission(Activity activity, Runnable onGranted, Runnable onDenied) {
        if (activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }
        onDenied.run();
    }
}
