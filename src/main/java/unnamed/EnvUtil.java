package unnamed;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * The mPaaS environment of the security and network helpers: the application context that the
 * mPaaS framework holds (null until the framework has been given one).
 */
public class EnvUtil {

    public static Context getContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }
}
