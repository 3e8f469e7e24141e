package com.milavan.wireless.certificate.page;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.certificate.view.CertificateGuideView;
import com.milavan.wireless.certificate.view.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over certificate photos. A valid item shows its bitmap; an invalid one shows the guide
 * view.
 */
public class CertificateViewPageAdapter extends PagerAdapter {

	/**
	 * setData replaces this list with the caller's list rather than filling it.
	 */
	private List<PageItem> mData = new ArrayList<PageItem>(3);

	public static class PageItem {
		public PageItem() {

		}

		public PageItem(boolean isValid) {
			this.isValid = isValid;
		}

		public Bitmap bitmap;
		public int index;
		public String path;
		public boolean isValid = true;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View currentView = null;
		if (mData.get(position).isValid) {
			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setImageBitmap(mData.get(position).bitmap);
			currentView = photoView;
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			currentView = new CertificateGuideView(container.getContext());
			container.addView(currentView);
		}
		return currentView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the page view itself.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Called when the host view is attempting to determine if an item's
	 * position has changed. Returns {@link #POSITION_UNCHANGED} if the
	 * position of the given item has not changed or {@link #POSITION_NONE} if
	 * the item is no longer present in the adapter.
	 */
	@Override
	public int getItemPosition(Object object) {
		// Forces every page to be re-instantiated on notifyDataSetChanged, so adds and deletes
		// show up right away.
		return POSITION_NONE;
	}

	/**
	 * 增加证件
	 * 
	 * @param pageItem
	 * @param position
	 */
	public void addData(PageItem pageItem, int position) {
		// Appends to the end of the list.
		mData.add(pageItem);
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 */
	public void setData(List<PageItem> data) {
		mData = data;
	}

	public PageItem getData(int currentPage) {
		// Out-of-range indexes return null instead of throwing.
		return mData.size() > currentPage && currentPage >= 0 ? mData
				.get(currentPage) : null;
	}

	/**
	 * 删除证件
	 * @param currentPage
     */
	public void deleteData(int currentPage) {
		// Out-of-range indexes are silently ignored.
		if (mData.size() > currentPage && currentPage >= 0)
			mData.remove(currentPage);

	}

}
