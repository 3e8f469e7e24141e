/*
 * Shows an optional promo row. It stays hidden until bindAdsData gets a DTO with a non-empty
 * promptTitle. It then inflates the given layout into itself, loads the logo and badge images,
 * highlights part of the title and, when a link exists, makes the whole row open it. An exposure
 * is tracked on each successful bind. A click tracks, navigates and, if utLdArgs is set, sends an
 * ad report through a business object created on first use and reused after.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.milavan.logistic.response.model.LogisticDetailAdsBasicDTO;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionTracker;
import unnamed.ImageLoader2;
import unnamed.ImageLoader3;
import unnamed.JumpNavigator;
import unnamed.LogisticDetailAdvertiseReportBusiness;
import unnamed.TextHighlighter;

public class LogisticDetailGuoGuoView extends LinearLayout {
    private static final String TAG = LogisticDetailGuoGuoView.class.getSimpleName();
    private Context mContext;
    /**
     * Created lazily inside the click handler the first time a report is due, then reused for
     * later clicks.
     */
    private LogisticDetailAdvertiseReportBusiness mLogisticDetailAdvertiseReportBusiness;

    ImageView logoImageView;
    TextView contentTextView;
    ImageView adsLogoImageView;
    ImageView arrowImageView;

    public LogisticDetailGuoGuoView(Context context) {
        this(context, null);
    }

    public LogisticDetailGuoGuoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailGuoGuoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        initView();
    }

    protected void initView() {
        // Hidden from construction so the row takes no space until bindAdsData shows it with data.
        setVisibility(GONE);
    }

    public void bindAdsData(final LogisticDetailAdsBasicDTO adsDto, @LayoutRes int layoutResId) {

        if (adsDto == null || TextUtils.isEmpty(adsDto.promptTitle)) {
            setVisibility(GONE);
            return;
        }

        // Each bind clears and re-inflates, so binding twice never stacks two copies; the four
        // fields below are re-read from the new layout, which must hold all four ids.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, this);
        logoImageView = (ImageView) findViewById(R.id.logo_imageview);
        contentTextView = (TextView) findViewById(R.id.content_textview);
        adsLogoImageView = (ImageView) findViewById(R.id.ads_logo_image);
        arrowImageView = (ImageView) findViewById(R.id.arrow_imageview);

        setVisibility(VISIBLE);
        ActionTracker.trackExpose("Page_CNMailDetail", "detail_logo_display");
        if (!TextUtils.isEmpty(adsDto.promptAdsLogo)) {
            loadImage(adsLogoImageView, adsDto.promptAdsLogo);
            adsLogoImageView.setVisibility(VISIBLE);
        } else {
            adsLogoImageView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(adsDto.promptLogo)) {
            loadImage(logoImageView, adsDto.promptLogo);
        }

        String content = adsDto.promptTitle;
        if (!TextUtils.isEmpty(content)) {
            String needHightStr = adsDto.promptHighlight;
            List<String> needHightList = new ArrayList<>();
            // The highlighter takes a list; here it always holds just the one promptHighlight
            // entry.
            needHightList.add(needHightStr);
            SpannableStringBuilder builder =
                    TextHighlighter.highLight(content, needHightList, getResources().getColor(R.color.logistic_detail_guoguo_source_hight_text_color));
            contentTextView.setText(builder);
        }

        if (!TextUtils.isEmpty(adsDto.promptLink)) {
            arrowImageView.setVisibility(VISIBLE);
            // The listener covers the whole row, not just the arrow.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionTracker.ctrlClick("Page_CNMailDetail", "detail_logo");
                    JumpNavigator.getInstance().open(mContext, adsDto.promptLink);
                    if (!TextUtils.isEmpty(adsDto.utLdArgs)) {
                        if (mLogisticDetailAdvertiseReportBusiness == null) {
                            mLogisticDetailAdvertiseReportBusiness = new LogisticDetailAdvertiseReportBusiness(getContext(), null);
                        }
                        mLogisticDetailAdvertiseReportBusiness.sendReport(adsDto.utLdArgs);
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space in the row; clearing the listener
            // drops any handler from an earlier bind.
            arrowImageView.setVisibility(INVISIBLE);
            setOnClickListener(null);
        }

    }

    private void loadImage(final ImageView imageView, String url) {

        try {
            // A null bitmap or a failed load leaves the view's current image in place; the catch
            // only covers exceptions thrown while starting the load, not those in the callbacks.
            ImageLoader3.getInstance().load(url, new ImageLoader2.Callback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DEBUG", "set goods icon failed.");
        }
    }
}
