/*
 * Builds the personal-center settings screen: fixed toggles for do-not-disturb, system
 * notifications, Wi-Fi auto download and push messages, a logout entry, and a list of navigation
 * rows read from JSON config. The toggles are bound once in onCreate through initView and write
 * their state straight to SharedPreUtils. The navigation rows are rebuilt on every onResume.
 * getSettingNavItemsConfig reads the remote config, falling back to a bundled file;
 * parseSettingNavItemsConfigJson turns it into groups; buildSettingNavItemViews inflates one row
 * per valid item, with dividers, into mSettingNavItemViewRoot. One row, keyed
 * station_lnn_collection, is built but held back until showStationLNN inserts it.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.aliprivacyext.AliPrivacy;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.login.LoginCallbackAdapter;
import com.milavan.wireless.components.login.LoginRegister;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.components.update.MilavanAppUpdater;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.model.orange.SettingNavItem;
import com.milavan.wireless.mvp.model.orange.SettingNavItemGroup;
import com.milavan.wireless.mvp.presenter.PersonalCenterConstants;
import com.milavan.wireless.mvp.presenter.SettingsPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseActivity {
    /**
     * When this static hook is set, every method in the class passes its receiver and arguments to
     * ipc$dispatch and skips its own body; the anonymous listeners carry their own instance hook
     * that works the same way.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Bundled file read by getDefaultSettingNavItemsConfig; its JSON is the default value for the
     * remote lookup and the fallback when remote JSON fails to parse.
     */
    private final static String CONFIG_SETTING_NAV_ITEM_FILE_NAME = "setting_nav_items_config.json";
    /**
     * Rows with this key are dropped from the list while the user is logged out.
     */
    private final static String SETTING_NAV_ITEM_STATION_SMS_KEY = "station_sms_setting";
    /**
     * A row with this key gets the check-version layout instead of the common row layout.
     */
    private final static String SETTING_NAV_ITEM_VERSION = "version";
    /**
     * A row with this key is inflated but not attached during the build; it waits for
     * showStationLNN.
     */
    private final static String SETTING_NAV_ITEM_STATION_LNN_KEY = "station_lnn_collection";
    private final static String TAG = "SettingsActivity";
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance();
    private CheckBox mAvoidDisturbCkb;
    private CheckBox mSystemNotificationCkb;
    private SwitchButton mReceiveMsgSwitch;
    private CheckBox mWifiAutoDownload;
    private View loginOrlogout;
    private View mReceiveMsgSwitchContainer;
    private TitleBarView mTitleBarView;
    private LinearLayout mSettingNavItemViewRoot;
    private MilavanAppUpdater milavanAppUpdater;
    private Context mContext;

    private SettingsPresenter mPresenter;

    /**
     * Held-back station_lnn_collection row, with the child position it would have taken in
     * mSettingNavItemViewRoot and its config item, kept so that showStationLNN can insert it and
     * its divider later.
     */
    private View mStationLNN;
    private int mStationLNNIndex;
    private SettingNavItem mStationLNNItem;

    /**
     * The presenter is created with the activity, so getPresenter can return it before onCreate
     * runs; onCreate then binds this view to it.
     */
    public SettingsActivity() {
        super();
        this.mPresenter = new SettingsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        // The layout must be set before initView, because initView looks up every widget by id and
        // a missing view would return null.
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.personal_center_settings_layout);
        getWindow().setBackgroundDrawable(null);
        this.mPresenter.setView(this);
        initView();
        AliPrivacy.init(this);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        // Rebuilding the navigation rows on every resume picks up config changes and login-state
        // changes, such as the station SMS row, after returning from another screen.
        super.onResume();
        Log.d(TAG, "onResume");
        getSettingNavItemsConfig();
        // The whitelist is only requested for a logged-in user.
        if (RuntimeUtils.isLogin()) {
            mPresenter.loadWhiteList();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // The updater is created lazily by the version row's click listener, so it may still be
        // null here.
        if (null != milavanAppUpdater) {
            milavanAppUpdater.onDestroy();
        }
    }

    /**
     * Binds the fixed controls once: each toggle is seeded from stored preferences and writes its
     * new state back on change; the logout row and the push switch depend on login state and on
     * the views being present.
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
        } else {
            this.mTitleBarView = (TitleBarView) this.findViewById(R.id.title_bar);
            this.mAvoidDisturbCkb = (CheckBox) this.findViewById(R.id.avoid_disturb_ckb);
            this.mSystemNotificationCkb = (CheckBox) this.findViewById(R.id.system_notification_ckb);
            this.mWifiAutoDownload = (CheckBox) this.findViewById(R.id.wifi_auto_download);
            this.mReceiveMsgSwitchContainer = this.findViewById(R.id.receive_message_switch_btn_container);
            this.mReceiveMsgSwitch = (SwitchButton) this.findViewById(R.id.receive_message_switch_btn);
            this.loginOrlogout = this.findViewById(R.id.setting_logout);
            this.mSettingNavItemViewRoot = (LinearLayout) this.findViewById(R.id.setting_nav_items_root_view);
            this.initTitleBar();
            // The listeners below capture this local instance, and it is the same instance as the
            // mSharedPreUtils field.
            SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance();
            this.mAvoidDisturbCkb.setChecked(sharedPreUtils.messageAvoidDisturb());
            this.mAvoidDisturbCkb.setOnCheckedChangeListener(new CompoundButton
                    .OnCheckedChangeListener() {
                public transient IpChange $ipChange;

                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d2d88ae", new Object[]{this, buttonView, new Boolean(isChecked)});
                    } else {
                        sharedPreUtils.setMessageAvoidDisturb(isChecked);
                    }
                }
            });
            this.mSystemNotificationCkb.setChecked(sharedPreUtils.getMessageSystemNotification());
            this.mSystemNotificationCkb.setOnCheckedChangeListener(new CompoundButton
                    .OnCheckedChangeListener() {
                public transient IpChange $ipChange;

                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d2d88ae", new Object[]{this, buttonView, new Boolean(isChecked)});
                    } else {
                        // After the preference changes, any notifications already showing are
                        // cleared through NotificationUtil.
                        sharedPreUtils.setMessageSystemNotification(isChecked);
                        NotificationUtil notificationUtil = NotificationUtil.getInstance();
                        notificationUtil.clearNotification();
                    }
                }
            });
            // The remote switch hides the whole Wi-Fi auto-download row only when its value is
            // exactly "false"; a missing key defaults to "true", which keeps the row visible.
            if ("false".equals(OrangeConfig.getInstance().getConfig(PersonalCenterConstants.settingKey, PersonalCenterConstants.wifiAutoDownloadKey, "true"))) {
                this.findViewById(R.id.wifi_auto_download_container).setVisibility(View.GONE);
            } else {
                this.findViewById(R.id.wifi_auto_download_container).setVisibility(View.VISIBLE);
                // The box is checked unless the stored string is exactly "false", so a value that
                // was never saved counts as on.
                boolean autoDownload = !"false".equals(SharedPreUtils.getInstance().getStringStorage("wifi_auto_download"));
                this.mWifiAutoDownload.setChecked(autoDownload);
                this.mWifiAutoDownload.setOnCheckedChangeListener(new CompoundButton
                        .OnCheckedChangeListener() {
                    public transient IpChange $ipChange;

                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("d2d88ae", new Object[]{this, buttonView, new Boolean(isChecked)});
                        } else {
                            SharedPreUtils.getInstance().saveStorage("wifi_auto_download", isChecked ? "true" : "false");
                        }
                    }
                });
            }
            // Login state is read once here, so the logout row's visibility does not change on
            // resume; it is only hidden again after a logout confirmed in this screen.
            if (RuntimeUtils.isLogin()) {
                this.loginOrlogout.setVisibility(View.VISIBLE);
                this.loginOrlogout.setOnClickListener(new View.OnClickListener() {
                    public transient IpChange $ipChange;

                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        } else {
                            MilavanStatistics.ctrlClick("personallogout");
                            GuoguoTextDialogBuilder dialogBuilder = new GuoguoTextDialogBuilder(mContext);
                            // Logout goes through a confirmation dialog; the minor button has a
                            // null listener, so pressing it only closes the dialog.
                            dialogBuilder.setTitle(SettingsActivity.this.getString(R.string.personal_center_logout)).setContent(SettingsActivity.this.getString(R.string.personal_center_logout_confirm)).setMainButton("\u786e\u5b9a", new DialogButtonClickListener() {
                                public transient IpChange $ipChange;

                                public void click() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null && ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                    } else {
                                        MilavanLog.i("guoguo_login_TAG", "\u7528\u6237\u4e3b\u52a8\u9000\u51fa\u767b\u5f55");
                                        // After logout the row is hidden and the activity
                                        // finishes, so the user leaves the settings screen.
                                        RuntimeUtils.logout(mContext);
                                        loginOrlogout.setVisibility(View.GONE);
                                        SettingsActivity.this.finish();
                                    }
                                }
                            }).setMinorButton("\u53d6\u6d88", (DialogButtonClickListener) null).createDialog().show();
                        }
                    }
                });
            } else {
                this.loginOrlogout.setVisibility(View.GONE);
            }
            // Both views are checked for null because the push switch block is skipped when the
            // layout lacks them.
            if (this.mReceiveMsgSwitch != null && this.mReceiveMsgSwitchContainer != null) {
                // Only the stored flag "off" unchecks the switch; any other value, including none,
                // shows it as on.
                if ("off".equals(sharedPreUtils.getAgooPushFlag())) {
                    this.mReceiveMsgSwitch.setChecked(false);
                } else {
                    this.mReceiveMsgSwitch.setChecked(true);
                }
                // Taps are handled on the container rather than the switch, and the handler flips
                // both the stored flag and the switch from the switch's current checked state.
                this.mReceiveMsgSwitchContainer.setOnClickListener(new View.OnClickListener() {
                    public transient IpChange $ipChange;

                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        } else {
                            MilavanStatistics.ctrlClick("NotifySwitchButton");
                            if (!mReceiveMsgSwitch.isChecked()) {
                                MilavanStatistics.ctrlClick("openmessage");
                                sharedPreUtils.setAgooPushFlag("on");
                                mReceiveMsgSwitch.setChecked(true);
                            } else {
                                MilavanStatistics.ctrlClick("closemessage");
                                sharedPreUtils.setAgooPushFlag("off");
                                mReceiveMsgSwitch.setChecked(false);
                            }

                        }
                    }
                });
            }

        }
    }

    /**
     * Loads the navigation-row config and rebuilds the rows; it returns without touching the
     * existing rows if the config string is empty, parsing throws, or the parse yields no groups.
     */
    private void getSettingNavItemsConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f63962c0", new Object[]{this});
            return;
        }
        String defaultJsonConfig = getDefaultSettingNavItemsConfig();
        // The bundled JSON is passed as the default, so the remote value wins whenever the config
        // service has one.
        String jsonConfig = OrangeConfig.getInstance().getConfig(PersonalCenterConstants.settingKey, PersonalCenterConstants.navItemsKey, defaultJsonConfig);
        if (TextUtils.isEmpty(jsonConfig)) {
            return;
        }
        List<SettingNavItemGroup> navItems = null;
        try {
            navItems = parseSettingNavItemsConfigJson(jsonConfig);
        } catch (Exception e) {
            Log.e(TAG, "Error occurred during parsing json config.");
            e.printStackTrace();
            return;
        }

        // An empty list leaves whatever rows are already on screen in place, because
        // buildSettingNavItemViews is never reached to clear them.
        if (null == navItems || navItems.size() <= 0) return;

        buildSettingNavItemViews(navItems);
    }


    /**
     * Expects a JSON array of arrays of objects; each inner array becomes one SettingNavItemGroup
     * and each object is mapped onto a SettingNavItem. For example [[{...}],[{...},{...}]] gives
     * two groups holding one and two items.
     */
    private List<SettingNavItemGroup> parseSettingNavItemsConfigJson(String json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List<SettingNavItemGroup>) ipChange.ipc$dispatch("e8943f92", new Object[]{this, json});
        }
        List<SettingNavItemGroup> settingNavItemGroups = new ArrayList<SettingNavItemGroup>();
        try {
            JSONArray groups = JSON.parseArray(json);
            int groupNum = groups.size();
            for (int i = 0; i < groupNum; i++) {
                SettingNavItemGroup group = new SettingNavItemGroup();
                group.items = new ArrayList<SettingNavItem>();

                // Each element of the outer array must itself be an array; an object or scalar
                // there makes the parse fail and sends control to the catch block.
                JSONArray items = groups.getJSONArray(i);
                int itemNum = items.size();
                for (int j = 0; j < itemNum; j++) {
                    JSONObject item = items.getJSONObject(j);
                    // fastjson maps object fields onto SettingNavItem by name; unknown fields are
                    // ignored and missing ones keep their defaults.
                    SettingNavItem navItem = JSON.toJavaObject(item, SettingNavItem.class);
                    group.items.add(navItem);
                }

                settingNavItemGroups.add(group);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            settingNavItemGroups = parseSettingNavItemsConfigJson(getDefaultSettingNavItemsConfig());
        }
        return settingNavItemGroups;
    }


    /**
     * Reads the bundled JSON text through JsonSaveUtil; the result feeds both the remote lookup
     * default and the parse fallback.
     */
    private String getDefaultSettingNavItemsConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d6baba55", new Object[]{this});
        }
        return JsonSaveUtil.getJsonFromFile(CONFIG_SETTING_NAV_ITEM_FILE_NAME);
    }

    /**
     * Clears the root and adds rows in config order, with a group divider between groups and an
     * item divider after each visible row.
     */
    private void buildSettingNavItemViews(List<SettingNavItemGroup> navItems) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4702ecd2", new Object[]{this, navItems});
            return;
        }
        if (null == navItems || navItems.size() <= 0) {
            return;
        }

        // removeAllViews is needed because this runs on every resume and would otherwise append
        // duplicate rows.
        mSettingNavItemViewRoot.setVisibility(View.VISIBLE);
        mSettingNavItemViewRoot.removeAllViews();
        // Counts groups that showed at least one row; a group divider is only added before a group
        // once an earlier group has shown a row, so no divider leads the list.
        int compactGroupIndex = 0;
        for (SettingNavItemGroup itemGroup : navItems) {
            if (compactGroupIndex > 0) {
                addDividerForGroup();
            }
            boolean isGroupHasSubItem = false;
            for (SettingNavItem navItem : itemGroup.items) {
                // Items with an empty key are skipped entirely and get no view and no divider.
                if (isValidItem(navItem)) {
                    View itemView = buildSettingNavItemView(navItem);
                    // A null view covers the SMS row while logged out and the held-back LNN row;
                    // neither gets a trailing divider here. The version row is only followed by a
                    // divider if its inflated layout is visible.
                    if (null != itemView && itemView.getVisibility() == View.VISIBLE) {
                        addDividerForItem(navItem, -1);
                        isGroupHasSubItem = true;
                    }
                }
            }

            if (isGroupHasSubItem) {
                compactGroupIndex++;
            }
        }
    }

    /**
     * Builds and attaches one row, returning it, or returns null when the row is skipped or held
     * back. The row is added to the root inside this method, so the caller only decides about the
     * divider that follows.
     */
    private View buildSettingNavItemView(final SettingNavItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("d88f8d40", new Object[]{this, item});
        }
        // The version row takes its own path and never gets the common click handling, new tag or
        // login gate.
        if (SETTING_NAV_ITEM_VERSION.equals(item.key)) {
            return buildCheckVersionItemView(item);
        }
        if (!RuntimeUtils.isLogin() && SETTING_NAV_ITEM_STATION_SMS_KEY.equals(item.key)) {
            return null;
        }

        // Rows are inflated with a null parent, so the layout's root layout params are not applied
        // until addView.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.personal_center_common_item_layout, null);

        // item is already dereferenced above, so this branch is never reached with a null item.
        if (null == item) {
            return view;
        }
        view.setVisibility(View.VISIBLE);

        // The icon ImageView itself is passed; setSettingNavItemIcon can look it up again because
        // View.findViewById returns the view itself when its own id matches.
        setSettingNavItemIcon(item, (ImageView) view.findViewById(R.id.common_icon_imageview));

        TextView titleTv = (TextView) view.findViewById(R.id.common_title_textview);
        titleTv.setText(item.title);

        final ImageView newTagImageView = (ImageView) view.findViewById(R.id.new_tag_image_view);
        // The new tag shows while the stored version for this key is below the item's
        // newTagVersion; see isNewFeature.
        if (isNewFeature(item)) {
            newTagImageView.setVisibility(View.VISIBLE);
        } else {
            newTagImageView.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            public transient IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // For a row that needs login while logged out, a callback is registered before
                // login starts, so navigation runs only after a successful login.
                if (item.needLogin && !RuntimeUtils.isLogin()) {
                    LoginRegister.getInstance().addLoginCallback(new LoginCallbackAdapter() {
                        public transient IpChange $ipChange;

                        public void onLoginOK(LoginRegister register) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("e380febf", new Object[]{this, register});
                                return;
                            }
                            navToItemPage(item, newTagImageView);
                        }
                    });
                    RuntimeUtils.login();
                } else {
                    navToItemPage(item, newTagImageView);
                }

            }
        });

        // Records the current child count before anything is added, so the held-back row can later
        // be inserted where it would have been; returning null keeps the caller from adding a
        // divider now.
        if (SETTING_NAV_ITEM_STATION_LNN_KEY.equals(item.key)) {
            mStationLNN = view;
            mStationLNNIndex = mSettingNavItemViewRoot.getChildCount();
            mStationLNNItem = item;
            return null;
        } else {
            mSettingNavItemViewRoot.addView(view);
        }

        return view;
    }

    /**
     * Inserts the held-back LNN row at its recorded position and its divider right after it; it
     * does nothing if no LNN row was built. With three children before the row, the row goes to
     * index 3 and its divider to index 4.
     */
    public void showStationLNN() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b2616a3c", new Object[]{this});
            return;
        }
        if (null != mStationLNN) {
            mSettingNavItemViewRoot.addView(mStationLNN, mStationLNNIndex);
            SettingNavItem item = mStationLNNItem;
            addDividerForItem(item, mStationLNNIndex + 1);
        }
    }

    /**
     * Builds the version row. Tapping its update area logs the click and runs an update check, and
     * the hint text reflects whether a newer version is stored as available. Unlike common rows,
     * it is attached unconditionally.
     */
    private View buildCheckVersionItemView(final SettingNavItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("9283cf3d", new Object[]{this, item});
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.personal_center_item_check_version_layout, null);

        setPersonalCenterItemIcon(item, view);

        view.findViewById(R.id.personal_center_check_update).setOnClickListener(new View.OnClickListener() {
            public transient IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                MilavanStatistics.ctrlClick(item.key);
                MilavanStatistics.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-update", "a312p.7909454.area.5");
                // Created on first tap only and reused for later checks; onDestroy releases it.
                if (milavanAppUpdater == null) {
                    milavanAppUpdater = new MilavanAppUpdater();
                }
                milavanAppUpdater.checkUpdate(SettingsActivity.this);
            }
        });

        TextView hintTv = (TextView) view.findViewById(R.id.appversion_hint_tv);
        // A stored new-version flag shows the badge and the upgrade text; otherwise the badge
        // keeps its layout default and the text says the app is up to date.
        if (mSharedPreUtils.hasNewVersion()) {
            ImageView vImage = (ImageView) view.findViewById(R.id.personal_center_new_version_img);
            vImage.setVisibility(View.VISIBLE);
            hintTv.setText(R.string.personal_center_version_upgrade);
        } else {
            hintTv.setText(R.string.personal_center_latest_version);
        }

        mSettingNavItemViewRoot.addView(view);

        return view;
    }

    /**
     * Same icon rule as setSettingNavItemIcon, but it looks up a different image id inside the
     * whole version row.
     */
    private void setPersonalCenterItemIcon(SettingNavItem item, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("496e8e0a", new Object[]{this, item, view});
            return;
        }
        ImageView iconIv = (ImageView) view.findViewById(R.id.icon_imageview);
        if (item.isShowIcon) {
            iconIv.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(item.iconUrl) && item.iconUrl.startsWith("http://")) {
                AnyImageViewParam param = new AnyImageViewParam();
                param.setImageURI(Uri.parse(item.iconUrl));
                ImageLoaderSupport.getInstance().loadImage3(iconIv, param);
            }
        } else {
            iconIv.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the row's target through the router and then clears its new tag; a row missing either
     * key or url is logged and ignored, so its tag stays.
     */
    private void navToItemPage(SettingNavItem item, View newTagImageView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5cff2cd", new Object[]{this, item, newTagImageView});
            return;
        }
        if (TextUtils.isEmpty(item.key) || TextUtils.isEmpty(item.url)) {
            Log.e(TAG, "Invalid key or url configured.");
            return;
        }

        Router.from(this).toUri(item.url);
        updateNewFeatureTag(item, newTagImageView);
    }

    /**
     * Marks the feature as seen by storing the item's newTagVersion under its key and hides the
     * tag at once. For example, with stored 2 and newTagVersion 3 the tag hides and 3 is saved, so
     * the next isNewFeature check returns false.
     */
    private void updateNewFeatureTag(SettingNavItem item, View newTagImageView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("48d2efd2", new Object[]{this, item, newTagImageView});
            return;
        }
        if (isNewFeature(item)) {
            SharedPreUtils.getInstance().saveStorage(item.key, item.newTagVersion);
            newTagImageView.setVisibility(View.GONE);
        }
    }

    private void setSettingNavItemIcon(SettingNavItem item, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("597185cc", new Object[]{this, item, view});
            return;
        }

        ImageView iconIv = (ImageView) view.findViewById(R.id.common_icon_imageview);
        if (item.isShowIcon) {
            iconIv.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(item.iconUrl) && item.iconUrl.startsWith("http://")) {
                AnyImageViewParam param = new AnyImageViewParam();
                param.setImageURI(Uri.parse(item.iconUrl));
                ImageLoaderSupport.getInstance().loadImage3(iconIv, param);
            }
        } else {
            iconIv.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the group separator to the end of the root; it must run before the group's rows are
     * built, since each row attaches itself on build.
     */
    private void addDividerForGroup() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("51d6b415", new Object[]{this});
            return;
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dividerView = mLayoutInflater.inflate(R.layout.personal_center_common_item_group_divider, null);

        mSettingNavItemViewRoot.addView(dividerView);
    }

    /**
     * Adds the thin item separator, indented by a left margin that depends on whether the item
     * shows an icon, so the line starts after the icon. An index of -1 appends it; any other value
     * inserts it at that position, as showStationLNN does.
     */
    private void addDividerForItem(SettingNavItem item, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("94ab9b7a", new Object[]{this, item, new Integer(index)});
            return;
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dividerView = mLayoutInflater.inflate(R.layout.personal_center_common_item_divider, null);

        // The divider layout's line must sit in a RelativeLayout, or this cast fails; the
        // dimension is truncated to whole pixels.
        View dividerLineView = dividerView.findViewById(R.id.common_item_divider_view);
        ((RelativeLayout.LayoutParams) dividerLineView.getLayoutParams()).setMargins(
                (int) ((null != item && item.isShowIcon) ? getResources().getDimension(R.dimen.common_divide_line_with_icon_margin_left)
                        : getResources().getDimension(R.dimen.common_divide_line_without_icon_margin_left)), 0, 0, 0);

        if (index != -1) {
            mSettingNavItemViewRoot.addView(dividerView, index);
        } else {
            mSettingNavItemViewRoot.addView(dividerView);
        }

    }


    /**
     * An item counts as valid only when its key is non-empty; a null item would throw here.
     */
    private boolean isValidItem(SettingNavItem navItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("34eb8f6e", new Object[]{this, navItem});
        }
        return !TextUtils.isEmpty(navItem.key);
    }

    /**
     * Sets the screen title and hides the title bar's right button.
     */
    private void initTitleBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f9c402d2", new Object[]{this});
            return;
        }
        mTitleBarView.updateTitle(R.string.personal_center_settings);
        mTitleBarView.hiddenRightButton(true);
    }

    /**
     * Compares the version stored under the item's key with newTagVersion; the tag shows only
     * while the stored value is strictly lower. A key never saved reads as whatever getIntStorage
     * returns by default.
     */
    private boolean isNewFeature(SettingNavItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("65802689", new Object[]{this, item});
        }

        int savedVersion = SharedPreUtils.getInstance().getIntStorage(item.key);
        if (savedVersion < item.newTagVersion) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the presenter created in the constructor, which onCreate bound to this activity.
     */
    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BasePresenter) ipChange.ipc$dispatch("fc5d881a", new Object[]{this});
        }
        return mPresenter;
    }
}
