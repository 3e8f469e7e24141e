/*
 * Shows a guide screen that asks the user to bind a Taobao account, with a background image that
 * may come from an ad. onCreate inflates the layout, wires the two buttons and logs a display
 * event, then requests an ad whose first result sets the background; with no ad, or a failed
 * request, the bundled drawable is used instead. The bind button logs a click, starts
 * authorization and may report an ad click. The refuse button records the refusal, may report an
 * ad close and finishes. Both ad reports depend on adConfig, which is set on the UI thread only
 * once an ad image has actually been shown.
 */
package com.milavan.wireless.homepage.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.AuthorizeScene;
import com.milavan.wireless.authorization.callback.CNAuthorizeCallback;
import com.milavan.wireless.components.clipboard.ReportIdentifyHandler;
import com.milavan.wireless.homepage.util.ImportGuideUtils;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StatisticsTracker;

public class ImportTbPackagesGuideActivity extends BaseActivity {
    /**
     * When this holds an IpChange, each method of the outer class passes its arguments to it and
     * returns its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private TextView mTvImportTbPkg;
    private TextView mTvNoImportTbPkg;
    private AnyImageView importBgView;
    /**
     * Stays null unless an ad with a non-empty image was displayed, and while null the click and
     * close reports are skipped.
     */
    private ImageAdConfig adConfig;
    /**
     * Key of the tracking parameter whose value is "true" or "false", taken from isTaoBaoAvailable
     * at the moment the event is logged.
     */
    private String INSTALL_TAOBAO = "Install_Taobao";

    private final static String TAG = "ImportTbPackagesGuideAc";

    /**
     * Starts the screen with no extras and without FLAG_ACTIVITY_NEW_TASK, so an Activity context
     * is the expected caller.
     */
    public static void launch(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4daa1a4e", new Object[]{context});
            return;
        }
        Intent intent = new Intent(context, ImportTbPackagesGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_import_tb_pkg_guide);
        // initView must run first, because the ad callback writes into importBgView through
        // setImageBgView.
        initView();
        loadAdConfig();
    }

    private void loadAdConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5a4df52", new Object[]{this});
            return;
        }
        AdRequest request = new AdRequest();
        // The pit id and app name are fixed, so this screen always asks for the same ad slot.
        request.pit = 1939L;
        request.appName = "GUOGUO";
        Map<String, String> options = new HashMap<>();
        String fingerprint = ReportIdentifyHandler.getInstance().savedFingerprint;
        if (!TextUtils.isEmpty(fingerprint)) {
            options.put("fingerprint", fingerprint);
        }
        // The fingerprint goes in only when one was saved, so the condition is {"option":{}}
        // without one and {"option":{"fingerprint":"abc"}} for a saved "abc".
        request.condition = "{\"option\":" + JSON.toJSONString(options) + "}";

        AdEngine.getInstance().getNewAdInfoByPitIdWithParams(request, null, new NewGetAdInfoListener<ImageAdConfig>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<ImageAdConfig> adsBeanList, boolean fromRemote) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9165d447", new Object[]{this, adsBeanList, new Boolean(fromRemote)});
                    return;
                }
                // Only the first ad of the list is used, and a null or empty list falls back to
                // the default background just as onFail does.
                if (adsBeanList != null && !adsBeanList.isEmpty()) {
                    setImageBgView(adsBeanList.get(0));
                } else {
                    setImageBgView(null);
                }
            }

            @Override
            public void onFail(int adId, int resultCode, String resultMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(adId), new Integer(resultCode), resultMsg});
                    return;
                }
                setImageBgView(null);
            }
        });
    }

    private void setImageBgView(final ImageAdConfig imageAdConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2ae8c29f", new Object[]{this, imageAdConfig});
            return;
        }
        // The ad callbacks may not run on the UI thread, so the view update is posted there.
        ServiceLocator.INSTANCE.getUiHandle().postTaskToUIThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // A missing config or an empty image URL shows the bundled drawable, leaves
                // adConfig as it was and reports no ad show.
                if (imageAdConfig == null || TextUtils.isEmpty(imageAdConfig.image)) {
                    importBgView.setImageResource(R.drawable.tb_import_guide_bg);
                    return;
                }
                // adConfig is set before the show is reported, so later taps report clicks or
                // closes with the same adUtArgs that were shown.
                adConfig = imageAdConfig;
                importBgView.setImageURI(imageAdConfig.image);

                AdEngine.getInstance().reportAdsShow(imageAdConfig.adUtArgs);
            }
        });
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        mTvImportTbPkg = findViewById(R.id.tv_import_tb_pkg);
        mTvNoImportTbPkg = findViewById(R.id.tv_no_import_tb_pkg);
        importBgView = findViewById(R.id.iv_import_tb_pkg_bg);
        mTvImportTbPkg.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // The same Taobao-installed check is repeated at tap time, so the value logged
                // reflects the state when the button is pressed.
                if (isTaoBaoAvailable()) {
                    params.put(INSTALL_TAOBAO, "true");
                } else {
                    params.put(INSTALL_TAOBAO, "false");
                }
                StatisticsTracker.ctrlClick("Page_CNHome", "Taobao_Account_binding_click", params);

                // Both outcomes finish the screen; success clears the refused flag in
                // ImportGuideUtils and failure sets it, so a failed authorization counts the same
                // as a refusal.
                AuthorizationCenter.getInstance().authorize(AuthorizeScene.CN_RECEIVEPACKAGE_BASIC.SCENE(), new CNAuthorizeCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(Map<String, String> userMap) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("93e51c7a", new Object[]{this, userMap});
                            return;
                        }
                        ImportGuideUtils.setTbImportRefused(false);
                        finish();
                    }

                    @Override
                    public void onFail(int resultCode, String errorMsg) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("efca37e9", new Object[]{this, new Integer(resultCode), errorMsg});
                            return;
                        }
                        ImportGuideUtils.setTbImportRefused(true);
                        finish();
                    }
                });

                // The ad click is reported right after authorize is called, whatever result the
                // authorization later delivers.
                if (adConfig != null) {
                    AdEngine.getInstance().reportAdsClick(adConfig.adUtArgs);
                }
            }
        });
        mTvNoImportTbPkg.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                Map<String, String> params = new HashMap<>();
                if (isTaoBaoAvailable()) {
                    params.put(INSTALL_TAOBAO, "true");
                } else {
                    params.put(INSTALL_TAOBAO, "false");
                }
                StatisticsTracker.ctrlClick("Page_CNHome", "Taobao_Account_refuse_binding_click", params);
                // The refusal is stored before the screen finishes, so it is recorded even when no
                // ad was shown.
                ImportGuideUtils.setTbImportRefused(true);

                if (adConfig != null) {
                    AdEngine.getInstance().reportAdsClose(adConfig.adUtArgs);
                }
                finish();
            }
        });

        // The display event is logged once for each initView call, which onCreate makes every time
        // the activity is created.
        HashMap<String, String> params = new HashMap<>();
        if (isTaoBaoAvailable()) {
            params.put(INSTALL_TAOBAO, "true");
        } else {
            params.put(INSTALL_TAOBAO, "false");
        }
        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "Taobao_Account_binding_display", params);
    }

    private boolean isTaoBaoAvailable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("eb6096dc", new Object[]{this})).booleanValue();
        }
        // Availability means only that the package "com.taobao.taobao" is installed, as checked by
        // AppUtils.
        return AppUtils.isAppAvilible(this, "com.taobao.taobao");
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
        }
        // Returns null because this screen has no presenter.
        return null;
    }

    /**
     * Ad bean that adds one image URL to the BaseAdsBean fields. The parcel holds the base fields
     * first and then the image string.
     */
    public static class ImageAdConfig extends BaseAdsBean implements Parcelable {
        public static transient volatile IpChange $ipChange;
        public String image;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            } else {
                // Base fields are written before image, and the Parcel constructor reads them back
                // in that same order.
                super.writeToParcel(dest, flags);
                dest.writeString(image);
            }
        }

        @Override
        public int describeContents() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
            }
            return 0;
        }

        public void readFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5aa5835d", new Object[]{this, in});
            } else {
                image = in.readString();
            }
        }

        public ImageAdConfig() {
        }

        public ImageAdConfig(Parcel in) {
            // super(in) must consume the base fields before image is read, or the string would
            // come from the wrong position in the parcel.
            super(in);
            image = in.readString();
        }

        /**
         * Parcelable factory that rebuilds instances through the Parcel constructor and sizes the
         * arrays the platform asks for.
         */
        public static final Creator<ImageAdConfig> CREATOR = new Creator<ImageAdConfig>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public ImageAdConfig createFromParcel(Parcel in) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (ImageAdConfig) ipChange.ipc$dispatch("2756ade0", new Object[]{this, in});
                }
                return new ImageAdConfig(in);
            }

            @Override
            public ImageAdConfig[] newArray(int size) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (ImageAdConfig[]) ipChange.ipc$dispatch("aa95d90e", new Object[]{this, new Integer(size)});
                }
                return new ImageAdConfig[size];
            }
        };
    }

}
