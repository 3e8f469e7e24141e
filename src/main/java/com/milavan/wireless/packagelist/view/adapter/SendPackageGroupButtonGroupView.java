/*
 * Builds a right-aligned row of action buttons from a SendPackageButtonGroupDTO, creating one
 * TextView per PackageButtonItem each time a model is bound. setItemInfo hides the view for any
 * other model and for a null or empty button list. Otherwise it empties the container, applies the
 * optional shadow style, then adds the buttons. Each button's click listener is built from the
 * inherited presenter, mark and the button's own buttonMark, and one tracking event is sent for
 * each button as it is added. initViews must run first so that buttonContainer is set.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.packagelist.entity.SendPackageButtonGroupDTO;
import com.milavan.wireless.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

public class SendPackageGroupButtonGroupView extends BasePackageView {

    public final String TAG = this.getClass().getSimpleName();

    private RelativeLayout buttonContainer;

    public SendPackageGroupButtonGroupView(Context mContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
    }

    public SendPackageGroupButtonGroupView(Context context) {
        this(context, null);
    }

    public SendPackageGroupButtonGroupView(Context context, @Nullable AttributeSet attrs) {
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

        // 设置阴影
        applyShadowStyle(model.shadowType);

        // set buttons
        addActionButtons(actionButtonArray);
    }

    /**
     * Lays buttons out from right to left. The first (index 0) is highlighted and pinned to the
     * parent's right edge with a 15dp margin. Each later button is placed left of the one before
     * it with a 10dp gap. All buttons are a fixed 85dp by 30dp with a 9dp top margin.
     */
    private void addActionButtons(List<PackageButtonItem> buttons) {
        final int size = buttons.size();
        for (int index = 0; index < size; index++) {
            final PackageButtonItem button = buttons.get(index);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rp.topMargin = DensityUtil.dip2px(mContext, 9.0f);

            TextView buttonView = new TextView(mContext);
            buttonView.setText(button.buttonText);
            buttonView.setHeight(DensityUtil.dip2px(mContext, 30f));
            buttonView.setWidth(DensityUtil.dip2px(mContext, 85f));
            buttonView.setTextSize(13);
            buttonView.setGravity(Gravity.CENTER);

            if (index == 0) {
                buttonView.setTextColor(getResources().getColor(R.color.white));
                buttonView.setBackgroundResource(R.drawable.packagelist_bottom_button_high_background);
                rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                rp.rightMargin = DensityUtil.dip2px(mContext, 15.0f);
            } else {
                buttonView.setTextColor(getResources().getColor(R.color.packagelist_bottom_button_text_color));
                buttonView.setBackgroundResource(R.drawable.packagelist_bottom_button_normal_background);
                // The button at index i gets id i + 1, so LEFT_OF index names the previous button.
                // For three buttons the ids are 1, 2 and 3, with 2 left of 1 and 3 left of 2.
                rp.addRule(RelativeLayout.LEFT_OF, index);
                rp.rightMargin = DensityUtil.dip2px(mContext, 10.0f);
            }

            // Ids count up from 1 to match the LEFT_OF targets above; the container is emptied
            // before each bind, so ids never repeat among its children.
            buttonView.setId(index + 1);
            buttonView.setOnClickListener(new ButtonClickListener(mPresenter, mark, button.buttonMark));

            buttonContainer.addView(buttonView, rp);

            // 埋点
            HashMap<String, String> trackMap = new HashMap<>();
            // The event is sent while binding, not on tap, and carries the button's anchorId under
            // the key firstanchor, so binding the same model again sends it again.
            trackMap.put("firstanchor", button.anchorId);
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "PkgList_PostToPay", trackMap);
        }
    }

    /**
     * Only the value "middle" changes anything; null, empty or other values leave the container's
     * layout and background as they are. For "middle", the container's existing LinearLayout
     * params are reused, or new ones are made if it has none. They then get side margins from the
     * dimension resource, a 60dp height and the middle background. Params of any other type leave
     * the container unchanged.
     */
    private void applyShadowStyle(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if ("middle".equals(type)) {
            LinearLayout.LayoutParams param = null;
            if (buttonContainer.getLayoutParams() == null) {
                param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 70));
            } else if (buttonContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                param = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
            }
            if (param != null) {
                param.leftMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
                param.height = DensityUtil.dp2px(getContext(), 60);
                param.rightMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
                buttonContainer.setLayoutParams(param);
                buttonContainer.setBackgroundResource(R.drawable.package_middle_background);
            }

        }
    }

}
