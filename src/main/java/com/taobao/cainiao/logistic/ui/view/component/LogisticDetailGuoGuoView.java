/*
 * Shows a one-line promotional prompt with a logo, an optional ad badge, highlighted text and an
 * optional arrow link. It stays hidden until bindAdsData receives an entity with a prompt title.
 * Each bind discards the previous children, inflates the caller-chosen layout into this view and
 * looks the child views up again by id. It then reports the show both to page tracking and to the
 * ad reporter. When a link is present, the whole view becomes the click target, opening the link
 * through the router and reporting the click.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.util.TextHighlightUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpmTracker;
import unnamed.LogUtil2;
import unnamed.RouterProxy;

public class LogisticDetailGuoGuoView extends LinearLayout{

    /**
     * Kept for the click handler, which navigates and reports the click with it.
     */
    private Context mContext;

    /**
     * The public child views are reassigned on every bind from the freshly inflated layout, so
     * references held from an earlier bind point at views that removeAllViews has taken out.
     */
    public ImageView logoImage;

    public TextView contentTextView;

    public ImageView adsLogoImage;

    public ImageView arrowImage;

    public LogisticDetailGuoGuoView(Context context){
        this(context, null);
    }

    public LogisticDetailGuoGuoView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public LogisticDetailGuoGuoView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * 初始化方法
     */
    public void initView(){
        // Hidden by default so an unbound or rejected view takes no space.
        setVisibility(GONE);
    }

    /**
     * 绑定数据
     */
    public void bindAdsData(final LdAdsCommonEntity adsEntity, @LayoutRes int layoutRes){

        // The prompt title is the only required field; without it the view hides and keeps
        // whatever children a previous bind left.
        if(adsEntity == null || adsEntity.materialContentMapper == null || TextUtils.isEmpty(adsEntity.materialContentMapper.promptTitle)){
            this.setVisibility(GONE);
            return;
        }

        // Clearing first is what lets the view be rebound, even with a different layout; without
        // it each bind would stack another copy of the layout.
        removeAllViews();

        // The layout must contain content_textview, ads_logo_image and arrow_imageview, which are
        // used below without null checks, and logo_imageview whenever a logo URL is given.
        LayoutInflater.from(getContext()).inflate(layoutRes, this);

        logoImage = (ImageView) findViewById(R.id.logo_imageview);
        contentTextView = (TextView) findViewById(R.id.content_textview);
        adsLogoImage = (ImageView) findViewById(R.id.ads_logo_image);
        arrowImage = (ImageView) findViewById(R.id.arrow_imageview);

        this.setVisibility(VISIBLE);

        // upload logo spm
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_logo_display");

        // The show is reported as soon as a title exists, before any image loads.
        AdsReporter.getInstance().reportAdShow(adsEntity.utLdArgs);

        if(!TextUtils.isEmpty(adsEntity.materialContentMapper.promptAdsLogo)){

            LogUtil2.e("logistic_detail_tag",   "guoguo trying to draw too large:"+adsEntity.materialContentMapper.promptAdsLogo);

            // The badge is set to GONE when it is absent, so it takes no room in the row.
            LogisticViewUtils.loadScaledImage(adsLogoImage, adsEntity.materialContentMapper.promptAdsLogo,  false,0);
            adsLogoImage.setVisibility(View.VISIBLE);
        }else{
            adsLogoImage.setVisibility(View.GONE);
        }


        // There is no else branch: with no logo URL the image keeps whatever the freshly inflated
        // layout defines.
        if(!TextUtils.isEmpty(adsEntity.materialContentMapper.promptLogo)){
            LogisticViewUtils.loadScaledImage(logoImage, adsEntity.materialContentMapper.promptLogo,  false,0);
        }


        String content = adsEntity.materialContentMapper.promptTitle;
        if(!TextUtils.isEmpty(content)){
            // The single highlight string is wrapped in a one-item list and passed with the
            // highlight color; it is not checked for null or empty here.
            String highlight = adsEntity.materialContentMapper.promptHighlight;
            List<String> highlightList = new ArrayList<>();
            highlightList.add(highlight);
            SpannableStringBuilder span = TextHighlightUtils.highLight(content,
                highlightList,
                getResources().getColor(R.color.logistic_detail_guoguo_source_hight_text_color));
            contentTextView.setText(span);
        }

        // Without a link the arrow is INVISIBLE rather than GONE, so linked and unlinked prompts
        // keep the same row width.
        if(!TextUtils.isEmpty(adsEntity.materialContentMapper.promptLink)){
            arrowImage.setVisibility(View.VISIBLE);
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // upload logo spm
                    SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_logo");

                    RouterProxy.getInstance().navigation(mContext, adsEntity.materialContentMapper.promptLink);
                    AdsReporter.getInstance().reportAdClick(mContext, adsEntity.utLdArgs);
                }
            });
        }else{
            arrowImage.setVisibility(View.INVISIBLE);
            // Clearing matters because this view itself survives removeAllViews; otherwise a
            // listener from an earlier bind with a link would keep opening the old URL.
            this.setOnClickListener(null);
        }

    }

}
