/*
 * Builds the view shown inside the add-to-home bottom sheet and keeps the icon selection in step
 * with it. setContentData and setChildViewClickListener must come before generatorContentView,
 * because that call attaches the listener to the cancel and confirm buttons and fills the views
 * from contentData. Inflation first wires the five-column grid and its adapter. populateViews then
 * sets the title, the replace area and the tip, and images load asynchronously and are applied on
 * the UI thread. Tapping a grid item runs selectIcon, which mutates the bound icon models and
 * refreshes the grid and the bottom tip.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

public class Add2HomeSheetDialogContentGenerator implements ISheetContentGenerator {
    //弹窗布局相关组件
    //整个弹窗布局
    private FrameLayout topContentLayout;
    //icon列表
    private RecyclerView iconListView;
    //替换应用区域
    private View replaceBgLayout;
    //替换背景
    private ImageView replaceBgImage;
    //取消
    private TextView cancelButton;
    //确认
    private TextView confirmButton;
    //替换的图标
    private ImageView replaceIconImage;
    //替换的图标名称
    private TextView replaceIconName;
    //标题
    private SpannableLinkTextView titleView;
    //底部小提示
    private TextView bottomTipView;

    //icon列表适配器
    private Add2HomeIconListAdapter iconListAdapter;
    //弹窗数据结构
    private Add2HomeSheetDialogContentData contentData;

    //子view点击事件
    private View.OnClickListener childClickListener;

    @SuppressLint("InflateParams")
    @Override
    public View generatorContentView(Context context) {
        View dialogContentView = LayoutInflater.from(context).inflate(R.layout.layout_add_2_home_bottom_sheet, null);
        topContentLayout = dialogContentView.findViewById(R.id.add_2_home_top_content_layout);
        iconListView = dialogContentView.findViewById(R.id.add_2_home_icon_list);
        replaceBgImage = dialogContentView.findViewById(R.id.add_2_home_replace_bg);
        replaceBgLayout = dialogContentView.findViewById(R.id.add_2_home_replace_bg_layout);
        cancelButton = dialogContentView.findViewById(R.id.add_2_home_button_cancel);
        confirmButton = dialogContentView.findViewById(R.id.add_2_home_button_yes);
        cancelButton.setOnClickListener(childClickListener);
        confirmButton.setOnClickListener(childClickListener);
        replaceIconImage = dialogContentView.findViewById(R.id.add_2_home_replace_icon);
        replaceIconName = dialogContentView.findViewById(R.id.add_2_home_replace_icon_name);
        titleView = dialogContentView.findViewById(R.id.add_2_home_top_title);
        bottomTipView = dialogContentView.findViewById(R.id.add_2_home_bottom_tip);
        // initIconListView must run first, because populateViews hands data to the adapter it
        // creates.
        initIconListView(context);
        populateViews(context);
        //加载替换区域背景图
        ImageLoaderSupport.getInstance().loadImage("https://gw.alicdn.com/imgextra/i1/O1CN01neXRXY1zaOBR1iPcE_!!6000000006730-2-tps-380-356.png", new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String s) {
                // A missing or recycled bitmap, or a failed load, leaves the image as the layout
                // set it; a good bitmap is posted to the UI thread, since views may only change
                // there.
                if (bitmap != null && !bitmap.isRecycled()) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            replaceBgImage.setImageBitmap(bitmap);
                        }
                    });
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
        return dialogContentView;
    }

    private void populateViews(Context context) {
        // Without data the views keep their layout defaults and no item listener is set, so
        // selectIcon only ever runs with contentData present.
        if (contentData != null && contentData.iconModels != null) {
            iconListAdapter.setData(contentData.iconModels);
            iconListAdapter.setClickItemListener(new Add2HomeIconListAdapter.Add2HomeIconListItemClickListener() {
                @Override
                public void click(int pos) {
                    selectIcon(pos);
                }
            });
            //顶部标题
            titleView.setText("添加" + contentData.currentIconName + "到首页");
            titleView.setSpannableText(contentData.currentIconName);
            //icon替换区域
            if (contentData.sheetDialogContentType == 1) {
                // Type 1 hides the replace area; every other type shows it with the current icon's
                // name and image.
                replaceBgLayout.setVisibility(View.GONE);
            } else {
                replaceBgLayout.setVisibility(View.VISIBLE);
                replaceIconName.setText(contentData.currentIconName);
                ImageLoaderSupport.getInstance().loadImage(contentData.currentIconImgUrl, new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String s) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    replaceIconImage.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                });
            }
            //底部tip
            updateBottomTip();
        }
    }

    private void initIconListView(Context context) {
        // Five columns; the decoration gets the same count of 5 plus 7dp converted to pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        iconListView.setLayoutManager(gridLayoutManager);
        iconListAdapter = new Add2HomeIconListAdapter();
        iconListView.setAdapter(iconListAdapter);
        iconListView.addItemDecoration(new Add2HomeItemDecoration(5, DensityUtil.dp2px(context, 7), 0));
    }

    private synchronized void selectIcon(int position) {
        MilavanLog.i("Add2HomePresenter_H5", "initIconListView:click before circle::" + JSON.toJSONString(contentData.iconModels));
        // Clears every flag, then sets only the one at position, so at most one icon is chosen.
        // E.g. with five icons, tapping 2 leaves only index 2 chosen; an out-of-range position
        // leaves none chosen and hides the type 2 tip.
        for (int i = 0; i < contentData.iconModels.size(); i++) {
            contentData.iconModels.get(i).chosen = false;
            if (i == position) {
                contentData.iconModels.get(i).chosen = true;
            }
        }
        MilavanLog.i("Add2HomePresenter_H5", "initIconListView:click after circle::" + JSON.toJSONString(contentData.iconModels));
        iconListAdapter.setData(contentData.iconModels);
        // Setting the adapter again makes the grid rebind every item with the new flags.
        iconListView.setAdapter(iconListAdapter);
        //更新底部tip
        updateBottomTip();
    }

    /**
     * 更新底部tip
     */
    private void updateBottomTip() {
        if (contentData != null && contentData.iconModels != null && contentData.iconModels.size() > 0) {
            // The tip shows only for type 2 with a chosen icon and names the first chosen model;
            // null entries are skipped.
            if (contentData.sheetDialogContentType == 2) {
                Add2HomeIconModel chosenModel = null;
                for (Add2HomeIconModel model : contentData.iconModels) {
                    if (model != null && model.chosen) {
                        chosenModel = model;
                        break;
                    }
                }
                if (chosenModel == null) {
                    bottomTipView.setVisibility(View.GONE);
                } else {
                    bottomTipView.setVisibility(View.VISIBLE);
                    bottomTipView.setText("被替换的“" + chosenModel.iconName + "”将被移至“更多”");
                }
            } else {
                bottomTipView.setVisibility(View.GONE);
            }
        } else {
            bottomTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentData(BaseContentData data) {
        // Any other BaseContentData subtype fails the cast with ClassCastException.
        bindContentData((Add2HomeSheetDialogContentData) data);
    }

    /**
     * 绑定弹窗数据class
     *
     * @param data 数据class类型
     */
    public void bindContentData(Add2HomeSheetDialogContentData data) {
        // Mutates the caller's icon models in place; data and its iconModels must be non-null. It
        // must run before generatorContentView for the views to reflect it.
        this.contentData = data;
        if (data.sheetDialogContentType == 2) {
            for (Add2HomeIconModel item : data.iconModels) {
                item.iconType = 1;
                // Items marked replace start chosen; chosen flags that are already set are not
                // cleared here.
                if (item.replace) {
                    item.chosen = true;
                }
            }
        } else {
            for (Add2HomeIconModel item : data.iconModels) {
                item.iconType = 2;
            }
        }
    }

    @Override
    public void setChildViewClickListener(View.OnClickListener listener) {
        this.childClickListener = listener;
    }

}
