package unnamed;

import android.media.Ringtone;
import android.media.RingtoneManager;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;

/**
 * Sounds the app's audible prompts: the system notification sound when an update dialog that asks
 * to be announced (notifyOnShow) comes up.
 */
public class VoiceSpeaker {

    private static final String TAG = "VoiceSpeaker";

    private static final VoiceSpeaker INSTANCE = new VoiceSpeaker();

    public static VoiceSpeaker getInstance() {
        return INSTANCE;
    }

    private VoiceSpeaker() {
    }

    public void onUpdateDialogShown() {
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(MilavanApplication.getInstance(),
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "onUpdateDialogShown " + e.getMessage());
        }
    }
}
