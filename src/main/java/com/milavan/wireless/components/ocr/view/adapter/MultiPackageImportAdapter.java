/*
 * Shows imported package screenshots as rows, each reflecting its recognition state (pending,
 * failed or recognised) with a thumbnail, a tracking-number title, a carrier row and a
 * description. The caller supplies items through updateList or addList, and each row is bound by
 * ItemViewHolder.updateViewModel, which derives text, colours, visibility and checkbox state from
 * the item's scanResult and remarkInfo. Checkbox changes write straight into
 * PackageImportItem.selected, which getSelectedPackageItems later reads, so the item list itself
 * holds the selection state. Clicks on the carrier row, image and remark button go to the
 * ItemClickListener with the row position, while the sample button opens a guide dialog built from
 * ocrSampleGuideAdData. Thumbnails load through TaskManager and are applied only if the row still
 * shows the same URL.
 */
package com.milavan.wireless.components.ocr.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.ocr.view.OcrSampleGuideDialog;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.ocr.manager.task.ScanResult;
import com.milavan.wireless.ocr.manager.utils.ImageCompressor;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader2;
import unnamed.StatisticsTracker;

public class MultiPackageImportAdapter extends RecyclerView.Adapter<MultiPackageImportAdapter.ItemViewHolder> {

    /**
     * Used to inflate each row and handed to the sample guide dialog when it is shown.
     */
    private final Context context;

    public MultiPackageImportAdapter(Context context) {
        this.context = context;
    }

    /**
     * Called after the checkbox change has already been written into item.selected, so the
     * listener sees the new value.
     */
    public interface ItemSelectedListener {
        void onSelected(int position, PackageImportItem item);
    }

    /**
     * Each callback receives the holder's adapter position at click time and the item at it; none
     * fires when that position no longer maps to an item.
     */
    public interface ItemClickListener {
        void onChangeCompanyClick(int position, PackageImportItem item);

        void onImageClick(int position, PackageImportItem item);

        void onRemarkClick(int position, PackageImportItem item);
    }

    /**
     * Held by reference, not copied: updateList stores the caller's list and addList appends to
     * that same object, so other holders of it see the additions. Null until data is first set,
     * which getItemCount treats as zero rows.
     */
    private List<PackageImportItem> viewModelList;

    private ItemSelectedListener itemSelectedListener;
    private ItemClickListener itemClickListener;

    /**
     * Starts with six built-in entries, so failed rows offer the sample button before any data is
     * set; setOcrSampleGuideAdData replaces it, and null or empty hides the button.
     */
    private ArrayList<OcrSampleGuideDialog.ItemModel> ocrSampleGuideAdData = getDefaultOcrSampleGuideAdData();

    /**
     * Builds a fresh list on each call, one entry per source with a title, step text and sample
     * image URL.
     */
    private ArrayList<OcrSampleGuideDialog.ItemModel> getDefaultOcrSampleGuideAdData() {
        ArrayList<OcrSampleGuideDialog.ItemModel> itemModels = new ArrayList<>();
        itemModels.add(new OcrSampleGuideDialog.ItemModel("拼多多", "打开拼多多 → 个人中心【我的订单】→ 点击对应商品【查看物流】→ 截图", "https://images.example/ocr-guide/sample1.png"));
        itemModels.add(new OcrSampleGuideDialog.ItemModel("抖音", "打开抖音 → 个人中心【我的订单】→ 点击对应商品【查看物流】→ 截图", "https://images.example/ocr-guide/sample2.jpg"));
        itemModels.add(new OcrSampleGuideDialog.ItemModel("京东", "打开京东 → 个人中心【我的订单】→ 点击对应商品【查看物流】→ 截图", "https://images.example/ocr-guide/sample3.jpg"));
        itemModels.add(new OcrSampleGuideDialog.ItemModel("微信", "打开微信 → 个人中心【订单与卡包】→ 点击对应商品【查看物流】→ 截图", "https://images.example/ocr-guide/sample4.jpg"));
        itemModels.add(new OcrSampleGuideDialog.ItemModel("得物", "打开得物 → 个人中心【我的订单】→ 点击对应商品【查看物流】→ 截图", "https://images.example/ocr-guide/sample5.jpg"));
        itemModels.add(new OcrSampleGuideDialog.ItemModel("其他", "任意商品物流图片都支持识别，请保障上传截图中包含物流运单号", "https://images.example/ocr-guide/sample6.jpg"));
        return itemModels;
    }

    /**
     * Returns the live list, not a copy, or null before any data is set.
     */
    public List<PackageImportItem> getItemList() {
        return viewModelList;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.multi_package_ocr_import_item_layout, parent, false));
        // Listeners are attached once per holder rather than on every bind, so each one must look
        // up the item from getAdapterPosition at event time instead of capturing an item.
        holder.mItemCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A recycled or detached holder reports NO_POSITION (-1), for which getViewModel
                // returns null and the event is dropped.
                int position = holder.getAdapterPosition();
                PackageImportItem item = getViewModel(position);
                if (item != null) {
                    // This also runs when updateViewModel calls setChecked during binding and the
                    // state changes, so binding a pending or failed row that was checked clears
                    // its selected flag here.
                    item.selected = isChecked;

                    if (itemSelectedListener != null) {
                        itemSelectedListener.onSelected(position, item);
                    }
                }
            }
        });

        holder.mItemLlSelectedCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                PackageImportItem item = getViewModel(position);
                if (item != null) {
                    if (itemClickListener != null) {
                        itemClickListener.onChangeCompanyClick(position, item);
                    }
                }
            }
        });


        holder.mItemImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                PackageImportItem item = getViewModel(position);
                if (item != null) {
                    if (itemClickListener != null) {
                        itemClickListener.onImageClick(position, item);
                    }
                }
            }
        });

        holder.mItemRemarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                PackageImportItem item = getViewModel(position);
                if (item != null) {
                    if (itemClickListener != null) {
                        itemClickListener.onRemarkClick(position, item);
                    }
                }
            }
        });

        // The tracking event is recorded on every click, even when there is no guide data and no
        // dialog opens.
        holder.mItemTvShowSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示样板图弹窗
                if (ocrSampleGuideAdData != null && !ocrSampleGuideAdData.isEmpty()) {
                    OcrSampleGuideDialog sampleGuideDialog = new OcrSampleGuideDialog();
                    sampleGuideDialog.showDialog(context, ocrSampleGuideAdData);
                }
                StatisticsTracker.ctrlClickOn("Page_CNMultiPackageImport", "example_expose");
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // For an out-of-range position this yields null, and the holder keeps whatever it showed
        // before.
        PackageImportItem item = getViewModel(position);
        if (item != null) {
            // Must be set before updateViewModel, which reads it only when laying out failed rows.
            holder.showSampleButton = ocrSampleGuideAdData != null && !ocrSampleGuideAdData.isEmpty();

            holder.updateViewModel(item);
        }
    }

    /**
     * Bounds-checks against getItemCount, so a null list, a negative position such as -1 from a
     * detached holder, or one past the end returns null instead of throwing.
     */
    public PackageImportItem getViewModel(int position) {
        PackageImportItem item = null;
        int count = getItemCount();
        if (position >= 0 && position < count) {
            item = viewModelList.get(position);
        }

        return item;
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row states: -1 while scanResult is absent, 0 when recognition gave no usable tracking
         * number or carrier, 1 when both are present.
         */
        private static final int SCAN_FAIL = 0;
        private static final int SCAN_ING = -1;
        private static final int SCAN_SUCCESS = 1;

        public CheckBox mItemCheckbox;
        public TextView mItemRemarkBtn;
        public ImageView mItemImageView;

        public TextView mItemTvTitle;
        public TextView mItemTvDesc;
        public LinearLayout mItemLlSelectedCompany;
        public TextView mItemTvCompanyName;

        public TextView mItemTvShowSample;

        /**
         * Set by the adapter on every bind; when false, failed rows keep the sample button
         * invisible.
         */
        public boolean showSampleButton;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mItemCheckbox = itemView.findViewById(R.id.multi_package_import_item_checkbox);
            mItemRemarkBtn = itemView.findViewById(R.id.multi_package_import_item_remark_btn);
            mItemImageView = itemView.findViewById(R.id.multi_package_import_item_image_view);
            mItemTvTitle = itemView.findViewById(R.id.multi_package_import_item_tv_title);
            mItemTvDesc = itemView.findViewById(R.id.multi_package_import_item_tv_desc);

            mItemLlSelectedCompany = itemView.findViewById(R.id.multi_package_import_item_ll_selected_company);
            mItemTvCompanyName = itemView.findViewById(R.id.multi_package_import_item_tv_company_name);
            mItemTvShowSample = itemView.findViewById(R.id.multi_package_import_item_show_sample_btn);
            // Resizes the checkbox image once at creation, so every row's box has the same size
            // whatever the drawable's intrinsic size.
            setCheckboxSize(itemView);
        }

        /**
         * setCompoundDrawables draws using the bounds already set on the drawable, so setting
         * bounds first is what fixes the left image at 18dp square; the other three slots are
         * cleared.
         */
        private void setCheckboxSize(View itemView) {
            Drawable[] drawables = mItemCheckbox.getCompoundDrawables();
            if (drawables.length > 0) {
                Drawable left = drawables[0];

                // Converted from dp so the box keeps the same physical size across screen
                // densities.
                int width = DensityUtil.dp2px(itemView.getContext(), 18);
                left.setBounds(0, 0, width, width);
                mItemCheckbox.setCompoundDrawables(left, null, null, null);
            }
        }

        public void updateViewModel(PackageImportItem item) {
            int scanStatus = SCAN_ING;
            String title = "";
            String companyName = "";
            ScanResult cacheData = item.scanResult;
            // No scanResult yet means recognition has not finished, so the row gets the pending
            // title and no carrier.
            if (cacheData == null) {
                title = "识别中...";
                companyName = "";
                scanStatus = SCAN_ING;
            } else {
                // A result counts as failed unless the tracking number, carrier code and carrier
                // name are all non-empty; for example, a number with a carrier whose name is empty
                // still fails and shows no carrier row.
                if (TextUtils.isEmpty(cacheData.result)
                        || cacheData.cpInfo == null
                        || TextUtils.isEmpty(cacheData.cpInfo.tpCode)
                        || TextUtils.isEmpty(cacheData.cpInfo.tpName)) {
                    //识别失败
                    title = "识别失败";
                    companyName = "";
                    scanStatus = SCAN_FAIL;
                } else {
                    //识别成功
                    title = "运单号：" + cacheData.result;
                    // Example: result 123 with a carrier name gives the label followed by 123 as
                    // the title, and the name appears in the carrier row below.
                    companyName = cacheData.cpInfo.tpName;
                    scanStatus = SCAN_SUCCESS;
                }
            }

            //updateUI
            mItemTvTitle.setText(title);
            // Successful rows show the remark text or a default line, failed rows an error line,
            // and pending rows are cleared because their description is hidden further down.
            if (scanStatus == SCAN_SUCCESS) {
                setDesc(item);
            } else if (scanStatus == SCAN_FAIL) {
                mItemTvDesc.setText("图片中未识别到有效的物流运单号");
            } else {
                mItemTvDesc.setText("");
            }

            //文字颜色
            if (itemView != null && itemView.getContext() != null) {
                // The else branch restores the normal colour, so a reused holder does not keep
                // error-coloured text from a failed item.
                Context context = itemView.getContext();
                if (scanStatus == SCAN_FAIL) {
                    mItemTvTitle.setTextColor(ContextCompat.getColor(context, R.color.cn_error_color_normal));
                    mItemTvDesc.setTextColor(ContextCompat.getColor(context, R.color.cn_error_color_normal));
                } else {
                    mItemTvTitle.setTextColor(ContextCompat.getColor(context, R.color.cn_text_color_heavy));
                    mItemTvDesc.setTextColor(ContextCompat.getColor(context, R.color.cn_text_color_heavy));
                }
            }

            // Every branch sets the state of all four controls explicitly, because holders are
            // reused across rows in different states.
            if (scanStatus == SCAN_SUCCESS) {
                mItemTvDesc.setVisibility(View.VISIBLE);
                mItemRemarkBtn.setVisibility(View.VISIBLE);
                mItemCheckbox.setEnabled(true);
                // Restores the stored selection; only successful rows leave the box enabled for
                // the user.
                mItemCheckbox.setChecked(item.selected);

                mItemTvShowSample.setVisibility(View.INVISIBLE);
            } else if (scanStatus == SCAN_FAIL) {
                mItemRemarkBtn.setVisibility(View.INVISIBLE);
                mItemTvDesc.setVisibility(View.VISIBLE);
                mItemCheckbox.setChecked(false);
                mItemCheckbox.setEnabled(false);

                //展示样板按钮
                if (showSampleButton) {
                    mItemTvShowSample.setVisibility(View.VISIBLE);
                } else {
                    mItemTvShowSample.setVisibility(View.INVISIBLE);
                }
            } else {
                mItemRemarkBtn.setVisibility(View.INVISIBLE);
                // Pending rows use GONE rather than INVISIBLE, so the empty description takes no
                // space.
                mItemTvDesc.setVisibility(View.GONE);
                mItemCheckbox.setChecked(false);
                mItemCheckbox.setEnabled(false);

                mItemTvShowSample.setVisibility(View.INVISIBLE);
            }

            // The image is loaded in every state, so pending and failed rows still show their
            // screenshot.
            loadImage(item);

            // Company name is empty for pending and failed rows, which collapses the carrier row.
            if (TextUtils.isEmpty(companyName)) {
                mItemLlSelectedCompany.setVisibility(View.GONE);
            } else {
                mItemLlSelectedCompany.setVisibility(View.VISIBLE);
                mItemTvCompanyName.setText(companyName);
            }
        }

        private void setDesc(PackageImportItem item) {
            // Fallback used when the item has no remark or the remark text is empty.
            String desc = "在包裹管家查过的包裹";
            RemarkInfo remarkInfo = item.remarkInfo;
            if (remarkInfo != null && !TextUtils.isEmpty(remarkInfo.remarkText)) {
                desc = remarkInfo.remarkText;
            }
            mItemTvDesc.setText(desc);
        }

        private void loadImage(PackageImportItem item) {
            // Defaults to the local screenshot path; a non-empty remark image URL takes priority
            // and is fetched through the remote branch instead of being compressed from disk.
            String imagUrl = item.imagePath;
            boolean loadRemote = false;
            if (item.remarkInfo != null && !TextUtils.isEmpty(item.remarkInfo.remarkImageUrl)) {
                //如果本地有备注url，优先加载备注
                imagUrl = item.remarkInfo.remarkImageUrl;
                loadRemote = true;
            }
            if (!TextUtils.isEmpty(imagUrl)) {
                //tag说明当前 ImageView 应该显示 imageUrl 对应的图片，防止做了复用
                mItemImageView.setTag(imagUrl);

                // Captured so the callback can compare it with the tag on delivery; if the holder
                // was rebound to another URL in the meantime, the late bitmap is discarded.
                final String expectedUrl = imagUrl;
                loadImagePath(loadRemote, imagUrl, new ImagePathLoadCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        Object tag = mItemImageView.getTag();
                        if (tag != null && TextUtils.equals(expectedUrl, tag.toString())) {
                            mItemImageView.setImageBitmap(bitmap);
                        }
                    }
                });
            } else {
                // Clearing the tag as well makes any load still pending for the previous item fail
                // the tag check.
                mItemImageView.setTag(null);
                mItemImageView.setImageBitmap(null);
            }
        }

        private void loadImagePath(boolean isRemote, String imagePath, ImagePathLoadCallback callback) {
            // Without a callback nothing is loaded; an empty path reports null straight away.
            if (callback == null) {
                return;
            }

            if (TextUtils.isEmpty(imagePath)) {
                callback.onBitmapLoaded(null);
                return;
            }

            // The download or compression runs inside a task posted to TaskManager, and successful
            // results are passed back through submitRunnable before reaching the callback.
            TaskManager.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    // Remote images are fetched through ImageLoader2; local ones are turned into a
                    // bitmap by ImageCompressor.
                    if (isRemote) {
                        //此处完成对图片的下载
                        ImageLoader2.getInstance().loadImage(imagePath, new ILoadCallback() {
                            @Override
                            public void onCompleted(Bitmap bitmap, String s) {
                                TaskManager.getInstance().submitRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onBitmapLoaded(bitmap);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(Throwable throwable) {
                                callback.onBitmapLoaded(null);
                                MilavanLog.w("MultiPackageImportActivity", "load error");
                            }

                        });

                    } else {
                        //直接压缩展示本地图片
                        try {
                            Bitmap bitmap = new ImageCompressor(imagePath, "").compressToBitmap();
                            TaskManager.getInstance().submitRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onBitmapLoaded(bitmap);
                                }
                            });
                        } catch (Throwable throwable) {
                            // Any Throwable from compression is logged and reported as a null
                            // bitmap, which clears the thumbnail if the tag still matches.
                            MilavanLog.w("MultiPackageImportActivity", "compress error");
                            TaskManager.getInstance().submitRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onBitmapLoaded(null);
                                }
                            });
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return viewModelList != null ? viewModelList.size() : 0;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateList(List<PackageImportItem> viewModelList) {
        // Stores the given list itself, replacing any previous one, and redraws every row because
        // no diff is computed.
        this.viewModelList = viewModelList;
        notifyDataSetChanged();
    }

    public void addList(List<PackageImportItem> viewModelList) {
        // Null or empty input changes nothing and sends no notification.
        if (viewModelList != null && !viewModelList.isEmpty()) {
            if (this.viewModelList == null) {
                this.viewModelList = new ArrayList<>();
            }

            // Start index of the new block; with 5 existing rows and 3 added, positions 5 to 7 are
            // announced as inserted.
            int oldItemCount = this.viewModelList.size();
            this.viewModelList.addAll(viewModelList);

            notifyItemRangeInserted(oldItemCount, viewModelList.size());
        }
    }

    /**
     * Receives the loaded bitmap, or null when the path is empty or loading fails.
     */
    public interface ImagePathLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Collects items whose selected flag is set, in list order; with no data it returns an empty
     * list, never null.
     */
    public List<PackageImportItem> getSelectedPackageItems() {
        List<PackageImportItem> selected = new ArrayList<>();
        if (viewModelList != null) {
            for (PackageImportItem item : viewModelList) {
                if (item.selected) {
                    selected.add(item);
                }
            }
        }

        return selected;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setOcrSampleGuideAdData(ArrayList<OcrSampleGuideDialog.ItemModel> ocrSampleGuideAdData) {
        // Needs a full refresh because showSampleButton is recomputed on each bind, and failed
        // rows must show or hide the sample button to match the new data.
        this.ocrSampleGuideAdData = ocrSampleGuideAdData;
        notifyDataSetChanged();
    }
}
