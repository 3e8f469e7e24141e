package unnamed;

import android.content.Context;

import com.milavan.wireless.MilavanApplication;

/**
 * Remembers the mini-version update dialog: how often and when it was last shown.
 */
public class MiniVersionHelper {

    private static final String SP_NAME = "mini_version_update";

    private static final String KEY_SHOWN_COUNT = "dialog_shown_count";

    private static final String KEY_LAST_SHOWN = "dialog_last_shown";

    private static final MiniVersionHelper INSTANCE = new MiniVersionHelper();

    public static MiniVersionHelper getInstance() {
        return INSTANCE;
    }

    private MiniVersionHelper() {
    }

    public void onDialogShown() {
        android.content.SharedPreferences sp = MilavanApplication.getInstance()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_SHOWN_COUNT, sp.getInt(KEY_SHOWN_COUNT, 0) + 1)
                .putLong(KEY_LAST_SHOWN, System.currentTimeMillis()).apply();
    }
}
