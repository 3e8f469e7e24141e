/*
 * Wires remote configuration into local storage and events. After the application is handed to
 * OrangeConfig, execute passes six names and a listener to it. The listener's callback receives a
 * key and, depending on the key, stores config values through SharedPreUtils or posts EventBus
 * events. The listener reads the injected mSharedPreUtils, so the constructor's component
 * injection must have run first.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.StationBannerUpdateEvent;
import com.milavan.wireless.eventbus.event.UpdatePackageListStrategyEvent;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.switcher.OrangeVolansSwitcher;
import com.pnf.dex2jar0;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListener;
import com.taobao.orange.util.OLog;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class OrangeInitJob implements IInitJob {

    @Inject SharedPreUtils mSharedPreUtils;

    public OrangeInitJob() {
        // Fills mSharedPreUtils, which the listener's "home" and "postman" branches read.
        MilavanApplication.getInstance().component().inject(this);
    }

    @Override
    public void execute(String jobName) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        final MilavanApplication application = MilavanApplication.getInstance();
        Stage stage = application.getStage();
        OrangeConfig.a().a(application);
        if (Stage.TEST == stage || Stage.PRE == stage) {
            OLog.a(false);
        }

        // "marketing" is in this list, but the callback has no branch for it, so that key does
        // nothing here.
        OrangeConfig.a().a(
                new String[]{"postman", "station", "home", "personal", "package", "marketing"},
                new OrangeConfigListener() {

                    @Override
                    public void a(String key) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        // Keys are matched with equals, so a key in a different case matches no
                        // branch; for "personal" only a changed flag is stored and no event is
                        // posted.
                        if (key.equals("personal")) {
                            SharedPreUtils.getInstance(application).saveStorage("is_personal_center_items_config_changed", true);

                        } else if (key.equals("package")) {
                            // The result of this call with "package", "package_list_strategy" and
                            // "2" is posted to EventBus subscribers in an
                            // UpdatePackageListStrategyEvent.
                            String packageStrategy = OrangeConfig.a().a("package", "package_list_strategy", "2");
                            OrangeConfig.a().a("package", "package_list_active", "");
                            EventBus.getDefault().post(new UpdatePackageListStrategyEvent(packageStrategy));
                        }else if(key.equals("home")){

                            String homeOrangeConfig = OrangeConfig.a().a("home", "use_volans", "false");
                            // Only the exact string "true" turns Volans on; any other result, such
                            // as "false" or "TRUE", turns it off.
                            OrangeVolansSwitcher.getInstance().setUseVolans("true".equals(homeOrangeConfig));

                            // getHomeTheme receives a fixed JSON string, and its result becomes
                            // the stored theme key.
                            mSharedPreUtils.setGuoGuoThemeKey(OrangeConfigInitDataUtils.getHomeTheme("{\"version\":\"1\",\"url\":\"http://download.cdn.example/freedom/28200/compress/theme.zip\",\"startTime\":\"2015-10-28 00:00:00\",\"endTime\":\"2015-11-20 23:59:59\"}"));
                            String ttid = AppUtils.getttid(MilavanApplication.getInstance().getApplicationContext());
                            String splashConfig = OrangeConfigInitDataUtils.getHomeSplashByTTID("", ttid);
                            // Splash settings are written only when non-empty, so an empty config
                            // keeps the settings saved earlier; the first write is keyed with the
                            // ttid and the second is not.
                            if(!TextUtils.isEmpty(splashConfig)){
                                SharedPreUtils.getInstance(MilavanApplication.getInstance()).setHomeSplashSettings(splashConfig,ttid);
                            }
                            String newSplashConfig = OrangeConfigInitDataUtils.getHomeSplash("");
                            if(!TextUtils.isEmpty(newSplashConfig)){
                                SharedPreUtils.getInstance(MilavanApplication.getInstance()).setHomeSplashSettings(newSplashConfig);
                            }
                            // The feature group and start-up banner configs are stored under fixed
                            // keys with no emptiness check.
                            mSharedPreUtils.saveStorage("cached_home_main_feature_config_350", OrangeConfigInitDataUtils.getHomeMainFeatureGroupInOrange());

                            // 缓存首页的启动Banner
                            mSharedPreUtils.saveStorage("cached_home_start_up_banner_config", OrangeConfigInitDataUtils.getHomeStartUpBannerInOrange());

                        }else if(key.equals("station")){
                            // A station change only posts a StationBannerUpdateEvent; nothing is
                            // stored.
                            EventBus.getDefault().post(new StationBannerUpdateEvent());
                        }else if(key.equals("postman")){
                            // A postman change stores the goods categories and the POI request
                            // interval through the injected SharedPreUtils.
                            mSharedPreUtils.setPostmanGrabGoodsCategoryKey(OrangeConfigInitDataUtils.getGoodsCategories(""));
                            mSharedPreUtils.setPoiKeyRequestIntervalTimeKey(OrangeConfigInitDataUtils.getRequestIntervalTime());
                        }
                    }
                });
    }
}
