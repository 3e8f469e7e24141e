/*
 * Content view of the package alert dialog. getSubContentView inflates the layout and wires an
 * adapter that reports selections back here. setData then fills the title, subtitle, buttons and
 * item list from a JsPackageAlertData. Each selection report enables or greys out the confirm
 * button and stores the selected items, and tapping a button passes "cancel" or "confirm" to the
 * listener set by the builder.
 */
package com.milavan.wireless.components.bifrost.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.wireless.R;
import com.milavan.wireless.components.bifrost.model.JsPackageAlertData;
import com.milavan.wireless.components.bifrost.model.PackageAlertButtonData;
import com.milavan.wireless.components.bifrost.model.PackageAlertItemData;
import com.milavan.wireless.pickup.adapter.decoration.PickUpHistoryStationItemDecoration;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PackageAlertContentView extends GGBaseDialogContentView implements View.OnClickListener, PackageAlertAdapter.OnItemSelect {

    /**
     * The view fields are only assigned in getSubContentView, so setData and select depend on that
     * method having run first.
     */
    private RecyclerView itemList ;
    private TextView mSubTitle;
    private TextView mTitle;
    private TextView cancelButton;
    private TextView confirmButton;
    private PackageAlertBuilder.OnButtonClick clickListener = null;
    /**
     * These action strings are matched against each button's action, and they are also the values
     * passed to the click listener.
     */
    public static final String BUTTON_ACTION_CONFIRM = "confirm";
    public static final String BUTTON_ACTION_CANCEL = "cancel";
    public static final String BUTTON_ACTION_CLOSE = "close";

    /**
     * Holds the latest non-empty selection from the adapter, or null when nothing is selected.
     */
    private ArrayList<PackageAlertItemData> selectedData;

    public PackageAlertContentView(Context context) {
        super(context);
    }

    @Override
    public View getSubContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gg_package_alert_content, null);
        itemList = view.findViewById(R.id.rv_have_sign);
        mTitle = view.findViewById(R.id.gg_dialog_title);
        mSubTitle = view.findViewById(R.id.gg_dialog_sub_title);
        cancelButton = view.findViewById(R.id.tv_left);
        confirmButton = view.findViewById(R.id.tv_right);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener is set before setAdapter, so that even the first binds can report a
        // selection.
        PackageAlertAdapter adapter = new PackageAlertAdapter();
        itemList.addItemDecoration(new PickUpHistoryStationItemDecoration(DensityUtil.dip2px(getContext(), 8f)));
        adapter.setListener(this);
        itemList.setAdapter(adapter);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        return view;
    }

    @Override
    public <D extends GuoguoDialogBaseDto> void setData(D dto) {
        // The base class handles the dto first. Any dto that is not a JsPackageAlertData gets only
        // that base handling.
        super.setData(dto);
        if(!(dto instanceof JsPackageAlertData)){
            return;
        }
        JsPackageAlertData data = (JsPackageAlertData)dto;
        setTitle(data.title);
        setButton(data.buttonList);
        setSubTitle(data.subTitle);
        setList(data.packageList );
        // The close control is always shown for this dialog.
        setShowClose(true);
    }

    /**
     * Both buttons are hidden first, and each one reappears only for an entry with that action and
     * a non-empty title. Unknown actions are ignored, and for a repeated action the last entry's
     * title is the one shown.
     */
    private void setButton(List<PackageAlertButtonData> listData) {
        cancelButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
        if(listData == null || listData.size() == 0){
            return;
        }
        for(PackageAlertButtonData data : listData){
            if(BUTTON_ACTION_CANCEL.equals(data.action)){
                if (!TextUtils.isEmpty(data.title)) {
                    cancelButton.setVisibility(VISIBLE);
                    cancelButton.setText(data.title);
                }
            }else if(BUTTON_ACTION_CONFIRM.equals(data.action)){
                if (!TextUtils.isEmpty(data.title)) {
                    confirmButton.setVisibility(VISIBLE);
                    confirmButton.setText(data.title);
                }
            }
        }
    }

    private void setList(ArrayList<PackageAlertItemData> packageList) {
        if(packageList == null || !(itemList.getAdapter() instanceof PackageAlertAdapter)){
            return;
        }

        PackageAlertAdapter adapter =(PackageAlertAdapter) itemList.getAdapter() ;

        // With more than three items, the list height is capped at three 70dp rows plus 24dp,
        // which is 234dp converted to pixels, so the rest scroll. With three or fewer items the
        // layout's own height is kept. The cast assumes the list sits in a ConstraintLayout.
        if (packageList != null && !packageList.isEmpty() && packageList.size() > 3) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) itemList.getLayoutParams();
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtil.dp2px(getContext(), 70) * 3 + DensityUtil.dp2px(getContext(), 24);
            itemList.setLayoutParams(layoutParams);
        }

        adapter.setData(packageList);

    }


    /**
     * The guard covers a setData call that happens before the views are inflated.
     */
    private void setTitle(String title) {
        if(mTitle == null){
            return;
        }
        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(GONE);
        } else {
            mTitle.setVisibility(VISIBLE);
            mTitle.setText(title);
        }
    }

    private void setSubTitle(String subTitle) {
        if(mSubTitle == null){
            return;
        }
        if (TextUtils.isEmpty(subTitle)) {
            mSubTitle.setVisibility(GONE);
        } else {
            mSubTitle.setVisibility(VISIBLE);
            mSubTitle.setText(subTitle);
        }
    }



    @Override
    public void select(int position, @NotNull ArrayList<PackageAlertItemData> selectedData) {
        if(selectedData.isEmpty()){
            this.selectedData = null;
            confirmButton.setClickable(false);
            confirmButton.setBackgroundResource(R.drawable.gg_package_alert_button_bg_gray);
            confirmButton.setTextColor(getResources().getColor(R.color.gg_package_alert_button_text_gray));
        }else {
            confirmButton.setClickable(true);
            this.selectedData = selectedData;
            confirmButton.setBackgroundResource(R.drawable.gg_package_alert_button_bg_high);
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_left){
            if(clickListener == null){
                return;
            }
            clickListener.onClick(BUTTON_ACTION_CANCEL);
        } else if(v.getId() == R.id.tv_right){
            if(clickListener == null){
                return;
            }
            clickListener.onClick(BUTTON_ACTION_CONFIRM);
        }
    }

    public void setClickListener(PackageAlertBuilder.OnButtonClick listener){
        this.clickListener = listener;
    }


    /**
     * Returns the adapter's latest selection list, which is null when nothing is selected.
     */
    public ArrayList<PackageAlertItemData> getSelectData() {
        return selectedData;
    }
}
