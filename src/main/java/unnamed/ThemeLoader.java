/*
 * Decides from a remote theme config whether to install the bundled theme or download a newer one.
 * It keeps a single installer for both paths, and its download URL is read from themeUrl when the
 * download starts.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.configure.ChooseNeedJsonUtils;

import java.util.HashMap;

public class ThemeLoader {
    private static ThemeLoader instance = null;
    private ThemeInstaller themeInstaller;

    private String themeUrl = "";

    public static synchronized ThemeLoader getInstance() {
        if (instance == null) {
            instance = new ThemeLoader();
        }

        return instance;
    }

    public void checkAndInstallTheme() {
        String housePath = OrangeConfigInitDataUtils.getHomeTheme(SharedPreUtils.getInstance().getGuoGuoThemeKey());
        String needJson = ChooseNeedJsonUtils.getInstance().getNeedJson(housePath);

        if (!TextUtils.isEmpty(needJson)) {
            HashMap map = JSON.parseObject(needJson, HashMap.class);
            // A missing or empty version counts as 0.
            int versionNet = TextUtils.isEmpty((String) map.get("version")) ? 0 : Integer.parseInt((String) map.get("version"));
            int versionLocal = SharedPreUtils.getInstance().getThemeVersion();
            // The bundled asset is used only when nothing is installed and the remote version is
            // 1. For example: local 0, remote 1 uses the asset; local 0, remote 3 downloads; local
            // 3, remote 3 does nothing.
            if (versionLocal < 1 && versionNet == 1) {
                installLocalTheme();
            } else {
                if (versionNet > versionLocal) {
                    // A missing url leaves themeUrl null, so NetworkThemeInstaller returns "" and
                    // start reports success without downloading.
                    themeUrl = (String) map.get("url");
                    AppLogger.info("loader", "installNetworkTheme url:" + themeUrl);
                    installNetworkTheme();
                }
            }
        }
    }

    public void installNetworkTheme() {
        // Downloads are skipped within 5 minutes (300000 ms) of the last success.
        getThemeInstaller().start(5 * 60 * 1000L);
    }

    public void installLocalTheme() {
        getThemeInstaller().initLocalTheme();
    }

    public ThemeInstaller getThemeInstaller() {
        if (themeInstaller == null) {
            // Created once and reused, so its download state and success time carry across checks.
            themeInstaller = new NetworkThemeInstaller(MilavanApplication.getInstance());
        }

        return themeInstaller;
    }

    public class NetworkThemeInstaller extends ThemeInstaller {
        public NetworkThemeInstaller(Context context) {
            super(context);
        }

        /**
         * Reads themeUrl when start runs, so it uses the value checkAndInstallTheme set just
         * before.
         */
        @Override
        public String url() {
            StringBuilder sbLog = new StringBuilder("");
            if (!TextUtils.isEmpty(themeUrl)) {
                sbLog.append(themeUrl);
            }
            return sbLog.toString();
        }
    }
}
