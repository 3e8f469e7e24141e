/*
 * Inflates the detail page's top bar into itself: back arrow, title, divider and a "more" item. It
 * then exposes setters that switch each part on or off. setData shows the more item, and either
 * puts it in a preload state while the shared LogisticDetailState reports loading or hands it the
 * package and order id. The is/hide method pairs query or set the complaint, online help and
 * attention entries on that more item. The back arrow relies on the view's context being an
 * Activity.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;

/**
 * 顶部的actionbar
 */
public class LogisticActionBar extends FrameLayout implements View.OnClickListener{
    private TextView mTitleTextView;
    private ImageView backArrow;
    private LogisticDetailMoreItem moreItem;
    private View dividerView;
    private Context mContext;
    private LogisticsPackageDO mBagDatas;
    private RelativeLayout contentLayout;

    public LogisticActionBar(Context context) {
        this(context, null);
    }

    public LogisticActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so initView runs exactly once whatever constructor is
     * used.
     */
    public LogisticActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView(){
        // Inflating with this as the root attaches the layout's children to this FrameLayout, and
        // the findViewById calls below depend on ids inside that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_actionbar, this);
        contentLayout = (RelativeLayout)findViewById(R.id.action_bar_content);
        backArrow = (ImageView)findViewById(R.id.title_back_arrow);
        moreItem=(LogisticDetailMoreItem)findViewById(R.id.moreItem);
        dividerView=findViewById(R.id.item_divider_view);
        mTitleTextView =(TextView)findViewById(R.id.title_textview);
        backArrow.setOnClickListener(this);
        moreItem.setOnClickListener(this);
    }

    public void setBgColor(int color){
        contentLayout.setBackgroundColor(color);
    }

    public void setDividerVisible(boolean isVisible){
        if(isVisible){
            dividerView.setVisibility(VISIBLE);
        }else{
            dividerView.setVisibility(GONE);
        }
    }
    /**
     * The package and outTradeId reach the more item only when loading is false; while loading,
     * the package is kept only in mBagDatas and outTradeId is not stored.
     */
    public void setData(LogisticsPackageDO data,long outTradeId){
        mBagDatas=data;
        moreItem.setVisibility(VISIBLE);
        if(LogisticDetailState.getInstance().loading){
            moreItem.preloadView();
        }else{
            moreItem.setData(mBagDatas,outTradeId);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here, so a click on the more item does nothing in this
        // method; the cast throws ClassCastException if the context is not an Activity.
        if(v.getId()==R.id.title_back_arrow){
            ((Activity)mContext).onBackPressed();
        }
    }

    /** The complaint entry is offered when the package has a consult URL. */
    public boolean isShowComplaint(){
        return moreItem.hasConsultUrl();
    }

    /**
     * Despite the name, true shows the complaint entry (VISIBLE) and false removes it (GONE).
     */
    public void hideShowComplain(boolean isShow){
        moreItem.setComplainVisibility(isShow ? VISIBLE : GONE);
    }

    public boolean isShowOnlineHelp(){
        return moreItem.hasOnlineService();
    }

    public void hideShowOnlineHelp(boolean isShow){
        moreItem.setOnlineVisibility(isShow ? VISIBLE : GONE);
    }

    public boolean isShowAttentionHelp(){
        return moreItem.hasAttentionView();
    }

    /**
     * As with the other toggles, true means VISIBLE and false means GONE.
     */
    public void hideAttentionHelp(boolean isShow){
        moreItem.setAttentionVisibility(isShow ? VISIBLE : GONE);
    }

    public void hideTitle(){
        mTitleTextView.setVisibility(GONE);
    }

}
