/*
 * Presenter behind the personal-center screen: it starts network requests, local queries and
 * remote-config lookups, and turns each result into a call on the IPersonalCenterView given to
 * setView, which must be set before any load or event. Results arrive at the overloaded onEvent
 * methods, one per response type, so each counter updates on its own schedule. The header shows a
 * per-user cached PersonalHeaderBean first and is replaced only when a fresh response differs. A
 * downloaded script bundle feeds a JSBridge, which backs a BFTDXManager that builds and updates
 * the VIP-entry view and reports VIP state back. Request objects stay in fields so destroy can
 * cancel them and tear down the bridge.
 */
package com.milavan.wireless.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.bifrost.jsbridge.downLoadManager.DownloadManager;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.NewFcSwitchManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsEntity;
import com.milavan.wireless.bifrost_dx_ext.manager.BFTDXManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.dao.db.GuoguoOrderList;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.components.event.RPVerifyStatusEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.components.login.LoginOkListener;
import com.milavan.wireless.components.login.LoginStateManager;
import com.milavan.wireless.components.rpverify.RPVerifyStatus;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.concurrent.WorkTask;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mvp.model.entity.GetMobileListEntity;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import unnamed.PersonalCenterGroup;
import com.milavan.wireless.homepage.rpc.entity.PersonalCenterItem;
import com.milavan.wireless.mvp.model.entity.PersonalHeaderBean;
import com.milavan.wireless.mvp.model.response.GetAddressCountResponse;
import com.milavan.wireless.mvp.model.response.GetAvailableTaskCreditResponse;
import com.milavan.wireless.mvp.model.response.GetMobileListResponse;
import com.milavan.wireless.mvp.model.response.GetPersonalInfoResponse;
import com.milavan.wireless.personal.rpc.response.MtopMilavanGuoguouserRelationInfoListResponse;
import com.milavan.wireless.mvp.model.response.MtopCouponCountResponse;
import com.milavan.wireless.mvp.model.response.NewMtopMilavanGuoguouserRelationInfoListResponse;
import com.milavan.wireless.mvp.model.response.QuerySignInStatusResponse;
import com.milavan.wireless.mvp.model.response.VipGuideResponse;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IPersonalCenterView;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;
import com.milavan.wireless.utils.JSLogFromat;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.OrderListOrmUtil;
import com.milavan.wireless.utils.PersonalDxManager;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.AddressCountApi;
import unnamed.AvailableTaskCreditApi;
import unnamed.MobileListApi;
import unnamed.PersonalInfoApi;
import unnamed.VipGuideApi;
import unnamed.CouponCountApi;
import unnamed.RelationInfoListApi;
import unnamed.CreditTaskApi;
import unnamed.PersonalCenterEvent;
import unnamed.PersonalCenterUpdateEvent;
import com.milavan.wireless.components.bifrost.MainJsPackage;
import unnamed.UserCenter;
import unnamed.StatisticsTracker;

public class PersonalCenterPresenter extends BasePresenter {
    /**
     * Hook checked at the top of most methods: when it holds an IpChange, the call is forwarded to
     * ipc$dispatch with a fixed key and an array of this plus the arguments, and the local body is
     * skipped. While it is null the instanceof test fails and the local code runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Log tag used by parseItemConfig and the bridge log handler, and returned by getTag.
     */
    private static final String TAG = "com.milavan.wireless.mvp.presenter.g";
    /**
     * Target of every rendering call; it is read without null checks, so setView must run before
     * any load method or response handler.
     */
    private IPersonalCenterView personalCenterView;
    private static final String MY_RELATION_URL = "guoguo://go/my_relation";
    /**
     * Bundled item configuration read by loadItemConfigFromFile, both as the default for the
     * remote config and as the fallback when parsing fails.
     */
    private static final String ITEMS_CONFIG_FILE = "personal_center_items_config.json";
    private static final String INTEGRAL_URL = "guoguo://go/personIntegral";
    private static final String COUPON_URL = "guoguo://go/guoguo_coupon";
    /**
     * VIP-entry view created on the UI thread by loadVipDxEntry; until it exists, update callbacks
     * are dropped.
     */
    private CNDxView headerDxView;
    /**
     * Request objects kept so destroy can cancel them; each load method replaces its field with a
     * new instance. mobileTask holds the VIP-guide request and signTask holds the mobile-list
     * request.
     */
    private RelationInfoListApi guideTask;
    private CouponCountApi couponTask;
    private VipGuideApi mobileTask;
    private AvailableTaskCreditApi bubbleTask;
    private CreditTaskApi creditTask;
    private MobileListApi signTask;
    private AddressCountApi addressTask;
    private PersonalInfoApi aboutMeQuery;
    /**
     * Created on the first loadFavourites call and reused afterwards.
     */
    private FavouritesPresenter favouritesPresenter;
    /**
     * Script bridge built after a successful bundle download; destroy tears it down and clears it.
     */
    private JSBridge mJsBridge;
    /**
     * Null until initDxManager runs, which loadVipDxEntry checks before binding anything.
     */
    private BFTDXManager dxManager;
    /**
     * Keys moveHeadToFront uses to read each config's type from its materialContentMapper object.
     */
    private final String materialContentMapper = "materialContentMapper";
    private final String type = "type";
    private final String head = "head";

    public void setView(IPersonalCenterView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a85bb30", new Object[]{this, view});
        } else {
            personalCenterView = view;
        }
    }

    public PersonalCenterPresenter() {
        super();
    }

    /**
     * Starts the user-info query, then at once renders whatever header is cached for the current
     * user, which is null when nothing is cached. The GetPersonalInfoResponse handler later
     * re-renders only if the fresh data differs from that cache.
     */
    public void renderAboutMe() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83df09b6", new Object[]{this});
            return;
        }
        aboutMeQuery = new PersonalInfoApi();
        aboutMeQuery.query("ds_aboutme", "{\"terminal\":1,\"couponType\":1,\"status\":1,\"currentPage\":1,\"pageSize\":150,\"access\":\"YOUR_ACCESS_KEY\",\"isQueryWarnCreditValue\":\"false\",\"bizType\":\"CREDIT_MARKET\",\"couponType\":\"1\",\"status\":\"1\",\"currentPage\":\"1\",\"pageSize\":\"150\"}");
        // 先渲染缓存的数据
        personalCenterView.newRenderUIWithUserInfo(getCachedUserInfo());
    }

    /**
     * Renders and caches the fresh header only when it differs from the cache, so identical data
     * already shown by renderAboutMe is not drawn twice. A response whose result is null leaves
     * the cached header on screen.
     */
    public void onEvent(GetPersonalInfoResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("59942032", new Object[]{this, response});
            return;
        }
        if (response != null & (response.data != null)) {
            if (response.data.result == null) {
                return;
            }
            // Caching before rendering means the next renderAboutMe for this user shows this
            // result immediately.
            if (isUserInfoChanged(response.data.result)) {
                cacheUserInfo(response.data.result);
                personalCenterView.newRenderUIWithUserInfo(response.data.result);
            }
        }
    }

    /**
     * Moves the first config whose materialContentMapper.type equals head to index 0, keeping the
     * others in their relative order. Example: types [list, head, grid] become [head, list, grid].
     * When the head is already first or absent, or the array is null or empty, nothing changes;
     * null entries and entries without a mapper are passed over.
     */
    public void moveHeadToFront(JSONArray configs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ff3dc72", new Object[]{this, configs});
            return;
        }
        if (configs == null || configs.isEmpty()) {
            return;
        }
        JSONObject headObj = null;
        String filledType = "";
        int index = 0;
        for (int i = 0; i < configs.size(); i++) {
            if (configs.getJSONObject(i) != null) {
                JSONObject jsonObject = configs.getJSONObject(i).getJSONObject(materialContentMapper);
                // filledType keeps the previous entry's value when this entry has no mapper; that
                // value can never be head, because a head match ends the loop.
                if (jsonObject != null) {
                    filledType = jsonObject.getString(type);
                }
                if (TextUtils.equals(filledType, head)) {
                    index = i;
                    headObj = configs.getJSONObject(i);
                    break;
                }
            }
        }
        // index stays 0 both when nothing matched and when the head is already first, so in either
        // case no move happens.
        if (index != 0 && headObj != null) {
            // Removing first and then inserting at 0 shifts every element that was before the head
            // up by one.
            configs.remove(index);
            configs.add(0, headObj);
        }
    }

    /**
     * Reads the JSON stored under newUserInfo plus the current user id and parses it into a bean.
     * Returns null when nothing is stored, the string is empty, or parsing throws; the failure is
     * logged, not propagated.
     */
    private PersonalHeaderBean getCachedUserInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PersonalHeaderBean) ipChange.ipc$dispatch("dcd4b8fb", new Object[]{this});
        }
        PersonalHeaderBean userInfo = null;
        try {
            // The key includes the user id, so each account has its own cached header.
            String data = SharedPreUtils.getInstance().getStringStorage("newUserInfo" + RuntimeUtils.getInstance().getUserId());
            if (!TextUtils.isEmpty(data)) {
                userInfo = JSON.parseObject(data, PersonalHeaderBean.class);
            }
        } catch (Exception e1) {
            Log.e("milavan", "fail to get userinfo from cache", e1);
        }
        return userInfo;
    }

    /**
     * Serializes the bean to JSON under the same per-user key getCachedUserInfo reads, overwriting
     * any earlier entry for that user.
     */
    private void cacheUserInfo(PersonalHeaderBean result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("62d00c64", new Object[]{this, result});
            return;
        }
        String data = JSON.toJSONString(result);
        SharedPreUtils.getInstance().saveStorage("newUserInfo" + RuntimeUtils.getInstance().getUserId(), data);
    }

    /**
     * Decides whether a fresh header needs rendering: no cache counts as changed, a null result as
     * unchanged, and otherwise the two beans' toString outputs are compared, so equal strings
     * count as unchanged.
     */
    private boolean isUserInfoChanged(PersonalHeaderBean result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("565f90a9", new Object[]{this, result})).booleanValue();
        }
        PersonalHeaderBean cachedUserInfo = getCachedUserInfo();
        // Checked before result, so a first load with nothing cached always renders.
        if (cachedUserInfo == null) {
            return true;
        }
        if (result == null) {
            return false;
        }
        if (!result.toString().equals(cachedUserInfo.toString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Delegates the fetch to UserCenter; nothing is rendered here.
     */
    public void getUserInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3db5c996", new Object[]{this});
            return;
        }
        UserCenter.getInstance().getUserInfo();
    }

    /**
     * Rebinds the VIP entry; this does nothing until the script bundle has loaded and
     * initDxManager has created dxManager.
     */
    public void refreshVipEntry() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83fb38b8", new Object[]{this});
        } else {
            loadVipDxEntry();
        }
    }

    /**
     * Starts the VIP-guide and the available-task-credit requests without waiting on either; each
     * answer reaches its own handler, and a zero or unreadable credit count later starts a third,
     * credit-task request.
     */
    public void loadStatusTasks() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("84095039", new Object[]{this});
            return;
        }
        mobileTask = new VipGuideApi();
        mobileTask.fetchVipGuide();

        bubbleTask = new AvailableTaskCreditApi();
        bubbleTask.fetchAvailableTaskCredit();
    }

    /**
     * Always calls isVip exactly once: with the server's guide title and activeVip when the title
     * is non-empty, with the default subtitle and activeVip when the title is empty, and with the
     * default subtitle and false when the response, its data or its result is missing.
     */
    public void onEvent(VipGuideResponse vipGuideResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3608c9f9", new Object[]{this, vipGuideResponse});
            return;
        }
        if (vipGuideResponse != null && vipGuideResponse.data != null && vipGuideResponse.data.result != null) {
            if (!TextUtils.isEmpty(vipGuideResponse.data.result.guideTitle)) {
                personalCenterView.isVip(vipGuideResponse.data.result.guideTitle, vipGuideResponse.data.result.activeVip);
            } else {
                personalCenterView.isVip(personalCenterView.getContext().getString(R.string.personal_center_left_sub), vipGuideResponse.data.result.activeVip);
            }
        } else {
            personalCenterView.isVip(personalCenterView.getContext().getString(R.string.personal_center_left_sub), false);
        }
    }

    /**
     * Shows the available task count when it is a positive number; otherwise it requests the
     * credit task instead. Example: result "3" renders the task-number string formatted with 3,
     * while "0", an empty result or "-1" (the minus sign fails isDigitsOnly) each start a
     * CreditTaskApi request.
     */
    public void onEvent(GetAvailableTaskCreditResponse bubbleTaskResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4a513087", new Object[]{this, bubbleTaskResponse});
            return;
        }
        if (bubbleTaskResponse != null && bubbleTaskResponse.data != null && !TextUtils.isEmpty(bubbleTaskResponse.data.result) && TextUtils.isDigitsOnly(bubbleTaskResponse.data.result)) {
            int num = Integer.parseInt(bubbleTaskResponse.data.result);
            if (num > 0) {
                personalCenterView.renderInfoStatus(String.format(personalCenterView.getContext().getString(R.string.personal_center_task_num), num));
            } else {
                // Replaces creditTask, so destroy cancels the most recent credit request.
                creditTask = new CreditTaskApi();
                creditTask.fetchCreditTask();
            }
        } else {
            creditTask = new CreditTaskApi();
            creditTask.fetchCreditTask();
        }
    }

    /**
     * Shows the server's sign-in copy when it is non-empty, else the default right-side subtitle.
     */
    public void onEvent(QuerySignInStatusResponse signInStatusResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d31c5fba", new Object[]{this, signInStatusResponse});
            return;
        }
        if (signInStatusResponse != null && signInStatusResponse.data != null && !TextUtils.isEmpty(signInStatusResponse.data.signCopywriting)) {
            personalCenterView.renderInfoStatus(signInStatusResponse.data.signCopywriting);
        } else {
            personalCenterView.renderInfoStatus(personalCenterView.getContext().getString(R.string.personal_center_right_sub));
        }
    }

    /**
     * Fetches the mobile-number list through MobileListApi; the GetMobileListResponse handler
     * turns it into a count.
     */
    public void loadSignTask() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("841767ba", new Object[]{this});
            return;
        }
        signTask = new MobileListApi();
        signTask.fetchMobileList();
    }

    /**
     * Distinct mobile numbers from the latest list response; cleared at the start of each response
     * so counts never accumulate across refreshes.
     */
    private HashSet<String> mobileSet = new HashSet<>();

    /**
     * Counts distinct, non-deleted mobile numbers and passes the count as a string. Example:
     * entries 111 (deleted "0"), 111 again, and 222 (deleted "1") give a set of one number and the
     * text "1". A response without data or result leaves the previous count on screen.
     */
    public void onEvent(GetMobileListResponse changePhoneNumberResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("224b3de0", new Object[]{this, changePhoneNumberResponse});
            return;
        }
        if (changePhoneNumberResponse.data != null && changePhoneNumberResponse.data.result != null) {
            mobileSet.clear();
            for (GetMobileListEntity.UserMobile userMobile : changePhoneNumberResponse.data.result) {
                // Only the exact string "1" marks an entry deleted; null or any other value keeps
                // the number, and null entries are skipped.
                if (userMobile != null && !"1".equals(userMobile.deleted)) {
                    mobileSet.add(userMobile.mobile);
                }
            }
            personalCenterView.changePhoneNumber("" + mobileSet.size());
        }
    }

    /**
     * Starts the address-count request; the count arrives at the GetAddressCountResponse handler.
     */
    public void loadAddressTask() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("84257f3b", new Object[]{this});
            return;
        }
        addressTask = new AddressCountApi();
        addressTask.fetchAddressCount();
    }

    /**
     * Passes the address count on as the digit string the server sent; a result containing any
     * non-digit, such as a sign or a decimal point, is ignored and the old count stays.
     */
    public void onEvent(GetAddressCountResponse addressesCountResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a208ba5", new Object[]{this, addressesCountResponse});
            return;
        }
        if (addressesCountResponse.data != null && addressesCountResponse.data.result != null && TextUtils.isDigitsOnly(addressesCountResponse.data.result)) {
            personalCenterView.changeAddressNumber(addressesCountResponse.data.result);
        }
    }

    /**
     * Renders user info that arrives as a CNUserDTO through renderUIWithUserInfo, separate from
     * the PersonalHeaderBean path used by renderAboutMe.
     */
    public void onEvent(CNUserDTO userInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1edb2605", new Object[]{this, userInfo});
        } else {
            personalCenterView.renderUIWithUserInfo(userInfo);
        }
    }

    /**
     * Builds the item groups from the remote config key personal/personal_center_items_680, with
     * the bundled file as its default, and hands them to the view in one call. The file is read on
     * every call, because it is evaluated as the default argument before the remote lookup.
     */
    public void loadPersonalCenterItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("843396bc", new Object[]{this});
            return;
        }
        String configStr = OrangeConfig.getInstance().getConfig("personal", "personal_center_items_680", loadItemConfigFromFile());

        List<PersonalCenterGroup> personalCenterGroups = parseItemConfig(configStr);

        personalCenterView.buildPersonalCenterItemViews(personalCenterGroups);
    }

    /**
     * Parses a JSON array of arrays into groups, one group per inner array and one
     * PersonalCenterItem per object. Example: [[{a},{b}],[{c}]] yields two groups holding two
     * items and one item. When parsing throws, the error is logged and the bundled file is parsed
     * instead, replacing any groups built so far.
     */
    private List<PersonalCenterGroup> parseItemConfig(String configStr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("c89d9cef", new Object[]{this, configStr});
        }
        List<PersonalCenterGroup> groups = new ArrayList<PersonalCenterGroup>();
        try {
            JSONArray jsonConfigArray = JSON.parseArray(configStr);
            for (int i = 0, len = jsonConfigArray.size(); i < len; i++) {
                PersonalCenterGroup group = new PersonalCenterGroup();
                group.items = new ArrayList<PersonalCenterItem>();
                JSONArray configArray = jsonConfigArray.getJSONArray(i);
                for (int j = 0, len2 = configArray.size(); j < len2; j++) {
                    JSONObject object = configArray.getJSONObject(j);
                    PersonalCenterItem item = JSON.toJavaObject(object, PersonalCenterItem.class);
                    group.items.add(item);
                }
                groups.add(group);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            groups = parseItemConfig(loadItemConfigFromFile());
        }
        return groups;
    }

    /**
     * Reads the bundled config file through JsonSaveUtil; the text serves both as the remote
     * default and as the parse fallback.
     */
    private String loadItemConfigFromFile() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ad8ce803", new Object[]{this});
        }
        String configFileContent = JsonSaveUtil.getJsonFromFile(ITEMS_CONFIG_FILE);
        return configFileContent;
    }


    /**
     * After logout, sets the header to its logged-out state with no user and turns the integral
     * display off.
     */
    public void onEvent(LogoutEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d28bbbff", new Object[]{this, event});
            return;
        }
        personalCenterView.renderHeader(false, null);
        personalCenterView.renderIntegral(false);
    }

    /**
     * Sets the hint of the rp_verify entry: one text when the status is CNAUDIT_PASS and the other
     * for every other status.
     */
    public void onEvent(RPVerifyStatusEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d2980204", new Object[]{this, event});
            return;
        }
        String text = event.status == RPVerifyStatus.CNAUDIT_PASS ? "已认证" : "去认证";
        personalCenterView.setEntryViewHintText("rp_verify", text);
    }

    /**
     * Starts the coupon-count request and keeps it in couponTask for destroy.
     */
    public void loadCouponTask() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("844fc5be", new Object[]{this});
        } else {
            couponTask = new CouponCountApi();
            couponTask.fetchCouponCount();
        }
    }

    /**
     * Converts the result string to an Integer for the view; a null data or result leaves the
     * count unchanged.
     */
    public void onEvent(MtopCouponCountResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f214aff5", new Object[]{this, response});
        } else if (response.data != null && response.data.result != null) {
            String result = response.data.result;
            personalCenterView.changeCouponNumber(Integer.valueOf(result));
        }
    }

    /**
     * Counts the locally stored orders whose status is doing in a background task, then passes the
     * list size to the view in onPostExecute; no network request is made.
     */
    public void loadOrderCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("866742e4", new Object[]{this});
        } else {
            // The task needs no input, hence the empty Integer array; the query runs in
            // doInBackground and the view update in onPostExecute.
            TaskManager.getInstance().executeAsyncTask(new WorkTask<Integer, Object, List<GuoguoOrderList>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public List<GuoguoOrderList> doInBackground(Integer... integers) {
                    IpChange ipChange2 = $ipChange;
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? queryDoingOrders(integers) : (List) ipChange2.ipc$dispatch("e83e4786", new Object[]{this, integers});
                }

                @Override
                public void onPostExecute(List<GuoguoOrderList> result) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("598ba7ce", new Object[]{this, result});
                    } else {
                        // The static accessor reaches the presenter's private view field from
                        // inside this anonymous class.
                        getPersonalCenterView(PersonalCenterPresenter.this).changeOrderNumber(result.size());
                    }
                }


                public List<GuoguoOrderList> queryDoingOrders(Integer... parms) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        return (List) ipChange2.ipc$dispatch("23f4d7bc", new Object[]{this, parms});
                    }
                    HashMap<String, String> queryMap = new HashMap<>();
                    queryMap.put("status", "doing");
                    // Filters the stored orders on status doing; the size of the returned list
                    // becomes the order count.
                    return OrderListOrmUtil.queryGuoguoOrderList(0, -1, queryMap);
                }

            }, new Integer[0]);
        }

    }

    /**
     * Picks one of two relation requests by the NewFcSwitchManager switch: when enabled, the newer
     * request answered by the NewMtopMilavanGuoguouserRelationInfoListResponse handler; otherwise
     * the older list request answered by the MtopMilavanGuoguouserRelationInfoListResponse
     * handler.
     */
    public void loadRelationTask() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("86755a65", new Object[]{this});
            return;
        }
        guideTask = new RelationInfoListApi();
        if (NewFcSwitchManager.getInstance().isEnable()) {
            guideTask.fetchNewRelationInfoList();
        } else {
            guideTask.fetchRelationInfoList();
        }
    }

    /**
     * Older response: the relation count is the number of returned list entries.
     */
    public void onEvent(MtopMilavanGuoguouserRelationInfoListResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9e69d717", new Object[]{this, response});
            return;
        }
        if (response.data != null && response.data.result != null) {
            personalCenterView.changeRelationNumber(response.data.result.size());
        }
    }

    /**
     * Newer response: the server sends the count as a digit string, parsed to an int; a result
     * with any non-digit is ignored.
     */
    public void onEvent(NewMtopMilavanGuoguouserRelationInfoListResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("99ad2a19", new Object[]{this, response});
            return;
        }
        if (response.data != null && response.data.result != null && TextUtils.isDigitsOnly(response.data.result)) {
            personalCenterView.changeRelationNumber(Integer.parseInt(response.data.result));
        }
    }

    /**
     * Starts login only when logged out, clearing the login flag first; when already logged in it
     * does nothing.
     */
    public void tryLogin() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("51f2b7f5", new Object[]{this});
        } else if (!RuntimeUtils.isLogin()) {
            LoginStatus.resetLoginFlag();
            RuntimeUtils.login();
        }
    }

    /**
     * Opens the settings page through the app's uri router.
     */
    public void openSetting(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d6890630", new Object[]{this, context});
            return;
        }
        String uri = "guoguo://go/setting";
        Router.from(context).toUri(uri);
    }

    /**
     * When logged out, registers a listener that opens the coupon page once login succeeds and
     * then starts login; when logged in, it opens the page at once. The click is tracked in both
     * cases, whether or not the login completes.
     */
    public void openCoupon(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d735b1cf", new Object[]{this, context});
            return;
        }
        if (!RuntimeUtils.isLogin()) {
            LoginStateManager.getInstance().registerLoginListener(new LoginOkListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLoginOK(LoginStateManager loginStateManager) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("189fd088", new Object[]{this, loginStateManager});
                        return;
                    }
                    // Uses the context passed to openCoupon, captured by this listener and used
                    // only after login succeeds.
                    Router.from(context).toUri(COUPON_URL);
                }
            });
            RuntimeUtils.login();
        } else {
            Router.from(context).toUri(COUPON_URL);
        }
        StatisticsTracker.ctrlClickOn("Page_CNPersonal", "mycoupon");
    }

    /**
     * Same login-then-route pattern as openCoupon, targeting the sender-record page for all order
     * types and tracked as myorder.
     */
    public void openOrderRecord(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d7e25d6e", new Object[]{this, context});
            return;
        }
        if (!RuntimeUtils.isLogin()) {
            LoginStateManager.getInstance().registerLoginListener(new LoginOkListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLoginOK(LoginStateManager loginStateManager) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("189fd088", new Object[]{this, loginStateManager});
                        return;
                    }
                    Router.from(context).toUri("guoguo://go/sender_record?orderType=all");
                }
            });
            RuntimeUtils.login();
        } else {
            Router.from(context).toUri("guoguo://go/sender_record?orderType=all");
        }
        StatisticsTracker.ctrlClickOn("Page_CNPersonal", "myorder");
    }

    /**
     * Same login-then-route pattern for the relation page, tracked as myfriends.
     */
    public void openMyRelation(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d88f090d", new Object[]{this, context});
            return;
        }
        if (!RuntimeUtils.isLogin()) {
            LoginStateManager.getInstance().registerLoginListener(new LoginOkListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLoginOK(LoginStateManager loginStateManager) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("189fd088", new Object[]{this, loginStateManager});
                        return;
                    }
                    Router.from(context).toUri(MY_RELATION_URL);
                }
            });
            RuntimeUtils.login();
        } else {
            Router.from(context).toUri(MY_RELATION_URL);
        }
        StatisticsTracker.ctrlClickOn("Page_CNPersonal", "myfriends");
    }

    /**
     * Public entry point that reloads the script bundle and, on success, rebuilds the bridge and
     * the VIP entry.
     */
    public void refreshJsBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("868371e6", new Object[]{this});
        } else {
            downloadJsBundle();
        }
    }

    /**
     * Fetches the personal script from the URL in remote config personal/personal_js_610 and
     * stores it locally as personal_local_js_file_6_1_0.js. On success it builds a JSBridge over
     * the local file, stores it in mJsBridge, then creates dxManager on top of it; a failed
     * download leaves both unchanged.
     */
    private void downloadJsBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("86918967", new Object[]{this});
            return;
        }
        // Without a view context no bridge can be built, so the download is not attempted.
        if (personalCenterView.getContext() == null) {
            return;
        }

        // Falls back to an empty URL when the key is missing from remote config.
        String orangeJsUrl = OrangeConfigManager.getInstance().getConfig("personal", "personal_js_610", "");

        DownloadManager.downloadJSBundle(personalCenterView.getContext(), orangeJsUrl, "personal_local_js_file_6_1_0.js", new DownloadManager.LoadJsFileResultListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void downloadCompleteHandler(boolean isSuccess, String localFileUrl, String mdsUrl) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("333af9b8", new Object[]{this, Boolean.valueOf(isSuccess), localFileUrl, mdsUrl});
                } else if (!isSuccess) {

                } else {

                    // The builder receives the application context, while setContainerContext
                    // further down receives the view's own context.
                    JSBridge.Builder builder = new JSBridge.Builder(getPersonalCenterView(PersonalCenterPresenter.this).getContext().getApplicationContext());
                    // The engine type starts from JSBridgeBifrostUtils's preferred type and is
                    // then checked against this builder; the checked value is used both for the
                    // bridge and for crash reports.
                    JSBridge.JSEngineType jsEngineType = JSBridgeBifrostUtils.getJSEngineTypeByCheck(JSBridgeBifrostUtils.getJSEngineType(), builder, "PersonalCenter");
                    Log.e("JSBridgeBifrostUtils", "PersonalCenter, final jsEngineType" + jsEngineType);
                    MilavanLog.i("JSBridgeBifrostUtils", "PersonalCenter, final jsEngineType" + jsEngineType);
                    // setJsBridge stores the built bridge in mJsBridge, which initDxManager reads
                    // in the next statement, so these two steps must keep this order.
                    setJsBridge(PersonalCenterPresenter.this, builder.setExceptionHandler(new JSBridge.Builder.ExceptionHandler() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void jsExceptionHandler(final String error) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("9ba16ef5", new Object[]{this, error});
                            } else {
                                // Script errors are reported together with the engine type
                                // actually chosen.
                                JSBridgeBifrostUtils.reportJSCrash(jsEngineType, error);
                            }
                        }

                        @Override
                        public void javaExceptionHandler(String error) {
                            // Only the JSI_DEGRADE_TO_JSC message is logged; any other Java-side
                            // error is dropped here.
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("e78fa10e", new Object[]{this, error});
                            } else if (error.equals("JSI_DEGRADE_TO_JSC")) {
                                //降级提醒
                                MilavanLog.i("personalJsThread", "jsi javaExceptionHandler", error);
                            }
                        }

                        @Override
                        public void jsLogHandler(String info) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("e5208ee0", new Object[]{this, info});
                            } else {
                                MilavanLog.i("personalJsThread", "jsi jsLogHandler", info);
                            }
                        }
                    }).setJSFile(localFileUrl).setJSEngineType(jsEngineType).setJsThreadName("personalJsThread").addHybridManager(new MainJsPackage()).setLogHandler(new JSBridge.Builder.LogHandler() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void logHandler(ContextLog contextLog) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("f90bc777", new Object[]{this, contextLog});
                            } else {
                                // Bridge log entries are formatted under this class's TAG.
                                JSLogFromat.printLog(contextLog, TAG);
                            }
                        }
                    }).setInitCompleteHandler(new JSBridge.Builder.InitCompleteHandler() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void initCompleteHandler(boolean result) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("e5f24f2c", new Object[]{this, Boolean.valueOf(result)});
                            }
                        }
                    }).setContainerContext(getPersonalCenterView(PersonalCenterPresenter.this).getContext()).setBusinessMainArgs(null).build());

                    initDxManager(mJsBridge);
                }
            }

            @Override
            public void downloadDetailErrorMsgHandler(String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("dbae5909", new Object[]{this, errorMsg});
                }
            }
        });
    }

    /**
     * Creates a new BFTDXManager over the bridge and the shared PersonalDxManager, registers its
     * pre-download listener, binds the VIP entry and listens for checkVipActive events from the
     * VIP-entry module. dxManager is assigned before loadVipDxEntry runs, whose null check would
     * otherwise skip the binding.
     */
    private void initDxManager(JSBridge mJsBridge) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("16529b84", new Object[]{this, mJsBridge});
            return;
        }
        PersonalDxManager personalDxManager = PersonalDxManager.getInstance();
        dxManager = new BFTDXManager();
        dxManager.init(mJsBridge, personalDxManager);
        dxManager.registerPreDownloadListener();

        loadVipDxEntry();

        // The event data is parsed and unwrapped; only a non-null boolean vipActive reaches the
        // view, so a missing key, a null value or unparsable data leaves the header background as
        // it is.
        dxManager.addJsEventListener("personal_center_vip_entry", "checkVipActive", new BFTDXManager.IJsEventListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleJsEvent(String data) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9e09c55a", new Object[]{this, data});
                    return;
                }
                JSONObject jsonObject = BifrostJsonUtil.parseObject(data);
                if (jsonObject != null) {
                    JSONObject vipActiveObject = BifrostJsonUtil.unwrapObject(jsonObject);
                    if (vipActiveObject != null && vipActiveObject.containsKey("vipActive")) {
                        Boolean isVip = vipActiveObject.getBoolean("vipActive");
                        if (isVip == null) {
                            return;
                        }
                        getPersonalCenterView(PersonalCenterPresenter.this).updatePersonalHeaderBackground(isVip);
                    }
                }
            }
        });
    }

    private void loadVipDxEntry() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("869fa0e8", new Object[]{this});
            return;
        }
        // Also reached through refreshVipEntry before any bundle has loaded, when there is nothing
        // to bind to yet.
        if (dxManager == null) {//极端情况
            return;
        }
        // Binds callbacks for the personal_center_vip_entry module: createview builds the view
        // when data first arrives, and update swaps later data into it.
        dxManager.bindEntityListener("personal_center_vip_entry", new BFTDXManager.RequestModelAndDataWithModuleNameEntityCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void update(final DinamicXJsEntity dinamicXJsEntity) {
                // Updates that arrive before the view exists, or with a null entity, are dropped
                // rather than queued.
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("4bda74df", new Object[]{this, dinamicXJsEntity});
                } else if (headerDxView != null && dinamicXJsEntity != null) {
                    headerDxView.swapRenderData(dinamicXJsEntity.data);
                }
            }

            @Override
            public void createview(final DinamicXJsEntity dinamicXJsEntity) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("11e20b07", new Object[]{this, dinamicXJsEntity});
                } else {
                    // Creating the view and adding it to the screen are posted to the UI thread;
                    // headerDxView is assigned there, so an update arriving before this runs finds
                    // it null.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            headerDxView = dxManager.createDxView(getPersonalCenterView(PersonalCenterPresenter.this).getContext(), "personal_center_vip_entry", dinamicXJsEntity);
                            // A null view from createDxView is not added, and later updates are
                            // then ignored.
                            if (headerDxView != null) {
                                getPersonalCenterView(PersonalCenterPresenter.this).addVipView(headerDxView);
                            }
                        }
                    });

                }
            }


        });
    }

    /**
     * Requests ads for the given slot id under the app name GUOGUO and shows the returned list as
     * a bubble popup, passing mHasTrackShow through unchanged; a failure shows nothing.
     */
    public void loadBubbleAd(final long pitId, final boolean mHasTrackShow) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fac4b8bb", new Object[]{this, Long.valueOf(pitId), Boolean.valueOf(mHasTrackShow)});
            return;
        }
        AdRequest request = new AdRequest();
        request.appName = "GUOGUO";
        request.pit = pitId;
        AdEngine.getInstance().getAdInfoByPitId(request, new GetAdInfoListener<BaseAdsBean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<BaseAdsBean> bubbleEntities) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5f87642d", new Object[]{this, bubbleEntities});
                } else {
                    getPersonalCenterView(PersonalCenterPresenter.this).showBubblePopupWindow(bubbleEntities, mHasTrackShow);
                }
            }

            @Override
            public void onFail(int code, int reason, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, Integer.valueOf(code), Integer.valueOf(reason), message});
                }
            }
        });
    }

    /**
     * Records a click event only when clickUrl is exactly notify_setting; any other value, null
     * included, is ignored.
     */
    public void trackNotifySetting(String clickUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1062d399", new Object[]{this, clickUrl});
        } else if ("notify_setting".equals(clickUrl)) {
            StatisticsTracker.ctrlClickEventPlain("Page_CNPersonalCenter", "notif_set");
        }
    }

    /**
     * The V2 screen's first load: the cached header at once, then its items.
     */
    public void loadInitialData() {
        // renderAboutMe renders the cached header synchronously and only starts the fresh query,
        // so the items are built without waiting for the network.
        renderAboutMe();
        loadPersonalCenterItems();
    }

    /** The V2 screen's order count. */
    public void requestOrderData() {
        loadOrderCount();
    }

    /** The V2 screen's counters in the header: coupons, sign-in, addresses and relations. */
    public void requestAggregateInfo() {
        // The four requests start one after another without waiting; each answer updates its own
        // counter, so arrival order does not matter.
        loadCouponTask();
        loadSignTask();
        loadAddressTask();
        loadRelationTask();
    }

    /** The V2 screen's operation modules: the VIP guide and the task-credit bubble. */
    public void requestOperationModules() {
        // A credit-task request may follow later, when the bubble count turns out not to be
        // positive.
        loadStatusTasks();
    }

    /** The V2 screen's extra header content: the favourites. */
    public void requestExtraInfo() {
        loadFavourites();
    }

    /**
     * Fetches favourites through a FavouritesPresenter created on first use and passes the items
     * string to the view when onShow is called.
     */
    public void loadFavourites() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("86adb869", new Object[]{this});
            return;
        }
        if (favouritesPresenter == null) {
            favouritesPresenter = new FavouritesPresenter();
        }
        favouritesPresenter.fetchFavourites(new IShowFavourites() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onShow(@NotNull String items) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f1230b0d", new Object[]{this, items});
                } else {
                    getPersonalCenterView(PersonalCenterPresenter.this).changeFavouritesContent(items);
                }
            }
        });

    }

    /**
     * Destroys and clears the script bridge, then cancels each request object that has been
     * created; fields never assigned are still null and skipped. Clearing mJsBridge keeps a second
     * destroy call from tearing the bridge down again.
     */
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }
        if (mJsBridge != null) {
            mJsBridge.distory();
            mJsBridge = null;
        }
        if (guideTask != null) {
            guideTask.cancelRequest();
        }
        if (couponTask != null) {
            couponTask.cancelRequest();
        }
        if (mobileTask != null) {
            mobileTask.cancelRequest();
        }
        if (bubbleTask != null) {
            bubbleTask.cancelRequest();
        }
        if (creditTask != null) {
            creditTask.cancelRequest();
        }
        if (signTask != null) {
            signTask.cancelRequest();
        }
        if (addressTask != null) {
            addressTask.cancelRequest();
        }
    }

    /**
     * Always throws InstantReloadException, with a message naming the requested method and its
     * hash code.
     */
    public static Object ipc$super(PersonalCenterPresenter presenter, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/mvp/presenter/g"));
    }

    public void onEvent(PersonalCenterEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f5f34df", new Object[]{this, event});
        }
    }

    public void onEvent(PersonalCenterUpdateEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f601d9d", new Object[]{this, event});
        }
    }


    /**
     * Static accessors that take the presenter as a parameter; each setter returns the value it
     * stores. The anonymous classes above use getPersonalCenterView and setJsBridge to reach
     * private fields.
     */
    public static CNDxView setHeaderDxView(PersonalCenterPresenter presenter, CNDxView dxView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNDxView) ipChange.ipc$dispatch("1931548f", new Object[]{presenter, dxView});
        }
        presenter.headerDxView = dxView;
        return dxView;
    }

    /**
     * Returns the presenter's view field, or forwards to the hook when one is installed.
     */
    public static IPersonalCenterView getPersonalCenterView(PersonalCenterPresenter presenter) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? presenter.personalCenterView : (IPersonalCenterView) ipChange.ipc$dispatch("a4e5bc6f", new Object[]{presenter});
    }

    public static String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("682607c7", new Object[0]);
        }
        return TAG;
    }

    public static JSBridge setJsBridge(PersonalCenterPresenter presenter, JSBridge jsBridge) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSBridge) ipChange.ipc$dispatch("465f27c3", new Object[]{presenter, jsBridge});
        }
        presenter.mJsBridge = jsBridge;
        return jsBridge;
    }

    public static JSBridge getJsBridge(PersonalCenterPresenter presenter) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? presenter.mJsBridge : (JSBridge) ipChange.ipc$dispatch("5b0214a5", new Object[]{presenter});
    }

    /**
     * Runs initDxManager on the given presenter with the given bridge, for callers outside the
     * instance.
     */
    public static void initDxManagerOf(PersonalCenterPresenter presenter, JSBridge jsBridge) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b5a61125", new Object[]{presenter, jsBridge});
        } else {
            presenter.initDxManager(jsBridge);
        }
    }

    public static BFTDXManager getDxManager(PersonalCenterPresenter presenter) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? presenter.dxManager : (BFTDXManager) ipChange.ipc$dispatch("ad682a82", new Object[]{presenter});
    }

    public static CNDxView getHeaderDxView(PersonalCenterPresenter presenter) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? presenter.headerDxView : (CNDxView) ipChange.ipc$dispatch("b1b21a06", new Object[]{presenter});
    }
}
