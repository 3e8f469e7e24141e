/*
 * Shows the relatives-and-friends screen: a wrapping grid of current relations, recommended
 * friends, recent pickup stations and a reward banner. onCreateView finds the views, creates the
 * fragment-scoped RelationViewModel with its observers and the adapters, then attaches click
 * listeners, each step using objects made by the one before. onResume asks the view model to
 * refresh when the user is logged in, and each observer redraws its section or hides it on null or
 * empty data. Clicks open other pages through Router URIs, most passing a JSON string under the
 * "input" extra; ignoring a recommendation returns through the result-map observer.
 */
package com.milavan.wireless.pickup;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.ariver.tools.utils.CollectionUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.mtop.datamodel.HistoryStationResultBean;
import com.milavan.wireless.mtop.datamodel.RecommendFriendResultBean;
import com.milavan.wireless.mtop.datamodel.RelationResultBean;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.pickup.adapter.HorizontalRelationAdapter;
import com.milavan.wireless.pickup.adapter.PickUpHistoryStationAdapter;
import com.milavan.wireless.pickup.adapter.VerticalRecommendAdapter;
import com.milavan.wireless.pickup.adapter.decoration.PickUpHistoryStationItemDecoration;
import com.milavan.wireless.pickup.adapter.manager.HistoryStationManager;
import com.milavan.wireless.pickup.datamodel.BindRelationParams;
import com.milavan.wireless.pickup.datamodel.MyRelationParams;
import com.milavan.wireless.pickup.mvvm.RelationViewModel;
import com.milavan.wireless.pickup.widget.RelationRewardView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelativesAndFriendsFragment extends BaseFragment {
    /**
     * Each method checks this first; when it is set, the call is forwarded to it and the method's
     * own body is skipped.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    /**
     * 点击绑定自己
     */
    public static String BIND_TYPE_SELF = "bind_type_self";
    /**
     * 点击绑定亲戚，好友
     */
    public static String BIND_TYPE_OTHER = "bind_type_other";

    private static final String TAG = "RelativesAndFriendsFrag";
    private NestedScrollView mSvContainer;

    /**
     * Its image is swapped between the school and family backgrounds by the school-type observer.
     */
    private ImageView mIvAddFriendBg;
    /**
     * 亲友关系
     */
    private RecyclerView mRvRelationShip;
    /**
     * Adapter for the relation grid; it is built in initData, before setListener attaches its
     * click listener.
     */
    private HorizontalRelationAdapter mHorizontalRelationAdapter;
    /**
     * 推荐亲友
     */
    private LinearLayout mLlRecommendContainer;
    private RecyclerView mRvRecommendRelation;
    /**
     * Adapter for the recommended-friends list; its row button either binds a recommendation or
     * ignores it.
     */
    private VerticalRecommendAdapter mAdapter;
    /**
     * Package-private so that the reward observer RelativesAndFriendsFragment$2 can fill it
     * directly.
     */
    RelationRewardView relationRewardView;
    private RelationViewModel mRelationViewModel;
    /**
     * Recommended friends as last delivered. It stays null until the first non-empty delivery, and
     * the result-map observer shrinks it when an ignore succeeds; row positions from the adapter
     * index into it.
     */
    private List<RecommendFriendResultBean> mData;
    /**
     * Copy of the delivered relations with one blank RelationResultBean appended; null until the
     * first non-empty list arrives.
     */
    private List<RelationResultBean> relationList;

    /**
     * 历史驿站
     */
    private View mMyStationContainer;
    private RecyclerView mRvHistoryStation;
    private PickUpHistoryStationAdapter mPickUpHistoryStationAdapter;
    private List<HistoryStationResultBean> mStationResultBeans;

    /**
     * Read by the reward observer to pick the statistics page name; defaults to the my-relation
     * source.
     */
    int mCurrentSource = SOURCE_MY_RELATION;
    public static final int SOURCE_MY_RELATION = 2;
    public static final int SOURCE_PICK_UP = 1;

    /**
     * Read from the SHOW_STATION argument in initView; false keeps the station section hidden and
     * is passed on to refreshData.
     */
    private boolean showHistoryStation = true;
    public static final String SHOW_STATION = "show_station";

    /**
     * The flag travels in the arguments Bundle, which the system restores when it re-creates the
     * fragment; initView reads it back from there.
     */
    public static RelativesAndFriendsFragment newInstance(boolean showStation) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (RelativesAndFriendsFragment) change.ipc$dispatch("newInstance.(Z)Lcom/milavan/wireless/pickup/RelativesAndFriendsFragment;", new Object[]{new Boolean(showStation)});
        }
        RelativesAndFriendsFragment fragment = new RelativesAndFriendsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_STATION, showStation);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPageSource(int source) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setPageSource.(I)V", new Object[]{this, new Integer(source)});
            return;
        }
        // Any value other than the two SOURCE_ constants is ignored; for example, 3 leaves the
        // current source unchanged.
        if (source != SOURCE_MY_RELATION && source != SOURCE_PICK_UP) {
            return;
        }
        mCurrentSource = source;
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (android.view.View) change.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // attachToRoot is false because the container adds the returned view itself.
        android.view.View view = inflater.inflate(R.layout.relatives_and_friends_fragment_layout, container, false);
        // initView must run first, since initData puts layout managers on the recycler views it
        // finds; setListener must run last, since it needs the adapters that initData creates.
        initView(view);
        initData();
        setListener();
        // Logged once per view creation; onHiddenChanged logs the same event when the fragment is
        // shown again.
        MilavanStatistics.exposure("Page_CNmyfamily", "myfamily_display");

        return view;
    }

    private void setListener() {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setListener.()V", new Object[]{this});
            return;
        }
        // Recommended-friend row button: when isBind is true it opens the bind page for that
        // friend, and when false it asks the server to ignore them.
        mAdapter.setItemBtnClickListener(new VerticalRecommendAdapter.OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemButtonClick(int position, boolean isBind) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("f.(IZ)V", new Object[]{this, new Integer(position), new Boolean(isBind)});
                    return;
                }
                // A null mData means no recommendation list has been delivered yet, so the click
                // only shows an error toast.
                if (mData != null) {

                    if (!isBind) {
                        // On the ignore path the row is not removed here; the result-map observer
                        // drops it once the server answers.
                        if (position < mData.size()) {
                            removeToServer(mData.get(position).userId, position);
                        }
                    } else {
                        // Opens the input-mobile page prefilled with this friend's userId and
                        // mobile.
                        RecommendFriendResultBean bean = mData.get(position);
                        goToBindPhonePage(BIND_TYPE_OTHER, bean.userId, bean.mobile);
                    }

                    // Hides the section if no recommendations are left at click time; after an
                    // ignore, the result-map observer performs the same check once the row is
                    // removed.
                    if (mData.size() == 0) {
                        mLlRecommendContainer.setVisibility(android.view.View.GONE);
                    }

                } else {
                    ToastUtil.show(getActivity(), "操作异常");
                }
            }
        });

        // Relation grid click: the last cell starts binding someone new. Otherwise rType chooses
        // the path: 1 for the user's own entry, 2 or 3 for a relative or friend, and 4 for the
        // waiting-for-confirmation page.
        mHorizontalRelationAdapter.setListener(new HorizontalRelationAdapter.OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(RelationResultBean resultBean, int position, boolean isLast) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("a.(Lcom/milavan/wireless/mtop/datamodel/RelationResultBean;IZ)V", new Object[]{this, resultBean, new Integer(position), new Boolean(isLast)});
                    return;
                }
                // The end cell binds another person with no prefilled id or mobile; its statistic
                // is always logged under Page_CNpickpackage.
                if (isLast) {
                    MilavanStatistics.ctrlClick("Page_CNpickpackage" ,"addfamily_click");
                    goToBindPhonePage(BIND_TYPE_OTHER, "", "");
                    return;
                }

                switch (resultBean.rType) {
                    case 1:
                        // count is text. "3" leads to the existing-binding page, while "0", "-1",
                        // an empty string or non-numeric text such as "x" all lead to binding
                        // oneself.
                        if (!StringUtil.isEmpty(resultBean.count)) {
                            try {
                                int count = Integer.parseInt(resultBean.count);
                                if (count > 0) {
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
                        // 亲戚和家人
                        handleMyRelationClick(resultBean);
                        break;
                case 4:
                    handleClickConfirming(resultBean);
                    break;
                    // Any other rType ignores the click.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * relationUserId must be a decimal number, otherwise Long.parseLong throws
     * NumberFormatException, which nothing here catches. The row position travels with the request
     * so that the result can name the row to drop.
     */
    private void removeToServer(String relationUserId, int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("removeToServer.(Ljava/lang/String;I)V", new Object[]{this, relationUserId, new Integer(position)});
            return;
        }
        if (mRelationViewModel != null) {
            mRelationViewModel.ignoreRecommendFriend(Long.parseLong(relationUserId), position);
        }
    }

    /**
     * hasNoRelation true sends the user to bind their own phone; false opens the binding page with
     * no extras.
     */
    private void handleClickMine(boolean hasNoRelation) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("handleClickMine.(Z)V", new Object[]{this, new Boolean(hasNoRelation)});
            return;
        }
        MilavanStatistics.ctrlClick("Page_CNpickpackage", "me_click");
        if (hasNoRelation) {
            goToBindPhonePage(BIND_TYPE_SELF, "", "");
        } else {
            // 已经绑定了
            Router.from(getContext()).toUri("guoguo://go/my_binding_page");
        }
    }

    private void handleMyRelationClick(RelationResultBean bean) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("handleMyRelationClick.(Lcom/milavan/wireless/mtop/datamodel/RelationResultBean;)V", new Object[]{this, bean});
            return;
        }
        MilavanStatistics.ctrlClick("Page_CNpickpackage", "myfamily_click");
        // The relation's mobile, nick, remark and user id reach the permission-setting page as one
        // JSON string under "input".
        MyRelationParams params = new MyRelationParams();
        params.mobileNumber = bean.userMobile;
        params.nickName = bean.userNick;
        params.remark = bean.remark;
        params.relateUserId = bean.userId;
        Bundle bundle = new Bundle();
        bundle.putString("input", JSON.toJSONString(params));
        Router.from(getContext()).withExtras(bundle).toUri("guoguo://go/permission_setting");
    }

    private void handleClickConfirming(RelationResultBean bean) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("handleClickConfirming.(Lcom/milavan/wireless/mtop/datamodel/RelationResultBean;)V", new Object[]{this, bean});
            return;
        }
        MilavanStatistics.ctrlClick("Page_CNpickpackage", "myfamily_click");
        // Only the phone number is passed to the confirmation page, under the key phoneNumber.
        JSONObject object = new JSONObject();
        object.put("phoneNumber", bean.userMobile);

        Bundle bundle = new Bundle();
        bundle.putString("input", object.toJSONString());
        Router.from(getContext()).withExtras(bundle).toUri("guoguo://go/bind_relation_waiting_confirm");

    }

    /**
     * bindUserId and mobile are empty strings when binding oneself or a new person, and hold the
     * friend's values when coming from a recommendation. Unlike the other click handlers, this one
     * routes with the activity rather than getContext().
     */
    private void goToBindPhonePage(String bindType, String bindUserId, String mobile) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("goToBindPhonePage.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, bindType, bindUserId, mobile});
            return;
        }
        BindRelationParams params = new BindRelationParams();
        params.bindType = bindType;
        params.bindUserId = bindUserId;
        params.mobile = mobile;

        Bundle bundle = new Bundle();
        bundle.putString("input", JSON.toJSONString(params));
        Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/input_mobile_number");
    }

    private void initView(android.view.View view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // With no arguments, or no SHOW_STATION key, the flag stays true.
        if (getArguments() != null) {
            showHistoryStation = getArguments().getBoolean(SHOW_STATION, true);
        }
        mSvContainer = view.findViewById(R.id.sv_container);
        mIvAddFriendBg = view.findViewById(R.id.iv_add_friend_bg);
        mRvRelationShip = view.findViewById(R.id.rv_relation_ship);
        mLlRecommendContainer = view.findViewById(R.id.ll_recommend_relation);
        mRvRecommendRelation = view.findViewById(R.id.rv_recommend_relation);
        relationRewardView = view.findViewById(R.id.relation_reward_view);
        mMyStationContainer = view.findViewById(R.id.ll_my_history_station);
        mRvHistoryStation = view.findViewById(R.id.rv_history_station);
    }

    private void initData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        // The view model is scoped to this fragment, so it survives configuration changes and
        // keeps its data across view re-creation.
        mRelationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
        // Observers are registered before the adapters exist. LiveData delivers only once the
        // fragment is started, after onCreateView returns, and the relation observer also checks
        // its adapter for null.
        initViewModel();

        // Both scroll directions are disabled, so the grid never scrolls by itself and only wraps
        // its items into centred rows.
        FlexboxLayoutManager mManager = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW) {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean canScrollHorizontally() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (Boolean) change.ipc$dispatch("canScrollHorizontally.()Z", new Object[]{this});
                }
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (Boolean) change.ipc$dispatch("canScrollVertically.()Z", new Object[]{this});
                }
                return false;
            }
        };
        mManager.setFlexWrap(FlexWrap.WRAP);
        mManager.setJustifyContent(JustifyContent.CENTER);
        mRvRelationShip.setLayoutManager(mManager);

        // relationList is normally still null here; the relation observer later hands over the
        // filled list through setData.
        mHorizontalRelationAdapter = new HorizontalRelationAdapter(getContext(), relationList);
        mRvRelationShip.setAdapter(mHorizontalRelationAdapter);

        // Vertical scrolling is turned off for the same reason as in the grid.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean canScrollVertically() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (Boolean) change.ipc$dispatch("canScrollVertically.()Z", new Object[]{this});
                }
                return false;
            }
        };

        mRvRecommendRelation.setLayoutManager(manager);
        // mData is likewise normally null here and is supplied later through setData.
        mAdapter = new VerticalRecommendAdapter(mData, getActivity());
        mRvRecommendRelation.setAdapter(mAdapter);

        // 9dp is converted to pixels for the screen's density to set the spacing between station
        // items.
        mRvHistoryStation.addItemDecoration(new PickUpHistoryStationItemDecoration(DensityUtil.dp2px(getActivity(), 9.0F)));

        mRvHistoryStation.setLayoutManager(new HistoryStationManager(getActivity(), mRvHistoryStation));
        // The station observer passes each delivered list to this adapter through setData.
        mPickUpHistoryStationAdapter = new PickUpHistoryStationAdapter(getActivity(), mStationResultBeans);
        mRvHistoryStation.setAdapter(mPickUpHistoryStationAdapter);

    }

    private void initViewModel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("initViewModel.()V", new Object[]{this});
            return;
        }
        if(mRelationViewModel != null) {
            mRelationViewModel.getRelationList().observe(this, new Observer<List<RelationResultBean>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable List<RelationResultBean> relationResultBeans) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("onChanged.(Ljava/lang/Object;)V", new Object[]{this, relationResultBeans});
                        return;
                    }
                    if (relationResultBeans != null && relationResultBeans.size() > 0) {
                        mRvRelationShip.setVisibility(android.view.View.VISIBLE);
                        if (mHorizontalRelationAdapter != null) {
                            // The list is created once and then reused; clearing it before addAll
                            // stops each delivery from stacking on top of the last.
                            if (relationList == null) {
                                relationList = new ArrayList<RelationResultBean>();
                            }
                            relationList.clear();
                            relationList.addAll(relationResultBeans);
                            // The appended blank bean gives the grid one more cell than there are
                            // relations; for example, three relations give four items.
                            relationList.add(new RelationResultBean());
                            mHorizontalRelationAdapter.setData(relationList);
                        }
                    } else {
                        mRvRelationShip.setVisibility(android.view.View.GONE);
                    }
                    //判断我有没有添加亲戚和家人
                    boolean hasRelation = false;
                    // Types 2 and 3 count as relatives and friends. For example, types [1, 4] give
                    // false and [1, 3] give true; null or empty lists give false.
                    if(!CollectionUtils.isEmpty(relationResultBeans)){
                        for(RelationResultBean bean :relationResultBeans){
                            if(bean.rType == 2 || bean.rType == 3){
                                hasRelation = true;
                                break;
                            }
                        }
                    }

                    // Runs on every relation update, even an empty one, so the reward banner
                    // always follows the latest hasRelation.
                    fetchRelationReward(hasRelation);
                }
            });
            mRelationViewModel.getRecommendFriendsList().observe(this, new Observer<List<RecommendFriendResultBean>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable List<RecommendFriendResultBean> recommendFriendResultBeans) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("onChanged.(Ljava/lang/Object;)V", new Object[]{this, recommendFriendResultBeans});
                        return;
                    }
                    if (recommendFriendResultBeans != null && recommendFriendResultBeans.size() > 0) {
                        mLlRecommendContainer.setVisibility(android.view.View.VISIBLE);
                        if (mData == null) {
                            mData = new ArrayList<RecommendFriendResultBean>();
                        }

                        if (recommendFriendResultBeans.size() <= 0) {
                            mLlRecommendContainer.setVisibility(android.view.View.GONE);
                        }

                        // mData keeps the same list object across updates, and the click listener
                        // and the result-map observer index into that list.
                        mData.clear();
                        mData.addAll(recommendFriendResultBeans);
                        mAdapter.setData(mData);
                    } else {
                        // A null or empty list hides the whole recommendation section.
                        mLlRecommendContainer.setVisibility(android.view.View.GONE);
                    }
                }

            });
            mRelationViewModel.getHistoryStationList().observe(this, new Observer<List<HistoryStationResultBean>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable List<HistoryStationResultBean> historyStationResultBeans) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("onChanged.(Ljava/lang/Object;)V", new Object[]{this, historyStationResultBeans});
                        return;
                    }
                    // The station section is shown only when there is data and showHistoryStation
                    // is on; the adapter receives the delivered list itself.
                    if (historyStationResultBeans != null && historyStationResultBeans.size() > 0 && showHistoryStation) {
                        mMyStationContainer.setVisibility(android.view.View.VISIBLE);
                        mPickUpHistoryStationAdapter.setData(historyStationResultBeans);
                    } else {
                        mMyStationContainer.setVisibility(android.view.View.GONE);
                    }
                }
            });
            mRelationViewModel.getSchoolType().observe(this, new Observer<Boolean>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable Boolean isSchool) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("onChanged.(Ljava/lang/Object;)V", new Object[]{this, isSchool});
                        return;
                    }
                    // A null value counts as not a school and shows the family background.
                    if (isSchool != null && isSchool) {
                        mIvAddFriendBg.setImageResource(R.drawable.bg_add_friend_school);
                    } else {
                        mIvAddFriendBg.setImageResource(R.drawable.bg_add_relation_family);
                    }
                }
            });

            mRelationViewModel.getResultMap().observe(this, new Observer<HashMap<String, Object>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable HashMap<String, Object> maps) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("onChanged.(Ljava/lang/Object;)V", new Object[]{this, maps});
                        return;
                    }
                    if(maps != null){
                        try {
                            // Unboxing a missing SHOW or INDEX throws, and the catch below absorbs
                            // it, skipping the whole update including the progress mask.
                            final boolean show = (Boolean) maps.get("SHOW");
                            final int index = (Integer) maps.get("INDEX");
                            final String error = (String) maps.get("ERROR");
                            showProgressMask(show);
                            // A non-negative INDEX names the ignored recommendation. For example,
                            // {SHOW=false, INDEX=2} hides the mask and drops item 2 from mData and
                            // the adapter; an index past the end changes nothing.
                            if (index >= 0) {
                                if (mData != null) {
                                    if (index < mData.size()) {
                                        mData.remove(index);
                                        if (mAdapter != null) {
                                            mAdapter.removeItem(index);
                                        }
                                        if (mData.size() == 0) {
                                            mLlRecommendContainer.setVisibility(android.view.View.GONE);
                                        }
                                    }
                                }
                            } else if (!TextUtils.isEmpty(error)) {
                                // With a negative INDEX, a non-empty ERROR is shown as a toast;
                                // with no error, only the mask changes.
                                ToastUtil.show(getActivity(), error);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                       
                    }
                }
            });
        }
    }

    private void fetchRelationReward(boolean hasRelation) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fetchRelationReward.(Z)V", new Object[]{this, new Boolean(hasRelation)});
            return;
        }
        // 只保留最新的观察者，避免重复上报和重复设置按钮
        mRelationViewModel.getRelationReward().removeObservers(this);
        // The new observer receives the reward's current value as soon as it is active, so the
        // banner is redrawn with the new hasRelation without waiting for fresh data.
        mRelationViewModel.getRelationReward().observe(this, new RelativesAndFriendsFragment$2(this, hasRelation));
    }


    @Override
    public void onDestroyView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }
        super.onDestroyView();
        // Observers are registered with the fragment, not its view, so they outlive the view.
        // Removing them here stops a later onCreateView from adding a second set that would still
        // drive the old views.
        if (mRelationViewModel != null) {
            mRelationViewModel.getRelationList().removeObservers(this);
            mRelationViewModel.getRecommendFriendsList().removeObservers(this);
            mRelationViewModel.getHistoryStationList().removeObservers(this);
            mRelationViewModel.getSchoolType().removeObservers(this);
            mRelationViewModel.getRelationReward().removeObservers(this);
            mRelationViewModel.getResultMap().removeObservers(this);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BasePresenter) change.ipc$dispatch("getPresenter.()Lcom/milavan/wireless/mvp/presenter/base/BasePresenter;", new Object[]{this});
        }
        // There is no presenter; this fragment gets all its data from RelationViewModel.
        return null;
    }

    @Override
    public void onResume() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // Refreshes on every resume, including returns from the bind and permission pages, so
        // changes made there show up.
        getData();
    }

    @Override
    public void onPause() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
    }

    public void getData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("getData.()V", new Object[]{this});
            return;
        }
        // Skipped when the user is logged out, or before initData has created the view model.
        if (mRelationViewModel != null && RuntimeUtils.isLogin()) {
            MilavanLog.d("Relation", "get data ");
            mRelationViewModel.refreshData(showHistoryStation);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onHiddenChanged.(Z)V", new Object[]{this, new Boolean(hidden)});
            return;
        }
        super.onHiddenChanged(hidden);
        // Only the change to visible is logged, using the same event as onCreateView.
        if (!hidden) {
            MilavanStatistics.exposure("Page_CNmyfamily", "myfamily_display");
        }
    }

    // Lets a hot patch call the superclass implementations.
    public static Object ipc$super(RelativesAndFriendsFragment fragment, String name, Object... args) {
        try {
            // Maps name by its hash to one of the four super$ bridges; any unmatched name throws
            // InstantReloadException carrying the name and its hash.
            switch (name.hashCode()) {
                case -1512649357:
                    fragment.super$onResume();
                    return null;
                case 434397186:
                    // The boolean arrives boxed in args[0] and is unboxed for the call.
                    fragment.super$onHiddenChanged((Boolean) args[0]);
                    return null;
                case 462397159:
                    fragment.super$onDestroyView();
                    return null;
                case 797441118:
                    fragment.super$onPause();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/pickup/RelativesAndFriendsFragment"));
            }
        } catch (Throwable undeclared$) {
            // Passes any throwable on unchanged, whether checked or not.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked throwable escapes without a
     * throws clause; the return type exists only so callers can write throw rethrow$(...), since
     * the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * super calls can be made only from inside this class, so each private bridge exposes one
     * superclass method to ipc$super.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onPause() {
        super.onPause();
    }
}
