/*
 * Shows the detail of one rush send order and lets the user rate its courier. onViewCreated reads
 * the order id and coupon flag from the arguments, asks the presenter for the detail and covers
 * the page with a progress mask; the presenter answers through update(), onNetWorkError(),
 * updateShareLottery(), showShareDailog() and updateEvaluateView(mood). update() fills the courier
 * card, switches between the canceled block and the rating block, and stores the entity as JSON in
 * shared preferences, which onDestroy clears again. Only then does it load the order sheet page
 * into the embedded web view, whose height the web client changes as pages start and finish. The
 * rating widgets share mSelectedMood, mEvaluateRate and mEvaluateContent, which the submit button
 * hands to the presenter.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.constants.VolansConstants;
import com.milavan.wireless.custom.widget.flowtag.FlowTagLayout;
import com.milavan.wireless.init.Stage;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.entity.PostmanCourierInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderPingjiaInfo;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderPingjiaMood;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderPingjiaTag;
import com.milavan.wireless.postman.presentation.presenter.SendRushOrderDetailPresenter;
import com.milavan.wireless.postman.presentation.view.ISendRushOrderDetailView;
import com.milavan.wireless.postman.presentation.view.adapter.TagAdapter;
import com.milavan.wireless.uikit.view.ActionSheetPopupWindow;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.weex.model.LogisticModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view contract that the presenter calls back into; the presenter is created with
 * the fragment and connected in onViewCreated through setView.
 */
public class SendRushOrderDetailFragment extends BaseFragment implements ISendRushOrderDetailView {
    /**
     * Argument keys read in onViewCreated; when the show-coupon flag is true, showShareDailog
     * triggers one automatic share.
     */
    public static final String BUNDLE_ORDER_ID = "orderId";
    public static final String BUNDLE_SHOW_COUPON = "show_coupon";
    public static final String PAY_TYPE_ONLINE = "online";
    public static final String PAY_TPYE_CASHIER = "cashier";
    /**
     * The three sheet page addresses: initWebView picks one by build mode and environment stage,
     * and the web client compares every loaded url against all three by exact string equality to
     * decide whether the web view is shown.
     */
    public static final String URL = "http://h5.m.market.example/grab2post-online/order-detail-sheet.html";
    public static final String URL_PRE = "http://h5.wapa.market.example/grab2post-online/order-detail-sheet.html";
    public static final String URL_TEST = "http://h5.waptest.market.example/grab2post-online/order-detail-sheet.html";
    public static final String TAG = SendRushOrderDetailFragment.class.getSimpleName();
    /**
     * Views bound by ButterKnife in onCreateView and released by unbind in onDestroyView, so they
     * are only usable between those two calls.
     */
    @Bind({R.id.send_record_detail_page})
    LinearLayout mSendRecordDetailPage;

    @Bind({R.id.postman_layout})
    RelativeLayout mPostmanLayout;

    @Bind({R.id.postman_ontime_layout})
    ViewGroup mPostmanOntimeLayout;

    @Bind({R.id.postman_img})
    ImageView mPostmanImg;

    @Bind({R.id.coupon})
    ImageView mCoupon;

    @Bind({R.id.postman_name})
    TextView mPostmanName;

    @Bind({R.id.postman_call_img})
    ImageView mPostmanCallImg;

    @Bind({R.id.postman_ontime})
    TextView mPostmanOntime;

    @Bind({R.id.postman_ratingbar})
    RatingBar mPostmanStars;

    @Bind({R.id.title_bar})
    TitleBarView mTitleBar;

    @Bind({R.id.webview})
    WVWebView mWebView;

    @Bind({R.id.evaluate_tv})
    TextView mEvaluateTextView;
    @Bind({R.id.evaluate_et_rl})
    RelativeLayout mEvaluateRelativeLayout;
    @Bind({R.id.submit_evaluate})
    Button mSubmitEvaluate;
    @Bind({R.id.evaluate_len_tv})
    TextView mEvaluateLenTextView;
    @Bind({R.id.evaluate_et})
    EditText mEvaluateEditView;
    @Bind({R.id.postman_order_detail_tag_container})
    FlowTagLayout mTagLayout;
    @Bind({R.id.star_status})
    TextView mStarStatus;
    @Bind({R.id.star_bar})
    RatingBar mStarBar;

    @Bind({R.id.tag_order_canceled_content})
    LinearLayout mTagOrderCanceledContent;
    @Bind({R.id.tag_add_star_title})
    LinearLayout mTagAddStarTitle;
    @Bind({R.id.tag_add_star_content})
    LinearLayout mTagAddStarContent;
    @Bind({R.id.cancel_reason})
    TextView mCancelReasonTextview;

    @Bind({R.id.cp_name})
    TextView mCpName;

    Activity mActivity;
    /**
     * Replaced by the argument value in onViewCreated before the first query.
     */
    String mOrderId = "";
    /**
     * Last star value from the rating bar, truncated to an int; 0 means no rating chosen yet.
     */
    int mEvaluateRate = 0;
    /**
     * Trimmed comment text, only updated while the field holds at most 50 characters.
     */
    String mEvaluateContent = "";
    PostmanOrderDetailEntity mOrderDetailEntity;
    List<Long> mSelectedTagIds;
    private ActionSheetPopupWindow mActionSheet;
    private boolean isShowCoupon = false;
    /**
     * Set true once the user taps the comment box; from then on the web client keeps the web view
     * at 50dp instead of 345dp.
     */
    boolean mEvaluateLayoutVisible;
    TagAdapter mTagAdapter;
    /**
     * Set by updateEvaluateView(mood); submit does nothing while it is null, and the tag listener
     * marks flags on its tag list.
     */
    PostmanOrderPingjiaMood mSelectedMood;
    SendRushOrderDetailPresenter mPresenter = new SendRushOrderDetailPresenter();

    /**
     * Created with the fragment, so posted runnables run on the thread that constructed it.
     */
    private Handler handler = new Handler();
    /**
     * Holds the last non-null client passed to setWebViewClient.
     */
    private WVWebViewClient mWebclient = null;
    private WVWebChromeClient mChromeClient = null;
    private String mUrl = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7897772");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating without a parent means the root's layout attributes are not resolved against
        // the container; the returned view is attached by the fragment machinery.
        View view = inflater.inflate(R.layout.sendrecord_detail_consumer_fragment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is hidden, detached from its parent, pointed at a blank page and destroyed
        // before unbinding, and the field is nulled so the pause, resume and load null checks skip
        // it afterwards.
        if(mWebView!=null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            if(mWebView.getParent()!=null) {
                ((ViewGroup)mWebView.getParent()).removeView(mWebView);
            }
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
            mWebView = null;
        }
        ButterKnife.unbind(this);
        // An open help sheet is dismissed here so the popup does not outlive the view it was shown
        // over.
        if (mActionSheet != null) {
            mActionSheet.dismiss();
            mActionSheet = null;
        }
    }

    @Override
    public void onDestroy(){
        // Clears the JSON written by update(); any exception is swallowed so teardown continues.
        try {
            SharedPreUtils.getInstance(getActivity()).setOrderDetailJson("");
        }catch (Exception exception){
        }
        activity=null;
        try {
            // Exceptions from the base class teardown are also swallowed rather than propagated.
            super.onDestroy();
        }catch (Exception e){

        }

    }

    @Override
    public void onPause(){
        // Forwards the pause to the web view before the base class pauses, and resume below does
        // the same in reverse order.
        if(mWebView!=null){
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        if(mWebView!=null){
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes the window background drawable so only this fragment's layout is drawn behind
        // the page.
        getActivity().getWindow().setBackgroundDrawable(null);
        // The view must be set before queryOrderDetail so the presenter's callbacks have a target.
        mPresenter.setView(this);
        mActivity = getActivity();
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created with an
        // arguments bundle.
        mOrderId = bundle.getString(BUNDLE_ORDER_ID);
        isShowCoupon = bundle.getBoolean(BUNDLE_SHOW_COUPON);
        mPresenter.queryOrderDetail(mOrderId);
        initTitleBar();
        // The mask stays up until update() or onNetWorkError() hides it.
        showProgressMask(true);
        init();
        initView();
    }

    private void initView() {
        mPostmanOntimeLayout.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        mTitleBar.updateTitle(R.string.postman_send_rush_order_detail_title);
        // The right button stays hidden until update() turns it into the help button.
        mTitleBar.hiddenRightButton(true);
    }

    /**
     * Builds a sheet with a single item; the click handler only drops the reference and does
     * nothing per index, while onDestroyView dismisses a sheet still open.
     */
    final void onHelpButtonClick() {
        List<String> menuItems = createActionSheetItems();
        mActionSheet = new ActionSheetPopupWindow(getActivity(), menuItems, new ActionSheetPopupWindow.MenuItemOnClickListener() {
            @Override
            public void onClick(int mIndex) {
                mActionSheet = null;
            }
        });
        mActionSheet.show();
    }

    private List<String> createActionSheetItems() {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.postman_advisory_online));
        return items;
    }

    private void init() {
        // INVISIBLE keeps the page's layout space while hiding the empty views until update()
        // makes it visible.
        mSendRecordDetailPage.setVisibility(View.INVISIBLE);
        initTagLayout();
    }

    /**
     * Release builds always use the production page; otherwise the stored environment flag is
     * mapped through Stage, with TEST choosing the test page, PRE the pre page and any other stage
     * production. A null flag falls back to TEST.
     */
    private void initWebView(){
        // The client is installed before loading so onPageStarted already sees the first url.
        WebView webView = getWebView();
        if(MilavanApplication.getInstance().getResources().getBoolean(R.bool.release_mode)) {
            mUrl = URL;
        }else{
            SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
            Stage stage = null;
            String envFlag = sharedPreUtils.getEnvFlag();
            if(TextUtils.isEmpty(envFlag)) {
                stage = Stage.TEST;
            }
            if(envFlag!=null){
                stage = Stage.get(envFlag);
            }
            if(stage.equals(Stage.TEST)){
                mUrl = URL_TEST;
            }else if(stage.equals(Stage.PRE)){
                mUrl = URL_PRE;
            }else{
                mUrl = URL;
            }
        }
        // Loads only when a url was chosen and the view still exists; otherwise it just logs.
        if(mUrl!=null&&mWebView!=null) {
            mWebView.loadUrl(mUrl);
        }else{
            MilavanLog.d(TAG,"image urls is null");
        }
    }

    /**
     * First reinstalls the currently stored client, if any, then replaces it with a new anonymous
     * client that resizes the web view per page; the web view itself is returned.
     */
    public WebView getWebView() {
        setWebViewClient(mWebclient);
        setWebViewClient(new WVWebViewClient(getActivity()) {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    MilavanLog.d(TAG,"url:"+url);
                    // On a sheet page the view is shown at 50dp and then raised to 345dp unless
                    // the comment box was opened, e.g. 345dp becomes 690px at density 2.0; any
                    // other url hides the view and sets its height to 0.
                    if(url.equals(URL)||url.equals(URL_PRE)||url.equals(URL_TEST)){
                        mWebView.setVisibility(View.VISIBLE);
                        updateWebview(dipToPx(50));
                        if(mEvaluateLayoutVisible==false){
                            updateWebview(dipToPx(345));
                        }
                    }else{
                        mWebView.setVisibility(View.GONE);
                        updateWebview(dipToPx(0));
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The same rule is applied again when loading finishes, so the final size
                    // matches the finished page.
                    if(url.equals(URL)||url.equals(URL_PRE)||url.equals(URL_TEST)) {
                        mWebView.setVisibility(View.VISIBLE);
                        updateWebview(dipToPx(50));
                        if(mEvaluateLayoutVisible==false){
                            updateWebview(dipToPx(345));
                        }
                    }else{
                        mWebView.setVisibility(View.GONE);
                        updateWebview(dipToPx(0));
                    }
                }
        });
        return mWebView;
    }

    // Converts density-independent pixels to screen pixels.
    private int dipToPx(float dip) {
        // Adding 0.5 rounds to the nearest pixel: 345dp at density 1.5 is 517.5, plus 0.5 gives
        // 518.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setWebViewClient(WVWebViewClient webViewClient) {
        // A null client is ignored and the previous one kept; when the web view does not exist yet
        // the client is only stored.
        if (webViewClient != null) {
            this.mWebclient = webViewClient;
            if (mWebView != null) {
                mWebView.setWebViewClient(mWebclient);
            }
        }
    }

    public void setWebchormeClient(WVWebChromeClient chormeClient) {
        // Same rule as setWebViewClient: null is ignored, and the client is applied only if the
        // web view exists.
        if (chormeClient != null) {
            this.mChromeClient = chormeClient;
            if (mWebView != null) {
                mWebView.setWebChromeClient(mChromeClient);
            }
        }
    }

    private void initTagLayout() {
        // One adapter serves both the mood tag lists while rating and the read-only tag list of a
        // rated order.
        mTagAdapter = new TagAdapter(getActivity());
        mTagLayout.setAdapter(mTagAdapter);
    }

    @Override
    public void onNetWorkError() {
        // Hides the mask before the toast so the page is not left blocked after a failed query.
        showProgressMask(false);
        ToastUtil.show(getActivity(), R.string.net_exception);
    }

    @Override
    public void update(PostmanOrderDetailEntity entity) {
        mOrderDetailEntity = entity;
        // The help button is only offered once a detail has arrived.
        mTitleBar.hiddenRightButton(false);
        mTitleBar.updateRightButton(getString(R.string.postman_find_help), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHelpButtonClick();
            }
        });
        showProgressMask(false);
        try {
            // Serialization and storage failures are ignored so the page still renders.
            String orderDetailJson = JSON.toJSONString(entity);
            SharedPreUtils.getInstance(getActivity()).setOrderDetailJson(orderDetailJson);
        }catch (Exception exception){
        }
        mSendRecordDetailPage.setVisibility(View.VISIBLE);
        // Blank courier fields leave the layout's default text; the star average is always
        // applied, and without courier info the whole card is hidden.
        if (entity.getCourierInfo() != null) {
            PostmanCourierInfoEntity postmanCourierInfoEntity = entity.getCourierInfo();
            if (StringUtil.isNotBlank(postmanCourierInfoEntity.getAvatarUrl())) {
                updateAvatar(postmanCourierInfoEntity.getAvatarUrl());
            }
            if (StringUtil.isNotBlank(postmanCourierInfoEntity.getName())) {
                mPostmanName.setText(postmanCourierInfoEntity.getName());
            }
            if (StringUtil.isNotBlank(postmanCourierInfoEntity.getCompany())) {
                mCpName.setText(postmanCourierInfoEntity.getCompany());
            }
            if (StringUtil.isNotBlank(postmanCourierInfoEntity.getPickupTimeRate())) {
                // The on-time rate gets a percent suffix, so "98" shows as "98%".
                mPostmanOntime.setText(postmanCourierInfoEntity.getPickupTimeRate() + "%");
            }
            mPostmanStars.setRating(postmanCourierInfoEntity.getEvaScoreAvg());
            if (StringUtil.isNotBlank(postmanCourierInfoEntity.getPhone())) {
                mPostmanCallImg.setVisibility(View.VISIBLE);
                // The phone is captured as final for the listener; ACTION_DIAL opens the dialer
                // with the number filled in, without placing the call, and the activity check
                // stops a click after detach from starting it.
                final String phone = postmanCourierInfoEntity.getPhone();
                mPostmanCallImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                        }
                    }
                });
            } else {
                mPostmanCallImg.setVisibility(View.GONE);
            }
        } else {
            mPostmanLayout.setVisibility(View.GONE);
        }

        if (entity.getOrderInfo() != null) {
            // Status -1 is handled as canceled: the reason or a fallback text is shown and the
            // rating blocks and coupon are hidden; any other status queries the share lottery and
            // builds the rating views. With no order info neither branch runs.
            if (entity.getOrderInfo().getOrderStatus() == -1L) {
                mTagOrderCanceledContent.setVisibility(View.VISIBLE);
                String cancelReason = entity.getCancelReason();
                if (TextUtils.isEmpty(cancelReason)) {
                    cancelReason = getString(R.string.postman_cancel_reason_none);
                }
                mCancelReasonTextview.setText(getResources().getString(R.string.cancel_order_tip) + " " + cancelReason);
                mTagAddStarTitle.setVisibility(View.GONE);
                mTagAddStarContent.setVisibility(View.GONE);
                mCoupon.setVisibility(View.INVISIBLE);
            } else {
                mPresenter.queryShareLottery(mOrderId);
                mTagOrderCanceledContent.setVisibility(View.GONE);
                updateEvaluateView(entity);
            }
        }

        // The web view is loaded last, after the evaluate state is known.
        initWebView();
    }

    private void updateEvaluateView(PostmanOrderDetailEntity entity) {
        // Chooses the read-only rated view or the interactive one; without rating info the rating
        // views keep their layout defaults.
        PostmanOrderPingjiaInfo postmanOrderPingjiaInfo = entity.getPingjiaModelInfo();
        if (postmanOrderPingjiaInfo != null) {
            if (postmanOrderPingjiaInfo.isHasPingjia()) {
                updateEvaluatedView(postmanOrderPingjiaInfo);
            } else {
                updateHasNotEvaluateView();
            }
        }
    }

    private void updateHasNotEvaluateView() {
        // The comment box and comment text stay hidden until a rating or tag is chosen.
        mEvaluateRelativeLayout.setVisibility(View.GONE);
        mEvaluateTextView.setVisibility(View.GONE);
        mSubmitEvaluate.setEnabled(true);
        mStarBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, e.g. 3.5 becomes 3, and the presenter maps that
                // value to a mood whose tag list replaces the adapter data.
                mEvaluateRate = (int) rating;
                setStarView((int) rating);
                PostmanOrderPingjiaMood mood = mPresenter.updateMoodView(mEvaluateRate);
                updateEvaluateView(mood);

                // The coupon highlight compares the float rating, so 3.5 highlights it even though
                // mEvaluateRate is 3.
                if(rating>3) {
                    mCoupon.setBackgroundResource(R.drawable.send_rush_coupon_highlight);
                }else{
                    mCoupon.setBackgroundResource(R.drawable.send_rush_coupon_not_highlight);
                }

                if (mEvaluateRate > 0 && mEvaluateRate <= 5) {
                    // Tapping the box records that it was opened and scrolls by the web view's
                    // current height so the box moves toward the top; the page's parent must be a
                    // ScrollView or the cast fails.
                    mEvaluateRelativeLayout.setVisibility(View.VISIBLE);
                    mEvaluateRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEvaluateLayoutVisible =true;
                            ScrollView scrollView = ((ScrollView) mSendRecordDetailPage.getParent());
                            int mWebViewHeight = mWebView.getHeight();
                            scrollView.scrollTo(scrollView.getScrollX(), mWebViewHeight);
                            mEvaluateRelativeLayout.invalidate();
                        }

                    });
                } else {
                    mEvaluateRelativeLayout.setVisibility(View.GONE);
                    mEvaluateRelativeLayout.setVisibility(View.GONE);
                }
            }

        });
        mEvaluateEditView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than 50 characters is not recorded, so mEvaluateContent keeps the
                // last value of up to 50; the counter shows the untrimmed length, e.g. "  hi"
                // shows 4/50 but stores "hi".
                if (s.length() <= 50) {
                    mEvaluateContent = s.toString().trim();
                    mEvaluateLenTextView.setText(s.length() + "/50");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSubmitEvaluate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submitting is ignored until a mood exists; the mood's whole tag list is sent,
                // each tag carrying the selected flag set by the tag listener.
                if (mSelectedMood == null) {
                    return;
                }
                mPresenter.updateEvaluate(mOrderId, mSelectedMood.getMoodValue(), mEvaluateContent, mSelectedMood.getPingjiaTagList());
            }
        });

        mTagLayout.setTagCheckedMode(2);
        mTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {

            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {

                // Any selected tag shows the comment box; tapping it scrolls to a fixed 420dp
                // instead of the web view height used by the rating listener.
                if (selectedList.size() > 0) {
                    mEvaluateRelativeLayout.setVisibility(View.VISIBLE);
                    mEvaluateRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEvaluateLayoutVisible = true;
                            ScrollView scrollView = ((ScrollView) mSendRecordDetailPage.getParent());
                            int viewHeight = dipToPx(420);
                            scrollView.scrollTo(scrollView.getScrollX(), viewHeight);
                            mEvaluateRelativeLayout.invalidate();
                        }

                    });
                } else {
                    mEvaluateRelativeLayout.setVisibility(View.GONE);
                }

                // For a selection of [0, 2] every flag is first cleared, then entries 0 and 2 are
                // set true.
                List<PostmanOrderPingjiaTag> pingjiaTagList = mSelectedMood.getPingjiaTagList();
                for (PostmanOrderPingjiaTag clearedTag : pingjiaTagList) {
                    clearedTag.setHasBeenSelected(false);
                }
                for (Integer integer : selectedList) {
                    // The selected indices refer to positions in the current mood's tag list. Tags
                    // are cleared first and then marked from the current selection, and the same
                    // list is then handed back to the adapter.
                    PostmanOrderPingjiaTag tag = pingjiaTagList.get(integer);
                    tag.setHasBeenSelected(true);
                }
                mTagAdapter.swapData(pingjiaTagList);
            }
        });
    }

    private void updateEvaluatedView(PostmanOrderPingjiaInfo postmanOrderPingjiaInfo) {
        // The first mood flagged as selected wins; if none is flagged, the rating views are left
        // unchanged.
        PostmanOrderPingjiaMood selectMood = null;
        List<PostmanOrderPingjiaMood> moodList = postmanOrderPingjiaInfo.getPingjiaMoodList();
        for (PostmanOrderPingjiaMood mood : moodList) {
            if (mood.isHasBeenSelected()) {
                selectMood = mood;
                break;
            }
        }
        if (selectMood != null) {
            mSubmitEvaluate.setVisibility(View.GONE);
            mEvaluateRelativeLayout.setVisibility(View.GONE);
            long selectedMoodValue = selectMood.getMoodValue();
            mStarBar.setRating(selectedMoodValue);
            // The rating bar becomes an indicator, so a rated order cannot be changed.
            mStarBar.setIsIndicator(true);

            setStarView((int) selectedMoodValue);

            String evaluateText = postmanOrderPingjiaInfo.getEvalText();
            if (StringUtil.isNotBlank(evaluateText)) {
                mEvaluateTextView.setText(evaluateText);
                mEvaluateTextView.setVisibility(View.VISIBLE);
            } else {
                mEvaluateTextView.setVisibility(View.GONE);
            }

            mTagLayout.setTagCheckedMode(0);
            List<PostmanOrderPingjiaTag> selectedTagList = selectMood.getPingjiaTagList();
            // Only a non-empty tag list is shown; otherwise the tag area is hidden.
            if (selectedTagList != null && selectedTagList.size() > 0) {
                mTagLayout.setVisibility(View.VISIBLE);
                mTagAdapter.swapData(selectedTagList);
            } else {
                mTagLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ratings 1 to 5 each show their own text label; any other value, including 0, hides the
     * label.
     */
    final void setStarView(int rate) {
        mStarStatus.setVisibility(View.VISIBLE);
        switch (rate) {
            case 1:
                mStarStatus.setText("非常不满意");
                break;
            case 2:
                mStarStatus.setText("不满意");
                break;
            case 3:
                mStarStatus.setText("一般");
                break;
            case 4:
                mStarStatus.setText("满意");
                break;
            case 5:
                mStarStatus.setText("非常满意");
                break;
            default:
                mStarStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateShareLottery() {
        mCoupon.setVisibility(View.VISIBLE);
        mCoupon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.shareLottery();
                }
            }
        });
    }

    @Override
    public void showShareDailog() {
        // One-shot: the flag is cleared first so repeated callbacks share at most once, and the
        // share is posted so it runs after the current callback returns.
        if (isShowCoupon) {
            isShowCoupon = false;
            handler.post(new Runnable() {

                @Override
                public void run() {
                    mPresenter.shareLottery();
                }
            });
        }
    }

    private void updateAvatar(final String url) {
        // The same default head drawable is passed for both fallback image slots.
        ImageLoaderHelper.getInstance().displayRemoteImage(url, mPostmanImg, R.drawable.sendpackage_detail_default_head, R.drawable.sendpackage_detail_default_head);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded to the presenter's coupon helper, which must exist when this
        // runs.
        mPresenter.getShareCoupon().shareCallBack(requestCode, resultCode, data);
    }

    @Override
    public void updateEvaluateView(PostmanOrderPingjiaMood mood) {
        // Called both by the presenter and by the rating listener; it replaces the selected mood
        // and the tags shown.
        mSelectedMood = mood;
        mTagAdapter.swapData(mood.getPingjiaTagList());
    }

    @Override
    public void updateWebview(int height) {
        // The existing params are changed and set again so the new height causes a relayout.
        ViewGroup.LayoutParams params = mWebView.getLayoutParams();
        params.height = height;
        mWebView.setLayoutParams(params);
    }

    final void redirectToLogisticDetail(String clickUrl) {
        // Reads mailNo, cpCode and orderCode from the url; without a configured weex url these go
        // in a bundle to the native logistic page, otherwise they are serialized as a
        // LogisticModel into storage under the shared constants before jumping to the weex page.
        Uri uri = Uri.parse(clickUrl);
        Bundle bundle = new Bundle();
        String orederCode = uri.getQueryParameter("mailNo");
        String companyCode = uri.getQueryParameter("cpCode");
        String orderNo = uri.getQueryParameter("orderCode");
        String logisticWeexUrl = VolansConstants.getLogisticWeexUrl();
        if (TextUtils.isEmpty(logisticWeexUrl)) {
            bundle.putString("mail_number", orederCode);
            bundle.putString("company_code", companyCode);
            bundle.putString("order_code", orderNo);
            Nav.from(getActivity()).withExtras(bundle).toUri("guoguo://go/logistic");
        } else {
            LogisticModel logisticModel = new LogisticModel();
            logisticModel.mailNo = orederCode;
            logisticModel.cpCode = companyCode;
            logisticModel.orderCode = orderNo;
            String content = JSON.toJSONString(logisticModel);
            CNWXFeaturesModuleUtil.saveStorage(getActivity(), VolansConstants.STORAGE_MODULE, VolansConstants.STORAGE_KEY, content);
            UrlJumper.jumpWeex(logisticWeexUrl, getActivity());
        }
    }

    final void redirectToPriceDetail(String clickUrl) {
        Uri uri = Uri.parse(clickUrl);
        // Each price query parameter is copied to the bundle key of the same name, the one the price
        // detail page reads. Absent parameters are passed on as null.
        String price = uri.getQueryParameter("acturalPayPrice");
        String priceCoupon = uri.getQueryParameter("couponPrice");
        String priceExtra = uri.getQueryParameter("deliveryServicePrice");
        String priceQuick = uri.getQueryParameter("orderPrice");
        String url = "http://milavan.com/rush_order_show_detail";
        Bundle priceBundle = new Bundle();
        priceBundle.putString("acturalPayPrice", price);
        priceBundle.putString("couponPrice", priceCoupon);
        priceBundle.putString("deliveryServicePrice", priceExtra);
        priceBundle.putString("orderPrice", priceQuick);
        Nav.from(getActivity()).withExtras(priceBundle).toUri(url);
    }
}
