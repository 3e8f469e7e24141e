/*
 * Shows a personal-center screen on top of CubeXFragment. newInstance either builds this fragment
 * from a parameter map or hands off to NewPersonalCenterFragmentV2, as GraySwitchMgr decides. For
 * a logged-in user, each refresh loads user data through the presenter; refreshes come from view
 * creation, being shown again, a configuration change, a RefreshDataEvent, or a resume while
 * isNeedRefresh is set. The IPersonalCenterView callbacks write fields of the shared
 * mPersonalHeaderBean and call notifyDataChange, which serializes the bean into render item 0 and
 * hands the list back to the engine. Every method first checks the static $ipChange; when it is
 * set, the call and its arguments go to ipc$dispatch instead of the body.
 */
package com.milavan.wireless.mvp.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.utils.NewFcSwitchManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.components.event.RefreshDataEvent;
import com.milavan.wireless.components.event.BannerReadyEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.cubex.mvvm.view.CubeXFragment;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import unnamed.PersonalCenterGroup;
import com.milavan.wireless.mvp.model.entity.PersonalHeaderBean;
import com.milavan.wireless.mvp.presenter.PersonalCenterPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IPersonalCenterView;
import com.milavan.wireless.utils.GraySwitchMgr;
import com.milavan.wireless.utils.KuaishouGuideManager;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ThirdPackagePlatformSwitchManager;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.StatisticsTracker;

public class NewPersonalCenterFragment extends CubeXFragment implements IPersonalCenterView, KuaishouGuideManager.IHostStatus {
    /**
     * Static, so one handler covers every instance; the anonymous callback and Runnable below each
     * declare a separate field of the same name.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Bound to this view in onCreate and destroyed in onDestroy, so its lifetime matches the
     * fragment's.
     */
    public PersonalCenterPresenter mPresenter = new PersonalCenterPresenter(); //presenter对象
    /**
     * The one mutable source of header data: every change callback edits it in place, except
     * newRenderUIWithUserInfo, which swaps in a whole new bean.
     */
    public PersonalHeaderBean mPersonalHeaderBean = new PersonalHeaderBean(); //组件头部数据实例
    /**
     * True after onPause or while hidden, false after onResume or when shown again; the guide
     * manager reads it through isHostHidden.
     */
    private boolean mHiddenStatus = false;

    public static NewPersonalCenterFragment newInstance(Map<String, Object> map) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            return (NewPersonalCenterFragment) andPatch.ipc$dispatch("602c41c4", new Object[]{map});
        }
        NewPersonalCenterFragment newPersonalCenterFragment = null;
        // The V2 branch returns a NewPersonalCenterFragmentV2 through this method's return type,
        // so V2 must extend this class, and it hands V2 the raw map rather than a Bundle built
        // here. ut_kuai_is_new is stored as 1 for V2 and 0 for this class.
        if (GraySwitchMgr.useNew()) {
            KuaishouGuideManager.setNewMyPageFlag(true);
            newPersonalCenterFragment = NewPersonalCenterFragmentV2.newInstance(map);
            StatisticsTracker.ctrlClickEventPlain("Page_CNPersonalCenterV2", "use_new");
            SharedPreUtils.getInstance().saveStorage("ut_kuai_is_new", 1);
        } else {
            newPersonalCenterFragment = new NewPersonalCenterFragment();
            newPersonalCenterFragment.setArguments(createBundleFromParams(map));
            SharedPreUtils.getInstance().saveStorage("ut_kuai_is_new", 0);
        }
        return newPersonalCenterFragment;
    }

    /**
     * Copies only String, Boolean and Integer values; Long, Double or null values are dropped
     * without error. For example {tab="me", show=true, count=3L} gives a Bundle holding only tab
     * and show. The map must be non-null, since entrySet is called on it directly.
     */
    public static Bundle createBundleFromParams(Map<String, Object> map) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            return (Bundle) andPatch.ipc$dispatch("e37b0514", new Object[]{map});
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof String) {
                bundle.putString(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), ((Boolean) entry.getValue()).booleanValue());
            } else if (entry.getValue() instanceof Integer) {
                bundle.putInt(entry.getKey(), ((Integer) entry.getValue()).intValue());
            }
        }
        return bundle;
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("d9c272d2", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        // The view is bound here, before the first refreshData, which happens in onViewCreated.
        this.mPresenter.setView(this);
        // EventBus throws when one subscriber registers twice, so registration runs only if this
        // instance is not already registered; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Set once per creation; if newRenderUIWithUserInfo later replaces the bean, this flag
        // survives only if the new bean carries it.
        this.mPersonalHeaderBean.isNewFC = NewFcSwitchManager.getInstance().isEnable();
    }

    @Override
    public void onPause() {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }
        super.onPause();
        // Marks the host hidden, so isHostHidden reports a paused page as hidden to the guide
        // manager.
        this.mHiddenStatus = true;
    }

    @Override
    public void onHiddenChanged(boolean z) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("19e46002", new Object[]{this, new Boolean(z)});
            return;
        }
        super.onHiddenChanged(z);
        // The hidden state mirrors z; only showing the fragment again (z false) reloads data,
        // while hiding does not.
        this.mHiddenStatus = z;
        if (!z) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        this.mHiddenStatus = false;
        // isNeedRefresh is inherited from CubeXFragment; the hidden flag is cleared on every
        // resume, but a reload happens only when that flag is set.
        if (this.isNeedRefresh) {
            refreshData();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("eb2f300c", new Object[]{this, configuration});
            return;
        }
        super.onConfigurationChanged(configuration);
        // Any configuration change, such as rotation, reloads the data.
        refreshData();
    }

    @Override
    public JSONArray processData(JSONArray jSONArray) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            return (JSONArray) andPatch.ipc$dispatch("426e9156", new Object[]{this, jSONArray});
        }
        // A null array is returned untouched. If the config value personal/make_header_first is
        // the text "true" (also the default when unset), the presenter's moveHeadToFront runs
        // first. This matters because notifyDataChange later writes the header only into index 0.
        if (jSONArray != null) {
            if (TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("personal", "make_header_first", "true"))) {
                this.mPresenter.moveHeadToFront(jSONArray);
            }
            if (this.mPersonalHeaderBean != null) {
                // Finds the first JSONObject whose materialContentMapper.type is "head", attaches
                // the bean as headerItem and stops; items that are not JSONObjects are skipped.
                // Each scanned JSONObject must carry materialContentMapper, as getString is called
                // on it without a null check.
                Iterator<Object> iterator = jSONArray.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object next = iterator.next();
                    if (next instanceof JSONObject) {
                        JSONObject jSONObject = (JSONObject) next;
                        if (TextUtils.equals(jSONObject.getJSONObject("materialContentMapper").getString("type"), "head")) {
                            // JSON.toJSON turns the bean into a JSON tree at this moment, so later
                            // bean edits appear only after notifyDataChange writes the header
                            // again.
                            jSONObject.put("headerItem", JSON.toJSON(this.mPersonalHeaderBean));
                            break;
                        }
                    }
                }
            }
        }
        return jSONArray;
    }

    /**
     * Reloads only for a logged-in user; a logged-out user keeps the header exactly as it was last
     * rendered.
     */
    public void refreshData() {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("baf67b2c", new Object[]{this});
        } else if (RuntimeUtils.isLogin()) {
            oldApi();
        }
    }

    private void newApi() {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("f3ab3be1", new Object[]{this});
        } else {
            this.mPresenter.renderAboutMe();
        }
    }

    public void oldApi() {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("401d617a", new Object[]{this});
            return;
        }
        // Six presenter requests are fired back to back in this order; this method collects no
        // results itself.
        this.mPresenter.getUserInfo();
        this.mPresenter.loadCouponTask();
        this.mPresenter.loadSignTask();
        this.mPresenter.loadAddressTask();
        this.mPresenter.loadRelationTask();
        this.mPresenter.loadStatusTasks();
    }

    public void notifyDataChange() {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("72676f2a", new Object[]{this});
        } else if (this.mCubeXEngine.getRenderData() != null && this.mPersonalHeaderBean != null) {
            // Needs non-null render data with at least one element, because index 0 is read
            // directly. import_package_count becomes "1" when the account binding is present and
            // "0" otherwise.
            this.mPersonalHeaderBean.import_package_count = "" + getPackageImportChannelCount();
            JSONObject jSONObject = this.mCubeXEngine.getRenderData().getJSONObject(0);
            jSONObject.put("headerItem", JSON.toJSON(this.mPersonalHeaderBean));
            // Copying element 0 into a new JSONObject and setting it back puts a fresh object in
            // that slot before updateRenderData receives the same list.
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.putAll(jSONObject);
            this.mCubeXEngine.getRenderData().set(0, jSONObject2);
            this.mCubeXEngine.updateRenderData(this.mCubeXEngine.getRenderData());
        }
    }

    private int getPackageImportChannelCount() {
        IpChange andPatch = $ipChange;
        // Returns 1 when AuthorizationCenter reports the binding and 0 otherwise, so the count
        // never exceeds 1.
        return (andPatch == null || !(andPatch instanceof IpChange)) ? !AuthorizationCenter.getInstance().isKuaishouBound() ? 0 : 1 : ((Number) andPatch.ipc$dispatch("45bca3b", new Object[]{this})).intValue();
    }

    @Override
    public void renderUIWithUserInfo(CNUserDTO cNUserDTO) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("da4d4d77", new Object[]{this, cNUserDTO});
        } else if (cNUserDTO != null && (cNUserDTO.getNick() != null || cNUserDTO.getMobilePhone() != null)) {
            renderHeader(true, cNUserDTO);
        }
    }

    @Override
    public void newRenderUIWithUserInfo(PersonalHeaderBean personalHeaderBean) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("71b6fd8c", new Object[]{this, personalHeaderBean});
        } else if (personalHeaderBean != null) {
            // Replaces the whole bean, so counts, avatar and other fields set by earlier callbacks
            // are lost unless the incoming bean carries them.
            this.mPersonalHeaderBean = personalHeaderBean;
            // An empty avatar falls back to a fixed default image address.
            if (TextUtils.isEmpty(personalHeaderBean.avatar_img)) {
                this.mPersonalHeaderBean.avatar_img = "https://gw.alicdn.com/imgextra/i4/O1CN01RYpY5K1ybvtttEXcF_!!6000000006598-2-tps-192-192.png";
            }
            String string = getResources().getString(R.string.use_guoguo_have_nice_day);
            // With user_day "12", the text is the login-tips prefix (formatted with the app name)
            // followed by " 12 天"; a null user_day keeps the greeting string.
            // changeUserDayOrFavourites stores the text only while favourites is still empty.
            if (personalHeaderBean.user_day != null) {
                string = getResources().getString(R.string.personal_center_login_tips_pre, getResources().getString(R.string.cn_app_name)) + " " + personalHeaderBean.user_day + " 天";
            }
            changeUserDayOrFavourites(string, "");
            // A right_subtitle of "0", an empty one, or one with any non-digit (such as "-1")
            // falls back to candidate_right_subtitle. A value like "5" becomes the
            // personal_center_task_num format filled with 5. An all-digit value must fit in an
            // int, because parseInt throws for anything larger.
            if ("0".equals(this.mPersonalHeaderBean.right_subtitle) || TextUtils.isEmpty(this.mPersonalHeaderBean.right_subtitle) || !TextUtils.isDigitsOnly(this.mPersonalHeaderBean.right_subtitle)) {
                PersonalHeaderBean personalHeaderBean2 = this.mPersonalHeaderBean;
                personalHeaderBean2.right_subtitle = personalHeaderBean2.candidate_right_subtitle;
            } else {
                this.mPersonalHeaderBean.right_subtitle = String.format(getString(R.string.personal_center_task_num), Integer.valueOf(Integer.parseInt(this.mPersonalHeaderBean.right_subtitle)));
            }
            notifyDataChange();
        }
    }

    @Override
    public void renderIntegral(boolean z) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("cbf9470b", new Object[]{this, new Boolean(z)});
        } else if (!z) {
            changeCouponNumber(0);
            changeRelationNumber(0);
        }
    }

    @Override
    public void renderHeader(boolean z, CNUserDTO cNUserDTO) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("9029aabd", new Object[]{this, new Boolean(z), cNUserDTO});
            return;
        }
        // The avatar comes through this callback, which sets avatar_img and calls notifyDataChange
        // by itself. The header is therefore pushed once for the avatar and once at the end of
        // this method.
        LoginUserInfoUtils.getInstance().getHeadAvatarRealTime(new LoginUserInfoUtils.HeaderFetchCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onFetch(String str2) {
                IpChange andPatch2 = $ipChange;
                if (andPatch2 == null || !(andPatch2 instanceof IpChange)) {
                    NewPersonalCenterFragment.this.mPersonalHeaderBean.avatar_img = str2;
                    NewPersonalCenterFragment.this.notifyDataChange();
                    return;
                }
                andPatch2.ipc$dispatch("1fdc406c", new Object[]{this, str2});
            }
        });
        String string = getResources().getString(R.string.click_here_to_login);
        // cNUserDTO is read only when z is true, so callers may pass null with z false; the name
        // then falls back to the click-to-login prompt and the day text to the greeting.
        if (z && cNUserDTO.getNick() != null) {
            string = cNUserDTO.getNick();
        }
        this.mPersonalHeaderBean.user_name = string;
        String string2 = getResources().getString(R.string.use_guoguo_have_nice_day);
        if (z && cNUserDTO.getLoginDays() != null) {
            string2 = getResources().getString(R.string.personal_center_login_tips_pre, getResources().getString(R.string.cn_app_name)) + " " + cNUserDTO.getLoginDays() + " 天";
        }
        changeUserDayOrFavourites(string2, "");
        notifyDataChange();
    }

    @Override
    public void isVip(String str, boolean z) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("a1335a70", new Object[]{this, str, new Boolean(z)});
            return;
        }
        // The VIP flag is stored as the text "true" or "false", and left_subtitle as given.
        PersonalHeaderBean personalHeaderBean = this.mPersonalHeaderBean;
        personalHeaderBean.left_subtitle = str;
        personalHeaderBean.is_vip = String.valueOf(z);
        notifyDataChange();
    }

    @Override
    public void renderInfoStatus(String str) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("5d3dde87", new Object[]{this, str});
            return;
        }
        // Stored as given, without the zero/non-digit fallback and the formatting that
        // newRenderUIWithUserInfo applies.
        this.mPersonalHeaderBean.right_subtitle = str;
        notifyDataChange();
    }

    @Override
    public void changePhoneNumber(String str) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("bb6a2bd8", new Object[]{this, str});
            return;
        }
        // The phone count, like the address count below, is kept as the caller's string without
        // parsing.
        this.mPersonalHeaderBean.phone_count = str;
        notifyDataChange();
    }

    @Override
    public void changeAddressNumber(String str) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("b13f595e", new Object[]{this, str});
            return;
        }
        this.mPersonalHeaderBean.address_count = str;
        notifyDataChange();
    }

    @Override
    public void changeFavouritesContent(String str) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("f8f377b0", new Object[]{this, str});
            return;
        }
        // An empty str changes nothing in the bean, yet notifyDataChange still re-renders.
        changeUserDayOrFavourites("", str);
        notifyDataChange();
    }

    /**
     * Once favourites is non-empty, every later call is ignored until a new bean with empty
     * favourites replaces it. Otherwise an empty str2 stores a non-empty str as user_day, while a
     * non-empty str2 clears user_day and sets favourites and favourites_url. Example: ("…12 天",
     * "") sets user_day; ("", "Saved") then clears it and sets favourites; a following ("…13 天",
     * "") does nothing.
     */
    private void changeUserDayOrFavourites(String str, String str2) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("71725be9", new Object[]{this, str, str2});
        } else if (!TextUtils.isEmpty(this.mPersonalHeaderBean.favourites)) {
        } else {
            if (TextUtils.isEmpty(str2)) {
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                this.mPersonalHeaderBean.user_day = str;
                return;
            }
            this.mPersonalHeaderBean.user_day = "";
            this.mPersonalHeaderBean.favourites = str2;
            // favourites_url always comes from the common/favourites_url config key; only the
            // fallback used when the key is absent differs between the online environment and any
            // other.
            if (ServiceLocator.instance.getEnv2().isOnline()) {
                this.mPersonalHeaderBean.favourites_url = ServiceLocator.instance.getConfig3().getString("common", "favourites_url", "https://page.milavan.com/cn-app-web/blue-book/index.html?disableNav=YES&__webview_options__=fullScreen%3DYES%26fullscreen%3DYES#/my-favorite");
                return;
            }
            this.mPersonalHeaderBean.favourites_url = ServiceLocator.instance.getConfig3().getString("common", "favourites_url", "https://page-pre.milavan.com/cn-app-web/blue-book/index.html?disableNav=YES&__webview_options__=fullScreen%3DYES%26fullscreen%3DYES#/my-favorite");
        }
    }

    @Override
    public void changeRelationNumber(int i) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("6d1d5847", new Object[]{this, new Integer(i)});
            return;
        }
        // Stored as decimal text, so 7 becomes "7"; the coupon count below follows the same rule.
        this.mPersonalHeaderBean.relation_count = String.valueOf(i);
        notifyDataChange();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("6ee9d22d", new Object[]{this, view, bundle});
            return;
        }
        super.onViewCreated(view, bundle);
        // The first load happens here, after the base class has run its own onViewCreated.
        refreshData();
    }

    @Override
    public void changeCouponNumber(int i) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("4d4a7dd", new Object[]{this, new Integer(i)});
            return;
        }
        this.mPersonalHeaderBean.coupon_count = String.valueOf(i);
        notifyDataChange();
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange andPatch = $ipChange;
        // Hands the base class the same presenter that was created with the field.
        return (andPatch == null || !(andPatch instanceof IpChange)) ? this.mPresenter : (BasePresenter) andPatch.ipc$dispatch("eae1c4b0", new Object[]{this});
    }

    @Override
    public void onDestroy() {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Destroying the presenter and dropping the subscription mirrors onCreate; after this, no
        // BannerReadyEvent or RefreshDataEvent reaches the fragment.
        this.mPresenter.destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("1b8f9ee7", new Object[]{this});
        } else {
            super.onDestroyView();
        }
    }

    public void onEvent(BannerReadyEvent bannerReadyEvent) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("82aded99", new Object[]{this, bannerReadyEvent});
        } else if (bannerReadyEvent != null && (TextUtils.equals("cooperationChannel", bannerReadyEvent.type) || TextUtils.equals("common_header_banner", bannerReadyEvent.type))) {
            if (bannerReadyEvent.extData == null || bannerReadyEvent.extData.get("extData") == null) {
                return;
            }
            String str = "";
            // A missing level on the path bizData.sub_items[0].bizType, or text that does not
            // parse, throws and is swallowed; str stays empty and the method returns below.
            try {
                str = JSONObject.parseObject(bannerReadyEvent.extData.get("extData")).getJSONObject("bizData").getJSONArray("sub_items").getJSONObject(0).getString("bizType");
            } catch (Throwable th) {
            }
            // Only bizType "1" goes on to the guide logic.
            if (!TextUtils.equals(str, "1")) {
                return;
            }
            // With the binding present, the guide is recorded through saveMeShowGuide. Without it,
            // the guide starts only if it has not been recorded yet and both
            // ThirdPackagePlatformSwitchManager switches are on; this fragment is passed as the
            // IHostStatus.
            if (AuthorizationCenter.getInstance().isKuaishouBound()) {
                KuaishouGuideManager.saveMeShowGuide();
            } else if (KuaishouGuideManager.isMeShowGuide() || !ThirdPackagePlatformSwitchManager.isQuickSwitch() || !ThirdPackagePlatformSwitchManager.isMaskSwitch()) {
            } else {
                KuaishouGuideManager.getInstance().startToKuaishouGuide(getActivity(), getCubeXEngine(), this);
            }
        }
    }

    public void onEvent(RefreshDataEvent refreshDataEvent) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("d290bc14", new Object[]{this, refreshDataEvent});
        } else if (this.mRecyclerView == null) {
        } else {
            // refreshData runs 500 ms later through the RecyclerView's postDelayed; each event
            // schedules its own run, so several events in a row each cause a reload.
            this.mRecyclerView.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange andPatch2 = $ipChange;
                    if (andPatch2 != null && (andPatch2 instanceof IpChange)) {
                        andPatch2.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        NewPersonalCenterFragment.this.refreshData();
                    }
                }
            }, 500L);
        }
    }

    @Override
    public boolean isHostHidden() {
        IpChange andPatch = $ipChange;
        // Answers the guide manager's IHostStatus query with mHiddenStatus.
        return (andPatch == null || !(andPatch instanceof IpChange)) ? this.mHiddenStatus : ((Boolean) andPatch.ipc$dispatch("351ea4c7", new Object[]{this})).booleanValue();
    }

    @Override
    public int customRvResId() {
        IpChange andPatch = $ipChange;
        // Without $ipChange, both resource ids below are 0 and customLayout returns null.
        return (andPatch == null || !(andPatch instanceof IpChange)) ? 0 : ((Number) andPatch.ipc$dispatch("bb5152c0", new Object[]{this})).intValue();
    }

    @Override
    public int customLoadingResId() {
        IpChange andPatch = $ipChange;
        return (andPatch == null || !(andPatch instanceof IpChange)) ? 0 : ((Number) andPatch.ipc$dispatch("72c9e88a", new Object[]{this})).intValue();
    }

    @Override
    public View customLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        IpChange andPatch = $ipChange;
        return (andPatch == null || !(andPatch instanceof IpChange)) ? null : (View) andPatch.ipc$dispatch("aa175b21", new Object[]{this, layoutInflater, viewGroup});
    }

    @Override
    public void setEntryViewHintText(String str, String str2) {
        // This method and the view callbacks down to showBubblePopupWindow run nothing unless
        // $ipChange is set; their arguments are otherwise ignored.
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("7f42e084", new Object[]{this, str, str2});
        }
    }

    @Override
    public void buildPersonalCenterItemViews(List<PersonalCenterGroup> list) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("f0de6d10", new Object[]{this, list});
        }
    }

    @Override
    public void changeOrderNumber(int i) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("1ed16555", new Object[]{this, new Integer(i)});
        }
    }

    @Override
    public void addVipView(CNDxView cNDxView) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("e8658be2", new Object[]{this, cNDxView});
        }
    }

    @Override
    public void updatePersonalHeaderBackground(boolean z) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("f67ec9c9", new Object[]{this, new Boolean(z)});
        }
    }

    @Override
    public void showBubblePopupWindow(List<BaseAdsBean> list, boolean z) {
        IpChange andPatch = $ipChange;
        if (andPatch != null && (andPatch instanceof IpChange)) {
            andPatch.ipc$dispatch("81d90e29", new Object[]{this, list, new Boolean(z)});
        }
    }

    public static Object ipc$super(NewPersonalCenterFragment newPersonalCenterFragment, String str, Object... objArr)
            throws InstantReloadException {
        // Lets the $ipChange handler reach the base-class versions of the overridden lifecycle
        // methods. It matches the method-name string by its hashCode, then calls the matching
        // super$ helper with the arguments unpacked from objArr. A name with no matching case
        // throws InstantReloadException, quoting the string and its hash.
        switch (str.hashCode()) {
            case -1512649357:
                newPersonalCenterFragment.super$onResume();
                return null;
            case -1504501726:
                newPersonalCenterFragment.super$onDestroy();
                return null;
            case -641568046:
                newPersonalCenterFragment.super$onCreate((Bundle) objArr[0]);
                return null;
            case -349229044:
                newPersonalCenterFragment.super$onConfigurationChanged((Configuration) objArr[0]);
                return null;
            case 434397186:
                newPersonalCenterFragment.super$onHiddenChanged(((Boolean) objArr[0]).booleanValue());
                return null;
            case 462397159:
                newPersonalCenterFragment.super$onDestroyView();
                return null;
            case 797441118:
                newPersonalCenterFragment.super$onPause();
                return null;
            case 1860817453:
                newPersonalCenterFragment.super$onViewCreated((View) objArr[0], (Bundle) objArr[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/mvp/fragment/NewPersonalCenterFragment"));
        }
    }

    /**
     * Each super$ helper calls the CubeXFragment implementation directly, skipping this class's
     * override; being private, they are reached within this class through ipc$super.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

    private void super$onConfigurationChanged(Configuration p0) {
        super.onConfigurationChanged(p0);
    }

    private void super$onHiddenChanged(boolean p0) {
        super.onHiddenChanged(p0);
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onViewCreated(View p0, Bundle p1) {
        super.onViewCreated(p0, p1);
    }
}
