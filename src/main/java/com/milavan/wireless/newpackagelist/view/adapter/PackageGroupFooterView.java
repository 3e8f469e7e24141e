/*
 * Lays out a group footer's action buttons from a PackageGroupFooterDTO as 83 by 28 dp text
 * buttons in a RelativeLayout, right-aligned and chained leftwards in list order. The first button
 * gets the blue style and the rest get the white style. Each click goes to a ButtonClickListener
 * built from the inherited presenter and mark plus the button's own mark. A null model, another
 * model type, or a missing or empty button list hides the footer.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.newpackagelist.entity.PackageGroupFooterDTO;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

public class PackageGroupFooterView extends BasePackageView {
    protected final String TAG = getClass().getSimpleName();
    private RelativeLayout footerArea;

    public PackageGroupFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public PackageGroupFooterView(Context context) {

        this(context, null);
    }

    public PackageGroupFooterView(Context context, @Nullable AttributeSet attrs) {

        this(context, attrs, 0);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_group_footer_item, this, true);

        footerArea = (RelativeLayout)findViewById(R.id.package_group_footer_area);
    }

    @Override
    public void setItemInfo(BasePackageModel basePackgaeModel) {
        if (basePackgaeModel == null || !(basePackgaeModel instanceof PackageGroupFooterDTO)) {
            setVisibility(GONE);
            return;
        }
        List<PackageButtonItem> buttonList = ((PackageGroupFooterDTO)basePackgaeModel).actionButtonArray;
        if (buttonList != null && buttonList.size() > 0) {
            setVisibility(VISIBLE);
            // Old buttons are removed before rebuilding, so a reused footer does not accumulate
            // them.
            footerArea.removeAllViews();
            int size = buttonList.size();
            for (int i = 0; i < size; i++) {
                PackageButtonItem buttonItem = buttonList.get(i);

                // The size is set both through the layout params and through setWidth and
                // setHeight, all 83 by 28 dp.
                int itemWidth = DensityUtil.dip2px(mContext, 83);
                int itemHeight = DensityUtil.dip2px(mContext, 28);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);

                TextView textView = new TextView(mContext);
                textView.setText(buttonItem.buttonText);
                textView.setHeight(DensityUtil.dip2px(mContext, 28));
                textView.setWidth(DensityUtil.dip2px(mContext, 83));
                // setTextSize with a single argument takes the value in sp.
                textView.setTextSize(13);
                textView.setGravity(Gravity.CENTER);

                // The first button anchors to the parent's right edge, and each later one sits
                // left of the previous button; all use a 15 dp right margin and a 7 dp top margin.
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.home_package_button_blue_bg);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    layoutParams.rightMargin = DensityUtil.dip2px(mContext, 15);
                    layoutParams.topMargin = DensityUtil.dip2px(mContext, 7);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.gray10));
                    textView.setBackgroundResource(R.drawable.home_package_button_white_bg);
                    // i is the id of the previous button, because button k receives id k+1.
                    // Example: three buttons get ids 1, 2 and 3; id 2 sits left of id 1 and id 3
                    // left of id 2, so list order reads right to left.
                    layoutParams.addRule(RelativeLayout.LEFT_OF, i);
                    layoutParams.rightMargin = DensityUtil.dip2px(mContext, 15);
                    layoutParams.topMargin = DensityUtil.dip2px(mContext, 7);
                }
                // This id must be set before the next button's LEFT_OF rule can point at it.
                textView.setId(i + 1);
                textView.setOnClickListener(new ButtonClickListener(presenter, mark, buttonItem.buttonMark));

                footerArea.addView(textView, layoutParams);
            }
        } else {
            setVisibility(GONE);
        }

    }
}
