/*
 * Shows a popup listing the rows of a PackageAgentRetrieveDTO: a title, then one row per item with
 * an icon, a title, a subtitle and an optional action button. showFromJson parses a JSON string
 * and keeps a presenter, while show takes a ready DTO and keeps a JS manager; both then go through
 * fillAndShow. Each entry point sets only its own field, so a value stored by an earlier call
 * stays in use. A button click sends a ComponentAction and notifies the JS manager if one is set,
 * then dismisses the popup. The popup is reused across calls, and rows from the previous call are
 * removed before the new ones are added.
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
import com.milavan.wireless.components.bifrost.util.JsParamParserUtils;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.pickup.bifrost.IBifrostJsManager;
import com.milavan.wireless.newpackagelist.entity.PackageAgentRetrieveDTO;
import com.milavan.wireless.newpackagelist.entity.PackageAgentRetrieveItem;
import com.milavan.wireless.utils.DensityUtil;

public class PopupWindowPackageRetrieveView {

    //  这个PopupWindow的一些控件
    private Context mContext;
    private PopupWindow mPopupWindow;
    private ViewGroup retrieveArea;
    private View backgroundView;
    private TextView titleView;
    private TextView cancelView;

    /**
     * Set only by showFromJson and passed as the "presenter" param of each button action; it is
     * read when the button is clicked.
     */
    private BasePresenter presenter;
    /**
     * Set only by show; it is called on button clicks only when non-null.
     */
    private IBifrostJsManager bifrostJsManager;
    /**
     * Number of rows inserted by the last fillAndShow, so the next call knows how many children
     * after index 0 to remove; it starts at 0.
     */
    private int addedRowCount;

    public PopupWindowPackageRetrieveView(Context context){
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        mPopupWindow = new PopupWindow(mContext);

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.pickup_retrieve_popup, null);

        retrieveArea = (ViewGroup) view.findViewById(R.id.home_retrieve_area);
        backgroundView = view.findViewById(R.id.home_icon_popup_background);
        titleView = (TextView) view.findViewById(R.id.home_retrieve_title);
        cancelView = (TextView) view.findViewById(R.id.home_retrieve_cancel);

        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null transparent background, together with focusable and outside-touchable, lets
        // touches outside the popup and the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));

        setListener();
    }

    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // The background and cancel views share this listener, so the id decides the
                // action; both dismiss.
                if (id == R.id.home_icon_popup_background || id == R.id.home_retrieve_cancel) {
                    mPopupWindow.dismiss();
                }
            }
        };
        this.backgroundView.setOnClickListener(listener);
        this.cancelView.setOnClickListener(listener);
    }

    public void showFromJson(View root, String packageList, BasePresenter presenter){
        this.presenter = presenter;
        // Whatever the parser returns goes through the null checks in fillAndShow, so an unusable
        // result shows nothing.
        fillAndShow(root, JsParamParserUtils.parseRequestObject(packageList, PackageAgentRetrieveDTO.class));
    }

    public void show(View root, PackageAgentRetrieveDTO retrieveDTO, IBifrostJsManager jsManager){
        this.bifrostJsManager = jsManager;
        fillAndShow(root, retrieveDTO);
    }

    private void fillAndShow(View root, PackageAgentRetrieveDTO retrieveDTO){
        // A missing DTO, packageMark or item list, or an empty list, returns without showing and
        // without touching the rows from before.
        if(retrieveDTO == null
                || retrieveDTO.packageMark == null
                || retrieveDTO.itemArray == null || retrieveDTO.itemArray.size() == 0){
            return;
        }
        if(!TextUtils.isEmpty(retrieveDTO.title)){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(retrieveDTO.title);
        }
        else {
            titleView.setVisibility(View.GONE);
        }

        int itemCount = retrieveDTO.itemArray.size();
        // On the first call addedRowCount is 0, so nothing is removed; later calls drop exactly
        // the rows added last time. Example: 3 old rows means children 1 to 3 are removed.
        this.retrieveArea.removeViews(1, addedRowCount);
        addedRowCount = itemCount;
        for(int i=0; i<itemCount; i++){
            View item = LayoutInflater.from(mContext).inflate(R.layout.pickup_retrieve_popup_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 65f));
            // A null item leaves the inflated row unbound, but it is still added and counted.
            bindItem(item, retrieveDTO.itemArray.get(i), retrieveDTO.packageMark);
            item.setLayoutParams(layoutParams);
            // Offset by one so child 0 of retrieveArea stays ahead of the rows and the rows keep
            // array order. Rows from an earlier call are removed above.
            this.retrieveArea.addView(item, i+1);
        }

        // Shows the popup at offset 0,0 in root's window, full width and as tall as its content.
        mPopupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Hides each optional part when its text or URL is empty, so a reused layout never shows stale
     * content.
     */
    private void bindItem(View itemView, final PackageAgentRetrieveItem item, final String packageMark){
        if(item == null){
            return;
        }
        AnyImageView iconView = (AnyImageView)itemView.findViewById(R.id.home_retrieve_icon);
        if(!TextUtils.isEmpty(item.iconUrl)){
            iconView.setVisibility(View.VISIBLE);
            ImageLoaderSupport.on().loadImage(iconView, item.iconUrl);
        }
        else {
            iconView.setVisibility(View.GONE);
        }

        TextView titleText = (TextView)itemView.findViewById(R.id.home_retrieve_title);
        TextView subTitleText = (TextView)itemView.findViewById(R.id.home_retrieve_subtitle);
        if(!TextUtils.isEmpty(item.titleText)){
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(item.titleText);
        }
        else {
            titleText.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(item.subTitleText)){
            subTitleText.setVisibility(View.VISIBLE);
            subTitleText.setText(item.subTitleText);
        }
        else {
            subTitleText.setVisibility(View.GONE);
        }

        TextView actionButton = (TextView)itemView.findViewById(R.id.home_retrieve_action);
        // The button appears only when buttonItem exists and both its mark and text are non-empty.
        if(item.buttonItem == null
                || TextUtils.isEmpty(item.buttonItem.buttonMark)
                || TextUtils.isEmpty(item.buttonItem.buttonText)){
            actionButton.setVisibility(View.GONE);
        }
        else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(item.buttonItem.buttonText);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is built on each click and carries the presenter field as it is
                    // at click time.
                    ComponentAction action = ComponentAction.Companion.obtainBuilder(
                            "HomePageComponent")
                            .setActionName("PackageListJsButtonClick")
                            .addParam("presenter", presenter)
                            .addParam("packageMark", packageMark)
                            .addParam("buttonMark", item.buttonItem.buttonMark)
                            .build();
                    // If build returns null, the click still notifies the JS manager and dismisses
                    // the popup.
                    if(action != null){
                        action.doAction();
                    }
                    if(bifrostJsManager != null){
                        bifrostJsManager.buttonClick(packageMark, item.buttonItem.buttonMark);
                    }
                    mPopupWindow.dismiss();
                }
            });
        }
    }
}
