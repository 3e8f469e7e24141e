/*
 * Hosts a light feedback view that a business service supplies, inside a LinearLayout. The
 * constructor resolves the service once. initView inflates the layout into this view and asks the
 * service for a child view, passing the callback stored at that moment. The child view is added to
 * the layout_light frame. So setLightFeedbackShowCallback must run before initView, and
 * setRootBottomPadding has an effect only after initView.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.taobao.cainiao.service.business.LogisticDetailBusinessViewListener;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.ServiceManager;

public class LogisticDetailLightFeedBackView extends LinearLayout {
    private LogisticDetailBusinessViewListener businessListener;
    private ILightFeedbackShowCallback feedbackCallback;

    private Context mContext;
    /**
     * 实时反馈根布局
     */
    private View mRootView;

    public LogisticDetailLightFeedBackView(Context context) {
        this(context, null);
    }

    public LogisticDetailLightFeedBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailLightFeedBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Resolved once here and used by initView.
        businessListener = (LogisticDetailBusinessViewListener) ServiceManager.getInstance()
                .findServiceByInterface(LogisticDetailBusinessViewListener.class.getName());
    }

    public void initView() {
        // Because this view is passed as the root, inflate attaches the layout and returns this
        // view, so mRootView is this LinearLayout itself.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_light_feedback_layout, this);
        FrameLayout lightFrameLayout = (FrameLayout) mRootView.findViewById(R.id.layout_light);
        // The service gets whatever callback is set now; setting one later does not reach it.
        View view = businessListener.getLightFeedBackView(feedbackCallback);
        // A null result leaves the frame empty.
        if (view != null) {
            lightFrameLayout.addView(view);
        }
    }

    public void setLightFeedbackShowCallback(ILightFeedbackShowCallback feedbackCallback) {
        this.feedbackCallback = feedbackCallback;
    }

    /**
     * 调整实时反馈布局的底部padding值
     */
    public void setRootBottomPadding() {
        // mRootView is null until initView runs, so an earlier call does nothing.
        if (mRootView != null) {
            // Sets the bottom to 9dp in pixels and resets the other three sides to 0.
            mRootView.setPadding(0, 0, 0, DensityUtil.dip2px(mContext, 9f));
        }
    }

    /**
     * Handed unchanged to the service in initView; this class never calls it.
     */
    public interface ILightFeedbackShowCallback {
        void showLightFeedback(boolean showNewCard);

        void closeLightFeedback();
    }
}
