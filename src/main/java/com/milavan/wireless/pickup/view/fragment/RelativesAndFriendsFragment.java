/*
 * Hosts the relatives-and-friends screen: a wrapping grid of the user's relations, a list of
 * recommended friends, recently used stations, a reward banner and a campus guide image.
 * onCreateView reads the arguments and binds views, then builds the view model, its observers and
 * the adapters, then wires the adapter clicks; that order matters because setListener dereferences
 * adapters that initData creates. Each onResume asks the view model and ReplaceTakeStatusMgr to
 * reload, and the results flow back through LiveData observers and the manager's status callbacks,
 * which redraw the sections. Clicks route to permission, confirmation, phone-input or router
 * pages, or open a bottom popup that offers a mini-program share or phone entry.
 */
package com.milavan.wireless.pickup.view.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.mtop.datamodel.CampusGuideBean;
import com.milavan.wireless.mtop.datamodel.HistoryStationResultBean;
import com.milavan.wireless.mtop.datamodel.RecommendFriendResultBean;
import com.milavan.wireless.mtop.datamodel.RelationResultBean;
import com.milavan.wireless.mtop.datamodel.RelationRewardBean;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.pickup.RelationRouter;
import com.milavan.wireless.pickup.adapter.HorizontalRelationAdapter;
import com.milavan.wireless.pickup.adapter.PickUpHistoryStationAdapter;
import com.milavan.wireless.pickup.adapter.VerticalRecommendAdapter;
import com.milavan.wireless.pickup.adapter.decoration.PickUpHistoryStationItemDecoration;
import com.milavan.wireless.pickup.adapter.manager.HistoryStationManager;
import com.milavan.wireless.pickup.mvvm.RelationViewModel;
import com.milavan.wireless.pickup.widget.RelationRewardView;
import com.milavan.wireless.relation.dto.PhoneInputDTO;
import com.milavan.wireless.relation.dto.RelationPermissionDTO;
import com.milavan.wireless.relation.dto.RelationResendDTO;
import com.milavan.wireless.replacetake.ReplaceTakeStatusMgr;
import com.milavan.wireless.replacetake.campus.mtop.MtopMilavanNbpickupSchoolHelpPickupGettokenRequest;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.NavigationBarUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.WeChatMiniProgramShareUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.StatisticsTracker;

/**
 * Besides the lifecycle, implements the manager's status listener so the empty-state container and
 * campus guide follow the manager's state; it is registered in initData and removed in
 * onDestroyView.
 */
public class RelativesAndFriendsFragment extends BaseFragment implements ReplaceTakeStatusMgr.IStatusChangeListener {

    // 点击打点
    private static final String CLICK_RELATION_ADD_CLICK = "pickup_relation_add_friends";
    /**
     * Tracking keys sent when the user picks the share option or the phone option in the
     * add-friend popup.
     */
    private static final String CLICK_RELATION_WECHAT_ADD_CLICK = "pickup_relation_wechat_add";
    private static final String CLICK_RELATION_PHONE_ADD_CLICK = "pickup_relation_phone_number_add";

    /**
     * Argument keys read in initView; SHOW_STATION is read as a boolean and PAGE_SOURCE as an int.
     */
    public static final String SHOW_STATION = "show_station";
    public static final String PAGE_SOURCE = "page_source";

    /**
     * Bind types passed to goToBindPhonePage: the other-person type opens the choice popup first,
     * the self type goes straight to the phone input page.
     */
    public static String BIND_TYPE_SELF = "bind_type_self";
    public static String BIND_TYPE_OTHER = "bind_type_other";

    public static final int SOURCE_PICK_UP = 1;// 来自取件服务页面
    public static final int SOURCE_MY_RELATION = 2;// 来自我的相关页面

    /**
     * Stays at SOURCE_MY_RELATION unless a valid PAGE_SOURCE argument or a setPageSource call
     * changes it; it picks the campus empty state and the page name used when tracking the reward
     * banner.
     */
    private int mCurrentSource = SOURCE_MY_RELATION;

    private static final String TAG = "RelativesAndFriendsFrag";

    private NestedScrollView mSvContainer;
    private AnyImageView mIvAddFriendBg;
    private RecyclerView mRvRelationShip;
    private HorizontalRelationAdapter mHorizontalRelationAdapter;

    private LinearLayout mLlRecommendContainer;
    private RecyclerView mRvRecommendRelation;
    private VerticalRecommendAdapter mAdapter;

    private View mMyStationContainer;
    private RecyclerView mRvHistoryStation;
    private PickUpHistoryStationAdapter mPickUpHistoryStationAdapter;


    /**
     * Obtained in initData and scoped to this fragment; every section of the screen is fed by one
     * of its LiveData getters.
     */
    private RelationViewModel mRelationViewModel;
    /**
     * Created lazily by the relation-list observer and reused, cleared and refilled on each update
     * before it is handed to the adapter.
     */
    private List<RelationResultBean> relationList;
    /**
     * Recommended friends backing the vertical list; click positions and removal indexes from the
     * view model refer to this list.
     */
    private List<RecommendFriendResultBean> mData;
    private List<HistoryStationResultBean> mStationResultBeans;
    /**
     * Argument key for the entrance value that is attached to the page display event in
     * onCreateView and onHiddenChanged.
     */
    private final String ENTRANCE_KEY = "entrance";
    private String mEntranceKey = "";
    /**
     * Read from SHOW_STATION, default true; it is passed to the view model refresh and also gates
     * the history station section in its observer.
     */
    private boolean showHistoryStation = true; // 是否显示寄存过的驿站列表

    private RelationRewardView relationRewardView;

    private View mEmptyPackageContainerForCampus;
    private View mEmptyPackageContainer;

    /**
     * Last campus guide received, kept so onRelationStatusChange can redraw the guide image
     * without waiting for new data.
     */
    private CampusGuideBean mCampusGuideBean;
    private ImageView mCampusGuideImage;

    /**
     * The other factories build their Bundle and delegate here or repeat these steps.
     */
    public static RelativesAndFriendsFragment newInstance(Bundle args) {
        RelativesAndFriendsFragment fragment = new RelativesAndFriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static RelativesAndFriendsFragment newInstance(boolean showStation) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_STATION, showStation);
        return newInstance(bundle);
    }

    /**
     * Copies only String, Boolean and Integer values into the Bundle; entries of any other type
     * are dropped. For example {"page_source": 1, "entrance": "home", "x": 5L} yields an int, a
     * string and nothing for "x", so PAGE_SOURCE must arrive as an Integer to be read by getInt in
     * initView.
     */
    public static RelativesAndFriendsFragment newInstance(Map<String, Object> params) {
        RelativesAndFriendsFragment fragment = new RelativesAndFriendsFragment();
        Bundle b = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof String) {
                b.putString(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                b.putBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Integer) {
                b.putInt(entry.getKey(), (Integer) entry.getValue());
            }
        }
        fragment.setArguments(b);
        return fragment;
    }


    /**
     * Accepts only SOURCE_PICK_UP (1) or SOURCE_MY_RELATION (2); any other value such as 0 is
     * ignored and the current source stays unchanged.
     */
    public void setPageSource(int pageSource) {
        if (pageSource != SOURCE_MY_RELATION && pageSource != SOURCE_PICK_UP) {
            return;
        }
        this.mCurrentSource = pageSource;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first because it reads the arguments that initData and the observers
        // depend on; initData must come before setListener because it creates the two adapters
        // that setListener attaches listeners to.
        View view = inflater.inflate(R.layout.relatives_and_friends_fragment_layout, container, false);
        initView(view);
        initData();
        setListener();
        // The display event carries the entrance read in initView, so it has to be sent after
        // initView.
        HashMap<String, String> map = new HashMap<>();
        map.put("entrance", mEntranceKey);
        StatisticsTracker.trackCustomEvent("Page_CNmyfamily", "myfamily_display", map);
        return view;
    }


    /**
     * Wires both adapters' item callbacks; called once from onCreateView after initData has
     * created the adapters.
     */
    private void setListener() {
        mAdapter.setItemBtnClickListener(new VerticalRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemButtonClick(int position, boolean ignoreOrAdd) {
                // The ignore branch checks the position against the list size before asking the
                // server; removal from mData itself happens later, when the view model posts to
                // its result map.
                if (mData != null) {
                    if (ignoreOrAdd) {
                        // 绑定点击
                        RecommendFriendResultBean itemBean = mData.get(position);
                        goToBindPhonePage(BIND_TYPE_OTHER, itemBean.userId, itemBean.mobile);
                    } else {
                        // 忽略点击
                        if (position < mData.size()) {
                            removeToServer(mData.get(position).userId, position);
                        }
                    }

                    // The hide here only triggers when mData is already empty; after an ignore,
                    // the result-map observer hides the container once the removal is applied.
                    if (mData.size() == 0) {
                        mLlRecommendContainer.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.show(getActivity(), "操作异常");
                }

            }
        });

        mHorizontalRelationAdapter.setListener(new HorizontalRelationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RelationResultBean relationBean, int position, boolean isBindButton) {
                // The trailing add button of the relation grid opens the add popup with no
                // prefilled user.
                if (isBindButton) {
                    StatisticsTracker.trackClick("Page_CNpickpackage", "addfamily_click");
                    StatisticsTracker.trackClick("Page_CNpickpackage", CLICK_RELATION_ADD_CLICK);
                    goToBindPhonePage(BIND_TYPE_OTHER, "", "");
                } else {
                    // 根据类型来区分点击
                    switch (relationBean.rType) {
                        case 1:
                            // A positive count sends the user to the binding page through the
                            // router; zero, an empty count or an unparsable one such as "abc" goes
                            // to the self phone input instead. For example "3" leads to
                            // handleClickMine(false) and "0" to handleClickMine(true).
                            if (!StringUtil.isEmpty(relationBean.count)) {
                                try {
                                    int relationCount = Integer.parseInt(relationBean.count);
                                    if (relationCount > 0) {
                                        handleClickMine(false);
                                    } else {
                                        handleClickMine(true);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    handleClickMine(true);
                                }
                            } else {
                                handleClickMine(true);
                            }
                            break;
                        case 2:
                        case 3:
                            handleMyRelationClick(relationBean);
                            break;
                        case 4:
                            handleClickConfirming(relationBean);
                            break;
                    }
                }
            }

        });

    }


    /**
     * Long.parseLong runs on the raw userId from the recommendation bean; the position travels to
     * the view model so its result can name which row to remove.
     */
    private void removeToServer(String userId, int position) {
        if (mRelationViewModel != null) {
            mRelationViewModel.ignoreRecommendFriend(Long.parseLong(userId), position);
        }
    }

    /**
     * 处理我的点击
     */
    private void handleClickMine(boolean hasRelation) {
        StatisticsTracker.trackClick("Page_CNpickpackage", "me_click");
        if (hasRelation) {
            goToBindPhonePage(BIND_TYPE_SELF, "", "");
        } else {
            Router.from(getContext()).toUri("guoguo://go/my_binding_page?entrance=family");
        }
    }

    /**
     * Shared by rType 2 and 3; copies the relation's nick, phone, avatar, remark and user id into
     * the DTO the permission page expects.
     */
    private void handleMyRelationClick(RelationResultBean relationBean) {
        StatisticsTracker.trackClick("Page_CNpickpackage", "myfamily_click");
        RelationPermissionDTO dto = new RelationPermissionDTO();
        dto.nickName = relationBean.userNick;
        dto.phoneNumber = relationBean.userMobile;
        dto.avator = relationBean.headUrl;
        // An empty head url is replaced by a default avatar url so the target page always has an
        // image to show.
        if (TextUtils.isEmpty(dto.avator)) {
            dto.avator = "https://static.example/wireless/defaultavatar/defaultAvatar.png";
        }
        dto.remark = relationBean.remark;
        dto.relateUserId = relationBean.userId;
        RelationRouter.gotoPermissionSettingPage(getContext(), dto);
    }

    /**
     * Used for rType 4; error text is cleared and the button enabled before resetDefaultInfo fills
     * the DTO's remaining defaults.
     */
    private void handleClickConfirming(RelationResultBean relationBean) {
        StatisticsTracker.trackClick("Page_CNpickpackage", "myfamily_click");
        RelationResendDTO dto = new RelationResendDTO();
        dto.avator = relationBean.headUrl;
        if (TextUtils.isEmpty(dto.avator)) {
            dto.avator = "https://static.example/wireless/defaultavatar/defaultAvatar.png";
        }
        dto.phoneNumber = relationBean.userMobile;
        dto.errorMsg = "";
        dto.btnEnable = true;
        dto.resetDefaultInfo();
        RelationRouter.gotoWaitingConfirmPage(getContext(), dto);
    }

    /**
     * Only BIND_TYPE_OTHER shows the choice popup; every other type, including BIND_TYPE_SELF,
     * jumps straight to the input page.
     */
    private void goToBindPhonePage(String bindType, String userId, String mobile) {
        if (BIND_TYPE_OTHER.equals(bindType)) {
            // 显示下半部弹窗
            showBindRelationWay(bindType, userId, mobile);
        } else {
            goToBindPhonePageReally(bindType, userId, mobile);
        }
    }


    /**
     * 跳转至绑定页面
     */
    private void goToBindPhonePageReally(String bindType, String userId, String mobile) {
        // Flags are set as the strings "false" and input_type as "0" for self or "5" otherwise;
        // the page also receives the self flag separately.
        PhoneInputDTO dto = new PhoneInputDTO();
        dto.close = "false";

        boolean isSelfRelation = StringUtil.equals(bindType, BIND_TYPE_SELF);
        if (isSelfRelation) {
            dto.input_type = "0";
        } else {
            dto.input_type = "5";
        }

        dto.warn = "false";
        RelationRouter.gotoRelationPhoneInputPage(getContext(), dto, isSelfRelation);
    }


    /**
     * 展示绑定好友方式选择弹窗
     */
    private void showBindRelationWay(String bindType, String userId, String mobile) {
        // The popup is attached directly to the activity's decor view so it overlays the whole
        // window, not just this fragment; each action removes it from the same decor view.
        int navigationHeight = NavigationBarUtil.getNavigationBarHeight(getActivity());
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.pick_up_popup_relation_add, null);
        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(popupView);
        // The bottom margin is grown by the navigation bar height so the popup sits above the bar;
        // for example a margin of 0 and a bar height of 96 px gives 96. The instanceof check
        // guards the cast.
        if (popupView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams old = ((FrameLayout.LayoutParams) popupView.getLayoutParams());
            old.bottomMargin = old.bottomMargin + navigationHeight;
            popupView.setLayoutParams(old);
        }

        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 屏蔽点击
            }
        });

        // The share option logs the click, starts the token request and share, then removes the
        // popup right away without waiting for the request.
        popupView.findViewById(R.id.tv_add_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.trackClick("Page_CNpickpackage", CLICK_RELATION_WECHAT_ADD_CLICK);
                startToShareWithWeChat();
                ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(popupView);
            }
        });

        // A tap on the popup's own area outside its buttons removes it from the decor view.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(popupView);
            }
        });

        // The phone option passes the popup's original bind type, user id and mobile on to
        // goToBindPhonePageReally.
        popupView.findViewById(R.id.tv_add_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.trackClick("Page_CNpickpackage", CLICK_RELATION_PHONE_ADD_CLICK);
                goToBindPhonePageReally(bindType, userId, mobile);
                ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(popupView);
            }
        });

        popupView.findViewById(R.id.tv_add_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(popupView);
            }
        });
    }


    /**
     * Result of the token request: onSuccess gets the non-empty token string, onFailure gets a
     * user-facing message.
     */
    private interface PickupTokenCallback {


        void onSuccess(String postData);

        void onFailure(String errorMsg);
    }


    /**
     * Shows the progress mask before the request; it is hidden either in
     * startToShareWithWeChatInner on success or in onFailure here.
     */
    private void startToShareWithWeChat() {
        showProgressMask(true);
        getPickupToken(new PickupTokenCallback() {
            @Override
            public void onSuccess(String postData) {
                startToShareWithWeChatInner(postData);
            }

            @Override
            public void onFailure(String errorMsg) {
                showProgressMask(false);
                ToastUtil.show(getContext(), "发生错误，请重试");
            }
        });
    }


    private void getPickupToken(PickupTokenCallback callback) {
        // The request is built and its listener attached before startRequest, so every server
        // outcome reaches one of the three callbacks below.
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(new MtopMilavanNbpickupSchoolHelpPickupGettokenRequest());
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // A null response only logs and returns, so neither callback of the caller runs in
                // that case.
                if (mtopResponse == null) {
                    MilavanLog.e(TAG, "mtopResponse is null");
                    return;
                }
                JSONObject jsonObject = mtopResponse.getDataJsonObject();
                // optString yields an empty string when "result" is absent, which is then treated
                // as a failure.
                String result = jsonObject.optString("result");
                if (!TextUtils.isEmpty(result)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure("发生异常，请重试");
                }

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                callback.onFailure("发生异常，请重试");
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                callback.onFailure("发生异常，请重试");
            }
        });

        mtopBusiness.startRequest();
    }


    private void startToShareWithWeChatInner(String postData) {
        // The token from getPickupToken is appended as the userToken query value of the
        // mini-program page path.
        String path = "subPages/friendBind/index?userToken=" + postData;
        WeChatMiniProgramShareUtils.ShareImageUrlData imageUrlData = new WeChatMiniProgramShareUtils.ShareImageUrlData();
        imageUrlData.setImageUrl("https://img.example/share/relation-share-420-336.png");
        // The mask is hidden just before the share call, which leaves this screen for the share
        // flow.
        showProgressMask(false);
        WeChatMiniProgramShareUtils.startShareMiniProgram(activity, "加我为亲友，一起互助取件吧", "https://page.example/promo/applet.html?appId=", path, imageUrlData);
    }

    private void initView(View view) {
        // Arguments are optional; without them the defaults of the fields stand, so history
        // stations show and the source stays SOURCE_MY_RELATION.
        if (getArguments() != null) {
            showHistoryStation = getArguments().getBoolean(SHOW_STATION, true);
            // getInt returns 0 when the key holds another type, and setPageSource rejects 0, so a
            // mistyped source keeps the default.
            if (getArguments().containsKey(PAGE_SOURCE)) {
                setPageSource(getArguments().getInt(PAGE_SOURCE));
            }
            try {
                if (getArguments().containsKey(ENTRANCE_KEY)) {
                    mEntranceKey = getArguments().getString(ENTRANCE_KEY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mSvContainer = view.findViewById(R.id.sv_container);
        mIvAddFriendBg = view.findViewById(R.id.iv_add_friend_bg);
        mRvRelationShip = view.findViewById(R.id.rv_relation_ship);
        // 禁用掉item的动画
        mRvRelationShip.getItemAnimator().setAddDuration(0);
        mRvRelationShip.getItemAnimator().setChangeDuration(0);
        mRvRelationShip.getItemAnimator().setRemoveDuration(0);
        mRvRelationShip.getItemAnimator().setMoveDuration(0);
        mLlRecommendContainer = view.findViewById(R.id.ll_recommend_relation);
        mRvRecommendRelation = view.findViewById(R.id.rv_recommend_relation);
        relationRewardView = view.findViewById(R.id.relation_reward_view);
        mMyStationContainer = view.findViewById(R.id.ll_my_history_station);
        mRvHistoryStation = view.findViewById(R.id.rv_history_station);

        mEmptyPackageContainerForCampus = view.findViewById(R.id.empty_package_bk_container_for_campus);
        mEmptyPackageContainer = view.findViewById(R.id.empty_package_bk_container);
        mCampusGuideImage = view.findViewById(R.id.campus_guide);
    }


    /**
     * The campus empty state shows only when the manager reports its button visible and the page
     * was not opened as SOURCE_MY_RELATION; in any other case the normal empty container shows.
     * Exactly one of the two is visible after each call.
     */
    private void checkCampusEmptyContainer() {
        // 针对于campus 的需求
        if (ReplaceTakeStatusMgr.getInstance().isButtonVisible() && mCurrentSource != SOURCE_MY_RELATION) {
            mEmptyPackageContainerForCampus.setVisibility(View.VISIBLE);
            mEmptyPackageContainer.setVisibility(View.GONE);
        } else {
            mEmptyPackageContainerForCampus.setVisibility(View.GONE);
            mEmptyPackageContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true for null or for a collection of size zero, false otherwise.
     */
    private static boolean isCollectionEmpty(Collection collection) {
        if (collection != null && collection.size() > 0) {
            return false;
        }

        return true;
    }


    /**
     * A null guide hides the image. Otherwise it appears only when the manager's button is visible
     * and relations are not enabled; in that case the click target is set only for a non-empty
     * jump url and the image is loaded and shown only for a non-empty picture url, so an empty
     * picture url leaves visibility unchanged.
     */
    private void showCampusGuideImage(CampusGuideBean campusGuide) {

        if (campusGuide == null) {
            mCampusGuideImage.setVisibility(View.GONE);
            return;
        }

        if (ReplaceTakeStatusMgr.getInstance().isButtonVisible() && !ReplaceTakeStatusMgr.getInstance().isRelationEnabled()) {
            if (!TextUtils.isEmpty(campusGuide.jumpUrl)) {
                mCampusGuideImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.from(getContext()).toUri(campusGuide.jumpUrl);
                        StatisticsTracker.trackClick("Page_CNpickpackage", "campus_guide_click");
                    }
                });
            }
            if (!TextUtils.isEmpty(campusGuide.pictureUrl)) {
                ImageLoaderFacade.getInstance().loadImage(mCampusGuideImage, campusGuide.pictureUrl);
                mCampusGuideImage.setVisibility(View.VISIBLE);
                StatisticsTracker.trackClick("Page_CNpickpackage", "campus_guide_show");
            }
        } else {
            mCampusGuideImage.setVisibility(View.GONE);
        }

    }

    private void initData() {
        // ViewModelProviders.of(this) scopes the view model to the fragment, so it keeps its data
        // across view recreation; initViewModel needs it set before it registers observers.
        mRelationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
        initViewModel();
        // Both scroll directions are turned off so the grid never scrolls itself and the enclosing
        // NestedScrollView scrolls the whole page; rows wrap and are centered.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        mRvRelationShip.setLayoutManager(layoutManager);
        // The adapters are created with whatever the list fields hold at this time; the observers
        // later fill those fields and call setData.
        mHorizontalRelationAdapter = new HorizontalRelationAdapter(getContext(), relationList);
        mRvRelationShip.setAdapter(mHorizontalRelationAdapter);

        // The recommendation list also refuses vertical scrolling so it lays out all rows inside
        // the scroll container.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvRecommendRelation.setLayoutManager(manager);
        mAdapter = new VerticalRecommendAdapter(mData, getActivity());
        mRvRecommendRelation.setAdapter(mAdapter);

        // The item decoration spacing is 9 dp converted to pixels for the current display.
        mRvHistoryStation.addItemDecoration(new PickUpHistoryStationItemDecoration(DensityUtil.dp2px(getActivity(), 9.0f)));
        mRvHistoryStation.setLayoutManager(new HistoryStationManager(getActivity(), mRvHistoryStation));
        mPickUpHistoryStationAdapter = new PickUpHistoryStationAdapter(getActivity(), mStationResultBeans);
        mRvHistoryStation.setAdapter(mPickUpHistoryStationAdapter);

        // Registered here and removed in onDestroyView; the first check below sets the empty state
        // before any status change arrives.
        ReplaceTakeStatusMgr.getInstance().addStatusChangeListener(this);

        checkCampusEmptyContainer();

    }

    /**
     * LiveData only delivers to an observer once the fragment is started, which is after
     * onCreateView has finished, so the adapters used below exist when these callbacks first run.
     * The observers use the fragment as owner, which is why onDestroyView removes them explicitly.
     */
    private void initViewModel() {
        if (mRelationViewModel != null) {
            mRelationViewModel.getRelationList().observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    handleRelations((List<RelationResultBean>) o);
                }

                // A non-empty list is copied into relationList, the grid's views are removed and
                // the adapter is given the list; an empty or null list hides the grid. In both
                // cases the reward banner is refreshed with the current relation flag.
                void handleRelations(@Nullable List<RelationResultBean> resultBeans) {
                    if (resultBeans != null && resultBeans.size() > 0) {
                        mRvRelationShip.setVisibility(View.VISIBLE);
                        // 已绑定身份相关项的信息
                        if (mHorizontalRelationAdapter != null) {
                            if (relationList == null) {
                                relationList = new ArrayList<>();
                            }
                            relationList.clear();
                            relationList.addAll(resultBeans);
                            mRvRelationShip.removeAllViews();
                            mHorizontalRelationAdapter.setData(relationList);
                        }
                    } else {
                        mRvRelationShip.setVisibility(View.GONE);
                    }

                    // 判断是否有关系...
                    boolean hasRelation = false;
                    if (!isCollectionEmpty(resultBeans)) {
                        for (RelationResultBean resultBean : resultBeans) {
                            if (resultBean.rType == 2 || resultBean.rType == 3) {
                                hasRelation = true;
                                break;
                            }
                        }
                    }

                    fetchRelationReward(hasRelation);

                }

            });

            mRelationViewModel.getRecommendFriendsList().observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    handleRecommendFriends((List<RecommendFriendResultBean>) o);
                }

                // A non-empty list replaces the contents of mData and shows the section; null or
                // empty hides it.
                void handleRecommendFriends(@Nullable List<RecommendFriendResultBean> resultBeans) {
                    if (resultBeans != null && resultBeans.size() > 0) {
                        mLlRecommendContainer.setVisibility(View.VISIBLE);
                        if (mData == null) {
                            mData = new ArrayList<>();
                        }
                        if (resultBeans.size() <= 0) {
                            mLlRecommendContainer.setVisibility(View.GONE);
                        }
                        mData.clear();
                        mData.addAll(resultBeans);
                        mAdapter.setData(mData);
                    } else {
                        mLlRecommendContainer.setVisibility(View.GONE);
                    }
                }

            });


            mRelationViewModel.getHistoryStationList().observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    handleHistoryStations((List<HistoryStationResultBean>) o);
                }

                void handleHistoryStations(@Nullable List<HistoryStationResultBean> resultBeans) {
                    // The section shows only when stations are present and the SHOW_STATION
                    // argument allowed it; otherwise it is hidden even when stations exist.
                    if (resultBeans != null && resultBeans.size() > 0 && showHistoryStation) {
                        mMyStationContainer.setVisibility(View.VISIBLE);
                        mPickUpHistoryStationAdapter.setData(resultBeans);
                    } else {
                        mMyStationContainer.setVisibility(View.GONE);
                    }
                }
            });

            mRelationViewModel.getSchoolType().observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    updateAddFriendBg((Boolean) o);
                }

                // True selects the school background, while false or null selects the default one;
                // both use the same failure image.
                void updateAddFriendBg(@Nullable Boolean validSchool) {
                    if (validSchool != null && validSchool) {
                        AnyImageViewParam pickUpTitleParams = new AnyImageViewParam();
                        pickUpTitleParams.setImageURI(Uri.parse("https://img.example/relation/add-friend-bg-school.webp"));
                        pickUpTitleParams.setFailureImage(R.drawable.load_data_error_pic);
                        ImageLoaderFacade.getInstance().loadImage4(mIvAddFriendBg, pickUpTitleParams);
                    } else {
                        AnyImageViewParam pickUpTitleParams = new AnyImageViewParam();
                        pickUpTitleParams.setImageURI(Uri.parse("https://img.example/relation/add-friend-bg.webp"));
                        pickUpTitleParams.setFailureImage(R.drawable.load_data_error_pic);
                        ImageLoaderFacade.getInstance().loadImage4(mIvAddFriendBg, pickUpTitleParams);
                    }
                }
            });

            mRelationViewModel.getResultMap().observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    handleResultMap((HashMap<String, Object>) o);
                }

                // Expects keys SHOW (Boolean for the progress mask), INDEX (Integer row to drop,
                // negative for none) and ERROR (message). A missing SHOW or INDEX makes the
                // unboxing throw, which the catch absorbs. For example {SHOW=false, INDEX=2}
                // removes row 2 from mData and the adapter, and {SHOW=false, INDEX=-1,
                // ERROR="msg"} shows the message.
                void handleResultMap(@Nullable HashMap<String, Object> resultMap) {
                    if (resultMap != null) {
                        try {
                            boolean everShow = (boolean) resultMap.get("SHOW");
                            int position = (int) resultMap.get("INDEX");
                            String errorMsg = (String) resultMap.get("ERROR");
                            showProgressMask(everShow);
                            // An index outside mData is ignored, and the error text is shown only
                            // when no row index was given.
                            if (position >= 0) {
                                if (mData != null && position < mData.size()) {
                                    mData.remove(position);
                                    if (mAdapter != null) {
                                        mAdapter.removeItem(position);
                                    }
                                    if (mData.size() == 0) {
                                        mLlRecommendContainer.setVisibility(View.GONE);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.show(getActivity(), errorMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            });


            mRelationViewModel.getCampusGuide().observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    handleCampusGuide((CampusGuideBean) o);
                }

                // The guide is cached first so later relation status callbacks can redraw it with
                // the same bean.
                void handleCampusGuide(@Nullable CampusGuideBean guideBean) {
                    // 显示与否  取决于 : 1、是否是校园的,2、有没有建立搬运关系
                    mCampusGuideBean = guideBean;
                    showCampusGuideImage(mCampusGuideBean);
                }
            });
        }
    }


    /**
     * Called from the relation-list observer each time relations change; old observers are removed
     * first so only one observer, holding the latest hasRelation value, renders the banner.
     * Observing a LiveData that already holds a value delivers that value again, so the banner
     * updates immediately.
     */
    private void fetchRelationReward(boolean hasRelation) {
        mRelationViewModel.getRelationReward().removeObservers(this);
        mRelationViewModel.getRelationReward().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleRelationReward((RelationRewardBean) o);
            }

            void handleRelationReward(@Nullable RelationRewardBean reward) {
                if (reward != null) {
                    RelationRewardBean data = reward;

                    // pageName falls back to "no_source" only when mCurrentSource is neither known
                    // value; for SOURCE_PICK_UP it becomes the pickup page name.
                    String pageName = "no_source";
                    if (mCurrentSource == SOURCE_MY_RELATION) {
                        pageName = "Page_CNmyfamily";
                    } else if (mCurrentSource == SOURCE_PICK_UP) {
                        pageName = "Page_CNpickpackage";
                    }

                    if (hasRelation) {
                        StatisticsTracker.trackExposure(pageName, "relation_reward_show_has_relation");
                    } else {
                        StatisticsTracker.trackExposure(pageName, "relation_reward_show_no_relation");
                    }

                    // The banner is shown only when a reward arrives; a null reward leaves its
                    // visibility unchanged. Title, subtitle, button text and action url each have
                    // a bound and an unbound variant picked by hasRelation.
                    relationRewardView.setVisibility(View.VISIBLE);
                    relationRewardView.setIcon(data.iconUrl);
                    relationRewardView.setTitle(hasRelation ? data.title : data.unboundTitle);
                    relationRewardView.setSubtitle(hasRelation ? data.subtitle : data.unboundSubtitle);
                    String btnText = hasRelation ? data.boundButtonText : data.unboundButtonText;
                    String finalPageName = pageName;
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String routerUri = "";
                            if (hasRelation) {
                                routerUri = data.boundButtonActionUrl;
                                StatisticsTracker.trackClick(finalPageName, "relation_reward_click");
                            } else {
                                routerUri = data.unboundButtonActionUrl;
                                StatisticsTracker.trackClick(finalPageName, "no_relation_reward_click");
                            }

                            // An empty action url still logs the click but opens nothing.
                            if (!TextUtils.isEmpty(routerUri)) {
                                Router.from(getContext()).toUri(routerUri);
                            }
                        }
                    };
                    relationRewardView.setActionBtn(btnText, listener);
                    relationRewardView.setTextColor(data.textColor);
                    relationRewardView.setBackgroundColor(data.backgroundColor);
                    relationRewardView.setButtonBackgroundColor(data.buttonBackgroundColor);
                }
            }
        });
    }

    /**
     * Observers were registered with the fragment, not its view, as owner, so they would survive
     * view destruction; removing them here stops a recreated view from getting duplicate
     * observers. The status listener added in initData is removed as well.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRelationViewModel != null) {
            mRelationViewModel.getRelationList().removeObservers(this);
            mRelationViewModel.getRecommendFriendsList().removeObservers(this);
            mRelationViewModel.getHistoryStationList().removeObservers(this);
            mRelationViewModel.getSchoolType().removeObservers(this);
            mRelationViewModel.getResultMap().removeObservers(this);
            mRelationViewModel.getRelationReward().removeObservers(this);
            mRelationViewModel.getCampusGuide().removeObservers(this);
        }

        ReplaceTakeStatusMgr.getInstance().removeStatusChangeListener(this);
    }

    /**
     * Data is reloaded on every resume, so returning from the bind, permission or confirm pages
     * refreshes all sections.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The view model refresh runs only for a logged-in user, while the manager refresh and
     * relation request run either way; their outcome returns through onStatusChange and
     * onRelationStatusChange.
     */
    private void refreshData() {
        if (mRelationViewModel != null && RuntimeUtils.isLogin()) {
            MilavanLog.d("Relation", "get data ");
            mRelationViewModel.refreshData(showHistoryStation);
        }

        ReplaceTakeStatusMgr.getInstance().refreshStatus();
        ReplaceTakeStatusMgr.getInstance().requestRelationList();

    }

    /**
     * No presenter is used; data arrives through the view model.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Showing the fragment again after hide does not recreate the view, so the display event sent
     * in onCreateView is repeated here with the same entrance value.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            HashMap<String, String> map = new HashMap<>();
            map.put("entrance", mEntranceKey);
            StatisticsTracker.trackCustomEvent("Page_CNmyfamily", "myfamily_display", map);
        }
    }

    /**
     * Recomputes which empty container is visible from the manager's current state.
     */
    @Override
    public void onStatusChange(int status) {
        checkCampusEmptyContainer();
    }

    /**
     * Redraws the guide from the cached bean; showCampusGuideImage reads the manager's state
     * itself rather than using the argument.
     */
    @Override
    public void onRelationStatusChange(boolean hasRelation) {
        showCampusGuideImage(mCampusGuideBean);
    }

}
