/*
 * Binds a list of PickUpPackageDTO entries to RecyclerView rows of five layouts: package rows,
 * student-group title rows, two kinds of feedback rows and an account-link guide row. The
 * constructor and setData pass the list to updateData, which copies it into mList. getItemViewType
 * turns each entry's viewType into a row type, onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder hands each holder to a handle method. User actions are reported through
 * PickUpPackageListClickListener.onActionClick as a module mark and a button mark. tempOpenView is
 * shared by all rows so that only one swipe menu stays recorded as open.
 */
package com.milavan.wireless.pickup.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.user.mobile.ui.widget.CircleImageView;
import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import unnamed.ImageLoader;
import com.milavan.wireless.feedbackV2.base.IPageFinishListener;
import com.milavan.wireless.feedbackV2.component.nps.NpsDO;
import com.milavan.wireless.feedbackV2.component.nps.NpsViewForPickupPage;
import com.milavan.wireless.feedbackV2.entity.FeedbackDataFromACCS;
import com.milavan.wireless.homepage.presentation.view.AccountAuthorizationView;
import com.milavan.wireless.pickup.entity.PickUpBaseButtonInfo;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.pickup.entity.page.FeedbackData;
import com.milavan.wireless.pickup.entity.stationitem.PickUpLabelInfo;
import com.milavan.wireless.pickup.entity.stationitem.PickUpPackageDTO;
import com.milavan.wireless.pickup.view.listener.PickUpPackageListClickListener;
import com.milavan.wireless.uikit.view.SwipeMenuLayout;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.aspectj.FilterClickUtil;
import com.taobao.tao.util.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.UserTrackLogger;

/**
 * setNpsPageFinishListener must be called before the first feedback-v2 row is created, because the
 * listener reaches a holder only through its constructor. setActionClickListener can be called at
 * any time, since every click handler reads mListener when it fires and skips reporting while it
 * is null.
 */
public class PickUpPackageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When this is non-null and an IpChange, every method of the class skips its own body and
     * instead passes this, its arguments and a fixed key string to ipc$dispatch, returning
     * whatever that returns.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Asset file name read once, on the first handlePickUpCode call, to build mAuthCodeTypeface.
     */
    private static final String AUTH_CODE_FONT_NAME = "AlibabaSans102-Bd.ttf";
    /**
     * getItemViewType returns 0 to 5 as literals, and onCreateViewHolder switches on the same
     * literals, so changing a constant here changes neither method.
     */
    public static final int GUIDE_BIND_TAO = 4;
    public static final int STUDENT_PACK_ITEM = 6;
    public static final int STUDENT_PACK_TITLE = 5;
    private static final String TAG = "PickUpPackageListAdapte";
    public static final int VIEW_DEFAULT = 1;
    public static final int VIEW_ERROR = 0;
    public static final int VIEW_FEEDBACK = 2;
    public static final int VIEW_FEEDBACK_V2 = 3;
    // default slide button colors, picked by button index
    private static final ArrayList<Integer> slideButtonBackgroundColor = new ArrayList<Integer>() {
        // Same forwarding field as on the outer class, declared on this anonymous list subclass.
        public transient volatile IpChange $ipChange;

        {
            // Default slide-button backgrounds for button indexes 0, 1 and 2. Any higher index
            // reuses the last entry, and a button's own backgroundColor, when it parses, overrides
            // these.
            add(Integer.valueOf(Color.parseColor("#FF6171")));
            add(Integer.valueOf(Color.parseColor("#3293FB")));
            add(Integer.valueOf(Color.parseColor("#555555")));
        }
    };

    /**
     * Static, so one value is shared by every adapter instance. While it is true, no slide button
     * shows its red point, whatever the entry data says.
     */
    private static boolean hasShowMoreMenuGuideEvent = false;
    /**
     * Created lazily, at most once per adapter, from the asset named by AUTH_CODE_FONT_NAME, then
     * reused for every non-CJK pickup code.
     */
    private Typeface mAuthCodeTypeface;
    private PickUpPackageListClickListener mListener;
    private IPageFinishListener npsPageFinishListener;
    /**
     * The swipe menu last opened through a slide trigger. It is replaced when another row's
     * trigger is tapped, and cleared when a menu action completes or closeOpenView closes it.
     */
    private SwipeMenuLayout tempOpenView;
    /**
     * Set to 3 in the constructor and read by no method in this class.
     */
    private final int MAX_BUTTON_COUNT;
    /**
     * Fixed pixel width given to every action button built in handleAction. It is computed once in
     * the constructor from the screen width.
     */
    private int buttonWidth;
    /**
     * handlePickUpCode calls find() with this pattern, so a single matching character anywhere in
     * the title switches the title to the smaller default font.
     */
    private Pattern pickUpCodePattern;
    /**
     * True unless some entry's raw viewType is 1. It is recomputed on every updateData and read by
     * handleStudentTypeTitle to show or hide the divider line.
     */
    private boolean isAllClassMatePackage;
    /**
     * The adapter's own list. updateData clears and refills it in place, so after construction the
     * field always points at the same object.
     */
    private List<PickUpPackageDTO> mList;
    private Context mContext;

    /**
     * The page-finish listener is handed to the NPS view once, here. A listener set on the adapter
     * later only reaches holders created after that call.
     */
    public static class PickUpFeedbackV2ViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private final NpsViewForPickupPage mNpsView;
        public View mCloseView;

        public PickUpFeedbackV2ViewHolder(View itemView, IPageFinishListener npsPageFinishListener) {
            super(itemView);
            mCloseView = itemView.findViewById(R.id.feedback_close);
            mNpsView = (NpsViewForPickupPage) itemView.findViewById(R.id.layout_feedback_nps_pickup);
            mNpsView.setPageFinishNotify(npsPageFinishListener);
        }

        /**
         * Always throws InstantReloadException with a message naming s, its hash code and this
         * holder class. A null s throws NullPointerException at the first hashCode call instead.
         */
        public static Object ipc$super(PickUpFeedbackV2ViewHolder holder, String s, Object... os)
                throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/milavan/wireless/pickup/view/adapter/PickUpPackageListAdapter$PickUpFeedbackV2ViewHolder"));
        }
    }

    /**
     * Also used for the fallback row type. There the item view is a bare TextView with no id, so
     * none of these lookups find a view and the three fields stay null.
     */
    public static class PickUpFeedbackViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private final LinearLayout mActionContainer;
        private final View mContainer;
        private final TextView mTvQuestion;

        public PickUpFeedbackViewHolder(View itemView) {
            super(itemView);
            mTvQuestion = (TextView) itemView.findViewById(R.id.tv_question_content);
            mContainer = itemView.findViewById(R.id.cl_feedback_container);
            mActionContainer = (LinearLayout) itemView.findViewById(R.id.ll_action_container);
        }

        /**
         * Always throws InstantReloadException naming s, its hash and this holder; the arguments
         * os are ignored.
         */
        public static Object ipc$super(PickUpFeedbackViewHolder holder, String s, Object... os)
                throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/milavan/wireless/pickup/view/adapter/PickUpPackageListAdapter$PickUpFeedbackViewHolder"));
        }
    }

    /**
     * Title row that carries the same slide-menu parts as the package row (trigger, swipe layout,
     * second-confirm text and button container), so handleMoreBtn can drive it the same way
     * handleSlideArea drives package rows.
     */
    public static class PickupStudentTypeTitleViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private final View mContainer;
        private final View mItemLine;
        private TextView tvTitle;
        private RelativeLayout mRlSlide;
        private SwipeMenuLayout mSlideView;
        private TextView mTvSecondConfirm;
        private LinearLayout mMoreContainer;

        public PickupStudentTypeTitleViewHolder(View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.cl_pkg_student_title_container);
            mItemLine = itemView.findViewById(R.id.item_line);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mRlSlide = (RelativeLayout) itemView.findViewById(R.id.rl_slide);
            mSlideView = (SwipeMenuLayout) itemView.findViewById(R.id.sl_slide);
            mTvSecondConfirm = (TextView) itemView.findViewById(R.id.tv_second_confirm);
            mMoreContainer = (LinearLayout) itemView.findViewById(R.id.ll_swipe_container);
        }

        /**
         * Always throws InstantReloadException naming s, its hash and this holder class.
         */
        public static Object ipc$super(PickupStudentTypeTitleViewHolder holder, String s, Object... os)
                throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/milavan/wireless/pickup/view/adapter/PickUpPackageListAdapter$PickupStudentTypeTitleViewHolder"));
        }
    }

    /**
     * Holds only the account authorization view, which handleAccountGuide shows, fills and wires
     * on each bind.
     */
    public static class PickupAccountGuideViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private final AccountAuthorizationView accountView;

        public PickupAccountGuideViewHolder(View itemView) {
            super(itemView);
            accountView = (AccountAuthorizationView) itemView.findViewById(R.id.account_view);
        }

        /**
         * Always throws InstantReloadException naming s, its hash and this holder class.
         */
        public static Object ipc$super(PickupAccountGuideViewHolder holder, String s, Object... os)
                throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/milavan/wireless/pickup/view/adapter/PickUpPackageListAdapter$PickupAccountGuideViewHolder"));
        }
    }

    /**
     * Row holder for entry view types 1 and 6. getAuthCodeView is only a container;
     * handleGetAuthCode looks up its child views on every bind rather than caching them here.
     */
    public static class PickUpListViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private final View mContainer;
        private final ImageView mGoodsIcon;
        private final CircleImageView mStudentHead;
        private final TextView mGoodsTitle;
        private final TextView mNewestLogistics;
        private final TextView mTitle;
        private final TextView mTvRelation;
        private View getAuthCodeView;
        private RelativeLayout mActionBtnLayout;
        private CheckBox mCbItem;
        private View mCbItemContainer;
        private View mCommitTip;
        private Group mGroupRight;
        private ImageView mIvFocus;
        private TextView mMaskTip;
        private LinearLayout mMoreContainer;
        private RelativeLayout mRlSlide;
        private SwipeMenuLayout mSlideView;
        private TextView mTvSecondConfirm;

        public PickUpListViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mGoodsTitle = (TextView) itemView.findViewById(R.id.tv_goods_title);
            mNewestLogistics = (TextView) itemView.findViewById(R.id.tv_goods_newest_logistics);
            mGoodsIcon = (ImageView) itemView.findViewById(R.id.iv_package_icon);
            mStudentHead = (CircleImageView) itemView.findViewById(R.id.iv_student_icon);
            mActionBtnLayout = (RelativeLayout) itemView.findViewById(R.id.pick_up_package_icon_layout);
            mTvRelation = (TextView) itemView.findViewById(R.id.tv_relation);
            mContainer = itemView.findViewById(R.id.cl_pkg_container);
            mSlideView = (SwipeMenuLayout) itemView.findViewById(R.id.sl_slide);
            mRlSlide = (RelativeLayout) itemView.findViewById(R.id.rl_slide);
            mMoreContainer = (LinearLayout) itemView.findViewById(R.id.ll_swipe_container);
            mTvSecondConfirm = (TextView) itemView.findViewById(R.id.tv_second_confirm);
            mIvFocus = (ImageView) itemView.findViewById(R.id.iv_focus_tag);
            mCbItem = (CheckBox) itemView.findViewById(R.id.cb_item);
            mCbItemContainer = itemView.findViewById(R.id.cl_cb_container);
            mCommitTip = itemView.findViewById(R.id.have_commit);
            mMaskTip = (TextView) itemView.findViewById(R.id.tv_mask_tip);
            mGroupRight = (Group) itemView.findViewById(R.id.group_right);
            this.getAuthCodeView = itemView.findViewById(R.id.cl_get_auth_code);
        }

        /**
         * Always throws InstantReloadException naming s, its hash and this holder class.
         */
        public static Object ipc$super(PickUpListViewHolder holder, String s, Object... os)
                throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/milavan/wireless/pickup/view/adapter/PickUpPackageListAdapter$PickUpListViewHolder"));
        }
    }

    /**
     * mList is still null when this runs, so a new list is always created before updateData fills
     * it. isNotify is false, so notifyDataSetChanged is not called during construction.
     */
    public PickUpPackageListAdapter(List<PickUpPackageDTO> list, Context mContext) {
        this.MAX_BUTTON_COUNT = 3;
        this.buttonWidth = 0;
        // any CJK character means the title is a text hint, not a pickup code
        this.pickUpCodePattern = Pattern.compile("[\u4e00-\u9fa5]");
        this.isAllClassMatePackage = true;
        if (this.mList == null) {
            this.mList = new ArrayList<>();
        }
        updateData(list, false);
        this.mContext = mContext;
        // Splits the screen width, less two item margins and four footer-button margins, into
        // three equal widths, truncated to int. For example, 1080 px wide with a 30 px item margin
        // and a 10 px button margin gives (1080 - 60 - 40) / 3 = 326.67, stored as 326.
        this.buttonWidth = (int) ((DroidUtils.getDisplayMetrics(this.mContext).widthPixels
                - this.mContext.getResources().getDimension(R.dimen.pickup_item_to_screen_margin) * 2.0F
                - this.mContext.getResources().getDimension(R.dimen.pickup_footer_button_margin) * 4.0F) / 3.0F);
    }

    /**
     * Rewrites a leading 0x as # so that Color.parseColor can read it; for example 0xFF6171
     * becomes #FF6171. Only the first occurrence is replaced. Null, empty or strings not starting
     * with 0x are returned unchanged.
     */
    public static String convertHexToString(String hex) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return (TextUtils.isEmpty(hex) || !hex.startsWith("0x")) ? hex : hex.replaceFirst("0x", "#");
        }
        return (String) ipChange.ipc$dispatch("84a258bb", new Object[]{hex});
    }

    /**
     * Closes and forgets the recorded menu only when it is open. A recorded menu that is already
     * closed stays recorded.
     */
    public void closeOpenView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SwipeMenuLayout swipeMenuLayout = this.tempOpenView;
            if (swipeMenuLayout != null && swipeMenuLayout.isMenuOpen()) {
                this.tempOpenView.closeMenu();
                this.tempOpenView = null;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("c701832e", new Object[]{this});
    }

    /**
     * Read by every package row's touch listener to decide whether a touch should close a menu
     * instead of reaching the row.
     */
    public boolean isTempOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SwipeMenuLayout swipeMenuLayout = this.tempOpenView;
            return swipeMenuLayout != null && swipeMenuLayout.isMenuOpen();
        }
        return ((Boolean) ipChange.ipc$dispatch("d441fc13", new Object[]{this})).booleanValue();
    }

    /**
     * Stored only; it takes effect when onCreateViewHolder next builds a feedback-v2 holder.
     */
    public void setNpsPageFinishListener(IPageFinishListener npsPageFinishListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.npsPageFinishListener = npsPageFinishListener;
        } else {
            ipChange.ipc$dispatch("3e1b8f34", new Object[]{this, npsPageFinishListener});
        }
    }

    /**
     * Replaces the contents and notifies, so every visible row rebinds. The argument must be
     * non-null, because updateData calls addAll on it.
     */
    public void setData(List<PickUpPackageDTO> mList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            updateData(mList, true);
        } else {
            ipChange.ipc$dispatch("28ddf4a4", new Object[]{this, mList});
        }
    }

    /**
     * Returns the live internal list, not a copy, so changes made through it show up in the
     * adapter only after the next notify.
     */
    public List<PickUpPackageDTO> getDataList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mList;
        }
        return (List) ipChange.ipc$dispatch("6fd2c942", new Object[]{this});
    }

    /**
     * Refills mList in place and recomputes isAllClassMatePackage. The flag starts true and the
     * scan stops at the first entry whose raw viewType is 1. For example, viewTypes [5, 6, 6]
     * leave it true, while [5, 1, 6] set it false at index 1. A null argument throws from addAll
     * after mList has already been cleared.
     */
    private void updateData(List<PickUpPackageDTO> mList, boolean isNotify) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.isAllClassMatePackage = true;
            this.mList.clear();
            this.mList.addAll(mList);
            for (PickUpPackageDTO pickUpPackageDTO : this.mList) {
                if (pickUpPackageDTO.viewType == 1) {
                    this.isAllClassMatePackage = false;
                    break;
                }
            }
            // The constructor passes false; setData passes true.
            if (isNotify) {
                notifyDataSetChanged();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("4156c829", new Object[]{this, mList, Boolean.valueOf(isNotify)});
    }

    public void setActionClickListener(PickUpPackageListClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mListener = listener;
        } else {
            ipChange.ipc$dispatch("e893288a", new Object[]{this, listener});
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            View view;
            switch (i) {
                case 1:
                case 6:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pick_up_package_list_item_layout, viewGroup, false);
                    return new PickUpListViewHolder(view);
                case 2:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pick_up_package_list_feedback_item, viewGroup, false);
                    return new PickUpFeedbackViewHolder(view);
                case 3:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_feedback_container_for_pickup, viewGroup, false);
                    return new PickUpFeedbackV2ViewHolder(view, this.npsPageFinishListener);
                case 4:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_pick_up_account_guide, viewGroup, false);
                    return new PickupAccountGuideViewHolder(view);
                case 5:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pick_up_package_list_student_type_title_layout, viewGroup, false);
                    return new PickupStudentTypeTitleViewHolder(view);
                default:
                    return new PickUpFeedbackViewHolder(new TextView(viewGroup.getContext()));
            }
        }
        return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("12368d2e", new Object[]{this, viewGroup, Integer.valueOf(i)});
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (viewHolder instanceof PickUpFeedbackV2ViewHolder) {
                PickUpFeedbackV2ViewHolder pickUpFeedbackV2ViewHolder = (PickUpFeedbackV2ViewHolder) viewHolder;
                final NpsViewForPickupPage npsViewForPickupPage = pickUpFeedbackV2ViewHolder.mNpsView;
                if (npsViewForPickupPage != null) {
                    // Only the first page of the cached ACCS data is shown. If the cache, its page
                    // list or the built NpsDO is missing, nothing is rebound, and a recycled view
                    // keeps its earlier content and close listener.
                    PickUpPackageDTO pickUpPackageDTO = this.mList.get(i);
                    if (pickUpPackageDTO.feedbackInlineCacheDO != null) {
                        FeedbackDataFromACCS feedbackDataFromACCS = pickUpPackageDTO.feedbackInlineCacheDO.accsData;
                        if (feedbackDataFromACCS != null && feedbackDataFromACCS.pages != null && feedbackDataFromACCS.pages.size() > 0) {
                            NpsDO createFromPageInfo = NpsDO.createFromPageInfo(feedbackDataFromACCS.pages.get(0));
                            if (createFromPageInfo != null) {
                                npsViewForPickupPage.bindData(createFromPageInfo);
                                // Closing collapses the NPS view first, then reports the fixed
                                // pair feedback/feedback to the listener, if one is set.
                                pickUpFeedbackV2ViewHolder.mCloseView.setOnClickListener(new View.OnClickListener() {
                                    public transient volatile IpChange $ipChange;

                                    @Override
                                    public void onClick(View v) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                            npsViewForPickupPage.closeFeedback();
                                            if (PickUpPackageListAdapter.this.mListener != null) {
                                                PickUpPackageListAdapter.this.mListener.onActionClick("feedback", "feedback");
                                                return;
                                            }
                                            return;
                                        }
                                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                                    }
                                });
                            }
                        }
                    }
                }
            } else if (viewHolder instanceof PickUpListViewHolder) {
                handleDefault((PickUpListViewHolder) viewHolder, i);
            } else if (viewHolder instanceof PickupAccountGuideViewHolder) {
                handleAccountGuide((PickupAccountGuideViewHolder) viewHolder, i);
            } else {
                View view;
                if (viewHolder instanceof PickUpFeedbackViewHolder) {
                    // Holders are recycled, so the container is made visible and old answer views
                    // are removed before new ones are added. A null feedbackData hides the
                    // container instead.
                    final PickUpPackageDTO pickUpPackageDTO2 = this.mList.get(i);
                    final FeedbackData feedbackData = pickUpPackageDTO2.feedbackData;
                    if (feedbackData != null) {
                        PickUpFeedbackViewHolder pickUpFeedbackViewHolder = (PickUpFeedbackViewHolder) viewHolder;
                        pickUpFeedbackViewHolder.mContainer.setVisibility(0);
                        pickUpFeedbackViewHolder.mActionContainer.removeAllViews();
                        // With no answer buttons the row keeps its question text, and only the
                        // button strip is hidden.
                        if (feedbackData.actionButtons == null || feedbackData.actionButtons.size() <= 0) {
                            pickUpFeedbackViewHolder.mActionContainer.setVisibility(8);
                        } else {
                            pickUpFeedbackViewHolder.mActionContainer.setVisibility(0);
                            for (int i2 = 0; i2 < feedbackData.actionButtons.size(); i2++) {
                                // Copied into a final local so that the failure callback below can
                                // tell which answer it belongs to.
                                final int buttonIndex = i2;
                                final PickUpBaseButtonInfo pickUpBaseButtonInfo = feedbackData.actionButtons.get(i2);
                                // Inflated without a parent; its layout params are supplied at
                                // addView below.
                                View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.pickup_feed_back_answer_layout, null);
                                final View findViewById = inflate.findViewById(R.id.cl_answer);
                                final ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_emoj);
                                TextView textView = (TextView) inflate.findViewById(R.id.tv_answer);
                                if (!StringUtil.isEmpty(pickUpBaseButtonInfo.buttonImageUrl)) {
                                    // The image loads asynchronously and is applied on the UI
                                    // thread. A null or recycled bitmap is ignored, and an empty
                                    // url skips loading entirely.
                                    ImageLoader.getInstance().loadImage(pickUpBaseButtonInfo.buttonImageUrl, new ILoadCallback() {
                                        public transient volatile IpChange $ipChange;

                                        @Override
                                        public void onCompleted(final Bitmap bitmap, String str) {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                if (!(bitmap == null || bitmap.isRecycled())) {
                                                    UIThreadUtil.runOnUiThread(new Runnable() {
                                                        public transient volatile IpChange $ipChange;

                                                        @Override
                                                        public void run() {
                                                            IpChange ipChange = $ipChange;
                                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                                imageView.setImageBitmap(bitmap);
                                                            } else {
                                                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                                            }
                                                        }
                                                    });
                                                }
                                            } else {
                                                ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, str});
                                            }
                                        }

                                        @Override
                                        public void onFailed(Throwable exception) {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                UIThreadUtil.runOnUiThread(new Runnable() {
                                                    public transient volatile IpChange $ipChange;

                                                    @Override
                                                    public void run() {
                                                        IpChange ipChange = $ipChange;
                                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                            // On load failure, only the first and the last
                                                            // answer get a built-in emoji. With three answers,
                                                            // index 0 gets the happy one, index 2 the depressed
                                                            // one, and index 1 stays empty. With one answer,
                                                            // index 0 is both first and last and takes the happy
                                                            // branch.
                                                            if (buttonIndex == 0) {
                                                                imageView.setImageResource(R.drawable.ic_icon_emoj_happy);
                                                            } else if (buttonIndex == feedbackData.actionButtons.size() - 1) {
                                                                imageView.setImageResource(R.drawable.ic_icon_emoj_depressed);
                                                            }
                                                        } else {
                                                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                                        }
                                                    }
                                                });
                                            } else {
                                                ipChange.ipc$dispatch("36700252", new Object[]{this, exception});
                                            }
                                        }
                                    });
                                }
                                textView.setText(pickUpBaseButtonInfo.buttonText);
                                // The -2 values are WRAP_CONTENT for width and height, with an 8
                                // dp right margin between answers.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                                layoutParams.rightMargin = DensityUtil.dip2px(this.mContext, 8.0f);
                                findViewById.setOnClickListener(new View.OnClickListener() {
                                    public transient volatile IpChange $ipChange;

                                    @Override
                                    public void onClick(View v) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                            if (PickUpPackageListAdapter.this.mListener != null) {
                                                // Reports the row entry's moduleMark together with
                                                // the tapped answer's buttonMark.
                                                PickUpPackageListAdapter.this.mListener.onActionClick(pickUpPackageDTO2.moduleMark, pickUpBaseButtonInfo.buttonMark);
                                                return;
                                            }
                                            return;
                                        }
                                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                                    }
                                });
                                pickUpFeedbackViewHolder.mActionContainer.addView(inflate, layoutParams);
                            }
                        }
                        // An empty question hides the whole container, even if answer buttons were
                        // just added above.
                        if (TextUtils.isEmpty(feedbackData.content)) {
                            view = pickUpFeedbackViewHolder.mContainer;
                            if (view != null) {
                                view.setVisibility(8);
                            }
                        } else {
                            pickUpFeedbackViewHolder.mTvQuestion.setText(feedbackData.content);
                            // Types 1 and 2 set the same colour. Any other type sets none, so a
                            // recycled view keeps its previous text colour.
                            if (feedbackData.type == 1) {
                                pickUpFeedbackViewHolder.mTvQuestion.setTextColor(this.mContext.getResources().getColor(R.color.pick_up_station_pick_up_code_color));
                            } else if (feedbackData.type == 2) {
                                pickUpFeedbackViewHolder.mTvQuestion.setTextColor(this.mContext.getResources().getColor(R.color.pick_up_station_pick_up_code_color));
                            }
                        }
                    } else {
                        // A null feedbackData hides the container. Old answer views are not
                        // removed on this path.
                        view = ((PickUpFeedbackViewHolder) viewHolder).mContainer;
                        if (view != null) {
                            view.setVisibility(8);
                        }
                    }
                } else if (viewHolder instanceof PickupStudentTypeTitleViewHolder) {
                    handleStudentTypeTitle((PickupStudentTypeTitleViewHolder) viewHolder, i);
                }
            }
        } else {
            ipChange.ipc$dispatch("1071b8aa", new Object[]{this, viewHolder, Integer.valueOf(i)});
        }
    }

    /**
     * Shows the account view only when the entry carries guide data, calling initView on every
     * bind before setItemInfo. Each callback reports only when a listener exists and the matching
     * button has a non-empty buttonMark; otherwise the tap is dropped.
     */
    private void handleAccountGuide(PickupAccountGuideViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            final PickUpPackageDTO dto = this.mList.get(position);
            if (dto.guideUserLinkTaoAccountData != null) {
                holder.accountView.setVisibility(View.VISIBLE);
                holder.accountView.initView(this.mContext);
                holder.accountView.setItemInfo(dto.guideUserLinkTaoAccountData);
                holder.accountView.setOnClickListener(new AccountAuthorizationView.OnAuthorizationClickListener() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void onSubmitClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (!(PickUpPackageListAdapter.this.mListener == null || dto.guideUserLinkTaoAccountData.linkButton == null || TextUtils.isEmpty(dto.guideUserLinkTaoAccountData.linkButton.buttonMark))) {
                                PickUpPackageListAdapter.this.mListener.onActionClick(dto.moduleMark, dto.guideUserLinkTaoAccountData.linkButton.buttonMark);
                            }
                            return;
                        }
                        ipChange.ipc$dispatch("78d754da", new Object[]{this, v});
                    }

                    @Override
                    public void onCloseClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (!(PickUpPackageListAdapter.this.mListener == null || dto.guideUserLinkTaoAccountData.closeButton == null || TextUtils.isEmpty(dto.guideUserLinkTaoAccountData.closeButton.buttonMark))) {
                                PickUpPackageListAdapter.this.mListener.onActionClick(dto.moduleMark, dto.guideUserLinkTaoAccountData.closeButton.buttonMark);
                            }
                            return;
                        }
                        ipChange.ipc$dispatch("6d41fa5c", new Object[]{this, v});
                    }
                });
            } else {
                holder.accountView.setVisibility(View.GONE);
            }
        } else {
            ipChange.ipc$dispatch("b934d8d0", new Object[]{this, holder, Integer.valueOf(position)});
        }
    }

    /**
     * Resets the recycled title row to an idle state before filling it: buttons cleared, trigger
     * and confirm text hidden, swiping off. This keeps a row bound earlier with menu buttons from
     * showing them for an entry that has none. The divider is hidden when no entry has raw
     * viewType 1.
     */
    private void handleStudentTypeTitle(final PickupStudentTypeTitleViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.isAllClassMatePackage) {
                holder.mItemLine.setVisibility(View.GONE);
            } else {
                holder.mItemLine.setVisibility(View.VISIBLE);
            }
            holder.mMoreContainer.removeAllViews();
            holder.mMoreContainer.setVisibility(View.VISIBLE);
            holder.mRlSlide.setVisibility(View.GONE);
            holder.mTvSecondConfirm.setVisibility(View.GONE);
            // With swiping off, the menu opens only through openMenu in the trigger's click
            // listener below.
            holder.mSlideView.setSwipeEnable(false);
            final PickUpPackageDTO dto = this.mList.get(position);
            // A null entry leaves the title text from the previous binding and shows no menu
            // trigger.
            if (dto != null) {
                holder.tvTitle.setText(dto.title);
                final List<PackageButtonItem> slideButtonItemArray = dto.slideButtonItemArray;
                if (slideButtonItemArray != null && slideButtonItemArray.size() != 0) {
                    holder.mRlSlide.setVisibility(View.VISIBLE);
                    // Opens this row's menu, closes any different row's recorded menu, then
                    // records this one, so at most one menu stays recorded as open across the
                    // list.
                    holder.mRlSlide.setOnClickListener(new View.OnClickListener() {
                        public transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                holder.mSlideView.openMenu();
                                if (!(PickUpPackageListAdapter.this.tempOpenView == null || PickUpPackageListAdapter.this.tempOpenView == holder.mSlideView)) {
                                    PickUpPackageListAdapter.this.tempOpenView.closeMenu();
                                    PickUpPackageListAdapter.this.tempOpenView = null;
                                }
                                PickUpPackageListAdapter.this.tempOpenView = holder.mSlideView;
                                return;
                            }
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        }
                    });
                    handleMoreBtn(holder, slideButtonItemArray, dto);
                }
            }
        } else {
            ipChange.ipc$dispatch("7e11f1d0", new Object[]{this, holder, Integer.valueOf(position)});
        }
    }

    /**
     * Builds one view per slide button, walking the list from last to first, so the last item is
     * added to the container first. Each view gets its text, red point, colour and click handling.
     * The swipe layout's collapse-animation listener is set on every pass with the same holder and
     * list.
     */
    private void handleMoreBtn(final PickupStudentTypeTitleViewHolder holder, final List<PackageButtonItem> slideButton, final PickUpPackageDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            for (int i2 = slideButton.size() - 1; i2 >= 0; i2--) {
                final PackageButtonItem entity = slideButton.get(i2);
                final View view = LayoutInflater.from(this.mContext).inflate(R.layout.home_package_item_slide_button, holder.mMoreContainer, false);
                TextView textView = (TextView) view.findViewById(R.id.package_item_slide_button_desc);
                ImageView imageView = (ImageView) view.findViewById(R.id.package_item_slide_button_red_point);
                // A button with empty text is hidden but still coloured, added and given a click
                // listener.
                if (TextUtils.isEmpty(entity.buttonText)) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    textView.setText(entity.buttonText);
                    // The red point needs all three conditions: the button asks for it, the entry
                    // enables the expand guide, and the static flag is still false.
                    if (entity.showRedPoint && dto.showMoreMenuExpandGuide && !hasShowMoreMenuGuideEvent) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
                // The colour follows the button's position in the original list, not the order
                // views are added. With the three defaults, indexes 0 to 2 map to themselves, and
                // index 4 clamps to 3 - 1 = 2.
                int colorIndex = i2 >= slideButtonBackgroundColor.size() ? slideButtonBackgroundColor.size() - 1 : i2;
                int color = slideButtonBackgroundColor.get(colorIndex).intValue();
                // A custom colour replaces the default only if it parses after the 0x rewrite. On
                // failure the default chosen above stays and an error is logged.
                if (!TextUtils.isEmpty(entity.backgroundColor)) {
                    try {
                        color = Color.parseColor(convertHexToString(entity.backgroundColor));
                    } catch (Throwable th) {
                        MilavanLog.e(TAG, "slide Layout parse background color error");
                    }
                }
                view.setBackgroundColor(color);
                holder.mMoreContainer.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Buttons that need a double check do not report on the first tap. The
                            // menu is swapped for a confirmation text, and only a tap on that text
                            // reports the action.
                            if (entity.needDoubleCheck) {
                                // show a second confirm button in place of the menu
                                holder.mTvSecondConfirm.setText(PickUpPackageListAdapter.this.mContext.getResources().getString(R.string.pick_up_second_confirm_desc, entity.buttonText));
                                // The confirmation reuses the tapped button's background Drawable,
                                // so it matches that button's colour.
                                holder.mTvSecondConfirm.setBackground(view.getBackground());
                                holder.mTvSecondConfirm.setVisibility(View.VISIBLE);
                                holder.mMoreContainer.setVisibility(View.GONE);
                                // Queued rather than called inline, so openMenu runs after this
                                // click handler returns, with the confirmation already in place of
                                // the buttons.
                                holder.mContainer.post(new Runnable() {
                                    public transient volatile IpChange $ipChange;

                                    @Override
                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                            holder.mSlideView.openMenu();
                                        } else {
                                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                        }
                                    }
                                });
                                holder.mTvSecondConfirm.setOnClickListener(new View.OnClickListener() {
                                    public transient volatile IpChange $ipChange;

                                    @Override
                                    public void onClick(View confirmView) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                            // Confirming closes the menu, forgets the recorded
                                            // open menu and then reports the entry's moduleMark
                                            // with the button's buttonMark.
                                            holder.mSlideView.closeMenu();
                                            if (PickUpPackageListAdapter.this.tempOpenView != null) {
                                                PickUpPackageListAdapter.this.tempOpenView = null;
                                            }
                                            if (PickUpPackageListAdapter.this.mListener != null) {
                                                PickUpPackageListAdapter.this.mListener.onActionClick(dto.moduleMark, entity.buttonMark);
                                            }
                                            return;
                                        }
                                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, confirmView});
                                    }
                                });
                            } else {
                                // Buttons without a double check close the menu and report
                                // immediately.
                                holder.mSlideView.closeMenu();
                                if (PickUpPackageListAdapter.this.tempOpenView != null) {
                                    PickUpPackageListAdapter.this.tempOpenView = null;
                                }
                                if (PickUpPackageListAdapter.this.mListener != null) {
                                    PickUpPackageListAdapter.this.mListener.onActionClick(dto.moduleMark, entity.buttonMark);
                                }
                            }
                            return;
                        }
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    }
                });
                holder.mSlideView.setCloseAnimEndListener(new SwipeMenuLayout.AnimEndListener() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void onExpendAnimationEnd() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Once the menu has fully expanded, the trigger is hidden.
                            // onCloseAnimationEnd shows it again.
                            holder.mRlSlide.setVisibility(View.GONE);
                            // Logs two display events per button, in list order, but stops at the
                            // first NotMyPackage button after sending one page event. For example,
                            // [A, NotMyPackage, C] logs A's two events and the page event, and C
                            // is not logged.
                            for (int i = 0; i < slideButton.size(); i++) {
                                PackageButtonItem pickUpMoreInfoEntity = slideButton.get(i);
                                if (pickUpMoreInfoEntity != null) {
                                    if ("ButtonArray_NotMyPackage".equals(pickUpMoreInfoEntity.buttonMark)) {
                                        UserTrackLogger.trackPageEvent("Page_CNpickpackage", "dot_notmypackage_report");
                                        return;
                                    }
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("name", pickUpMoreInfoEntity.buttonText);
                                    hashMap.put("index", String.valueOf(i));
                                    hashMap.put("mailNo", pickUpMoreInfoEntity.mailNo);
                                    hashMap.put("logisticsStatus", pickUpMoreInfoEntity.logisticsStatus);
                                    UserTrackLogger.trackEvent("Page_CNpickpackage", "package_menu_item_display", hashMap);
                                    UserTrackLogger.trackEvent("Page_CNpickpackage", "PkgList_More", hashMap);
                                }
                            }
                            return;
                        }
                        ipChange.ipc$dispatch("5bb5163b", new Object[]{this});
                    }

                    @Override
                    public void onCloseAnimationEnd() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // If a confirmation was showing, the normal buttons come back, so the
                            // next open starts from the button list again.
                            if (holder.mTvSecondConfirm.getVisibility() == View.VISIBLE) {
                                holder.mTvSecondConfirm.setVisibility(View.GONE);
                                holder.mMoreContainer.setVisibility(View.VISIBLE);
                            }
                            holder.mRlSlide.setVisibility(View.VISIBLE);
                            return;
                        }
                        ipChange.ipc$dispatch("e29d8d37", new Object[]{this});
                    }
                });
            }
        } else {
            ipChange.ipc$dispatch("ab97282b", new Object[]{this, holder, slideButton, dto});
        }
    }

    /**
     * Order matters here. handleRelationMask sets mTvRelation's visibility before handleHaveCommit
     * reads it to choose that label's alpha. handleSelect sets the checkbox container's
     * clickability before handleHaveCommit can turn it off for committed packages.
     */
    private void handleDefault(final PickUpListViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PickUpPackageDTO dto = this.mList.get(position);
            if (dto != null) {
                // Fires on every bind, so the same package is tracked again each time its row is
                // rebound.
                UserTrackLogger.trackEvent("Page_CNpickpackage", "PkgList_PkgDetail", dto.packageUtArgs);
                handlePickUpCode(holder, dto);
                handleGetAuthCode(holder, dto);
                handleImage(holder, dto);
                setColorfulText(holder.mNewestLogistics, dto.packageSlotR3, true);
                setColorfulText(holder.mGoodsTitle, dto.packageSlotR1, false);
                handleRelationMask(holder, dto.packageSlotR2PrefixTag);
                handleAction(holder, dto);
                handleSelect(holder, dto);
                handleHaveCommit(holder, dto);
                final PickUpPackageDTO dto2 = dto;
                holder.mContainer.setOnClickListener(new View.OnClickListener() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        } else if (!FilterClickUtil.isFastDoubleClick(v, 800L) && PickUpPackageListAdapter.this.mListener != null) {
                            PickUpPackageListAdapter.this.mListener.onActionClick(dto2.moduleMark, dto2.packageMark);
                        }
                    }
                });
                holder.mContainer.setOnTouchListener(new View.OnTouchListener() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            return ((Boolean) ipChange.ipc$dispatch("d4aa3aa4", new Object[]{this, v, event})).booleanValue();
                        }
                        // While any recorded menu is open, the first touch on a row only closes it
                        // and returns true, consuming the event so the row's click listener does
                        // not fire. Otherwise false lets normal click handling go on.
                        if (!PickUpPackageListAdapter.this.isTempOpen()) {
                            return false;
                        }
                        PickUpPackageListAdapter.this.closeOpenView();
                        return true;
                    }
                });
                // These run after the click and touch listeners are set on the row container.
                handleSlideArea(holder, dto);
                handleFocusTag(holder, dto);
            }
        } else {
            ipChange.ipc$dispatch("a88262dd", new Object[]{this, holder, Integer.valueOf(position)});
        }
    }

    /**
     * Shows the get-auth-code strip only when the entry has a tip. The display event, text, icon
     * and click target all come from that tip.
     */
    private void handleGetAuthCode(PickUpListViewHolder holder, final PickUpPackageDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("78902d3", new Object[]{this, holder, dto});
        } else if (dto.getAuthCodeTip != null) {
            holder.getAuthCodeView.setVisibility(View.VISIBLE);
            try {
                // The event carries only the mailNo from packageUtArgs. A null packageUtArgs
                // throws inside the try, which only skips this event and lets the bind continue.
                HashMap hashMap = new HashMap<>();
                hashMap.put("mailNo", dto.packageUtArgs.get("mailNo"));
                UserTrackLogger.trackEvent("Page_CNpickpackage", "get_auth_code_display", hashMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Looked up inside the container on every bind, because the holder keeps only the
            // container.
            final TextView tv_tip_content = (TextView) holder.getAuthCodeView.findViewById(R.id.tv_tip_content);
            final TextView tv_auth_action = (TextView) holder.getAuthCodeView.findViewById(R.id.tv_auth_action);
            final ImageView iv_tip_action = (ImageView) holder.getAuthCodeView.findViewById(R.id.iv_tip_action);
            tv_tip_content.setText(dto.getAuthCodeTip.descContent);
            tv_auth_action.setText(dto.getAuthCodeTip.actionText);
            // A failed load does nothing, so a recycled row keeps whatever icon it showed before.
            ImageLoader.getInstance().loadImage(dto.getAuthCodeTip.actionTipImage, new ILoadCallback() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onCompleted(final Bitmap bitmap, String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        iv_tip_action.setImageBitmap(bitmap);
                                    }
                                } else {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                }
                            }
                        });
                    } else {
                        ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, str});
                    }
                }

                @Override
                public void onFailed(Throwable exception) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, exception});
                    }
                }
            });
            holder.getAuthCodeView.setOnClickListener(new View.OnClickListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (PickUpPackageListAdapter.this.mListener != null) {
                            // Reports the tip's own moduleMark and buttonMark, not the package
                            // entry's marks.
                            PickUpPackageListAdapter.this.mListener.onActionClick(dto.getAuthCodeTip.moduleMark, dto.getAuthCodeTip.buttonMark);
                        }
                        return;
                    }
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                }
            });
        } else {
            holder.getAuthCodeView.setVisibility(View.GONE);
        }
    }

    /**
     * Greys out a committed package: the texts go to 50% alpha, the checkbox shows a lock and
     * cannot be clicked, and the commit tip appears. An uncommitted package restores full alpha
     * and the normal checkbox background.
     */
    private void handleHaveCommit(PickUpListViewHolder holder, PickUpPackageDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Drawable drawable;
            MilavanLog.d(TAG, "current isSigning:" + dto.isSigning);
            if (dto.haveCommit()) {
                holder.mTitle.setAlpha(0.5f);
                holder.mNewestLogistics.setAlpha(0.5f);
                holder.mGoodsTitle.setAlpha(0.5f);
                // 0 is View.VISIBLE. A hidden relation label keeps its alpha unchanged.
                if (holder.mTvRelation.getVisibility() == 0) {
                    holder.mTvRelation.setAlpha(0.5f);
                }
                drawable = this.mContext.getResources().getDrawable(R.drawable.ic_have_commit_lock);
                holder.mCbItem.setBackground(drawable);
                holder.mCbItem.setClickable(false);
                holder.mCbItemContainer.setClickable(false);
                holder.mCommitTip.setVisibility(View.VISIBLE);
                // Uses the entry's signingText when non-empty, and otherwise a built-in default
                // text.
                holder.mMaskTip.setText(!StringUtil.isEmpty(dto.signingText) ? dto.signingText : "\u7b49\u5f85\u7ad9\u957f\n\u53d6\u51fa");
                return;
            }
            // This branch does not touch clickability, so the state set by handleSelect stays in
            // force.
            holder.mCommitTip.setVisibility(View.GONE);
            drawable = this.mContext.getResources().getDrawable(R.drawable.selector_package_status);
            holder.mCbItem.setBackground(drawable);
            holder.mTitle.setAlpha(1.0f);
            holder.mNewestLogistics.setAlpha(1.0f);
            holder.mGoodsTitle.setAlpha(1.0f);
            if (holder.mTvRelation.getVisibility() == 0) {
                holder.mTvRelation.setAlpha(1.0f);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("1a2f5e2f", new Object[]{this, holder, dto});
    }

    /**
     * Shows the selection box only when selectInfo exists and asks for it. A tap only reports
     * selectInfo.buttonMark; the adapter never flips isSelected itself.
     */
    private void handleSelect(PickUpListViewHolder holder, final PickUpPackageDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (dto.selectInfo == null || !dto.selectInfo.showSelect) {
                holder.mCbItemContainer.setVisibility(View.GONE);
                return;
            }
            holder.mCbItemContainer.setVisibility(View.VISIBLE);
            holder.mCbItem.setChecked(dto.selectInfo.isSelected);
            holder.mCbItemContainer.setClickable(dto.selectInfo.isSelected);
            holder.mCbItemContainer.setOnClickListener(new View.OnClickListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (PickUpPackageListAdapter.this.mListener != null) {
                            PickUpPackageListAdapter.this.mListener.onActionClick(dto.moduleMark, dto.selectInfo.buttonMark);
                        }
                        return;
                    }
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("32caa312", new Object[]{this, holder, dto});
    }

    /**
     * Shows the mark image only when a url is present. The view is made visible before loading
     * finishes, and a null, recycled or failed load leaves whatever bitmap the recycled view held.
     */
    private void handleFocusTag(final PickUpListViewHolder holder, PickUpPackageDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(dto.packageImageMarkUrl)) {
                holder.mIvFocus.setVisibility(View.GONE);
                return;
            }
            holder.mIvFocus.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(dto.packageImageMarkUrl, new ILoadCallback() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        holder.mIvFocus.setImageBitmap(bitmap);
                                    }
                                } else {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                }
                            }
                        });
                    } else {
                        ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, s});
                    }
                }

                @Override
                public void onFailed(Throwable ex) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, ex});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("24eb502c", new Object[]{this, holder, dto});
    }

    /**
     * Builds the package row's slide menu: it resets the row, wires the trigger when slide buttons
     * exist, then adds one view per button. The steps follow the same rules as
     * handleStudentTypeTitle and handleMoreBtn, so changes to menu behaviour need making in both
     * places.
     */
    private void handleSlideArea(final PickUpListViewHolder holder, final PickUpPackageDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reset first, because the holder may still hold the previous entry's buttons and
            // visible trigger.
            holder.mMoreContainer.removeAllViews();
            holder.mRlSlide.setVisibility(View.GONE);
            holder.mSlideView.setSwipeEnable(false);
            final List<PackageButtonItem> slideButton = dto.slideButtonItemArray;
            if (slideButton != null && slideButton.size() != 0) {
                holder.mRlSlide.setVisibility(View.VISIBLE);
                holder.mRlSlide.setOnClickListener(new View.OnClickListener() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            holder.mSlideView.openMenu();
                            // Closes any other row's open menu and records this one, so a later
                            // touch anywhere on a package row can close it through closeOpenView.
                            if (!(PickUpPackageListAdapter.this.tempOpenView == null || PickUpPackageListAdapter.this.tempOpenView == holder.mSlideView)) {
                                PickUpPackageListAdapter.this.tempOpenView.closeMenu();
                                PickUpPackageListAdapter.this.tempOpenView = null;
                            }
                            PickUpPackageListAdapter.this.tempOpenView = holder.mSlideView;
                            return;
                        }
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    }
                });
                // Added from last to first. With two buttons, index 1 is added before index 0, and
                // each keeps the default colour of its own index.
                for (int i2 = slideButton.size() - 1; i2 >= 0; i2--) {
                    final PackageButtonItem entity = slideButton.get(i2);
                    final View view = LayoutInflater.from(this.mContext).inflate(R.layout.home_package_item_slide_button, holder.mMoreContainer, false);
                    TextView textView = (TextView) view.findViewById(R.id.package_item_slide_button_desc);
                    ImageView imageView = (ImageView) view.findViewById(R.id.package_item_slide_button_red_point);
                    if (TextUtils.isEmpty(entity.buttonText)) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        textView.setText(entity.buttonText);
                        if (entity.showRedPoint && dto.showMoreMenuExpandGuide && !hasShowMoreMenuGuideEvent) {
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                    // Index beyond the three defaults clamps to the last one; for example index 3
                    // uses entry 2.
                    int colorIndex = i2 >= slideButtonBackgroundColor.size() ? slideButtonBackgroundColor.size() - 1 : i2;
                    int color = slideButtonBackgroundColor.get(colorIndex).intValue();
                    if (!TextUtils.isEmpty(entity.backgroundColor)) {
                        try {
                            color = Color.parseColor(convertHexToString(entity.backgroundColor));
                        } catch (Throwable th) {
                            MilavanLog.e(TAG, "slide Layout parse background color error");
                        }
                    }
                    view.setBackgroundColor(color);
                    holder.mMoreContainer.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        public transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // First tap replaces the button list with a confirmation built
                                // from this button's text and background. The action is reported
                                // only from the confirmation's listener.
                                if (entity.needDoubleCheck) {
                                    // show a second confirm button in place of the menu
                                    holder.mTvSecondConfirm.setText(PickUpPackageListAdapter.this.mContext.getResources().getString(R.string.pick_up_second_confirm_desc, entity.buttonText));
                                    holder.mTvSecondConfirm.setBackground(view.getBackground());
                                    holder.mTvSecondConfirm.setVisibility(View.VISIBLE);
                                    holder.mMoreContainer.setVisibility(View.GONE);
                                    // Queued, so openMenu runs after this click handler returns,
                                    // once the confirmation has replaced the buttons.
                                    holder.mContainer.post(new Runnable() {
                                        public transient volatile IpChange $ipChange;

                                        @Override
                                        public void run() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                holder.mSlideView.openMenu();
                                            } else {
                                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                            }
                                        }
                                    });
                                    holder.mTvSecondConfirm.setOnClickListener(new View.OnClickListener() {
                                        public transient volatile IpChange $ipChange;

                                        @Override
                                        public void onClick(View confirmView) {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                holder.mSlideView.closeMenu();
                                                if (PickUpPackageListAdapter.this.tempOpenView != null) {
                                                    PickUpPackageListAdapter.this.tempOpenView = null;
                                                }
                                                if (PickUpPackageListAdapter.this.mListener != null) {
                                                    PickUpPackageListAdapter.this.mListener.onActionClick(dto.moduleMark, entity.buttonMark);
                                                }
                                                return;
                                            }
                                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, confirmView});
                                        }
                                    });
                                } else {
                                    holder.mSlideView.closeMenu();
                                    if (PickUpPackageListAdapter.this.tempOpenView != null) {
                                        PickUpPackageListAdapter.this.tempOpenView = null;
                                    }
                                    if (PickUpPackageListAdapter.this.mListener != null) {
                                        PickUpPackageListAdapter.this.mListener.onActionClick(dto.moduleMark, entity.buttonMark);
                                    }
                                }
                                return;
                            }
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        }
                    });
                    holder.mSlideView.setCloseAnimEndListener(new SwipeMenuLayout.AnimEndListener() {
                        public transient volatile IpChange $ipChange;

                        @Override
                        public void onExpendAnimationEnd() {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                holder.mRlSlide.setVisibility(View.GONE);
                                // The index logged is the button's position in the data list.
                                // Logging stops at the first NotMyPackage button, after one page
                                // event.
                                for (int i = 0; i < slideButton.size(); i++) {
                                    PackageButtonItem pickUpMoreInfoEntity = slideButton.get(i);
                                    if (pickUpMoreInfoEntity != null) {
                                        if ("ButtonArray_NotMyPackage".equals(pickUpMoreInfoEntity.buttonMark)) {
                                            UserTrackLogger.trackPageEvent("Page_CNpickpackage", "dot_notmypackage_report");
                                            return;
                                        }
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("name", pickUpMoreInfoEntity.buttonText);
                                        hashMap.put("index", String.valueOf(i));
                                        hashMap.put("mailNo", pickUpMoreInfoEntity.mailNo);
                                        hashMap.put("logisticsStatus", pickUpMoreInfoEntity.logisticsStatus);
                                        UserTrackLogger.trackEvent("Page_CNpickpackage", "package_menu_item_display", hashMap);
                                        UserTrackLogger.trackEvent("Page_CNpickpackage", "PkgList_More", hashMap);
                                    }
                                }
                                return;
                            }
                            ipChange.ipc$dispatch("5bb5163b", new Object[]{this});
                        }

                        @Override
                        public void onCloseAnimationEnd() {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // Restores the normal button list if a confirmation was left
                                // showing, then shows the trigger again.
                                if (holder.mTvSecondConfirm.getVisibility() == View.VISIBLE) {
                                    holder.mTvSecondConfirm.setVisibility(View.GONE);
                                    holder.mMoreContainer.setVisibility(View.VISIBLE);
                                }
                                holder.mRlSlide.setVisibility(View.VISIBLE);
                                return;
                            }
                            ipChange.ipc$dispatch("e29d8d37", new Object[]{this});
                        }
                    });
                }
            }
        } else {
            ipChange.ipc$dispatch("39ed0d00", new Object[]{this, holder, dto});
        }
    }

    /**
     * Shows the relation label only when it has text. Background and text colours are applied only
     * when given, so an empty colour leaves the colour from the previous binding.
     */
    private void handleRelationMask(PickUpListViewHolder holder, PickUpLabelInfo labelInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Logs the whole label serialized as JSON; a null label is logged too, before the
            // visibility check.
            MilavanLog.d(TAG, "receive tag :" + JSON.toJSONString(labelInfo));
            if (labelInfo == null || TextUtils.isEmpty(labelInfo.text)) {
                holder.mTvRelation.setVisibility(View.GONE);
                return;
            }
            holder.mTvRelation.setVisibility(View.VISIBLE);
            holder.mTvRelation.setText(labelInfo.text);
            // mutate() gives this view its own drawable state, so changing the colour does not
            // recolour other views that share the background. The background must be a
            // GradientDrawable for the cast to hold.
            if (!StringUtil.isEmpty(labelInfo.backgroundColor)) {
                ((GradientDrawable) holder.mTvRelation.getBackground().mutate()).setColor(Color.parseColor(convertHexToString(labelInfo.backgroundColor)));
            }
            // Colour strings here must parse after the 0x rewrite; unlike setColorfulText, no
            // fallback colour is applied.
            if (!StringUtil.isEmpty(labelInfo.textColor)) {
                holder.mTvRelation.setTextColor(Color.parseColor(convertHexToString(labelInfo.textColor)));
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("649da8cf", new Object[]{this, holder, labelInfo});
    }

    /**
     * Builds the action buttons with no layout XML, one TextView per entry of buttonWidth pixels
     * and 33 dp height. The first button is centred and each later one is placed to the left of
     * the one before. A tap reports the entry's moduleMark with that button's buttonMark.
     */
    private void handleAction(PickUpListViewHolder holder, final PickUpPackageDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (dto.actionButtonArray == null || dto.actionButtonArray.size() <= 0) {
                holder.mActionBtnLayout.setVisibility(View.GONE);
                return;
            }
            holder.mActionBtnLayout.setVisibility(View.VISIBLE);
            // Old buttons are removed first, because the same layout is reused across binds.
            holder.mActionBtnLayout.removeAllViews();
            List<PickUpBaseButtonInfo> actionButtonArray = dto.actionButtonArray;
            for (int i = 0; i < dto.actionButtonArray.size(); i++) {
                final PickUpBaseButtonInfo pickUpBaseButtonInfo = actionButtonArray.get(i);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                TextView textView = new TextView(this.mContext);
                textView.setText(pickUpBaseButtonInfo.buttonText);
                textView.setHeight(DensityUtil.dip2px(this.mContext, 33.0f));
                textView.setWidth(this.buttonWidth);
                textView.setTextSize(13.0f);
                // Style 1 is Typeface.BOLD, and gravity 17 is Gravity.CENTER.
                textView.setTypeface(textView.getTypeface(), 1);
                textView.setGravity(17);
                if (i == 0) {
                    textView.setTextColor(this.mContext.getResources().getColor(R.color.pick_up_package_btn_sold));
                    textView.setBackgroundResource(R.drawable.pick_up_btn_bg_new);
                    // Rule 14 is CENTER_HORIZONTAL, and -1 is RelativeLayout.TRUE, so the first
                    // button sits centred in the layout.
                    layoutParams.addRule(14, -1);
                    layoutParams.rightMargin = DensityUtil.dip2px(this.mContext, 12.0f);
                } else {
                    textView.setTextColor(this.mContext.getResources().getColor(R.color.pick_up_package_btn_sold));
                    textView.setBackgroundResource(R.drawable.pick_up_btn_bg_new);
                    // place left of the previous button, whose id is i
                    layoutParams.addRule(0, i);
                    layoutParams.rightMargin = DensityUtil.dip2px(this.mContext, 12.0f);
                    textView.setPadding(0, 0, 0, 1);
                }
                // Ids run 1 to n, so button i can refer to button i - 1 by id i. For example,
                // button 1 gets id 2 and LEFT_OF id 1, which is button 0.
                int i2 = i + 1;
                textView.setId(i2);
                textView.setOnClickListener(new View.OnClickListener() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (PickUpPackageListAdapter.this.mListener != null) {
                                PickUpPackageListAdapter.this.mListener.onActionClick(dto.moduleMark, pickUpBaseButtonInfo.buttonMark);
                                return;
                            }
                            return;
                        }
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    }
                });
                holder.mActionBtnLayout.addView(textView, layoutParams);
            }
            return;
        }
        ipChange.ipc$dispatch("6d937c18", new Object[]{this, holder, dto});
    }

    /**
     * An empty title is replaced on the entry itself with a built-in default, so later reads of
     * dto.title see the default too. The font is then chosen by whether the title contains CJK.
     */
    private void handlePickUpCode(PickUpListViewHolder holder, PickUpPackageDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(dto.title)) {
                dto.title = "\u6682\u65e0\u53d6\u4ef6\u7801";
            }
            holder.mTitle.setVisibility(View.VISIBLE);
            if (this.mAuthCodeTypeface == null) {
                this.mAuthCodeTypeface = Typeface.createFromAsset(this.mContext.getAssets(), AUTH_CODE_FONT_NAME);
            }
            // A code such as A12-3456 has no character in the range, so it gets 27sp in the custom
            // font. The default title's code points all fall inside the range, so it takes the
            // 17sp default-font path.
            if (this.pickUpCodePattern.matcher(dto.title).find()) {
                holder.mTitle.setTextSize(17.0f);
                holder.mTitle.setTypeface(Typeface.DEFAULT);
            } else {
                holder.mTitle.setTextSize(27.0f);
                holder.mTitle.setTypeface(this.mAuthCodeTypeface);
            }
            holder.mTitle.setText(dto.title);
            return;
        }
        ipChange.ipc$dispatch("d2c62c85", new Object[]{this, holder, dto});
    }

    /**
     * Classmate packages show the round student head, and other packages show the goods icon. The
     * view that is not used is hidden on every bind.
     */
    private void handleImage(final PickUpListViewHolder holder, PickUpPackageDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            boolean isStudentPck = isStudentPck(dto);
            holder.mStudentHead.setVisibility(isStudentPck ? View.VISIBLE : View.GONE);
            holder.mGoodsIcon.setVisibility(isStudentPck ? View.GONE : View.VISIBLE);
            if (isStudentPck) {
                handleStudentHead(holder, dto);
                return;
            } else if (!TextUtils.isEmpty(dto.packagePicture)) {
                // The string handed to handleNetImage is the one its url check compares against,
                // with the package default icon as the fallback.
                handleNetImage(holder.mGoodsIcon, b.a(dto.packagePicture, DensityUtil.dip2px(this.mContext, 80.0f), DensityUtil.dip2px(this.mContext, 80.0f), null), R.drawable.package_list_package_default_icon);
                return;
            } else {
                // Without a picture, the default icon is set through the UI-thread helper rather
                // than directly.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            holder.mGoodsIcon.setImageResource(R.drawable.package_list_package_default_icon);
                        } else {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        }
                    }
                });
                return;
            }
        }
        ipChange.ipc$dispatch("38a06a3", new Object[]{this, holder, dto});
    }

    /**
     * Null-safe: a null entry counts as not a classmate package.
     */
    private boolean isStudentPck(PickUpPackageDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return dto != null && dto.isClassmatePackage;
        } else {
            return ((Boolean) ipChange.ipc$dispatch("36da58f9", new Object[]{this, dto})).booleanValue();
        }
    }

    /**
     * Without an avatar url, the default head image is set. Otherwise the avatar is loaded at a 50
     * dp size with the same default as fallback.
     */
    private void handleStudentHead(final PickUpListViewHolder holder, PickUpPackageDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(dto.classmateAvatar)) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            holder.mStudentHead.setImageResource(R.drawable.icon_pick_up_default_header);
                        } else {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        }
                    }
                });
                return;
            }
            handleNetImage(holder.mStudentHead, b.a(dto.classmateAvatar, DensityUtil.dip2px(this.mContext, 50.0f), DensityUtil.dip2px(this.mContext, 50.0f), null), R.drawable.icon_pick_up_default_header);
            return;
        }
        ipChange.ipc$dispatch("3eeea743", new Object[]{this, holder, dto});
    }

    // loads the url into the view, falling back to the given drawable on failure or url mismatch
    private void handleNetImage(final ImageView imageView, final String str, final int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ImageLoader.getInstance().loadImage(str, new ILoadCallback() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Falls back to the given drawable when the bitmap is null or recycled, or
                        // when the returned url is empty or differs from the requested str. Only
                        // an exact match of the requested string shows the bitmap.
                        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(url) || !str.equals(url)) {
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                public transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        imageView.setImageResource(i);
                                    } else {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    }
                                }
                            });
                            return;
                        }
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                    // Logs the bitmap's allocation in whole megabytes by integer
                                    // division; for example 3,500,000 bytes gives 3418 KB and then
                                    // 3.
                                    MilavanLog.d(PickUpPackageListAdapter.TAG, "current bit map size :" + ((bitmap.getAllocationByteCount() / 1024) / 1024));
                                    imageView.setImageBitmap(bitmap);
                                    return;
                                }
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            }
                        });
                        return;
                    }
                    ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, url});
                }

                @Override
                public void onFailed(Throwable e) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Any load failure shows the fallback drawable on the UI thread.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                    imageView.setImageResource(i);
                                } else {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                }
                            }
                        });
                    } else {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, e});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("2553412", new Object[]{this, imageView, str, Integer.valueOf(i)});
        }
    }

    /**
     * Returns 0 while mList is null, although the constructor always creates the list.
     */
    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mList != null ? this.mList.size() : 0;
        } else {
            return ((Number) ipChange.ipc$dispatch("970ddc80", new Object[]{this})).intValue();
        }
    }

    /**
     * Positions past the end give 0, which onCreateViewHolder turns into the fallback holder. Raw
     * viewTypes 2 to 5 pass through, and every other value, including 0 and 6, becomes 1.
     */
    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mList == null || this.mList.size() <= position) {
                return 0;
            }
            switch (this.mList.get(position).viewType) {
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
                default:
                    return 1;
            }
        }
        return ((Number) ipChange.ipc$dispatch("65c98627", new Object[]{this, Integer.valueOf(position)})).intValue();
    }

    /**
     * Hides the view when the label or its text is empty. Otherwise it sets the text, and only
     * when mapping is true sets a colour: the parsed textColor, or a fixed fallback when the
     * colour is empty or fails to parse. With mapping false, the colour left from the previous
     * binding stays.
     */
    private void setColorfulText(TextView tv, PickUpLabelInfo info, boolean mapping) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (info == null || TextUtils.isEmpty(info.text)) {
                tv.setVisibility(View.GONE);
                return;
            }
            tv.setVisibility(View.VISIBLE);
            tv.setText(info.text);
            if (mapping) {
                if (!TextUtils.isEmpty(info.textColor)) {
                    try {
                        tv.setTextColor(Color.parseColor(convertHexToString(info.textColor)));
                        return;
                    } catch (Exception e) {
                        tv.setTextColor(-8745063);
                        return;
                    }
                }
                tv.setTextColor(-8745063);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("50d85a4e", new Object[]{this, tv, info, Boolean.valueOf(mapping)});
    }

    /**
     * Always throws InstantReloadException, with a message naming s, its hash code and this class;
     * the adapter and arguments are ignored. A null s throws NullPointerException at the first
     * hashCode call instead.
     */
    public static Object ipc$super(PickUpPackageListAdapter adapter, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/pickup/view/adapter/PickUpPackageListAdapter"));
    }
}
