/*
 * Full-screen popup that lists a package's merged sub-packages, grouped by station, in a vertical
 * RecyclerView backed by the multi-package adapter. The constructor copies the groups and builds
 * the whole view at once; show() then attaches the popup to the hosting activity's window. Tapping
 * the content root or the confirm text dismisses it.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.MultiPackageInfo;
import com.milavan.wireless.utils.DensityUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情多包裹合单PopupWindow
 */

public class LogisticDetailCardMultiPackageWindow extends PopupWindow {

    private View contentView;
    private RecyclerView package_recycler_view;
    private List<MultiPackageInfo> multiPackageInfoList = new ArrayList<>();
    private LogisticDetailCardMultiPackageAdapter adapter;

    /**
     * The list is copied here and then copied again by the adapter, so the caller's list can
     * change later without affecting the popup.
     */
    public LogisticDetailCardMultiPackageWindow(Context context, List<MultiPackageInfo> multiPackageInfoList) {
        super(context);
        this.multiPackageInfoList.clear();
        this.multiPackageInfoList.addAll(multiPackageInfoList);
        initView(context);
    }

    private void initView(final Context context) {

        // Inflated with no parent; the popup's own width and height set below decide its size.
        contentView = LayoutInflater.from(context).inflate(R.layout.milavan_logistic_detail_card_popupwindow, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        package_recycler_view = (RecyclerView)contentView.findViewById(R.id.package_recycler_view);

        adapter = new LogisticDetailCardMultiPackageAdapter(context, multiPackageInfoList);
        package_recycler_view.setLayoutManager(new LinearLayoutManager(context));
        package_recycler_view.setAdapter(adapter);
        //设置每个Item距离
        package_recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The layout position is used, so the first row, the first station header, has no
                // top gap and every later row gets 10dp above it.
                final int childPosition = parent.getChildLayoutPosition(view);
                if (childPosition == 0) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, DensityUtil.dip2px(context, 10f), 0, 0);
                }
            }
        });

        TextView tv_confirm = (TextView)contentView.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(contentView);
        //设置宽和高
        this.setBackgroundDrawable(null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }

    /**
     * The content view's context is cast to Activity, so the popup must be built with an Activity
     * context or this cast throws.
     */
    public void show() {
        // Uses the hosting activity's decor view as the parent argument. With full-screen size,
        // bottom gravity and zero offsets place it over the whole window.
        showAtLocation(((Activity) contentView.getContext()).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
