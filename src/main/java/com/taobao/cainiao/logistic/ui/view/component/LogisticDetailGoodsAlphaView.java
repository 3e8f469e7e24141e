/*
 * Renders the translucent header of a package detail page: a transparent action bar, the goods
 * picture and the package status text. Alpha setters let a caller fade the title row and the goods
 * body separately. bindData fills these views from a LogisticsPackageDO and registers the view on
 * the default EventBus. After that, a posted GoodsCardEvent can swap in a new goods picture, and
 * the registration is dropped in onDetachedFromWindow. Taps on the picture or the status text are
 * forwarded, with the bound package, to a business listener looked up once at construction.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.service.business.LogisticDetailBusinessViewListener;

import de.greenrobot.event.EventBus;

import unnamed.SpmTracker;
import unnamed.GoodsCardEvent;
import unnamed.ServiceManager;

public class LogisticDetailGoodsAlphaView extends FrameLayout implements View.OnClickListener {

    private LogisticActionBar mActionBar;
    private LogisticItemPicView picView;
    private TextView transStatusView;
    private LinearLayout mTitleLayout;
    private ImageView backArrow;
    private View rootGoodsView;

    /**
     * Package last passed to bindData; it is null until then and is handed as-is to the business
     * listener on click.
     */
    private LogisticsPackageDO mBagDatas;
    /**
     * Set only in bindData, so a view that was never bound has no bus and onDetachedFromWindow
     * skips unregistering.
     */
    private EventBus mEventBus;

    private LogisticDetailBusinessViewListener businessListener;

    public LogisticDetailGoodsAlphaView(@NonNull Context context) {
        this(context, null);
    }

    public LogisticDetailGoodsAlphaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailGoodsAlphaView(
            @NonNull Context context,
            @Nullable
                    AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

        // 获取业务层监听器
        businessListener = (LogisticDetailBusinessViewListener) ServiceManager.getInstance()
                .findServiceByInterface(LogisticDetailBusinessViewListener.class.getName());
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_goods_alpha_view_layout, this);

        rootGoodsView = findViewById(R.id.root_goods);
        mTitleLayout = (LinearLayout) findViewById(R.id.layout_title);
        mActionBar = (LogisticActionBar) findViewById(R.id.custom_action_bar);
        backArrow = (ImageView) findViewById(R.id.title_back_arrow);
        transStatusView = (TextView) findViewById(R.id.goods_trans_status);
        picView = (LogisticItemPicView) findViewById(R.id.goods_pic_layout);

        // Both targets share this view's onClick, which tells them apart by id.
        transStatusView.setOnClickListener(this);
        picView.setOnClickListener(this);

        // The divider and title are hidden and the bar is made transparent so it does not cover
        // the goods content behind it.
        mActionBar.setDividerVisible(false);
        mActionBar.hideTitle();
        mActionBar.setBgColor(android.R.color.transparent);

        // The display tracking event is sent once per construction, not once per bindData.
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_goodscard_display");
    }

    public void bindData(LogisticsPackageDO model, long userId) {
        // A null model is ignored entirely: there is no bus registration and any previously bound
        // data stays.
        if (model == null) {
            return;
        }
        mEventBus = EventBus.getDefault();

        // bindData can be called repeatedly; this check keeps a single registration of this
        // subscriber.
        if(!mEventBus.isRegistered(this)){
            mEventBus.register(this);
        }

        mBagDatas = model;
        mActionBar.setData(mBagDatas, userId);
        picView.setData(mBagDatas, true);

        // Falls back to a default status string when the status object or its description is
        // missing.
        if (mBagDatas.status != null && !TextUtils.isEmpty(mBagDatas.status.statusDesc)) {
            transStatusView.setText(mBagDatas.status.statusDesc);
        } else {
            transStatusView.setText(getResources().getString(R.string.logistic_detail_good_header_default_status_text));
        }
    }

    /**
     * EventBus finds this method by the onEvent naming convention and calls it on the posting
     * thread, so the picture update is moved to the UI thread. An event without goodsInfo, or
     * without an icon URL, leaves the current picture unchanged.
     */
    public void onEvent(final GoodsCardEvent event) {
        if (event.goodsInfo == null) {
            return;
        }
        LogisticViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.goodsInfo.iconImage != null && !TextUtils.isEmpty(event.goodsInfo.iconImage.imageUrl)) {
                    picView.setImagePic(event.goodsInfo.iconImage.imageUrl, true);
                }
            }
        });
    }

    /**
     * 设置actionbar 背景色
     *
     * @param color
     */
    public void setBackground(int color) {
        // Takes a color value, not a Drawable, so it overloads View.setBackground rather than
        // overriding it, and colors only the action bar, not this frame.
        if (mActionBar != null) {
            mActionBar.setBgColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the status text and the picture are registered for clicks; without a business
        // service the tap does nothing.
        if (v.getId() == R.id.goods_trans_status || v.getId() == R.id.goods_pic_layout) {
            if (businessListener != null) {
                businessListener.goodsPictureClick(mBagDatas);
            }
        }
    }

    /**
     * Fades only the title row; setRootLayoutAlpha fades the goods body independently.
     */
    public void setTitleLayoutAlpha(float alpha) {
        if (mTitleLayout == null) {
            return;
        }
        mTitleLayout.setAlpha(alpha);
    }

    public void setRootLayoutAlpha(float alpha) {
        if (rootGoodsView == null) {
            return;
        }
        rootGoodsView.setAlpha(alpha);
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in bindData so the bus stops delivering events to, and
        // holding a reference to, a detached view.
        if(mEventBus != null && mEventBus.isRegistered(this)){
            mEventBus.unregister(this);
        }
    }
}
