/*
 * Renders the footer of a send-package group as a right-aligned row of bold action buttons on a
 * panel with rounded bottom corners. setItemInfo hides the view for any model other than
 * SendPackageButtonGroupDTO and for a null or empty button list. Otherwise it clears the
 * container, adds one TextView per PackageButtonItem, and then sets the background and bottom
 * margin. Each button's click listener is built from the inherited presenter, mark and the
 * button's buttonMark. initViews must run first so that buttonContainer exists.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.packagelist.entity.SendPackageButtonGroupDTO;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

public class SendPackageGroupFooterView extends BasePackageView {

    public final String TAG = this.getClass().getSimpleName();

    private RelativeLayout buttonContainer;

    public SendPackageGroupFooterView(Context mContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
    }

    public SendPackageGroupFooterView(Context context) {
        this(context, null);
    }

    public SendPackageGroupFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_group_footer_item, this, true);
        buttonContainer = (RelativeLayout) findViewById(R.id.package_group_footer_area);
    }

    @Override
    public void setItemInfo(BasePackageModel info) {
        if (!(info instanceof SendPackageButtonGroupDTO)) {
            setVisibility(View.GONE);
            return;
        }

        final SendPackageButtonGroupDTO model = (SendPackageButtonGroupDTO) info;
        final List<PackageButtonItem> actionButtonArray = model.actionButtonArray;

        if (actionButtonArray == null || actionButtonArray.size() <= 0) {
            setVisibility(View.GONE);
            return;
        }

        // show basic
        setVisibility(View.VISIBLE);
        // clear
        buttonContainer.removeAllViews();

        // set buttons
        addActionButtons(actionButtonArray);
        // 设置背景样式和margin
        applyBackground(model);
    }

    /**
     * Each button is a fixed 85dp by 33dp with bold text. Index 0 is highlighted and pinned 12dp
     * from the parent's right edge. The button at index i gets id i + 1, and LEFT_OF index names
     * the previous button. With two buttons, the second (id 2) therefore sits 10dp to the left of
     * the first (id 1).
     */
    private void addActionButtons(List<PackageButtonItem> buttons) {
        final int size = buttons.size();
        for (int index = 0; index < size; index++) {
            final PackageButtonItem button = buttons.get(index);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            TextView buttonView = new TextView(mContext);
            buttonView.setText(button.buttonText);
            buttonView.setHeight(DensityUtil.dip2px(mContext, 33f));
            buttonView.setWidth(DensityUtil.dip2px(mContext, 85f));
            buttonView.setTextSize(13);
            buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            buttonView.setGravity(Gravity.CENTER);

            if (index == 0) {
                buttonView.setTextColor(getResources().getColor(R.color.cn_white));
                buttonView.setBackgroundResource(R.drawable.packagelist_bottom_button_high_background);
                rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                rp.rightMargin = DensityUtil.dip2px(mContext, 12.0f);
            } else {
                buttonView.setTextColor(getResources().getColor(R.color.packagelist_bottom_button_text_color));
                buttonView.setBackgroundResource(R.drawable.packagelist_bottom_button_normal_background);
                rp.addRule(RelativeLayout.LEFT_OF, index);
                rp.rightMargin = DensityUtil.dip2px(mContext, 10.0f);
            }

            buttonView.setId(index + 1);
            buttonView.setOnClickListener(new ButtonClickListener(mPresenter, mark, button.buttonMark));
            buttonContainer.addView(buttonView, rp);
        }
    }

    /**
     * A new GradientDrawable is built on each bind and filled with the group color. Its radii are
     * listed as x,y pairs for the top-left, top-right, bottom-right and bottom-left corners.
     */
    private void applyBackground(SendPackageButtonGroupDTO model) {
        GradientDrawable drawable = new GradientDrawable();
        float corner = mContext.getResources().getDimension(R.dimen.homepage_package_bottom_button_background_corner);
        drawable.setColor(mContext.getResources().getColor(R.color.package_list_item_group_color));
        // only the bottom corners are rounded
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, corner, corner, corner, corner});
        buttonContainer.setBackground(drawable);
        // The margin is reset to 0 for every other shadowType, so a reused view that earlier
        // showed a "middle-bottom" group loses that extra bottom space.
        int margin = 0;
        if ("middle-bottom".equals(model.shadowType)) {
            margin = (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_margin);
        }
        ViewGroup.LayoutParams params = buttonContainer.getLayoutParams();
        // Only MarginLayoutParams carry a bottom margin; with params of another type, or with null
        // params, no margin is applied.
        if (params instanceof MarginLayoutParams){
            ((MarginLayoutParams) params).bottomMargin = margin;
        }
    }
}
