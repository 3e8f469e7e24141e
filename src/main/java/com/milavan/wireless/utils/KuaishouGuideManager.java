package com.milavan.wireless.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.cubex.CubeXEngine;

/**
 * The one-time guide on the personal page that points an account without a linked Kuaishou
 * account to the card that links it. Whether it was shown is kept per personal page version
 * ("me_kuaishou_guide" for the old page, "me_kuaishou_guidenew" for the new one), the keys the
 * page's display report reads.
 */
public class KuaishouGuideManager {

    private static final String TAG = "KuaishouGuideManager";
    private static final String KEY_SHOWN = "me_kuaishou_guide";
    private static final String KEY_SHOWN_NEW = "me_kuaishou_guidenew";
    /** The card is laid out after its banner event; the guide waits for it. */
    private static final long SHOW_DELAY_MS = 500L;

    private static volatile KuaishouGuideManager instance;
    private static boolean newMyPage = false;

    private GuideDialog guideDialog;

    /** The page that hosts the guide says whether it is hidden. */
    public interface IHostStatus {
        boolean isHostHidden();
    }

    public static KuaishouGuideManager getInstance() {
        if (instance == null) {
            synchronized (KuaishouGuideManager.class) {
                if (instance == null) {
                    instance = new KuaishouGuideManager();
                }
            }
        }
        return instance;
    }

    /** The new personal page is in use; its guide is counted apart from the old page's. */
    public static void setNewMyPageFlag(boolean isNew) {
        newMyPage = isNew;
    }

    public static void saveMeShowGuide() {
        SharedPreUtils.getInstance().saveStorage(shownKey(), true);
    }

    public static boolean isMeShowGuide() {
        return SharedPreUtils.getInstance().getBooleanStorage(shownKey(), false);
    }

    private static String shownKey() {
        return newMyPage ? KEY_SHOWN_NEW : KEY_SHOWN;
    }

    /**
     * Shows the guide over the page once its cards are laid out, unless the page is hidden or
     * gone by then or the guide is already showing; once shown it is not shown again.
     */
    public void startToKuaishouGuide(final Activity activity, final CubeXEngine engine, final IHostStatus hostStatus) {
        if (activity == null || engine == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || (hostStatus != null && hostStatus.isHostHidden())
                        || isMeShowGuide() || (guideDialog != null && guideDialog.isShowing())) {
                    return;
                }
                try {
                    TextView guideView = new TextView(activity);
                    guideView.setText("绑定快手账号，快手购物的包裹自动导入到这里");
                    guideView.setTextColor(Color.WHITE);
                    guideView.setTextSize(16);
                    guideView.setGravity(Gravity.CENTER);
                    guideDialog = new GuideDialog(activity, guideView);
                    guideDialog.setTouchToDismiss(true);
                    guideDialog.show();
                    saveMeShowGuide();
                } catch (Exception e) {
                    MilavanLog.e(TAG, "show kuaishou guide error:" + e.getMessage());
                }
            }
        }, SHOW_DELAY_MS);
    }
}
