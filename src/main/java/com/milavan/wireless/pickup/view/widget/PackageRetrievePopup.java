/*
 * Shows a full-width popup of retrieve options for one package, built from either a JSON string or
 * a parsed DTO. Both entry points store their collaborator in a field and then share
 * populateAndShow, which validates the DTO, sets the title, swaps the rows and shows the window.
 * The presenter and the bifrost manager stay set across shows, so each show keeps whatever the
 * other entry point set before. Tapping a row's button sends a component action with the presenter
 * and both marks, notifies the bifrost manager if one is set, and dismisses the popup.
 */
package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.wireless.R;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.pickup.bifrost.IBifrostJsManager;
import com.milavan.wireless.newpackagelist.entity.PackageAgentRetrieveDTO;
import com.milavan.wireless.newpackagelist.entity.PackageAgentRetrieveItem;
import com.milavan.wireless.utils.DensityUtil;

/**
 * Bottom popup that lists package retrieve options. The view tree is inflated once in the
 * constructor, and each show replaces the rows in it.
 */
public class PackageRetrievePopup {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private BasePresenter presenter;
    private IBifrostJsManager bifrostManager;

    private ViewGroup retrieveArea;
    private View backgroundView;
    private TextView titleView;
    private TextView cancelView;
    /**
     * Number of rows added by the last show; it starts at 0, so the first removal removes nothing.
     */
    private int rowCount;

    public PackageRetrievePopup(Context context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        mPopupWindow = new PopupWindow(mContext);
        View root = LayoutInflater.from(mContext).inflate(R.layout.pickup_retrieve_popup, null);
        retrieveArea = root.findViewById(R.id.home_retrieve_area);
        backgroundView = root.findViewById(R.id.home_icon_popup_background);
        titleView = root.findViewById(R.id.home_retrieve_title);
        cancelView = root.findViewById(R.id.home_retrieve_cancel);

        mPopupWindow.setContentView(root);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A fully transparent background, so only the inflated layout's own drawing is visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));

        setListener();
    }

    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                // Taps on the dimmed background or on the cancel label close the popup, and other
                // ids are ignored.
                if (viewId == R.id.home_icon_popup_background || viewId == R.id.home_retrieve_cancel) {
                    mPopupWindow.dismiss();
                }
            }
        };
        backgroundView.setOnClickListener(listener);
        cancelView.setOnClickListener(listener);
    }

    public void showFromJson(View view, String json, BasePresenter presenter) {
        // Only the presenter is replaced here; a bifrost manager from an earlier show() stays in
        // place.
        this.presenter = presenter;
        PackageAgentRetrieveDTO packageAgentRetrieveDTO = BifrostJsonUtil
                .parseObject(json, PackageAgentRetrieveDTO.class);
        populateAndShow(view, packageAgentRetrieveDTO);
    }

    public void show(View view, PackageAgentRetrieveDTO dto, IBifrostJsManager bifrostManager) {
        this.bifrostManager = bifrostManager;
        populateAndShow(view, dto);
    }

    private void populateAndShow(View view, PackageAgentRetrieveDTO dto) {
        // An invalid DTO returns before the window is shown, and the rows from the previous show
        // stay in the view tree.
        if (dto == null || dto.packageMark == null || dto.itemArray == null
                || dto.itemArray.size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(dto.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(dto.title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Child 0 of retrieveArea is kept, and the rows from the previous show, which sit after
        // it, are removed.
        retrieveArea.removeViews(1, rowCount);
        rowCount = dto.itemArray.size();
        for (int i = 0, len = dto.itemArray.size(); i < len; i++) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.pickup_retrieve_popup_item, null);
            // Each row gets a fixed 65dp height, converted to pixels for the current density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 65));
            bindItem(itemView, dto.itemArray.get(i), dto.packageMark);
            itemView.setLayoutParams(layoutParams);
            // Inserting at i + 1 places the rows in array order after the kept first child.
            retrieveArea.addView(itemView, i + 1);
        }
        // With NO_GRAVITY and zero offsets the popup sits at the top-left of the anchor's window,
        // so the anchor only supplies that window.
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    private void bindItem(View itemView, PackageAgentRetrieveItem item, final String packageMark) {
        // A null item leaves its inflated row in place with the layout's default content.
        if (item == null) {
            return;
        }
        AnyImageView imageView = itemView.findViewById(R.id.home_retrieve_icon);
        if (!TextUtils.isEmpty(item.iconUrl)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderFacade.getInstance().loadImage(imageView, item.iconUrl);
        } else {
            imageView.setVisibility(View.GONE);
        }
        TextView titleIconView = itemView.findViewById(R.id.home_retrieve_title);
        TextView subtitleIconView = itemView.findViewById(R.id.home_retrieve_subtitle);
        if (!TextUtils.isEmpty(item.titleText)) {
            titleIconView.setVisibility(View.VISIBLE);
            titleIconView.setText(item.titleText);
        } else {
            titleIconView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.subTitleText)) {
            subtitleIconView.setVisibility(View.VISIBLE);
            subtitleIconView.setText(item.subTitleText);
        } else {
            subtitleIconView.setVisibility(View.GONE);
        }
        TextView actionView = itemView.findViewById(R.id.home_retrieve_action);
        // The action button shows only when both its mark and its text are non-empty.
        if (item.buttonItem == null || TextUtils.isEmpty(item.buttonItem.buttonMark)
                || TextUtils.isEmpty(item.buttonItem.buttonText)) {
            actionView.setVisibility(View.GONE);
        } else {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(item.buttonItem.buttonText);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // presenter is read when the button is tapped, so the action carries whatever
                    // the latest showFromJson set, which may be null.
                    ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                            .setActionName("PackageListJsButtonClick")
                            .addParam("presenter", presenter)
                            .addParam("packageMark", packageMark)
                            .addParam("buttonMark", item.buttonItem.buttonMark)
                            .build();
                    if (componentAction != null) {
                        componentAction.doAction();
                    }
                    // The bifrost manager is told about the tap only when one was set through
                    // show().
                    if (bifrostManager != null) {
                        bifrostManager.buttonClick(packageMark, item.buttonItem.buttonMark);
                    }
                    mPopupWindow.dismiss();
                }
            });
        }
    }

}
