/*
 * Serves list rows built from Map items: getView turns each Map item into a row through a holder
 * that subclasses create and fill, and returns a bare View for anything else. Subclasses supply
 * view2Holder for new rows, bindView to fill a row from its map, and bindNextPageKeyParam, which
 * getView calls with the last list item after each bound row.
 */
package com.taobao.weapp.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.weapp.utils.ConfigUtils;
import com.taobao.weapp.utils.WeAppLogUtils;
import com.taobao.weapp.view.controller.WeAppBasicViewController;

import java.util.List;
import java.util.Map;

public abstract class ViewAdapter extends BaseAdapter {

    public static final String TAG ="WeAppList";
    /**
     * Map key under which getView stores an item's position; WeAppCellViewAdapter reads it back as
     * the component's list index.
     */
    public static final String INDEX_KEY ="_index_";
    protected Activity mContext;
 
    protected List<?> mDataList;
    
    protected String mNextPageKey ="id,timestamp";//分页取值键名
    
    private WeAppBasicViewController mViewController;
   
    
    public ViewAdapter(Activity mContext, List<?> aList){
        this.mContext = mContext;
        this.mDataList = aList;
    }
    
    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows carry no stable ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	if(ConfigUtils.isApkDebugable()){
    		WeAppLogUtils.debug(TAG,"getView : " + String.valueOf(position));
    	}
        // A non-Map item, or a failed holder below, yields a fresh empty View with no holder tag.
        if(!(mDataList.get(position) instanceof Map<?,?>)){
        	if(ConfigUtils.isApkDebugable()){
        		WeAppLogUtils.print("list item must be jsonobject");
        	}
        	convertView = new View(mContext);
        	return convertView;
        }
      
        @SuppressWarnings("unchecked")
		Map<String,Object> json = (Map<String,Object>)mDataList.get(position);
        if(json != null){
        	// Only the first position stamped on a map is kept, so a map that later moves in the
        	// list keeps its old _index_.
        	if(!json.containsKey(INDEX_KEY)){
        		json.put(INDEX_KEY, position);
        	}
	        WeAppCellViewAdapter.WeAppViewHolder holder = null;
	        // New rows get their holder from view2Holder and store it as the view's tag; recycled
	        // rows read it back from that tag.
	        if(convertView == null){
	        	holder = view2Holder();
	        	if(holder == null || holder.contentView == null){
	        		return new View(mContext);
	        	}
	            convertView = holder.contentView;
	            convertView.setTag(holder);
	        }else{
	            holder = (WeAppCellViewAdapter.WeAppViewHolder)convertView.getTag();
	        }
	        WeAppLogUtils.print("get view position="+position);
	        bindView(holder,json);
	        
	        // The last item, not the bound one, feeds the next-page parameters, so they track the
	        // list's tail on every bind.
	        Object lastItem = mDataList.get(mDataList.size()-1);
	        if(lastItem instanceof Map<?,?>){
	        	bindNextPageKeyParam((Map<String, Object>) lastItem);
	        }
        }
        
        
        return convertView;
    }

    protected abstract void bindView(WeAppCellViewAdapter.WeAppViewHolder holder, Map<String,Object> json);
    protected abstract WeAppCellViewAdapter.WeAppViewHolder view2Holder();
    protected abstract void bindNextPageKeyParam(Map<String,Object> json);
    
	public List<?> getDataList() {
		return mDataList;
	}

	public void setDataList(List<?> dataList) {
		this.mDataList = dataList;
	}
}
