/*
 * A LinearLayout card that inflates one fixed layout and switches between a normal state and an
 * empty state. The normal state lists logistics entries as rows, and the empty state explains a
 * failed match. Entries come either as a whole list through setLogisticInfoList or field by field
 * through the single-package setters, which rebuild one row from a lazily created singleInfo. Each
 * row's clicks go first to the position-based OnItemClickListener, then to QueryLogisticCardEvent
 * once singleInfo exists. A layout-change listener caps the row scroll area's height, and the
 * action button is enabled only when at least one entry succeeded.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class PackageQueryLogisticCard extends LinearLayout implements View.OnClickListener {

    /**
     * Plain holder for one row. In list mode, success picks the title color and decides whether a
     * remark suffix is shown, and any successful entry enables the action button.
     */
    public static class LogisticInfo {
        public boolean success;
        public String iconUrl;
        public String title;
        public String subtitle;
        public String remarkText;

        public LogisticInfo(boolean success, String iconUrl, String title, String subtitle, String remarkText) {
            this.success = success;
            this.iconUrl = iconUrl;
            this.title = title;
            this.subtitle = subtitle;
            this.remarkText = remarkText;
        }
    }

    /**
     * Positions are indexes into the list last passed to setLogisticInfoList; in single-package
     * mode the only row reports position 0.
     */
    public interface OnItemClickListener {
        void onCardClick(int position);

        void onIconClick(int position);

        void onRemarkClick(int position);
    }

    private TextView emptyTipsActionText;
    private ViewGroup normalLayout;
    private ViewGroup emptyLayout;

    private TextView emptySelectText;
    private TextView emptyTitleText;
    private TextView emptyMessageText;
    private ImageView emptyNoteImage;
    /**
     * Latest URL requested for the note image; the asynchronous load callbacks compare against it
     * so that a late result for an older URL is dropped.
     */
    private String emptyNoteImageUrl;
    private LinearLayout actionBtnLayout;
    private ProgressBar actionBtnProgress;
    private TextView actionBtnTextView;
    /**
     * Kept so that setActionBtnLoading(false) can restore the label after a loading hint replaced
     * it; it stays null until setActionBtnText is called.
     */
    private String actionBtnText;
    private TextView bottomTipsText;
    private View emptySelectLayout;
    private LinearLayout itemLayout;
    private ScrollView itemScrollLayout;
    private final Context mContext;
    private QueryLogisticCardEvent eventListener;
    /**
     * The card's own copy of the shown entries, kept in step with the rows in itemLayout; its size
     * drives the scroll-height calculation.
     */
    private List<LogisticInfo> logisticInfoList;
    private OnItemClickListener itemClickListener;

    public PackageQueryLogisticCard(@NonNull Context context) {
        this(context, null);
    }

    public PackageQueryLogisticCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The list must exist before initView registers the layout listener that reads it, and
     * inflation must come before initView so that findViewById finds the views.
     */
    public PackageQueryLogisticCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        logisticInfoList = new ArrayList<>();
        mContext = context;
        inflateLayout();
        initView();
    }

    private void initView() {
        normalLayout = (ViewGroup) findViewById(R.id.package_query_import_card_normal_layout);
        emptyLayout = (ViewGroup) findViewById(R.id.package_query_import_card_empty_layout);
        this.emptySelectText = (TextView) findViewById(R.id.package_query_import_card_empty_tv_select);
        this.actionBtnLayout = (LinearLayout) findViewById(R.id.package_query_import_card_btn_layout);
        this.actionBtnProgress = (ProgressBar) findViewById(R.id.package_query_import_card_btn_loading);
        this.actionBtnTextView = (TextView) findViewById(R.id.package_query_import_card_btn_tv_text);
        this.bottomTipsText = (TextView) findViewById(R.id.package_query_import_card_bottom_tips);
        emptySelectLayout = findViewById(R.id.package_query_import_card_empty_select_layout);
        emptyMessageText = (TextView) findViewById(R.id.package_query_import_card_empty_check_text);
        emptyTitleText = (TextView) findViewById(R.id.package_query_import_card_empty_tv_title);
        emptyNoteImage = (ImageView) findViewById(R.id.package_query_import_card_empty_note_image);
        emptyTipsActionText = (TextView) findViewById(R.id.package_query_import_card_empty_tv_tips_action);

        itemLayout = (LinearLayout) findViewById(R.id.package_query_import_card_item_layout);
        itemScrollLayout = (ScrollView) findViewById(R.id.package_query_import_card_item_scroll_layout);
        actionBtnLayout.setOnClickListener(this);
        emptySelectLayout.setOnClickListener(this);
        // Runs on layout passes and recomputes the scroll height from the current entry count; it
        // is skipped while the empty layout is visible.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                if (!isEmptyLayoutShown()) {
                    updateScrollHeight(logisticInfoList.size());
                }
            }
        });
    }

    /**
     * Replaces everything shown: the copy and the rows are cleared first, then each entry gets a
     * row tagged with its index. A null or empty list leaves no rows and disables the button. The
     * height is not set here; the layout-change listener adjusts it.
     */
    public void setLogisticInfoList(List<LogisticInfo> infoList) {
        logisticInfoList.clear();
        itemLayout.removeAllViews();
        if (infoList != null && !infoList.isEmpty()) {
            for (int i = 0; i < infoList.size(); i++) {
                LogisticInfo info = infoList.get(i);
                logisticInfoList.add(info);
                addLogisticItem(i, info);
            }
        }

        //根据查询到的快递列表更新操作按钮的状态
        setActionBtnEnabled(hasSuccessfulInfo(infoList));
    }

    public int getLogisticInfoCount() {
        return logisticInfoList.size();
    }

    /**
     * Caps the scroll area only when the rows would not fit. For example, with a card 300dp tall
     * and 3 rows, the rows need 3*92+88 = 364dp, which is over 300, so the scroll area becomes
     * 300-88 = 212dp. With 2 rows, 272dp fits, so the area stays WRAP_CONTENT, as it also does
     * with no rows.
     */
    private void updateScrollHeight(int itemCount) {
        int measuredHeight = getHeight();
        // A height of 0 means the card has not been laid out yet, so there is nothing to measure
        // against.
        if (measuredHeight == 0) {
            return;
        }

        int newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (itemCount > 0) {
            int bottomHeight = ServiceLocator.INSTANCE.getDevice2().dp2px(88.0F);
            int requiredHeight = itemCount * ServiceLocator.INSTANCE.getDevice2().dp2px(92.0F) + bottomHeight;

            if (measuredHeight > 0 && requiredHeight > measuredHeight) {
                newHeight = measuredHeight - bottomHeight;
            }
        }


        ViewGroup.LayoutParams layoutParams = itemScrollLayout.getLayoutParams();
        // Layout params are only touched when the height actually changes. setLayoutParams
        // requests another layout, which would call the listener again, so this check stops a
        // loop.
        if (layoutParams != null && layoutParams.height != newHeight){
            layoutParams.height = newHeight;
            itemScrollLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns true as soon as any entry has success set; a null or empty list gives false.
     */
    private boolean hasSuccessfulInfo(List<LogisticInfo> infoList) {
        boolean hasSuccess = false;
        if (infoList != null && !infoList.isEmpty()) {
            for (LogisticInfo info : infoList) {
                if (info.success) {
                    hasSuccess = true;
                    break;
                }
            }
        }
        return hasSuccess;
    }

    /**
     * Both flags are set: onClick also checks isClickable, so a disabled button never reaches
     * onActionBtnClick.
     */
    private void setActionBtnEnabled(boolean enabled) {
        actionBtnLayout.setClickable(enabled);
        actionBtnLayout.setEnabled(enabled);
    }


    /**
     * A failed entry gets the alternate title color and no remark suffix. A successful one gets
     * the remark span, with the default prompt when its remark is empty.
     */
    private void addLogisticItem(int position, LogisticInfo info) {
        PackageQueryCardItemLayout cardItemLayout = new PackageQueryCardItemLayout(mContext);
        cardItemLayout.setIconUrl(info.iconUrl);

        int colorId = info.success ? R.color.cn_text_color_heavy : R.color.cn_amount_text_color;
        int titleColor = ContextCompat.getColor(mContext, colorId);
        cardItemLayout.setTitle(info.title, titleColor);
        if (info.success) {
            cardItemLayout.setTitleSuffix(buildRemarkSpan(info.remarkText));
        }
        cardItemLayout.setSubtitle(info.subtitle);
        bindItemEvents(position, cardItemLayout);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        itemLayout.addView(cardItemLayout, layoutParams);
    }

    /**
     * The position is captured per row. Every click first goes to itemClickListener; eventListener
     * is told only once singleInfo has been created, and the card click also needs
     * logisticDetailClickable.
     */
    private void bindItemEvents(final int position, PackageQueryCardItemLayout cardItemLayout) {
        cardItemLayout.setOnEvent(new PackageQueryCardItemLayout.QueryCardItemEvent() {
            @Override
            public void onIconClick() {
                //点击图标
                if (itemClickListener != null) {
                    itemClickListener.onIconClick(position);
                }
                if (singleInfo != null && eventListener != null) {
                    eventListener.onSelectCompany();
                }

            }

            @Override
            public void onCardClick() {
                //点击卡片
                if (itemClickListener != null) {
                    itemClickListener.onCardClick(position);
                }
                if (singleInfo != null && logisticDetailClickable && eventListener != null) {
                    eventListener.onLogisticDetailClick();
                }
            }

            @Override
            public void onTitleSuffixClick() {
                //点击备注
                if (itemClickListener != null) {
                    itemClickListener.onRemarkClick(position);
                }
                if (singleInfo != null && eventListener != null) {
                    eventListener.onUserRemarkClick();
                }
            }
        });
    }

    /*
     * One package, as the query page shows it: its company logo, title, subtitle and remark are
     * set one by one, and the card shows that single entry.
     */
    private LogisticInfo singleInfo;
    /**
     * Optional prefix joined before the single package's remark in showSingleInfo.
     */
    private String remarkTag;
    private boolean useRemarkVisible = true;
    private boolean logisticDetailClickable = true;

    /**
     * Created on first use with success true and all text null. It is then kept, so each setter
     * adds one field to what the earlier setters set. Its existence also turns on the
     * eventListener calls in bindItemEvents.
     */
    private LogisticInfo singleInfo() {
        if (singleInfo == null) {
            singleInfo = new LogisticInfo(true, null, null, null, null);
        }
        return singleInfo;
    }

    /**
     * Discards whatever rows were shown and rebuilds a single row at position 0. The row always
     * uses the heavy title color and enables the action button, whatever success says. Each setter
     * calls this, so setting four fields rebuilds the row four times.
     */
    private void showSingleInfo() {
        LogisticInfo info = singleInfo();
        logisticInfoList.clear();
        itemLayout.removeAllViews();
        logisticInfoList.add(info);
        PackageQueryCardItemLayout cardItemLayout = new PackageQueryCardItemLayout(mContext);
        cardItemLayout.setIconUrl(info.iconUrl);
        cardItemLayout.setTitle(info.title, ContextCompat.getColor(mContext, R.color.cn_text_color_heavy));
        if (useRemarkVisible) {
            // With tag "A" and remark "B" the suffix text is "A B"; with tag "A" and no remark it
            // is "A"; with no tag it is the remark itself, and a null remark falls back to the
            // default prompt in buildRemarkSpan.
            String remark = TextUtils.isEmpty(remarkTag) ? info.remarkText
                    : remarkTag + (TextUtils.isEmpty(info.remarkText) ? "" : " " + info.remarkText);
            cardItemLayout.setTitleSuffix(buildRemarkSpan(remark));
        }
        cardItemLayout.setSubtitle(info.subtitle);
        bindItemEvents(0, cardItemLayout);
        itemLayout.addView(cardItemLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setActionBtnEnabled(true);
    }

    public void setLogisticInfoTitle(String title) {
        singleInfo().title = title;
        showSingleInfo();
    }

    public void setLogisticInfoSubtitle(String subtitle) {
        singleInfo().subtitle = subtitle;
        showSingleInfo();
    }

    public void setCpLogoUrl(String logoUrl) {
        singleInfo().iconUrl = logoUrl;
        showSingleInfo();
    }

    public void setUserRemark(String remark) {
        singleInfo().remarkText = remark;
        showSingleInfo();
    }

    /** The remark's tag, shown before the remark text. */
    public void setRemarkTag(String tag) {
        remarkTag = tag;
        showSingleInfo();
    }

    public void setUseRemarkVisibility(boolean visible) {
        useRemarkVisible = visible;
        showSingleInfo();
    }

    /** Whether a tap on the package opens its logistics detail. */
    public void setLogisticDetailClickable(boolean clickable) {
        // Only the flag changes and the row is not rebuilt, because the flag is read at click
        // time.
        logisticDetailClickable = clickable;
    }

    /** This card has no add-to-list check box: its action button adds the package. */
    public void setAddToPackageListCheckBoxVisibility(boolean visible) {
    }

    /** The empty layout with the query's tip as its message (the default message without one). */
    public void showEmptyLayout(String tipInfo) {
        // The defaults are reset first, and a non-empty tip then replaces only the message text.
        showEmptyDefault();
        if (!TextUtils.isEmpty(tipInfo)) {
            setEmptyMessage(tipInfo);
        }
    }

    public void hideEmptyLayout() {
        showNormalLayout();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The rows are left as they were, so the entries shown before the empty state appear again.
     */
    public void showNormalLayout() {
        emptyLayout.setVisibility(GONE);
        normalLayout.setVisibility(VISIBLE);
    }


    public void showEmptyDefault() {
       showEmpty(null, null, null);
    }

    public void showEmptyNote(SearchPackageInfoData.QueryNote queryNote) {
        showEmpty(queryNote, null, null);
    }

    /**
     * Resets the title, message, image, button and tip line to their defaults first, so a previous
     * note's content does not linger, and then lets bindNoteTip override them.
     */
    public void showEmpty(SearchPackageInfoData.QueryNote queryNote,
                          SearchPackageInfoData.QueryNoteTip queryNoteTip,
                          PackageMainSearchLogisticCard.QueryNoteTipsClickListener queryNoteTipsClickListener) {
        //默认空节点的内容
        emptyLayout.setVisibility(VISIBLE);
        normalLayout.setVisibility(GONE);

        // Fixed default title for the no-match state.
        setEmptyTitle("未匹配到快递公司");
        setEmptyMessage(mContext.getResources().getString(R.string.package_query_import_card_empty_check_text_default));
        setEmptyNoteImageUrl(null);
        setEmptyActionButtonVisibility(View.VISIBLE);
        emptyTipsActionText.setVisibility(View.GONE);
        bindNoteTip(queryNote, queryNoteTip, queryNoteTipsClickListener);
    }

    /**
     * Derived from visibility alone; the layout listener uses it to skip height updates.
     */
    public boolean isEmptyLayoutShown() {
        return emptyLayout.getVisibility() == VISIBLE;
    }

    /**
     * 绑定queryNote提示信息
     */
    private void bindNoteTip(SearchPackageInfoData.QueryNote queryNote,
                             final SearchPackageInfoData.QueryNoteTip noteTip,
                             final PackageMainSearchLogisticCard.QueryNoteTipsClickListener noteTipsClickListener) {
        //此处需要根据 noteType区分
        if (queryNote == null || queryNote.noteType == null ||
                (queryNote.noteType != 1 && queryNote.noteType != 3)) {
            // A null note, a null noteType or any type other than 1 and 3 keeps the defaults set
            // by showEmpty. The null check must come first because noteType is unboxed in the
            // comparisons.
            return;
        }
        //显示note
        setEmptyTitle(queryNote.title);
        // setEmptyTitle and setEmptyMessage ignore empty values, so a note without a title or
        // message keeps the default text. The note also hides the empty-state action button.
        setEmptyMessage(queryNote.message);
        setEmptyNoteImageUrl(queryNote.imageUrl);
        setEmptyActionButtonVisibility(View.GONE);

        //queryNote tip
        if (noteTip != null && !TextUtils.isEmpty(noteTip.message)) {
            // The whole message is shown, and only the first occurrence of highlightText becomes a
            // blue, non-underlined link. For example, with message "abc def" and highlight "def",
            // indexOf gives 4 and the span covers 4 to 7. A missing or absent highlight leaves
            // plain text.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(noteTip.message);
            int startIndex = -1;
            if (!TextUtils.isEmpty(noteTip.highlightText)) {
                startIndex = noteTip.message.indexOf(noteTip.highlightText);
            }
            if (startIndex >= 0) {
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        //click events
                        if (noteTipsClickListener != null) {
                            noteTipsClickListener.onQueryNoteTipsClick(noteTip);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#006EFE"));
                        ds.setUnderlineText(false);
                    }
                }, startIndex, startIndex + noteTip.highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            emptyTipsActionText.setText(spannableStringBuilder);
            // Without LinkMovementMethod, taps would not reach the ClickableSpan.
            emptyTipsActionText.setMovementMethod(LinkMovementMethod.getInstance());
            emptyTipsActionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty input keeps the current text rather than clearing it.
     */
    public void setEmptyTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            emptyTitleText.setText(title);
        }
    }

    public void setEmptyMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            emptyMessageText.setText(message);
        }
    }

    /**
     * The URL is stored before loading starts so the callbacks can check it. An empty URL hides
     * the image at once; otherwise the result is applied on the UI thread.
     */
    public void setEmptyNoteImageUrl(String url) {
        emptyNoteImageUrl = url;
        if (TextUtils.isEmpty(url)) {
            emptyNoteImage.setVisibility(View.GONE);
        } else {
            final String requestUrl = url;
            ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For example, if URL A is requested and then B, and A finishes after
                            // B was requested, emptyNoteImageUrl is B and A's bitmap is dropped. A
                            // reset to null by showEmpty drops it the same way.
                            if (!TextUtils.equals(requestUrl, emptyNoteImageUrl)) {
                                return;
                            }
                            emptyNoteImage.setVisibility(View.VISIBLE);
                            emptyNoteImage.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.equals(requestUrl, emptyNoteImageUrl)) {
                                return;
                            }
                            emptyNoteImage.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }

    }

    /**
     * Controls the empty state's button, whose click fires onEmptyActionBtnClick.
     */
    public void setEmptyActionButtonVisibility(int visibility) {
        emptySelectLayout.setVisibility(visibility);
    }


    public void setQueryLogisticCardEvent(QueryLogisticCardEvent event) {
        this.eventListener = event;
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.package_query_import_card_layout, this);

    }

    /**
     * Null or empty input becomes the default prompt. The result is an uncolored " | " separator
     * followed by the remark in the brand color, used as a row's title suffix.
     */
    public CharSequence buildRemarkSpan(String remark) {
        remark = remark == null ? "" : remark;
        if (TextUtils.isEmpty(remark)) {
            remark = "点击备注";
        }
        int colorRes = ContextCompat.getColor(mContext, R.color.cn_brand_color_cyan_blue);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(" | ").append(remark, new ForegroundColorSpan(colorRes), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void onClick(View v) {

        // The normal-state button and the empty-state button are the only views registered with
        // this listener in initView.
        if (v == actionBtnLayout) {
            if (actionBtnLayout.isClickable()) {
                //点击操作按钮
                if (eventListener != null) {
                    eventListener.onActionBtnClick();
                }
            }
        } else if (v == emptySelectLayout) {
            //点击空布局的操作按钮
            if (eventListener != null) {
                eventListener.onEmptyActionBtnClick();
            }
        }
    }

    /**
     * 设置操作按钮的加载状态
     *
     * @param loading  是否加载中
     * @param hintText 加载中显示的文案
     */
    public void setActionBtnLoading(boolean loading, String hintText) {
        // Ending the loading state restores actionBtnText, so without an earlier setActionBtnText
        // call the label becomes empty.
        if (loading) {
            this.actionBtnProgress.setVisibility(View.VISIBLE);
            this.actionBtnTextView.setText(hintText);
            this.actionBtnProgress.setIndeterminate(true);
        } else {
            this.actionBtnProgress.setVisibility(View.GONE);
            this.actionBtnTextView.setText(actionBtnText);
            this.actionBtnProgress.setIndeterminate(false);
        }
    }

    /**
     * 设置操作按钮的文案
     *
     * @param text 按钮文案
     */
    public void setActionBtnText(String text) {
        actionBtnText = text;
        actionBtnTextView.setText(text);
    }

    /**
     * 设置操作按钮的可见性
     *
     * @param visible 是否可见
     */
    public void setActionBtnVisibility(boolean visible) {
        actionBtnLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty or null text hides the tips line rather than showing a blank gap.
     */
    public void setBottomTipsText(String tipsText) {
        bottomTipsText.setVisibility(TextUtils.isEmpty(tipsText) ? View.GONE : View.VISIBLE);
        bottomTipsText.setText(tipsText);
    }

    /**
     * Hosts must implement the two button callbacks; the three default no-ops are only called once
     * single-package mode has created singleInfo.
     */
    public interface QueryLogisticCardEvent {
        /**
         * 点击操作按钮
         */
        void onActionBtnClick();

        /**
         * empty layout 点击按钮
         */
        void onEmptyActionBtnClick();

        /** 点击快递公司图标（单个包裹时） */
        default void onSelectCompany() {
        }

        /** 点击包裹卡片（单个包裹时） */
        default void onLogisticDetailClick() {
        }

        /** 点击备注（单个包裹时） */
        default void onUserRemarkClick() {
        }
    }
}
