/*
 * Fills a grid of companies for the package query, with each cell showing a company name and an
 * icon. The codes "TB" and "ALL" use bundled drawables, and any other code loads its icon from a
 * remote URL. changeData rewrites the list passed to the constructor in place, so the caller's
 * list is changed too.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.ThirdCompany;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

import java.util.List;

/**
 * 查件网格adapter
 */
public class QueryPackageGridAdapter extends BaseAdapter {
	private List<ThirdCompany> list;
	private Context context;
	LayoutInflater layoutInflater;
	

	/**
	 * The list must be non-null and mutable, because changeData and clearData modify it directly.
	 */
	public QueryPackageGridAdapter(Context context,List<ThirdCompany> list) {
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Always clears the current contents before copying in the new ones.
	 */
	public void changeData(List<ThirdCompany> list){
		addData(list, true);
	}
	
	/**
	 * With flag true the contents are cleared first. If the list is null they are still cleared,
	 * but no refresh is posted.
	 */
	private void addData(List<ThirdCompany> list, boolean flag){
		if (flag) {
			this.list.clear();
		}
		
		if (list != null) {
			for (ThirdCompany company : list) {
				// Null entries are skipped, so [A, null, B] gives two cells.
				if (company != null) {
					this.list.add(company);
				}
			}
			
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Empties the list without a redraw.
	 */
	public void clearData(){
		list.clear();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		
		// A new cell is inflated on every call and convertView is not reused.
		view = layoutInflater.inflate(R.layout.query_package_pro_item, null);
		
		TextView tipText = (TextView) view.findViewById(R.id.pro_item_tip);
		ImageView iconImage = (ImageView) view.findViewById(R.id.pro_item_icon);
		View line = view.findViewById(R.id.pro_item_line);
		
		ThirdCompany thirdCompany = list.get(position);
		
		// Only the first cell hides its separator line.
		if (position == 0) {
		    line.setVisibility(View.GONE);
		} else {
		    line.setVisibility(View.VISIBLE);
		}
		
		tipText.setText(thirdCompany.getCompanyName());
		
		// Comparing against the constant keeps a null code from throwing; for remote icons the
		// default picture is both the placeholder and the error image.
		if("TB".equals(thirdCompany.getCompanyCode())){
			iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.query_package_icon_taobao));
		}
		else if("ALL".equals(thirdCompany.getCompanyCode())){
			iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.query_package_icon_more));
		}
		else {
			ImageLoaderHelper.getInstance().displayRemoteImage(thirdCompany.getIcon(), iconImage, R.drawable.widget_default_pic, R.drawable.widget_default_pic);
		}
		
		return view;
	}

}
