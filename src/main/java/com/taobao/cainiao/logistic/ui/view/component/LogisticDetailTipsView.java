/*
 * Renders a logistics notice card inside a root linear layout, either as a DinamicX template view
 * or as a native row of icon, highlighted title and action buttons. setData is the entry point: it
 * hides the view when the package has no usable card, sends cards that qualify to showDxView, and
 * otherwise builds the native row. Switching to the template path stores the native children in
 * mNativeChildren so a later native render can put them back. Asynchronous image callbacks compare
 * their card with mNoticeCard before touching views, so results from an earlier setData call are
 * dropped. getLayoutId, initView, setData and showDxView first hand the call to $ipChange when it
 * holds an IpChange.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailNoticeCardData;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.cainiao.logistic.js.entity.ui.LogisticsDxData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceOperationButton;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.service.ImageLoadService;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.util.NumberUtils;

import unnamed.LogUtil2;
import unnamed.LogisticActionClickValidator;
import unnamed.LogisticDxManager;
import unnamed.ImageLoadServiceProxy;

public class LogisticDetailTipsView extends LogisticDetailTemplateBaseLayout {
    /**
     * When this holds an IpChange, methods pass their arguments to ipc$dispatch and return its
     * result instead of running their own body; when it is null the instanceof test fails and the
     * local code runs.
     */
    public static transient volatile IpChange $ipChange;

    private static final int MAX_LINES = 2;

    private LinearLayout mRootLayout;
    private LinearLayout contentLayout;
    private TextView tipsContentView;
    private ImageView tipsIconView;
    private LinearLayout buttonsLayout;
    private CNDxView dxView;
    private CNDxManager mDxManager;
    private LogisticDetailJsManager mJsManager;
    /**
     * Card currently bound to the view, or null once the card is hidden; async callbacks compare
     * against it by identity to ignore stale results.
     */
    private LogisticsDetailNoticeCardData mNoticeCard;
    /**
     * Native children of mRootLayout saved when the template view replaces them; non-null only
     * while the template view is showing.
     */
    private View[] mNativeChildren;

    /**
     * Compared with the card's styleType to choose the wider-button layout and the title icon
     * span.
     */
    public final String styleFlag = "2";
    /**
     * Base in dp from which the content layout's left and right margins are derived in setData.
     */
    public final int horizontalPadding = 17;
    /**
     * Smallest button width in dp, used as the fixed width in the default style and as a floor in
     * the styleFlag style.
     */
    public final int buttonMinWidth = 51;

    private Context mContext;

    public LogisticDetailTipsView(Context context){
        this(context,null);
    }

    public LogisticDetailTipsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LogisticDetailTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept for the dp conversions, image loading and button creation done later in setData and
        // showDxView.
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("bf537e55", new Object[]{this})).intValue();
        }

        return R.layout.logistic_detail_tips_layout;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }

        // These lookups need the layout named by getLayoutId to be inflated, and setData
        // dereferences the fields without null checks, so initView must run before any setData
        // call.
        mRootLayout = (LinearLayout) findViewById(R.id.layout_root);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        tipsContentView = (TextView) findViewById(R.id.tips_content_textview);
        tipsIconView = (ImageView) findViewById(R.id.tips_icon_imageview);
        buttonsLayout = (LinearLayout) findViewById(R.id.layout_buttons);

        // The manager comes from a shared getInstance, so the validator registered on its engine
        // below is registered again on each initView call.
        mDxManager = LogisticDxManager.getInstance();
        mDxManager.getEngine().a(4923757259466416821l,new LogisticActionClickValidator());
    }

    @Override
    public void setData(LogisticsDetailServiceTemplateBaseUI baseUI, LogisticsPackageDO packageDO, LogisticDetailJsManager mJsManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("53184a13", new Object[]{this, baseUI, packageDO, mJsManager});
            return;
        }

        // A card is shown only when it carries a template model or a title label; every other
        // case, including a null package, falls to the else branch that clears mNoticeCard and
        // hides the view.
        if (packageDO != null &&
                packageDO.templateInfoData != null &&
                packageDO.templateInfoData.noticeCardModel != null &&
                (packageDO.templateInfoData.noticeCardModel.dxModel != null || packageDO.templateInfoData.noticeCardModel.titleLabel != null) ) {
            LogisticsDetailNoticeCardData noticeCard = packageDO.templateInfoData.noticeCardModel;
            mNoticeCard = noticeCard;
            this.mJsManager = mJsManager;
            setVisibility(VISIBLE);

            // When the root has no layout params yet, fresh FrameLayout params are built so the
            // margins below still have an object to write into.
            ViewGroup.MarginLayoutParams rootParams = (ViewGroup.MarginLayoutParams) mRootLayout.getLayoutParams();
            if (rootParams == null) {
                rootParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            // The template path needs viewtype "dx" plus a non-null view description and non-empty
            // data; a "dx" card missing any of these is drawn natively from its title and buttons
            // instead.
            if ("dx".equals(noticeCard.viewtype) && noticeCard.dxModel != null && noticeCard.dxModel.dxView != null && !TextUtils.isEmpty(noticeCard.dxModel.dxData)) {
                mRootLayout.setBackgroundDrawable(null);
                // With a map shown the 9dp gap goes below the card, otherwise above it; the
                // template path uses no side margins, unlike the native path's 6dp.
                if (LogisticsPackageUtil2.canShowMap(LogisticDetailState.getInstance().getPackageDO())) {
                    rootParams.setMargins(0, 0, 0, DensityUtil.dip2px(mContext, 9.0f));
                } else {
                    rootParams.setMargins(0, DensityUtil.dip2px(mContext, 9.0f), 0, 0);
                }
                mRootLayout.setLayoutParams(rootParams);
                // Any exception from template download, view fetch or JSON handling hides the
                // whole card rather than leaving a half-built view.
                try {
                    showDxView(noticeCard.dxModel);
                } catch (Exception e) {
                    LogUtil2.e("logistic_detail_tag", "showDxView catch exception:" + e.toString());
                    setVisibility(View.GONE);
                }
                // Returning here skips all native setup, so the native children stay detached
                // until a later native render restores them.
                return;
            }

            // Puts back the children saved by showDxView in their original order and clears the
            // snapshot, so a native render after a template render finds its icon, text and button
            // views again.
            if (mNativeChildren != null) {
                mRootLayout.removeAllViews();
                for (View child : mNativeChildren) {
                    mRootLayout.addView(child);
                }
                mNativeChildren = null;
            }

            // Native cards get 6dp on both sides plus the same 9dp gap as the template path,
            // bottom when a map is shown and top otherwise.
            if (LogisticsPackageUtil2.canShowMap(LogisticDetailState.getInstance().getPackageDO())) {
                rootParams.setMargins(DensityUtil.dip2px(mContext, 6.0f), 0, DensityUtil.dip2px(mContext, 6.0f), DensityUtil.dip2px(mContext, 9.0f));
            } else {
                rootParams.setMargins(DensityUtil.dip2px(mContext, 6.0f), DensityUtil.dip2px(mContext, 9.0f), DensityUtil.dip2px(mContext, 6.0f), 0);
            }
            mRootLayout.setLayoutParams(rootParams);

            boolean isTipsRedPacket = TextUtils.equals(noticeCard.styleType, styleFlag);

            ViewGroup.MarginLayoutParams contentLayoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            // Example: in the styleFlag style the margins are 17-5 = 12dp left and 17-7 = 10dp
            // right; otherwise 17-2 = 15dp left and 17-4 = 13dp right.
            contentLayoutParams.leftMargin = DensityUtil.dip2px(mContext, isTipsRedPacket ? (horizontalPadding - 5) : horizontalPadding - 2);
            contentLayoutParams.rightMargin = DensityUtil.dip2px(mContext, isTipsRedPacket ? (horizontalPadding - 7) : horizontalPadding - 4);
            contentLayout.setLayoutParams(contentLayoutParams);

            // With a background URL the previous background stays until the bitmap arrives;
            // without one the bundled drawable is set right away.
            if (!TextUtils.isEmpty(noticeCard.backgroundUrl)) {
                ImageLoadServiceProxy.getInstance().loadImage(noticeCard.backgroundUrl, new ImageLoadService.ImageLoadCallback() {
                    @Override
                    public void onCompleted(String uri,final Bitmap bitmap) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("26ec7411", new Object[]{this, uri, bitmap});
                            return;
                        }

                        // The view change is posted through runOnUiThread so the background is set
                        // on the UI thread whichever thread delivers the bitmap.
                        LogisticViewUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }

                                // A null bitmap leaves the background unchanged, and a bitmap for
                                // a card that has since been replaced is discarded.
                                if (bitmap != null && noticeCard == mNoticeCard) {
                                    mRootLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("36700252", new Object[]{this, throwable});
                            return;
                        }

                    }
                });
            } else {
                mRootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_redpacket_background));
            }

            // The icon is hidden unless an image URL is present; the bundled left icon is passed
            // to loadScaledImage alongside the URL.
            if (noticeCard.iconImage != null && !TextUtils.isEmpty(noticeCard.iconImage.imageUrl)) {
                tipsIconView.setVisibility(View.VISIBLE);
                LogisticViewUtils.loadScaledImage(tipsIconView, noticeCard.iconImage.imageUrl, true, R.drawable.logistic_detail_tips_left_icon);
            } else {
                tipsIconView.setVisibility(View.GONE);
            }

            if (noticeCard.titleLabel != null) {
                // Clearing first means a previous card's title is not shown while the title icon
                // loads.
                tipsContentView.setText("");
                if (isTipsRedPacket) {
                    ImageLoadServiceProxy.getInstance().loadImage(noticeCard.titleIconScript, new ImageLoadService.ImageLoadCallback() {
                        @Override
                        public void onCompleted(String uri,final Bitmap bitmap) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("26ec7411", new Object[]{this, uri, bitmap});
                                return;
                            }

                            LogisticViewUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                        return;
                                    }

                                    if (bitmap != null && noticeCard == mNoticeCard) {
                                        // The text is prefixed with two spaces; the first
                                        // character is replaced by the icon span and the second
                                        // stays as a gap between icon and title.
                                        SpannableStringBuilder spannableStringBuilder = LogisticViewUtils.buildHighlightedText(getContext(), "  " + noticeCard.titleLabel.text, noticeCard.titleLabel.highlightText, 0);
                                        Drawable drawable = new BitmapDrawable(bitmap);
                                        // The icon is drawn at a fixed 46 by 15 dp regardless of
                                        // the bitmap's own size, aligned to the text baseline.
                                        drawable.setBounds(0, 0, DensityUtil.dip2px(getContext(), 46), DensityUtil.dip2px(getContext(), 15));
                                        spannableStringBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tipsContentView.setText(spannableStringBuilder);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("36700252", new Object[]{this, throwable});
                                return;
                            }

                            LogisticViewUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On load failure the title is still shown, just without the
                                    // leading icon, provided the card is still current.
                                    if (noticeCard == mNoticeCard) {
                                        LogisticViewUtils.setHighlightedText(tipsContentView, noticeCard.titleLabel.text, noticeCard.titleLabel.highlightText);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Outside the styleFlag style the title is set synchronously with its
                    // highlighted part and no icon.
                    LogisticViewUtils.setHighlightedText(tipsContentView, noticeCard.titleLabel.text, noticeCard.titleLabel.highlightText);
                }

                tipsContentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                            return;
                        }

                        // The click does nothing when no JS manager was supplied or the title has
                        // no eventMark; otherwise the mark is passed to the degrade-open handler
                        // with both flags false.
                        if (LogisticDetailTipsView.this.mJsManager != null && !TextUtils.isEmpty(noticeCard.titleLabel.eventMark)) {
                            LogisticDetailTipsView.this.mJsManager.packageButtonClickDegradeOpenUrl(noticeCard.titleLabel.eventMark, false, false);
                        }
                    }
                });
            }

            // Cleared on every native render so buttons from earlier calls do not pile up.
            buttonsLayout.removeAllViews();
            if (noticeCard.buttonArray != null && noticeCard.buttonArray.size() > 0) {
                // Buttons are added from the last entry to the first, so a list [A, B] appears in
                // the layout as B then A.
                for (int index = noticeCard.buttonArray.size() - 1;index >= 0 ; index --) {
                    LogisticsButtonData buttonData = noticeCard.buttonArray.get(index);
                    ServiceOperationButton button = new ServiceOperationButton(mContext);
                    button.setButtonImageIconShow(false);
                    LinearLayout.LayoutParams buttonParams;
                    if (isTipsRedPacket) {
                        // Width is 17dp per character with buttonMinWidth as the floor: a
                        // 3-character label gives max(51, 51) = 51dp and a 4-character label gives
                        // max(68, 51) = 68dp.
                        int minWidth = buttonData.text.length() * 17;
                        buttonParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(mContext, Math.max(minWidth, buttonMinWidth)), LayoutParams.WRAP_CONTENT);
                        buttonParams.setMargins(DensityUtil.dip2px(mContext, 6), 0, 0, 0);
                        button.setDataWithResourceId(R.layout.logistic_detail_service_operation_button_view_layout_notice, buttonData, mJsManager, packageDO);
                    } else {
                        // In the default style every button has the same 51dp width whatever its
                        // text length, and uses the small button layout instead of the notice one.
                        buttonParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(mContext, buttonMinWidth), LayoutParams.WRAP_CONTENT);
                        buttonParams.setMargins(DensityUtil.dip2px(mContext, 6), 0, 0, 0);
                        button.setDataWithResourceId(R.layout.logistic_detail_service_operation_button_view_layout_small, buttonData, mJsManager, packageDO);
                    }

                    buttonsLayout.addView(button, buttonParams);
                }
            }
        } else {
            // Clearing the card makes any image callback still pending from the previous card fail
            // its identity check.
            mNoticeCard = null;
            setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the native content of mRootLayout for a template view built from the card's template
     * model and binds the card's JSON data to it; setData calls it inside a try block that hides
     * the card on any exception.
     */
    private void showDxView(LogisticsDxData dxData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b4fdfe7a", new Object[]{this, dxData});
            return;
        }

        // The download request and the fetch model below are filled from the same component type,
        // version and URL.
        DXTemplateItem templateItem = new DXTemplateItem();
        templateItem.name = dxData.dxView.componentType;
        // The version string is turned into a long by NumberUtils.parseLong for both objects.
        templateItem.version = NumberUtils.parseLong(dxData.dxView.version);
        templateItem.templateUrl = dxData.dxView.templateUrl;
        mDxManager.downloadDxTemplate(templateItem);

        DinamicXJsModel xJsModel = new DinamicXJsModel();
        xJsModel.name = dxData.dxView.componentType;
        xJsModel.version = NumberUtils.parseLong(dxData.dxView.version);
        xJsModel.url = dxData.dxView.templateUrl;

        // The fetched view is stored in dxView and becomes the only child of the root layout
        // below.
        dxView = mDxManager.fetchTemplateAndView(mContext, xJsModel);
        // The snapshot is taken only when none exists, so a second template render in a row does
        // not overwrite the saved native children with the previous template view.
        if (mNativeChildren == null) {
            mNativeChildren = new View[mRootLayout.getChildCount()];
            for (int i = 0; i < mNativeChildren.length; i++) {
                mNativeChildren[i] = mRootLayout.getChildAt(i);
            }
        }
        mRootLayout.removeAllViews();
        // These RelativeLayout params fill the root's width and wrap the template view's height.
        RelativeLayout.LayoutParams dxLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(dxView, dxLayoutParams);
        // The data string must parse to a JSON object; anything else fails this cast and reaches
        // the exception handler in setData.
        JSONObject dxDataJsonObject = (JSONObject) JSON.parse(dxData.dxData);
        // Binding happens after the view is attached to the root, so the data is applied to the
        // view instance that is actually displayed.
        mDxManager.swapDxData(dxView, dxDataJsonObject);
    }


}
