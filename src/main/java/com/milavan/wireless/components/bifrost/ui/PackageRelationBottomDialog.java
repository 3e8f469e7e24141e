/*
 * Shows a bottom-anchored, full-width dialog with a title, a subtitle and a list of clickable rows
 * built from a PackageRelationDialogEntity. The constructor lays out the window and wires the
 * views. Callers then pass data through bindEntity, which hands the rows to the inner adapter.
 * Tapping a row routes to its jumpUrl and closes the dialog. Both showing the dialog and clicking
 * a row are reported to StatisticsTracker.
 */
package com.milavan.wireless.components.bifrost.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.bifrost.model.PackageRelationDialogEntity;
import com.milavan.wireless.components.bifrost.model.PackageRelationDialogItemEntity;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.homepage.presentation.view.BaseDialog;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatisticsTracker;

/**
 * 底部是PackageRelationBottomDialog
 */
public class PackageRelationBottomDialog extends BaseDialog {

    public PackageRelationBottomDialog(@NonNull Context context) {
        this(context, 0);
    }

    public PackageRelationBottomDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.ActionSheetDialogStyle);
        // Looks up views from the layout given in setContentLayout, so that layout must already be
        // set when this runs.
        initViews();
    }

    private void initViews() {
        // Sizes and anchors the window before the views are wired, so the dialog opens already at
        // the bottom edge.
        adjustLayout();
        mTitleTv = findViewById(R.id.title_textview);
        subTitleTextView = findViewById(R.id.subtitle_textview);
        contentRecyclerView = findViewById(R.id.content_rv);

        findViewById(R.id.close_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        contentAdapter = new PackageRelationDialogAdapter(mContext);
        contentRecyclerView.setAdapter(contentAdapter);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a 12dp gap above every row except the first; with three rows the gaps are 0, 12dp
        // and 12dp.
        contentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if(parent.getChildPosition(view)!=0){
                    outRect.top = DensityUtil.dip2px(mContext,12);
                }
            }
        });
    }

    private TextView mTitleTv;
    private TextView subTitleTextView;
    private RecyclerView contentRecyclerView;
    private PackageRelationDialogAdapter contentAdapter;

    /**
     * A null entity is ignored and leaves any earlier content on screen. An empty or null infoList
     * hides the list but does not clear the adapter, so earlier rows stay in it, hidden.
     */
    public void bindEntity(PackageRelationDialogEntity entity) {
        if(entity==null){
            return;
        }
        mTitleTv.setText(entity.title);
        subTitleTextView.setText(entity.subTitle);
        if(entity.infoList == null || entity.infoList.size()==0){
            contentRecyclerView.setVisibility(View.GONE);
        }else{
            contentRecyclerView.setVisibility(View.VISIBLE);
            this.contentAdapter.refreshData(entity.infoList);
        }
    }

    @Override
    public void show() {
        super.show();
        // Logs a display event on each call, after the dialog is shown.
        StatisticsTracker.ctrlClickOn("Page_CNRelationMainPage","package_relation_guide_dialog_display");
    }

    /**
     * Pins the window to the bottom with zero offsets and makes it as wide as the device's pixel
     * width. The transparent background lets the layout's own background show through. Without a
     * window nothing is changed.
     */
    private void adjustLayout(){
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = 0;
        wl.horizontalMargin = 0;
        wl.x = 0;
        wl.width = ServiceLocator.instance.getDevice2().getWidthPixel();
        window.setAttributes(wl);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void setContentLayout() {
        this.setContentView(R.layout.package_relation_bottom_dialog);
    }

    /**
     * Holds one row type; each bound row fills its texts and loads its header icon asynchronously.
     */
    public class PackageRelationDialogAdapter extends RecyclerView.Adapter<PackageRelationDialogAdapter.ViewHolderInner>{


        private static final int PACKAGE_TYPE_CONTENT = 1;

        private List<PackageRelationDialogItemEntity> data = new ArrayList<>();
        private Context context;

        public PackageRelationDialogAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list itself rather than a copy and redraws all rows. A null list would
         * fail in getItemCount; bindEntity only passes non-empty lists.
         */
        public void refreshData(List<PackageRelationDialogItemEntity> list) {
            this.data = list;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolderInner onCreateViewHolder(ViewGroup viewGroup, int i) {
            // getItemViewType always returns PACKAGE_TYPE_CONTENT, so rows are inflated from the
            // item layout.
            if (i == PACKAGE_TYPE_CONTENT) {
                return new ViewHolderInner(LayoutInflater.from(this.context).inflate(R.layout.package_relation_bottom_dialog_item_view,viewGroup,false));
            } else {
                return new ViewHolderInner(new View(this.context));
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolderInner viewHolderInner, int i) {
            int viewType = this.getItemViewType(i);
            if(viewType==PACKAGE_TYPE_CONTENT){
                PackageRelationDialogItemEntity item = this.data.get(i);
                viewHolderInner.titleTextView.setText(item.firstLineText);
                // A missing second line removes the subtitle view from the layout instead of
                // showing blank text.
                if(TextUtils.isEmpty(item.secondLineText)){
                    viewHolderInner.subTitleTextView.setVisibility(View.GONE);
                }else{
                    viewHolderInner.subTitleTextView.setVisibility(View.VISIBLE);
                    viewHolderInner.subTitleTextView.setText(item.secondLineText);
                }
                viewHolderInner.rightContentTextView.setText(item.rightContent);
                viewHolderInner.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Routes to the row's jumpUrl, then closes the dialog and logs the click,
                        // in that order.
                        Router.from(mContext).toUri(item.jumpUrl);
                        PackageRelationBottomDialog.this.dismiss();
                        StatisticsTracker.ctrlClickOn("Page_CNRelationMainPage","package_relation_guide_dialog_item_click");
                    }
                });
                if(!TextUtils.isEmpty(item.headerIcon)){
                    viewHolderInner.headerImageView.setVisibility(View.VISIBLE);
                    // Clears any icon left from the row this recycled holder showed before, so it
                    // isn't shown while the new one loads.
                    viewHolderInner.headerImageView.setImageDrawable(null);
                    // The tag records which URL this holder currently expects, for the check in
                    // the load callback.
                    viewHolderInner.headerImageView.setTag(item.headerIcon);
                    ImageLoaderFacade.getInstance().loadImage(item.headerIcon, new ILoadCallback() {
                        @Override
                        public void onCompleted(final Bitmap bitmap, String url) {
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The holder may have been rebound while the image loaded. For
                                    // example, bound to URL A and then to B: when A finishes, the
                                    // tag holds B, so A's bitmap is dropped. Null or recycled
                                    // bitmaps are also skipped.
                                    if(bitmap!=null && !bitmap.isRecycled()
                                            && item.headerIcon.equals(viewHolderInner.headerImageView.getTag())){
                                        viewHolderInner.headerImageView.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                        }
                    });
                }else{
                    // INVISIBLE keeps the icon's space so row text stays aligned. Clearing the tag
                    // makes any pending load for an earlier URL fail the tag check.
                    viewHolderInner.headerImageView.setVisibility(View.INVISIBLE);
                    viewHolderInner.headerImageView.setTag(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            // One row per item in the list last passed to refreshData; zero before any refresh.
            return data.size();
        }


        public class ViewHolderInner extends RecyclerView.ViewHolder{
            /**
             * Caches the row's four child views once, so binding does not search the view tree
             * again.
             */
            public ViewHolderInner(View itemView) {
                super(itemView);
                headerImageView = itemView.findViewById(R.id.header_imageview);
                titleTextView = itemView.findViewById(R.id.title_textview);
                subTitleTextView = itemView.findViewById(R.id.subTitle_textview);
                rightContentTextView = itemView.findViewById(R.id.right_textview);
            }

            public ImageView headerImageView;
            public TextView titleTextView;
            public TextView subTitleTextView;
            public TextView rightContentTextView;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position uses the same content type.
            return PACKAGE_TYPE_CONTENT;
        }
    }
}
