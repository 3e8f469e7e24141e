/*
 * A compound card view that shows one of two child layouts: a result layout with a carrier logo,
 * title, remark, tips and tags, or an empty layout with a title, message, optional note image, a
 * select action and an optional clickable tip line. The constructor inflates the XML and binds
 * every child view, and callers then switch layouts through the show methods and fill them through
 * the setters. Taps on four children go to one registered QueryLogisticCardEvent. Images load
 * asynchronously, are posted back to the UI thread, and are dropped if a newer URL has replaced
 * the one requested. Applying a query note also posts LogisticCardEvent objects on the default
 * EventBus.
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
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;
import com.milavan.wireless.utils.UIThreadUtil;

import de.greenrobot.event.EventBus;

public class PackageMainSearchLogisticCard extends LinearLayout implements View.OnClickListener {
    private final Context mContext;

    private ViewGroup normalLayout;
    private ImageView cpLogoImage;
    private TextView remarkText;
    private TextView tipsText;
    private TextView emptyMessageText;
    private ImageView emptyNoteImage;
    private TextView emptyTitleText;
    private TextView emptyActionText;

    /**
     * Each URL field holds the latest requested URL, so async image callbacks can tell whether
     * their result is stale.
     */
    private String cpLogoUrl;
    private String emptyNoteImageUrl;

    private TextView logisticTitle;
    private LinearLayout tagsLayout;
    private ViewGroup emptyLayout;
    private TextView emptySelectText;
    private LinearLayout emptySelectLayout;
    private String pageName;

    public PackageMainSearchLogisticCard(@NonNull Context context) {
        this(context, null);
    }

    public PackageMainSearchLogisticCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflateLayout must run before initView, because findViewById only searches children that
     * already exist; reversed, every lookup returns null and initView throws on the first
     * setOnClickListener.
     */
    public PackageMainSearchLogisticCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateLayout();
        initView();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }


    /**
     * Every id must exist in package_main_search_card_layout; a missing one leaves its field null,
     * and for the four clickable views initView itself would throw.
     */
    private void initView() {
        normalLayout = (ViewGroup) findViewById(R.id.package_query_import_card_normal_layout);
        emptyLayout = (ViewGroup) findViewById(R.id.package_query_import_card_empty_layout);

        emptySelectText = (TextView) findViewById(R.id.package_query_import_card_empty_tv_select);
        cpLogoImage = (ImageView) findViewById(R.id.package_query_import_card_iv_icon);
        logisticTitle = (TextView) findViewById(R.id.package_query_import_card_tv_title);
        remarkText = (TextView) findViewById(R.id.package_query_import_card_tv_remark_text);
        tagsLayout = (LinearLayout) findViewById(R.id.package_query_import_card_ll_tags);
        tipsText = (TextView) findViewById(R.id.package_query_import_card_tv_tips);

        emptySelectLayout = (LinearLayout) findViewById(R.id.package_query_import_card_empty_select_layout);
        emptyMessageText = (TextView) findViewById(R.id.package_query_import_card_empty_check_text);
        emptyNoteImage = (ImageView) findViewById(R.id.package_query_import_card_empty_note_image);
        emptyTitleText = (TextView) findViewById(R.id.package_query_import_card_empty_tv_title);
        emptyActionText = (TextView) findViewById(R.id.package_query_import_card_empty_tv_tips_action);

        // The card is the listener for these four views, and onClick tells them apart by identity.
        cpLogoImage.setOnClickListener(this);
        normalLayout.setOnClickListener(this);
        emptySelectLayout.setOnClickListener(this);
        remarkText.setOnClickListener(this);
    }

    public void showNormalLayout() {
        emptyLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
    }

    public void showEmptyLayout() {
        showEmptyLayout(null, null, null);
    }

    public void showEmptyLayout(SearchPackageInfoData.QueryNote queryNote) {
        showEmptyLayout(queryNote, null, null);
    }

    /**
     * Defaults are reset on every call because setEmptyTitle and setEmptyMessage ignore empty
     * input, so text from an earlier note would otherwise remain; applyQueryNote then overrides
     * them only for qualifying notes.
     */
    public void showEmptyLayout(SearchPackageInfoData.QueryNote queryNote, SearchPackageInfoData.QueryNoteTip queryNoteTips, QueryNoteTipsClickListener listener) {
        emptyLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);

        setEmptyTitle("未匹配到快递公司");
        setEmptyMessage(mContext.getResources().getString(R.string.package_query_import_card_empty_check_text_default));
        // Passing null hides the note image and clears the stored URL, so a load still pending
        // from an earlier note is discarded on arrival.
        setEmptyNoteImageUrl(null);
        setEmptyActionButtonVisibility(View.VISIBLE);

        // Hidden here so a tip from an earlier call does not linger; applyQueryNote shows it again
        // only when a tip with text is given.
        emptyActionText.setVisibility(View.GONE);

        applyQueryNote(queryNote, queryNoteTips, listener);
    }

    /** The result (normal) layout, under the name the search result view uses. */
    public void showResultLayout() {
        showNormalLayout();
    }

    /**
     * This only checks normalLayout, so before any show call the answer depends on the initial
     * visibility in the XML.
     */
    public boolean isResultShowing() {
        return normalLayout.getVisibility() == View.VISIBLE;
    }

    /** The empty layout with the query's note and its tip. */
    public void showQueryNote(SearchPackageInfoData.QueryNote queryNote, SearchPackageInfoData.QueryNoteTip queryNoteTips, QueryNoteTipsClickListener listener) {
        showEmptyLayout(queryNote, queryNoteTips, listener);
    }

    public boolean isEmptyLayoutShown() {
        return emptyLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Only noteType 1 or 3 replaces the defaults. A null note, a null type or any other value
     * leaves the default empty layout and posts no event. The null check comes before the
     * comparisons because noteType is a boxed value, and unboxing null would throw.
     */
    private void applyQueryNote(SearchPackageInfoData.QueryNote queryNote, SearchPackageInfoData.QueryNoteTip queryNoteTips, QueryNoteTipsClickListener listener) {
        if (queryNote != null && queryNote.noteType != null && (queryNote.noteType == 1 || queryNote.noteType == 3)) {
            setEmptyTitle(queryNote.title);
            setEmptyMessage(queryNote.message);
            setEmptyNoteImageUrl(queryNote.imageUrl);
            setEmptyActionButtonVisibility(View.GONE);

            // With no tip, or an empty tip message, emptyActionText stays hidden as
            // showEmptyLayout left it.
            if (queryNoteTips != null && !TextUtils.isEmpty(queryNoteTips.message)) {
                final SearchPackageInfoData.QueryNoteTip noteTip = queryNoteTips;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(queryNoteTips.message);
                int position = -1;
                // Example: message "Tap here to retry" with highlightText "here" gives position 4
                // and a span from 4 to 8; an empty or absent highlight leaves position at -1, and
                // the text is shown with no link.
                if (!TextUtils.isEmpty(queryNoteTips.highlightText)) {
                    position = queryNoteTips.message.indexOf(queryNoteTips.highlightText);
                }

                if (position >= 0) {
                    // On a tap the span calls the caller's listener, if any, and then posts
                    // LogisticCardEvent(false).
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (listener != null) {
                                listener.onQueryNoteTipsClick(noteTip);
                            }

                            LogisticCardEvent logisticCardEvent = new LogisticCardEvent(false);
                            EventBus.getDefault().post(logisticCardEvent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // The link is drawn in a fixed color and without the default
                            // underline.
                            ds.setColor(Color.parseColor("#006EFE"));
                            ds.setUnderlineText(false);
                        }
                    }, position, position + queryNoteTips.highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                emptyActionText.setText(spannableStringBuilder);
                // Without LinkMovementMethod the TextView does not forward taps to the
                // ClickableSpan.
                emptyActionText.setMovementMethod(LinkMovementMethod.getInstance());
                emptyActionText.setVisibility(View.VISIBLE);
            }

            // This is posted for every qualifying note, whether or not a tip was shown.
            LogisticCardEvent logisticCardEvent = new LogisticCardEvent(true);
            EventBus.getDefault().post(logisticCardEvent);
        }
    }

    /**
     * Null or empty titles are ignored and the current text stays; setEmptyMessage follows the
     * same rule.
     */
    public void setEmptyTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.emptyTitleText.setText(title);
        }
    }

    public void setEmptyMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            this.emptyMessageText.setText(message);
        }
    }

    /**
     * The image is hidden at once and only reappears once a bitmap for the still-current URL
     * arrives. requestUrl is a final copy for the callbacks to compare against the field.
     */
    public void setEmptyNoteImageUrl(String emptyNoteImageUrl) {
        this.emptyNoteImageUrl = emptyNoteImageUrl;
        final String requestUrl = emptyNoteImageUrl;
        emptyNoteImage.setVisibility(View.GONE);
        if (TextUtils.isEmpty(emptyNoteImageUrl)) {
            return;
        }

        ImageLoaderFacade.getInstance().loadImage(emptyNoteImageUrl, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, final String url) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If a later call changed the stored URL, including to null, this bitmap
                        // belongs to an old request and is dropped. requestUrl is never null here,
                        // because empty URLs return before loading.
                        if (!requestUrl.equals(PackageMainSearchLogisticCard.this.emptyNoteImageUrl)) {
                            return;
                        }
                        emptyNoteImage.setVisibility(View.VISIBLE);
                        emptyNoteImage.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailed(final Throwable e) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure only hides the image if it belongs to the current request, so
                        // it cannot hide a newer image.
                        if (requestUrl.equals(PackageMainSearchLogisticCard.this.emptyNoteImageUrl)) {
                            emptyNoteImage.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    public void setEmptyActionButtonVisibility(int visibility) {
        emptySelectLayout.setVisibility(visibility);
    }

    public TextView getEmptyTvActionBtn() {
        return emptySelectText;
    }

    /**
     * The listener may stay null; each onClick branch checks for that before calling it.
     */
    public void setQueryLogisticCardEvent(QueryLogisticCardEvent logisticCardEvent) {
        this.logisticCardEvent = logisticCardEvent;
    }

    private QueryLogisticCardEvent logisticCardEvent;

    private void inflateLayout() {
        inflate(getContext(), R.layout.package_main_search_card_layout, this);
    }

    /**
     * Views are matched by reference; a click from any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == cpLogoImage) {
            if (logisticCardEvent != null) {
                logisticCardEvent.onSelectCompany();
            }
        } else if (v == normalLayout) {
            if (logisticCardEvent != null) {
                logisticCardEvent.onLogisticDetailClick();
            }
        } else if (v == emptySelectLayout) {
            if (logisticCardEvent != null) {
                logisticCardEvent.onEmptyActionBtnClick();
            }

        } else if (v == remarkText) {
            if (logisticCardEvent != null) {
                logisticCardEvent.onRemarkClick();
            }
        }

    }

    public interface QueryLogisticCardEvent {
        void onSelectCompany();

        void onLogisticDetailClick();

        void onEmptyActionBtnClick();

        void onRemarkClick();
    }

    public void setCpLogoUrl(String cpLogoUrl) {
        this.cpLogoUrl = cpLogoUrl;
        // The default icon is set first so the previous carrier's logo is not shown while the new
        // one loads.
        cpLogoImage.setImageResource(R.drawable.package_query_import_default_icon);
        ImageLoaderFacade.getInstance().loadImage(cpLogoUrl, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, final String url) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // only show the bitmap if the logo url has not been replaced in the meantime
                        if (url != null && url.equals(PackageMainSearchLogisticCard.this.cpLogoUrl)) {
                            cpLogoImage.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            // On failure the default icon set before loading stays in place.
            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    public void setLogisticInfoTitle(String title) {
        logisticTitle.setText(title);
    }

    /**
     * Example: "fragile" shows as " | fragile" with only "fragile" colored. A null or empty remark
     * shows the built-in placeholder text instead.
     */
    public void setUserRemarkText(String remarkText) {
        String remark;
        if (TextUtils.isEmpty(remarkText)) {
            remark = "点击备注";
        } else {
            remark = remarkText;
        }
        int color = ContextCompat.getColor(mContext, R.color.cn_brand_color_cyan_blue);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // The separator is appended without a span, so only the remark part takes the brand color.
        spannableString.append(" | ")
                .append(remark, new ForegroundColorSpan(color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.remarkText.setText(spannableString);
    }

    public void setLogisticInfoSubtitle(String info) {
        tipsText.setText(info);
    }

    public TextView getTvLogisticTips() {
        return tipsText;
    }

    /**
     * Posted with visible true when a qualifying query note is applied, and with false after its
     * tip link is tapped.
     */
    public static class LogisticCardEvent {
        public boolean visible;

        public LogisticCardEvent(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * Receives the QueryNoteTip whose highlighted text was tapped, before the card posts its own
     * event.
     */
    public interface QueryNoteTipsClickListener {
        void onQueryNoteTipsClick(SearchPackageInfoData.QueryNoteTip queryNote);
    }

}
