/*
 * Binds a MediaStore image cursor to a grid of thumbnails with checkboxes, optionally led by a
 * camera tile at position 0. When the tile is shown every image sits one adapter position after
 * its cursor row, and getCount, getView and getPostion all apply that shift. Selection is kept in
 * a map keyed by file path, so ticks survive view recycling. Checkbox clicks only report the item
 * to OnCheckBoxClickListener, while changeSelection is what updates the map.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.widget.multiphotopick.CustomGallery;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GalleryAdapter extends ResourceCursorAdapter {
	private boolean mIsShowCamera;
	/**
	 * Selected images keyed by sdcardPath, so each path appears at most once.
	 */
	Map<String, CustomGallery> selectedMap;
	private static final String TAG = GalleryAdapter.class.getName();

	/*勾选点击监听回调*/

	OnCheckBoxClickListener mOnCheckBoxClickListener;
	private int mImgW = -1;
	private int mItemWidth;
	public void setParentFreeHorSpace(int width) {
		mItemWidth = width;
	}
	public GalleryAdapter(Context context, int layout, Cursor c) {
		super(context, layout, c, 0);
		this.mContext = context;

		selectedMap = new HashMap<String, CustomGallery>();
	}

	public boolean isAllSelected(){
		// Compares with the cursor's row count, so the camera tile is not counted.
		return selectedMap.size() == getCursor().getCount();
	}

	public boolean isAnySelected(){
		return !selectedMap.isEmpty();
	}

	public ArrayList<CustomGallery> getSelected(){
		ArrayList<CustomGallery> array = new ArrayList<CustomGallery>();
		for (Map.Entry<String, CustomGallery> entry: selectedMap.entrySet()) {
			array.add(entry.getValue());
		}
		return array;
	}

	public void setSelectedPhotoes(ArrayList<CustomGallery> selectedPhotoes){
		// A null or empty list leaves the current selection unchanged rather than clearing it;
		// otherwise the selection is replaced, and on a duplicate path the later entry wins.
		if(selectedPhotoes == null || selectedPhotoes.size() == 0){
			return;
		}
		selectedMap.clear();
		for (CustomGallery gallery : selectedPhotoes) {
			selectedMap.put(gallery.sdcardPath, gallery);
		}

	}

	public int getSelectCount(){
		return selectedMap.size();
	}

	public void changeSelection(CustomGallery customGallery) {
		// The CustomGallery's isSeleted flag decides whether it is added or removed.
		if (customGallery.isSeleted) {
			selectedMap.put(customGallery.sdcardPath, customGallery);
		} else {
			customGallery.isSeleted = false;
			selectedMap.remove(customGallery.sdcardPath);
		}
	}

	public void clearSelection(){
		selectedMap.clear();
	}

	public class ViewHolder {
		public ImageView imgQueue;
		public CheckBox imgQueueMultiSelected;
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		// The camera tile is added only when at least one image exists, so an empty cursor shows
		// an empty grid.
		if (mIsShowCamera && count > 0) {
			return count + 1;
		}
		return count;
	}

	/**
	 * 1. getView()这个方法主要是是否显示相机按钮，
	 * 2. bindView()这个方法才是真正显示图片的地方。
     */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(mIsShowCamera == false){
			convertView = super.getView(position, convertView, parent);
		}else{
			if(position == 0){
				// The camera tile is inflated fresh each time, with its checkbox hidden, and is
				// not bound to any cursor row.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item, parent,false);
				ViewHolder holder = new ViewHolder();
				holder.imgQueue = (ImageView) convertView.findViewById(R.id.iv_pic);
				holder.imgQueueMultiSelected = (CheckBox) convertView.findViewById(R.id.cb_pic_chk);
				holder.imgQueueMultiSelected.setVisibility(View.GONE);
				convertView.setTag(holder);
				holder.imgQueue.setImageResource(R.drawable.notify_receiver_camera_big);
			}else{
				// Shifts back by one so adapter position 1 reads cursor row 0.
				convertView = super.getView(position - 1, convertView, parent);
			}

		}

		return convertView;
	}

	final int getPostion(Cursor cursor){
		if (mIsShowCamera) {
			// Turns the cursor row being bound back into an adapter position; for example row 0
			// becomes 1 when the camera tile is shown.
			return cursor.getPosition() + 1;
		}else{
			return cursor.getPosition();
		}
	}

	@Override
	public void bindView(final View view, final Context context, final Cursor cursor) {

		ViewHolder holder = (ViewHolder) view.getTag();

		if (holder == null) {
			holder = new ViewHolder();
			holder.imgQueue = (ImageView) view.findViewById(R.id.iv_pic);
			holder.imgQueueMultiSelected = (CheckBox) view.findViewById(R.id.cb_pic_chk);
			holder.imgQueueMultiSelected.setVisibility(View.VISIBLE);
			view.setTag(holder);
		} else {
			// The checkbox is shown again because a recycled view may have been the camera tile,
			// whose checkbox was hidden.
			holder.imgQueueMultiSelected.setVisibility(View.VISIBLE);
			holder.imgQueueMultiSelected.setChecked(false);
		}

		final String path = cursor.getString(cursor
				.getColumnIndex(Images.Media.DATA));
		final String bucket = cursor.getString(cursor
				.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
		{
			try {
				ImageLoaderHelper.getInstance().displayLocalImage(path,holder.imgQueue,R.drawable.widget_default_pic,R.drawable.widget_default_pic);
				// The ticked state comes only from selectedMap, so a recycled view never keeps
				// another image's tick.
				CustomGallery customGallery = selectedMap.get(path);
				if (customGallery != null) {
					holder.imgQueueMultiSelected.setChecked(true);
				} else {
					holder.imgQueueMultiSelected.setChecked(false);
				}
			} catch (Exception e) {
				MilavanLog.e(TAG, e.getMessage(), e);
			}
		}

		// the shared cursor moves on after binding, so keep this item's position now
		final int position = getPostion(cursor);
		holder.imgQueueMultiSelected.setOnClickListener(new View.OnClickListener() {
			public void onClick(View clickedView) {
				if(mOnCheckBoxClickListener != null){
					// Reports the selected instance when the path is selected, or else a new
					// CustomGallery carrying only the path, together with the row view and the
					// adapter position.
					CustomGallery customGallery = selectedMap.get(path);
					if(customGallery == null){
						customGallery = new CustomGallery();
						customGallery.sdcardPath = path;
					}
					mOnCheckBoxClickListener.onClick(view, position, customGallery);
				}
			}
		});
	}

	@Override
	public Object getItem(int position) {
		// The position goes straight to the cursor with no camera-tile shift, and the result is a
		// new CustomGallery holding only the path, not the selected instance.
		Cursor cursorPointer = (Cursor) super.getItem(position);
		String path = cursorPointer.getString(cursorPointer
				.getColumnIndex(Images.Media.DATA));

		CustomGallery gallery = new CustomGallery();
		gallery.sdcardPath = path;

		return gallery;
	}

	public void setIsShowCamera(boolean isShowCamera) {
		// Shifts the adapter position of every image by one; no refresh is triggered here.
		this.mIsShowCamera = isShowCamera;
	}

	public interface OnCheckBoxClickListener{
		void onClick(View clickedView, int position, CustomGallery customGallery);
	}

	public void setOnCheckBoxClickListener(OnCheckBoxClickListener onUseCheckBoxClickListener){
		this.mOnCheckBoxClickListener = onUseCheckBoxClickListener;
	}
}
