/*
 * Renders the reward-the-postman entry inside the postman card and manages a one-time floating tip
 * above it. setData decides visibility, colors and tip from the package data plus two remote
 * config values, then installs a click handler that routes to the reward URL. The tip's text and
 * its seen key come from one JSON config; a click saves that key to shared preferences so the tip
 * stays hidden on later binds. Height changes caused by the tip appearing or being dismissed are
 * reported to an optional HeightChangeListener.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.service.support.OrangeConfigSupport;
import com.taobao.cainiao.service.support.RouterSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;

public class LogisticDetailPostmanRewardView extends LinearLayout {

    private Context mContext;
    private LogisticDetailFeedbackFloatingTip mFloatingTip;
    private ImageView mImage;
    private TextView mTextView;
    private HeightChangeListener mListener;

    /**
     * Receives a pixel delta: 23dp converted to pixels when the tip is shown, and the negated
     * value when a click dismisses it.
     */
    public interface HeightChangeListener{
        void changeHeight(int offset);
    }

    public LogisticDetailPostmanRewardView(Context context){
        this(context, null);
    }

    public LogisticDetailPostmanRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailPostmanRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Runs from the constructor, so the child views exist before any setData call.
     */
    protected void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_postman_reward_view_layout, this);
        mFloatingTip = (LogisticDetailFeedbackFloatingTip) findViewById(R.id.reward_floating_tip);
        mImage = (ImageView) findViewById(R.id.reward_postman_image);
        mTextView = (TextView) findViewById(R.id.reward_postman_text);
    }

    public void setData(final LogisticsPackageDO bagDatas) {

        // When LogisticDetailDataUtil rejects the package the whole view is GONE, and no colors,
        // tip, click handler or display event are set up.
        if(!LogisticDetailDataUtil.showRewardPostmanEntry(bagDatas)){
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        // Any non-empty config value, whatever its content, selects the highlight colors; an empty
        // or missing value falls back to the normal colors.
        if (!TextUtils.isEmpty(OrangeConfigSupport.getInstance().getConfig("logistic_detail", "logistic_reward_postman_highlight", ""))) {
            mImage.setColorFilter(mContext.getResources().getColor(R.color.logistic_detail_common_storke_color));
            mTextView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_common_storke_color));
        } else {
            mImage.setColorFilter(mContext.getResources().getColor(R.color.logistic_detail_reward_postman_image_normal));
            mTextView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_list_header_textcolor));
        }

        // The listener is told only when the tip is shown; after a one-argument setData it is
        // whatever listener an earlier two-argument call left, or none.
        if(canShowFloatingTip()){
            mFloatingTip.setVisibility(View.VISIBLE);
            mFloatingTip.setTipText(getFloatingTip());

            if(mListener != null){
                mListener.changeHeight(DensityUtil.dip2px(mContext, 23));
            }

        }else{
            mFloatingTip.setVisibility(View.GONE);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterSupport.getInstance().navigation(mContext, bagDatas.extPackageAttr.EXPRESS_MAN_SERVICE.rewardUrl);

                // Saving the config key makes canShowFloatingTip return false for that key on
                // later binds, until the remote config supplies a different key.
                setFloatingTipShowed();
                mFloatingTip.setVisibility(GONE);

                if(mListener != null){
                    mListener.changeHeight(- (DensityUtil.dip2px(mContext, 23)));
                }

                MilavanStatistics.ctrlClick("Page_CNMailDetail", "givegift_click");
            }
        });

        // The display event is sent on each setData that passes the gate.
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "givegift_display");
    }

    /**
     * The listener is stored first so that the height change made inside setData reaches it.
     */
    public void setData(final LogisticsPackageDO bagDatas, HeightChangeListener listenre) {
        mListener = listenre;
        setData(bagDatas);
    }

    /**
     * Re-reads the config on each call; it must be a JSON object with "key" and "value". The tip
     * is allowed only when value is non-empty and key is not yet present in shared preferences.
     */
    public static boolean canShowFloatingTip(){
        String tipConfig = OrangeConfigSupport.getInstance().getConfig("logistic_detail", "logistic_reward_postman_tip", "");
        if (!TextUtils.isEmpty(tipConfig)) {
            JSONObject jo = JSON.parseObject(tipConfig);
            String key = jo.getString("key");
            String text = jo.getString("value");
            return !SharedPreUtils.getInstance().containsKey(key) && !TextUtils.isEmpty(text);
        }
        return false;
    }

    /**
     * Returns the "value" text, or an empty string when no config is set.
     */
    public static String getFloatingTip(){
        String tipConfig = OrangeConfigSupport.getInstance().getConfig("logistic_detail", "logistic_reward_postman_tip", "");
        if (!TextUtils.isEmpty(tipConfig)) {
            JSONObject jo = JSON.parseObject(tipConfig);
            return jo.getString("value");
        }
        return "";
    }

    public static void setFloatingTipShowed(){
        String tipConfig = OrangeConfigSupport.getInstance().getConfig("logistic_detail", "logistic_reward_postman_tip", "");
        if (!TextUtils.isEmpty(tipConfig)) {
            JSONObject jo = JSON.parseObject(tipConfig);
            String key = jo.getString("key");
            // Only the presence of the key is checked later, so the stored "true" is never read
            // back by this class.
            SharedPreUtils.getInstance().saveStorage(key, "true");
        }
    }
}
