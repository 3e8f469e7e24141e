/*
 * Shows one postman order's detail page. It takes the order id from the fragment arguments or,
 * failing that, from the launching intent's URI, and asks the presenter to load the order. When
 * the presenter calls back through the PostmanOrderDetailView methods, it fills in the courier
 * card, the cancel reason or the star-and-tag evaluation area, and the coupon button. The
 * presenter is attached in onViewCreated before the first load. The loaded entity is kept in a
 * field so the help sheet, the complaint dialog and later reloads can read it. User actions such
 * as rating, choosing tags, submitting, complaining and opening the coupon are forwarded to the
 * presenter, whose results come back through the same view interface.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.taobao.windvane.webview.WVWebView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.postman.data.api.entity.PostmanCourierInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderPingjiaInfo;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderPingjiaMood;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderPingjiaTag;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderDetailCancelReasonView;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderDetailPostmanInfoView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.WindowUtil;
import com.milavan.wireless.widget.flowtag.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheetDialog;
import unnamed.AlertDialogBuilder;
import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.OnTagSelectListener;
import unnamed.PageTracker;
import unnamed.PostmanOrderDetailPresenter;
import unnamed.PostmanOrderDetailView;
import unnamed.PostmanTagAdapter;
import unnamed.ShareDialogBuilder;
import unnamed.SpmTracker;
import unnamed.TakeOrderUrlBuilder;

public class PostmanOrderDetailFragment extends BaseOrderDetailFragment implements PostmanOrderDetailView {
    public static final String TAG = PostmanOrderDetailFragment.class.getSimpleName();

    /**
     * Argument key for the order id. When it is missing or empty, onViewCreated falls back to the
     * orderId query parameter of the activity's intent data.
     */
    public static final String BUNDLE_ORDER_ID = "orderId";
    /**
     * Argument key for the boolean that lets showShareDailog open the coupon share dialog. That
     * method clears the flag after the first showing.
     */
    public static final String BUNDLE_SHOW_COUPON = "show_coupon";

    LinearLayout mSendRecordDetailPage;
    LinearLayout mTagAddStarTitle;
    LinearLayout mTagAddStarContent;
    private PostmanOrderDetailCancelReasonView mCancelReasonView;
    FlowTagLayout mTagLayout;
    TextView mEvaluateTextView;
    private PostmanOrderDetailPostmanInfoView mPostmanInfoView;
    RelativeLayout mEvaluateRelativeLayout;
    RatingBar mStarBar;
    TextView mStarStatus;
    EditText mEvaluateEditView;
    TextView mEvaluateLenTextView;
    Button mSubmitEvaluate;
    /**
     * Set on the first rating change, so the assessment click and its spm update are tracked once
     * per fragment instance rather than on every star change.
     */
    private boolean mEvaluateLayoutVisible;
    TitleBarView mTitleBar;
    /**
     * Starts empty, so onViewCreated still takes the URI fallback when no arguments were supplied
     * at all.
     */
    private String mOrderId = "";
    private int mEvaluateRate = 0;
    private String mEvaluateContent = "";
    ImageView mCoupon;
    private boolean isShowCoupon = false;
    /**
     * Set true in onDetach and not reset anywhere in this class.
     */
    public boolean mIsFragmentDetach;
    private PostmanOrderDetailPresenter mPresenter = new PostmanOrderDetailPresenter();
    /**
     * Ids of the checked tags, rebuilt from adapter positions on every selection change. It is
     * null when nothing is selected and is passed unchanged to submitEvaluate.
     */
    private List<Long> mSelectedTagIds;
    /**
     * Mood handed over by the presenter through updateEvaluateView(PostmanOrderPingjiaMood) after
     * a rating. Its mood id is what the submit button sends.
     */
    private PostmanOrderPingjiaMood mSelectedMood;
    PostmanTagAdapter mTagAdapter;
    /**
     * The last loaded detail. It stays null until update runs, which is why createActionSheetItems
     * checks it before reading its flags.
     */
    private PostmanOrderDetailEntity mOrderDetailEntity;
    private View mDivider0View;
    /**
     * Kept so onDestroyView can dismiss a help sheet that is still open and drop the reference
     * once the view is gone.
     */
    private ActionSheetDialog mActionSheet;
    private Activity mActivity;

    /**
     * Bound to the thread that constructs the fragment. showShareDailog posts to it, so the dialog
     * is built in a later message instead of inside the presenter callback.
     */
    private Handler handler = new Handler();

    /**
     * Relative page path that initUrl turns into a full address for the current environment
     * through URLUtils.formatByEnv.
     */
    private static final String ORDER_INFO_WEB_VIEW_PATH = "guoguo/grab2post-guoguo-online/order-detail-sheet.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited page-tracking value that identifies this page. The spm strings sent
        // on later clicks start with the same prefix.
        setSpmCntValue("a312p.7897772");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root layout params are not resolved
        // against the container. initView then binds the fields before onViewCreated uses them.
        View view = inflater.inflate(AppResources.LayoutIds.postman_order_detail_fragment, null);
        initView(view);

        // The page-enter event pairs with the page-leave event sent in onDestroyView.
        PageTracker.track("postman", "", "orderdetail_sender_pageEnter");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismissing the sheet here stops its dialog from outliving the fragment's views.
        if (mActionSheet != null) {
            mActionSheet.dismiss();
            mActionSheet = null;
        }

        PageTracker.track("postman", "", "orderdetail_sender_pageLeave");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the window background for the activity hosting this page.
        getActivity().getWindow().setBackgroundDrawable(null);
        // The presenter must be attached before loadOrderDetail below, because its callbacks
        // (update, onNetWorkError) act on this view.
        mPresenter.attachView(this);
        mActivity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            mOrderId = args.getString(BUNDLE_ORDER_ID);
            isShowCoupon = args.getBoolean(BUNDLE_SHOW_COUPON);
        }

        if (TextUtils.isEmpty(mOrderId)) {
            Uri checkLoginUri = Uri.parse(Uri.decode(getActivity().getIntent().getData().toString()));
            if (null != checkLoginUri && checkLoginUri.getQueryParameter("orderId") != null) {
                mOrderId = checkLoginUri.getQueryParameter("orderId");
            }
        }

        // Starts the request before the title bar and mask are set up. Both update and
        // onNetWorkError later clear the progress mask that is shown below.
        mPresenter.loadOrderDetail(mOrderId);

        initTitleBar();

        showProgressMask(true);

        // init hides the content until update makes it visible. The coupon button stays hidden
        // until the presenter calls updateShareLottery.
        init();
        mPostmanInfoView = (PostmanOrderDetailPostmanInfoView) view.findViewById(AppResources.ViewIds.postman_info_view);
        mDivider0View = view.findViewById(AppResources.ViewIds.divider_0_view);
        mCancelReasonView = (PostmanOrderDetailCancelReasonView) view.findViewById(AppResources.ViewIds.cancel_reason_view);
        mCoupon.setVisibility(View.GONE);

    }

    private void initView(View view) {
        mTitleBar = (TitleBarView) view.findViewById(AppResources.ViewIds.title_bar);
        mSendRecordDetailPage = (LinearLayout) view.findViewById(AppResources.ViewIds.send_record_detail_page);
        mStarBar = (RatingBar) view.findViewById(AppResources.ViewIds.star_bar);
        mStarStatus = (TextView) view.findViewById(AppResources.ViewIds.star_status);
        mEvaluateEditView = (EditText) view.findViewById(AppResources.ViewIds.evaluate_et);
        mEvaluateLenTextView = (TextView) view.findViewById(AppResources.ViewIds.evaluate_len_tv);
        mEvaluateRelativeLayout = (RelativeLayout) view.findViewById(AppResources.ViewIds.evaluate_et_rl);
        mEvaluateTextView = (TextView) view.findViewById(AppResources.ViewIds.evaluate_tv);
        mSubmitEvaluate = (Button) view.findViewById(AppResources.ViewIds.submit_evaluate);
        mTagLayout = (FlowTagLayout) view.findViewById(AppResources.ViewIds.postman_order_detail_tag_container);
        mTagAddStarTitle = (LinearLayout) view.findViewById(AppResources.ViewIds.tag_add_star_title);
        mTagAddStarContent = (LinearLayout) view.findViewById(AppResources.ViewIds.tag_add_star_content);
        mCoupon = (ImageView) view.findViewById(AppResources.ViewIds.coupon);
    }

    /**
     * The title-bar spinner shown here is turned off in update once the detail arrives.
     */
    private void initTitleBar() {
        mTitleBar.setTitle(AppResources.StringIds.postman_send_rush_order_detail_title);
        mTitleBar.showLoading(true);
    }

    @Override
    protected WVWebView initWebView(View view) {
        return (WVWebView) view.findViewById(AppResources.ViewIds.webview);
    }

    @Override
    protected String initUrl() {
        String url = URLUtils.formatByEnv(ORDER_INFO_WEB_VIEW_PATH);
        return url;
    }

    /**
     * Builds the help sheet from the current entity state. Only onClick acts on the choice; index
     * selection is ignored.
     */
    private void onHelpButtonClick() {
        List<String> lists = createActionSheetItems();
        mActionSheet = new ActionSheetDialog(getActivity(), lists, new ActionSheetDialog.ActionListener() {
            @Override
            public void onSelectIndex(int selectIndex) {

            }

            @Override
            public void onClick(String matchObject) {
                // The chosen item is matched by its displayed label. Online advisory opens a
                // detail URL built from the order id and mail number, and the service item opens
                // the complaint confirmation.
                if (getString(AppResources.StringIds.postman_advisory_online).equals(matchObject)) {
                    PostmanOrderInfoEntity orderInfo = mOrderDetailEntity.orderInfo;
                    if (orderInfo != null) {
                        Router.from(getActivity()).toUri(TakeOrderUrlBuilder.buildDetailUrl("cnwl_app_detail", orderInfo.orderId, orderInfo.packageMailNo));
                    }
                } else if (getString(AppResources.StringIds.postman_call_service).equals(matchObject)) {
                    showComplainDialog();
                }
            }
        });
        mActionSheet.show();
    }

    private void showComplainDialog() {
        // Only confirming sends the complaint. The presenter reports the result through
        // complainCourierSuccess or complainCourierFailed, which open the matching dialogs below.
        new AlertDialogBuilder.ConfirmDialogBuilder(getActivity()).setCancelable(true)
                .setMessage(getString(AppResources.StringIds.complain_postman_tips))
                .setPositiveButton(getString(AppResources.StringIds.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.complainCourier(RuntimeUtils.getInstance().getUserId(),
                                mOrderDetailEntity.courierInfo.deliveryUserId,
                                mOrderDetailEntity.orderInfo.orderId);
                    }
                })
                .setNegativeButton(getString(AppResources.StringIds.confirm_cancel), null)
                .create()
                .show();
    }

    /**
     * Online advisory is always the first item. The complaint item is added only when the entity
     * allows complaints and the order status is -1. For example, showComplaint true with status -1
     * gives two items, and any other status gives one.
     */
    private List<String> createActionSheetItems() {
        List<String> lists = new ArrayList<>();
        lists.add(getString(AppResources.StringIds.postman_advisory_online));
        if (mOrderDetailEntity != null && mOrderDetailEntity.showComplaint) {
            PostmanOrderInfoEntity orderInfo = mOrderDetailEntity.orderInfo;
            // Uses the same status value for which update shows the cancel reason and hides the
            // evaluation area.
            if (orderInfo != null && orderInfo.orderStatus == -1L) {
                lists.add(getString(AppResources.StringIds.postman_call_service));
            }
        }
        return lists;
    }

    private void init() {
        // INVISIBLE rather than GONE keeps the page's layout space while it waits for update.
        mSendRecordDetailPage.setVisibility(View.INVISIBLE);
        initTagLayout();
    }

    private void initTagLayout() {
        // The adapter is created once here. Both the editable and the finished evaluation views
        // swap tag data into it.
        mTagAdapter = new PostmanTagAdapter(getActivity());
        mTagLayout.setAdapter(mTagAdapter);
    }

    @Override
    public void onNetWorkError() {
        // Clears the mask that was shown during loading and tells the user about the network
        // failure.
        showProgressMask(false);
        ToastUtil.show(getActivity(), AppResources.StringIds.net_exception);
    }

    @Override
    public void update(PostmanOrderDetailEntity orderDetailInfo) {
        // Stored first, because the help button added below reads it when clicked.
        this.mOrderDetailEntity = orderDetailInfo;
        mTitleBar.showLoading(false);
        // The help button is added only once data has arrived, so the sheet it opens can read the
        // order's complaint flags.
        mTitleBar.setRightButton(getString(AppResources.StringIds.postman_find_help), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHelpButtonClick();
            }
        });
        showProgressMask(false);
        // Caches the whole detail as JSON in shared preferences. Serialization or storage errors
        // are swallowed so the page still renders.
        try {
            String json = JSON.toJSONString(orderDetailInfo);
            SharedPreUtils.getInstance().setOrderDetailJson(json);
        } catch (Exception e) {

        }

        mSendRecordDetailPage.setVisibility(View.VISIBLE);

        final PostmanCourierInfoEntity courierInfo = orderDetailInfo.courierInfo;
        // Without courier info, the courier card and the divider above it are both hidden.
        if (null != courierInfo) {
            mPostmanInfoView.setCourierInfo(courierInfo);
        } else {
            mPostmanInfoView.setVisibility(View.GONE);
            mDivider0View.setVisibility(View.GONE);
        }

        // When orderInfo is null, neither branch runs, and the cancel and evaluation sections keep
        // their layout defaults.
        if (orderDetailInfo.orderInfo != null) {
            if (orderDetailInfo.orderInfo.orderStatus == -1L) {
                mCancelReasonView.setVisibility(View.VISIBLE);
                String cancelReason = orderDetailInfo.cancelReason;
                if (TextUtils.isEmpty(cancelReason)) {
                    cancelReason = getString(AppResources.StringIds.postman_cancel_reason_none);
                }
                // If a complaint already exists, the reason is shown as is. Otherwise it is
                // prefixed with the cancel tip and a space. An empty reason is first replaced by
                // the "none" string.
                if (orderDetailInfo.haveComplaint) {
                    mCancelReasonView.setReason(cancelReason);
                } else {
                    mCancelReasonView.setReason(getResources().getString(AppResources.StringIds.cancel_order_tip) + " " + cancelReason);
                }
                mTagAddStarTitle.setVisibility(View.GONE);
                mTagAddStarContent.setVisibility(View.GONE);
                mCoupon.setVisibility(View.GONE);
            } else {
                // Orders that are not cancelled ask the presenter for evaluation info and render
                // the evaluation state already in the entity.
                mPresenter.loadPingjiaInfo(mOrderId);
                mCancelReasonView.setVisibility(View.GONE);
                updateEvaluateView(orderDetailInfo);
            }
        }

        // The order sheet web view is refreshed after each update.
        setOrderInfoWebView();
    }

    @Override
    public void complainCourierSuccess() {
        showComplainCourierSuccess();
    }

    @Override
    public void complainCourierFailed() {
        showComplainCourierFailed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mIsFragmentDetach = true;
    }

    public void showComplainCourierSuccess() {
        // The positive button reloads the detail and shows the mask again, so the page and its
        // help items reflect the recorded complaint.
        new AlertDialogBuilder.ConfirmDialogBuilder(getActivity()).setCancelable(true)
                .setMessage(getActivity().getString(AppResources.StringIds.postman_thanks_to_feedback))
                .setPositiveButton(getString(AppResources.StringIds.postman_order_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.loadOrderDetail(mOrderId);
                        showProgressMask(true);
                    }
                })
                .create()
                .show();
    }

    public void showComplainCourierFailed() {
        // The failure dialog has only a dismiss button and leaves the page state unchanged.
        new AlertDialogBuilder.ConfirmDialogBuilder(getActivity()).setCancelable(true)
                .setMessage(getActivity().getString(AppResources.StringIds.postman_feedback_failed))
                .setNegativeButton(getString(AppResources.StringIds.confirm_cancel), null)
                .create()
                .show();
    }

    private void updateEvaluateView(final PostmanOrderDetailEntity orderDetailInfo) {
        // When there is no evaluation info, both evaluation views are left untouched.
        PostmanOrderPingjiaInfo pingjiaInfo = orderDetailInfo.pingjiaModelInfo;
        if (pingjiaInfo != null) {
            if (pingjiaInfo.isHasPingjia()) {
                updateEvaluatedView(pingjiaInfo);
            } else {
                // 能够点击评价星星
                updateHasNotEvaluateView();
            }
        }
    }

    /**
     * Hides the comment box and the shown text, then wires rating, typing, submit and tag
     * listeners. The box and submit button appear only after the first star change.
     */
    private void updateHasNotEvaluateView() {
        mEvaluateRelativeLayout.setVisibility(View.GONE);
        mEvaluateTextView.setVisibility(View.GONE);
        mSubmitEvaluate.setEnabled(true);

        mStarBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (!mEvaluateLayoutVisible) {
                    SpmTracker.ctrlClick("graporderdetail_assessment");
                    SpmTracker.updateSpmUrl("a312p.7897772.1.1");
                    mEvaluateLayoutVisible = true;
                }
                mEvaluateRelativeLayout.setVisibility(View.VISIBLE);
                mSubmitEvaluate.setVisibility(View.VISIBLE);
                mStarStatus.setVisibility(View.VISIBLE);

                // The rating is truncated to an int for both the label and the presenter, so 3.5
                // stars counts as 3.
                setStarView((int) rating);
                // The presenter is expected to answer with a mood through
                // updateEvaluateView(PostmanOrderPingjiaMood), which fills mSelectedMood and the
                // tags.
                mPresenter.onRatingSelected((int) rating);
            }
        });
        mEvaluateEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // More than 100 characters disables submit and turns the counter red. For example,
                // 101 characters disables it, while 100 keeps it enabled. The counter shows the
                // current length through a format string.
                if (str.length() > 100) {
                    mSubmitEvaluate.setEnabled(false);
                    mEvaluateLenTextView.setTextColor(getResources().getColor(AppResources.ColorIds.red2));
                } else {
                    mSubmitEvaluate.setEnabled(true);
                    mEvaluateLenTextView.setTextColor(getResources().getColor(AppResources.ColorIds.gray12));
                }
                mEvaluateLenTextView.setText(getString(AppResources.StringIds.postman_detail_evaluate_length, str.length()));
            }
        });

        mSubmitEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrl("a312p.7897772.2.1");
                WindowUtil.hideSoftKeyBoard(getActivity());
                // The rating is read again at submit time. The tracked argument is the rate plus
                // one, so 4 stars sends "5".
                mEvaluateRate = (int) mStarBar.getRating();
                SpmTracker.ctrlClick("graporderdetail_submit", "args", "" + (mEvaluateRate + 1));

                mEvaluateContent = mEvaluateEditView.getText().toString();
                // The mood id and the rate are sent as strings, alongside the raw text and the tag
                // ids, which may be null.
                mPresenter.submitEvaluate(mOrderId,
                        String.valueOf(mSelectedMood.getMoodId()),
                        String.valueOf(mEvaluateRate),
                        mEvaluateContent,
                        mSelectedTagIds);

            }
        });

        // The editable view uses mode 2. updateEvaluatedView sets mode 0 when it shows a finished
        // evaluation.
        mTagLayout.setTagCheckedMode(2);

        mTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelected(FlowTagLayout parent, List<Integer> selectedList) {
                // Selected positions are turned into ids through the adapter, so the ids follow
                // whatever tag list was last swapped in.
                if (selectedList != null && selectedList.size() > 0) {
                    mSelectedTagIds = new ArrayList<>();
                    for (Integer aSelectedList : selectedList) {
                        mSelectedTagIds.add(mTagAdapter.getItemId(aSelectedList));
                    }
                } else {
                    mSelectedTagIds = null;
                }
            }
        });
    }

    /**
     * Shows a finished evaluation using the first mood flagged as selected. If no mood is flagged,
     * nothing in the view changes.
     */
    private void updateEvaluatedView(PostmanOrderPingjiaInfo pingjiaInfo) {
        PostmanOrderPingjiaMood selectedMood = null;
        List<PostmanOrderPingjiaMood> modeLIst = pingjiaInfo.getPingjiaMoodList();
        for (PostmanOrderPingjiaMood model : modeLIst) {
            if (model.isHasBeenSelected()) {
                selectedMood = model;
                break;
            }
        }

        if (selectedMood != null) {
            mSubmitEvaluate.setVisibility(View.GONE);
            mEvaluateRelativeLayout.setVisibility(View.GONE);
            long moodValue = selectedMood.getMoodValue();
            // The mood value becomes the star count, and the indicator mode makes the bar
            // read-only so it cannot be changed again.
            mStarBar.setRating(moodValue);
            mStarBar.setIsIndicator(true);

            setStarView((int) moodValue);
            String evaluateText = pingjiaInfo.getEvalText();
            // The comment text is shown only when it is not blank; otherwise its view is hidden.
            if (StringUtil.isNotBlank(evaluateText)) {
                mEvaluateTextView.setText(evaluateText);
                mEvaluateTextView.setVisibility(View.VISIBLE);
            } else {
                mEvaluateTextView.setVisibility(View.GONE);
            }

            mTagLayout.setTagCheckedMode(0);
            List<PostmanOrderPingjiaTag> tagList = selectedMood.getPingjiaTagList();
            // An empty or null tag list hides the tag area instead of showing an empty container.
            if (tagList != null && tagList.size() > 0) {
                mTagLayout.setVisibility(View.VISIBLE);
                mTagAdapter.swapData(tagList);
            } else {
                mTagLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts 1 to 5 each map to a fixed label. Any other count, including 0, hides the status
     * text.
     */
    private void setStarView(int count) {
        mStarStatus.setVisibility(View.VISIBLE);
        switch (count) {
            case 1:
                mStarStatus.setText("\u975e\u5e38\u4e0d\u6ee1\u610f");
                break;
            case 2:
                mStarStatus.setText("\u4e0d\u6ee1\u610f");
                break;
            case 3:
                mStarStatus.setText("\u4e00\u822c");
                break;
            case 4:
                mStarStatus.setText("\u6ee1\u610f");
                break;
            case 5:
                mStarStatus.setText("\u975e\u5e38\u6ee1\u610f");
                break;
            default:
                mStarStatus.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void updateShareLottery() {
        mCoupon.setVisibility(View.VISIBLE);
        mCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrl("a312p.7897772.4.1");
                SpmTracker.ctrlClick("graporderdetail_coupon");
                mPresenter.getLotteryHelper().showShareLottery(PostmanOrderDetailFragment.this);
            }
        });
    }


    @Override
    public void showShareDailog() {
        // The flag is cleared before posting, so repeated presenter calls show the dialog only
        // once per fragment whose arguments enabled it.
        if (isShowCoupon ) {
            isShowCoupon = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The stored activity reference is used because the dialog is built later, on
                    // the handler, rather than during the callback.
                    new ShareDialogBuilder.Builder(mActivity).setMessage(mActivity.getString(AppResources.StringIds.postman_coupon_share))
                            .setPositiveButton(mActivity.getString(AppResources.StringIds.postman_coupon_share_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SpmTracker.ctrlClick("accepptcoupon");
                                    dialog.dismiss();
                                    // Accepting closes this dialog and opens the same share
                                    // lottery as the coupon button.
                                    mPresenter.getLotteryHelper().showShareLottery(PostmanOrderDetailFragment.this);
                                }
                            }).setNegativeButton(getString(AppResources.StringIds.postman_coupon_share_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SpmTracker.ctrlClick("rejectcoupon");
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            });
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the lottery helper so it can finish a flow it started from
        // this fragment.
        mPresenter.getLotteryHelper().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateEvaluateView(PostmanOrderPingjiaMood selectMood) {
        mSelectedMood = selectMood;
        mTagAdapter.swapData(selectMood.getPingjiaTagList());
    }

}
