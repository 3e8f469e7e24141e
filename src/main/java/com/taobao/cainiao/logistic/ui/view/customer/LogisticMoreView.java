/*
 * Shows an action-bar "more" entry only for packages whose status has reached the consigned step
 * in UsrLogisticStatus order, and a tap opens a dropdown menu set up to share the package.
 * setBagDatas decides visibility and installs the click handler, while the popup is built on the
 * first tap and reused after that.
 */
package com.taobao.cainiao.logistic.ui.view.customer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.milavan.logistic.ui.view.customer.LogisticsDetailMenuPopupWindow;

public class LogisticMoreView extends LinearLayout {

    private LogisticsPackageDO mBagDatas;
    private View containerView;

    private LogisticsDetailMenuPopupWindow mListPopupMenu;

    public LogisticMoreView(Context context) {
        this(context, null);
    }

    public LogisticMoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_more_view_layout,this);
        containerView = findViewById(R.id.actionbar_moreItem);
    }

    /**
     * Null input returns early and leaves the previous package and visibility unchanged.
     */
    public void setBagDatas(LogisticsPackageDO data){
        if(data != null){
            mBagDatas = data;
        }else{
            return;
        }
        // Only the inner container is hidden or shown; the click handler is set on this whole
        // layout.
        if (isShowShare()) {
            containerView.setVisibility(View.VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPopupwindow();
                }
            });
        }else {
            containerView.setVisibility(View.GONE);
        }
    }

    private void openPopupwindow() {
        // The popup is created once, and setShareClick receives the package held at the first tap;
        // a later setBagDatas does not reach an existing popup.
        if (mListPopupMenu == null){
            mListPopupMenu = new LogisticsDetailMenuPopupWindow(getContext());
            mListPopupMenu.setShareClick(mBagDatas);
        }
        mListPopupMenu.setBackgroundAlpha(0.5f);
        // Anchors the menu below the container, shifted 80 dp left and 10 dp down from its
        // bottom-left corner.
        mListPopupMenu.showAsDropDown(containerView, -DensityUtil.dp2px(getContext(), 80), DensityUtil.dp2px(getContext(), 10));
    }

    /**
     * 是否显示分享按钮
     */
    private boolean isShowShare(){
        // A null status hides the entry; a statusSeq equal to or above CONSIGN's order shows it.
        return mBagDatas != null && mBagDatas.status != null && mBagDatas.status.statusSeq >= UsrLogisticStatus.CONSIGN.getOrder();
    }
}
