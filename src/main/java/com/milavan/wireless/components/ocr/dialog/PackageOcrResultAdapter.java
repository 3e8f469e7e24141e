/*
 * Shows OCR package scan results as checkable rows with a title, description and thumbnail, and
 * tracks which rows the user selected. Toggling a row's checkbox writes the new state into the
 * item's selected flag and notifies an optional listener. The two getters read that flag back to
 * split the list into selected and unselected items. Binding derives the title, its colour and
 * whether the checkbox is enabled from the scan result, then asks TaskManager to load an image.
 * The image view's tag records the requested path, so a recycled row ignores images that arrive
 * late for an earlier path.
 */
package com.milavan.wireless.components.ocr.dialog;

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
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.ocr.view.adapter.PackageImportItem;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.ocr.manager.task.ScanResult;
import com.milavan.wireless.ocr.manager.utils.ImageCompressor;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader2;

public class PackageOcrResultAdapter extends RecyclerView.Adapter<PackageOcrResultAdapter.ItemViewHolder> {

    private final Context context;
    /**
     * Null until updateList or addList is called; every reader goes through getItemCount or checks
     * for null itself. The adapter keeps the caller's list reference, so addList appends to that
     * same list.
     */
    private List<PackageImportItem> viewModelList;
    private ItemSelectedListener itemSelectedListener;

    public List<PackageImportItem> getItemList() {
        return viewModelList;
    }

    public interface ItemSelectedListener {
        void onSelected(int position, PackageImportItem viewModel);
    }

    public PackageOcrResultAdapter(Context context){
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder, not on every bind, so the position is read when
        // the event fires rather than captured here.
        final ItemViewHolder viewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.package_ocr_result_item_layout, parent, false));
        viewHolder.mItemCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // getAdapterPosition can return -1 while layout is changing; getViewModel returns
                // null for that value, so the event is dropped.
                final int position = viewHolder.getAdapterPosition();
                final PackageImportItem viewModel = getViewModel(position);
                if(null != viewModel){
                    // setChecked in updateViewModel also fires this listener when the checked
                    // state changes, so binding itself can update the flag and call the listener.
                    viewModel.selected = isChecked;
                    if(null != itemSelectedListener){
                        itemSelectedListener.onSelected(position, viewModel);
                    }
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click anywhere on the row flips the checkbox, so the change goes through the
                // same listener as a direct tap on the checkbox.
                viewHolder.mItemCheckbox.setChecked(!viewHolder.mItemCheckbox.isChecked());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final PackageImportItem viewModel = getViewModel(position);
        if(null != viewModel){
            holder.updateViewModel(viewModel);
        }
    }

    /**
     * Returns null for any index outside 0 to count-1. When the list is null, count is 0, so every
     * index returns null.
     */
    public PackageImportItem getViewModel(int pos){
        int count = getItemCount();
        if(pos >= 0 && pos < count){
            return viewModelList.get(pos);
        }else{
            return null;
        }
    }

    public void setItemSelectedListener(ItemSelectedListener listener){
        itemSelectedListener = listener;
    }

    @Override
    public int getItemCount() {
        return null == viewModelList ? 0 : viewModelList.size();
    }

    /**
     * Stores the given reference without copying it and redraws everything. Passing null empties
     * the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateList(List<PackageImportItem> list)
    {
        viewModelList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends and animates only the new range. Null or empty input does nothing. With 3 existing
     * items and 2 new ones, notifyItemRangeInserted(3, 2) is called. The held list must accept
     * addAll.
     */
    public void addList(List<PackageImportItem> list)
    {
        if(list == null || list.size()==0)
        {
            return;
        }
        if(viewModelList==null)
        {
            viewModelList = new ArrayList<>();
        }
        int positionStart = viewModelList.size();
        viewModelList.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    /**
     * 获取选中的运单列表
     */
    public List<PackageImportItem> getSelectedPackageItems() {
        // Builds a new list in adapter order that holds the same item objects, so changing an item
        // here changes the adapter's item too.
        List<PackageImportItem> selectedItems = new ArrayList<>();
        if (viewModelList != null) {
            for (PackageImportItem item : viewModelList) {
                if (item.selected) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems;
    }

    /**
     * 获取未选中的运单列表
     */
    public List<PackageImportItem> getUnselectedPackageItems() {
        // Returns the complement of getSelectedPackageItems, which includes pending and failed
        // rows, since binding forces their checkboxes off.
        List<PackageImportItem> unselectedItems = new ArrayList<>();
        if (viewModelList != null) {
            for (PackageImportItem item : viewModelList) {
                if (!item.selected) {
                    unselectedItems.add(item);
                }
            }
        }
        return unselectedItems;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        /**
         * Binding state used only inside updateViewModel: -1 means no scan result yet, 0 means the
         * scan failed, and 1 means a usable result.
         */
        private final static int SCAN_ING = -1;
        private final static int SCAN_FAIL = 0;
        private final static int SCAN_SUCCESS = 1;
        public CheckBox mItemCheckbox;
        public ImageView mItemImageView;
        public TextView mItemTvTitle, mItemTvDesc;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mItemCheckbox = itemView.findViewById(R.id.package_ocr_result_item_checkbox);
            mItemImageView = itemView.findViewById(R.id.package_ocr_result_item_image_view);
            mItemTvTitle = itemView.findViewById(R.id.package_ocr_result_item_tv_title);
            mItemTvDesc = itemView.findViewById(R.id.package_ocr_result_item_tv_desc);
            setCheckboxSize(itemView);
        }

        /**
         * Compound drawables come back as left, top, right, bottom; index 0 is the left one. It is
         * resized to an 18dp square and set again so the new bounds take effect.
         */
        private void setCheckboxSize(View itemView) {
            Drawable[] drawables = mItemCheckbox.getCompoundDrawables();
            if(drawables.length > 0){
                Drawable drawable = drawables[0];
                int size = DensityUtil.dp2px(itemView.getContext(), 18.0F);
                drawable.setBounds(0, 0, size, size);
                mItemCheckbox.setCompoundDrawables(drawable, null, null, null);
            }
        }

        public void updateViewModel(PackageImportItem viewModel){
            final int scanState;
            final ScanResult scanResult = viewModel.scanResult;
            final String title;
            // A missing scan result means recognition is still running. A result counts as
            // successful only when the result text and the carrier's tpCode and tpName are all
            // non-empty.
            if(null == scanResult){
                title = "识别中...";
                scanState = SCAN_ING;
            }else if(TextUtils.isEmpty(scanResult.result) || null == scanResult.cpInfo || TextUtils.isEmpty(scanResult.cpInfo.tpCode) || TextUtils.isEmpty(scanResult.cpInfo.tpName)){
                title = "识别失败";
                scanState = SCAN_FAIL;
            }else{
                String carrierName = scanResult.cpInfo.tpName;
                if(TextUtils.isEmpty(carrierName)){
                    carrierName = "运单号";
                }
                // Joins the carrier name and the tracking number with a full-width colon; carrier
                // "A" and result "123" give "A：123".
                title = carrierName + "：" + scanResult.result;
                scanState = SCAN_SUCCESS;
            }
            mItemTvTitle.setText(title);
            setDesc(viewModel);
            if(null != itemView && null != itemView.getContext()){
                final Context context = itemView.getContext();
                // Only failed rows use the error colour; pending and successful rows both use the
                // heavy text colour.
                if(scanState == SCAN_FAIL){
                    mItemTvTitle.setTextColor(ContextCompat.getColor(context, R.color.cn_error_color_normal));
                }else{
                    mItemTvTitle.setTextColor(ContextCompat.getColor(context, R.color.cn_text_color_heavy));
                }
            }
            // Only successful rows show the description and can be checked. Other rows are
            // unchecked before being disabled, and through the checkbox listener this can clear
            // the item's selected flag.
            if(scanState == SCAN_SUCCESS){
                mItemTvDesc.setVisibility(View.VISIBLE);
                mItemCheckbox.setEnabled(true);
                mItemCheckbox.setChecked(viewModel.selected);
            }else{
                mItemTvDesc.setVisibility(View.GONE);
                mItemCheckbox.setChecked(false);
                mItemCheckbox.setEnabled(false);
            }
            loadImage(viewModel);
        }

        private void setDesc(PackageImportItem viewModel) {
            final String desc;
            final RemarkInfo remarkInfo = viewModel.remarkInfo;
            // When there is no remark or its text is empty, a fixed default description is shown.
            if(null == remarkInfo || TextUtils.isEmpty(remarkInfo.remarkText)){
                desc = "在菜鸟查过的包裹";
            }else{
                desc = remarkInfo.remarkText;
            }
            mItemTvDesc.setText(desc);
        }

        /**
         * Picks one image source by precedence: the remark image URL first, then the carrier logo
         * URL, then the local imagePath. Only the local path is loaded as non-remote. If both URLs
         * are set, the remark image wins and is fetched remotely.
         */
        private void loadImage(final PackageImportItem viewModel){
            final String imagePath;
            final boolean isRemote;
            final String localImagePath = viewModel.imagePath;
            final ScanResult scanResult = viewModel.scanResult;
            String remotePath = localImagePath;
            boolean isNetCpLogoUrl = false;
            if(null != scanResult && null != scanResult.cpInfo && !TextUtils.isEmpty(scanResult.cpInfo.cpLogUrl)){
                remotePath = scanResult.cpInfo.cpLogUrl;
                isNetCpLogoUrl = true;
            }
            final RemarkInfo remarkInfo = viewModel.remarkInfo;
            if(null != remarkInfo && !TextUtils.isEmpty(remarkInfo.remarkImageUrl)){
                remotePath = remarkInfo.remarkImageUrl;
                isNetCpLogoUrl = true;
            }

            // An empty local path and no URLs leave imagePath null, which takes the clearing
            // branch below.
            if(!TextUtils.isEmpty(remotePath)){
                imagePath = remotePath;
                isRemote = isNetCpLogoUrl;
            }else{
                imagePath = null;
                isRemote = false;
            }
            if(!TextUtils.isEmpty(imagePath)){
                // The tag marks which path this row is waiting for; the callback compares against
                // it before setting a bitmap.
                mItemImageView.setTag(imagePath);
                final String imageUrl = imagePath;
                loadImagePath(isRemote, imagePath, new ImagePathLoadCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        // The view may have been rebound to another item while loading
                        Object tag = mItemImageView.getTag();
                        if(null != tag && TextUtils.equals(imageUrl, tag.toString())){
                            mItemImageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }else{
                // Clearing the tag makes any still-pending load for a previous path fail the
                // comparison, so the blank image stays.
                mItemImageView.setTag(null);
                mItemImageView.setImageBitmap(null);
            }
        }

        /**
         * 加载图片路径
         */
        private void loadImagePath(final boolean isRemote, final String imagePath, final ImagePathLoadCallback callback){
            // Without a callback nobody would receive the result, so no work is started. An empty
            // path delivers null at once.
            if(null == callback){
                return;
            }
            if(TextUtils.isEmpty(imagePath)){
                callback.onBitmapLoaded(null);
                return;
            }
            // The whole load is posted to TaskManager. Remote paths go through ImageLoader2 and
            // local files through ImageCompressor.
            TaskManager.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    if(isRemote){
                        ImageLoader2.getInstance().loadImage(imagePath, new ILoadCallback() {
                            @Override
                            public void onCompleted(final Bitmap bitmap, String url) {
                                // A successful remote bitmap is passed on through submitRunnable,
                                // the same route the local branch uses.
                                TaskManager.getInstance().submitRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onBitmapLoaded(bitmap);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(Throwable e) {
                                // The failure path calls the callback directly rather than through
                                // submitRunnable, delivering null, which clears the image if the
                                // tag still matches.
                                callback.onBitmapLoaded(null);
                                MilavanLog.w("MultiPackageImportActivity", "load error");
                            }
                        });
                    }else{
                        try {
                            final ImageCompressor imageCompressor = new ImageCompressor(imagePath, "");
                            // Any Throwable from building or running the compressor is caught
                            // below, so a bad local file becomes a null bitmap.
                            final Bitmap bitmap = imageCompressor.compressToBitmap();
                            TaskManager.getInstance().submitRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onBitmapLoaded(bitmap);
                                }
                            });
                        } catch (Throwable e) {
                            // On a compression error null is delivered. If the tag still matches,
                            // the row's image is cleared.
                            TaskManager.getInstance().submitRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onBitmapLoaded(null);
                                }
                            });
                            // The log tag names a different class than this adapter, so searches
                            // for these warnings need that tag.
                            MilavanLog.w("MultiPackageImportActivity", "compress error");
                        }
                    }
                }
            });
        }

    }

    /**
     * Receives the loaded bitmap, or null when there was no path or loading failed; a caller that
     * sets null clears its image.
     */
    public interface ImagePathLoadCallback{
        void onBitmapLoaded(Bitmap bitmap);
    }

}
