/*
 * Shows a notice card for a logistics package: an optional icon, a highlighted tip text that can
 * fire an event, and a row of small operation buttons. The constructors inflate the layout and
 * cache the child views once, and setData then fills them from the package's notice card model.
 * When that model is absent, setData hides the whole view instead. Clicks on the text and the
 * buttons are handed to the JS manager passed in the latest setData call.
 */
package com.taobao.milavan.logistic.ui.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailNoticeCardData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceOperationButton;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.milavan.wireless.utils.DensityUtil;
public class LogisticDetailTipsView extends FrameLayout {

    private Context mContext;

    private static final int SHOW_SIZE_COUNT = 2;

    //提示文案
    private TextView mContentTextView;

    private ImageView mIconImageView;

    private LinearLayout mButtonsLayout;

    /**
     * Stored on each filled setData call and read at click time, so the text listener uses
     * whichever manager was set most recently.
     */
    private LogisticDetailJsManager mJsManager;

    public LogisticDetailTipsView(Context context) {
        this(context, null);
    }

    public LogisticDetailTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Inflates the layout with this view as its parent and caches the three children; setData
     * relies on them being non-null.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_tips_layout, this);
        mContentTextView = (TextView) findViewById(R.id.tips_content_textview);
        mIconImageView = (ImageView) findViewById(R.id.tips_icon_imageview);
        mButtonsLayout = (LinearLayout) findViewById(R.id.layout_buttons);
    }

    public void setData(LogisticsPackageDO lpdo, LogisticDetailJsManager jsManager) {

        // Any missing link in this chain hides the card and leaves the earlier contents and
        // manager as they were.
        if (lpdo == null || lpdo.templateInfoData == null || lpdo.templateInfoData.noticeCardModel == null) {
            setVisibility(View.GONE);
            return;
        }

        final LogisticsDetailNoticeCardData cardData = lpdo.templateInfoData.noticeCardModel;
        mJsManager = jsManager;

        setVisibility(View.VISIBLE);

        //物流信息左侧图标显示
        if (cardData.iconImage != null && !TextUtils.isEmpty(cardData.iconImage.imageUrl)) {
            mIconImageView.setVisibility(View.VISIBLE);
            LogisticDetailUIUtil.setImageByUrl(mIconImageView, cardData.iconImage.imageUrl, true, R.drawable.logistic_detail_tips_left_icon);
        } else {
            mIconImageView.setVisibility(View.GONE);
        }
        //物流信息文案
        if (cardData.titleLabel != null) {
            LogisticDetailUIUtil.setTextViewHighLight(mContentTextView, cardData.titleLabel.text, cardData.titleLabel.highlightText);
            mContentTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is forwarded only when a manager is set and the label carries a
                    // non-empty event mark.
                    if (mJsManager != null && !TextUtils.isEmpty(cardData.titleLabel.eventMark)) {
                        mJsManager.packageButtonClickDegradeOpenUrl(cardData.titleLabel.eventMark,false,false);
                    }
                }
            });
        }

        if (cardData.buttonArray!=null && cardData.buttonArray.size()>0){
            // Old buttons are cleared only when new ones are about to be added.
            mButtonsLayout.removeAllViews();
            // Walks the list backwards, so for buttons [A, B, C] the button C is added first and A
            // last.
            for (int i  = cardData.buttonArray.size()-1; i >= 0; i--) {
                LogisticsButtonData data = cardData.buttonArray.get(i);
                ServiceOperationButton button = new ServiceOperationButton(mContext);
                button.setButtonImageIconShow(false);
                // Each button is 51 dp wide with a 6 dp left gap, so three buttons take 3 × (51 +
                // 6) = 171 dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(mContext, 51), LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dip2px(mContext, 6),0,0,0);
                // Binds the button to the small button layout, together with its button data, the
                // manager and the package.
                button.setDataWithResourceId(R.layout.logistic_detail_service_operation_button_view_layout_small, data, mJsManager, lpdo);
                mButtonsLayout.addView(button, params);
            }
        }

    }
}
