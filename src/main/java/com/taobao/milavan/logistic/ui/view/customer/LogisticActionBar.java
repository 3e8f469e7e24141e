/*
 * Builds a custom action bar by inflating its layout and keeping references to the back arrow, a
 * "more" item, a divider, a title and the content container. The constructor sets this bar as the
 * click listener of the back arrow and the more item, and onClick reacts only to the back arrow by
 * calling onBackPressed on the context. Callers then switch pieces on and off through small
 * setters, and setData hands a package to the more item.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

public class LogisticActionBar extends FrameLayout implements View.OnClickListener {
    private TextView mTitleTextView;
    private ImageView backArrow;

    private LogisticMoreItem moreItem;
    private View dividerView;
    /**
     * Kept so onClick can cast it to Activity, so the bar needs an Activity context if the back
     * arrow is to be tapped.
     */
    private Context mContext;
    private RelativeLayout contentLayout;

    private LogisticsPackageDO packageData;

    public LogisticActionBar(Context context) {
        this(context, null);
    }

    public LogisticActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children, so the findViewById calls below
        // search them and need these ids in that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_actionbar, this);
        contentLayout = (RelativeLayout) findViewById(R.id.action_bar_content);
        backArrow = (ImageView) findViewById(R.id.title_back_arrow);
        moreItem = (LogisticMoreItem) findViewById(R.id.moreItem);
        dividerView = findViewById(R.id.item_divider_view);
        mTitleTextView = (TextView) findViewById(R.id.title_textview);

        backArrow.setOnClickListener(this);
        moreItem.setOnClickListener(this);
    }

    public void setBgColor(int color) {
        contentLayout.setBackgroundColor(color);
    }

    public void setDividerVisible(boolean visible) {
        if (visible) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether the more item reports an online-service pre-url; the goods card uses this to
     * decide whether to show the secondary button again when it folds.
     */
    public boolean isMoreItemExpanded() {
        return moreItem.hasOnlineServicePreUrl();
    }

    /**
     * Returns whether the more item reports an online service; it decides whether the primary
     * button is restored on fold.
     */
    public boolean isMoreItemCollapsed() {
        return moreItem.hasOnlineService();
    }

    public void setMoreItemPrimaryVisible(boolean visible) {
        if (visible) {
            moreItem.setOnlineButtonVisibility(View.VISIBLE);
        } else {
            moreItem.setOnlineButtonVisibility(View.GONE);
        }
    }

    public void setMoreItemSecondaryVisible(boolean visible) {
        if (visible) {
            moreItem.setComplainButtonVisibility(View.VISIBLE);
        } else {
            moreItem.setComplainButtonVisibility(View.GONE);
        }
    }

    /**
     * The more item is made visible before it gets data, so a call here always shows it.
     */
    public void setData(LogisticsPackageDO logisticBagObject) {
        this.packageData = logisticBagObject;
        moreItem.setVisibility(View.VISIBLE);
        moreItem.setData(packageData);
    }

    @Override
    public void onClick(View v) {
        // The cast fails at runtime if the bar was created with a context that is not an Activity.
        if (v.getId() == R.id.title_back_arrow) {
            ((Activity)mContext).onBackPressed();
        }
    }

    public void hideTitle() {
        mTitleTextView.setVisibility(View.GONE);
    }
}
