/*
 * Builds list cells from one component template: view2Holder clones the template into a new
 * component for each new row, and bindView attaches a row's map to that component and refreshes it
 * with the row's index. A refresh is skipped when the holder already holds the same map object and
 * the engine reports no data-list change. After each bind, the cell goes into the controller's
 * WeAppListView cache, and the tail item feeds the list controller's next-page parameters.
 */
package com.taobao.weapp.view.adapter;

import android.app.Activity;
import android.view.View;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.component.WeAppComponentFactory;
import com.taobao.weapp.component.defaults.WeAppListView;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.utils.ConfigUtils;
import com.taobao.weapp.utils.WeAppLogUtils;
import com.taobao.weapp.view.controller.WeAppBasicViewController;
import com.taobao.weapp.view.controller.WeAppListViewController;

import java.util.List;
import java.util.Map;

public class WeAppCellViewAdapter extends ViewAdapter{
    
    /**
     * Per-row state kept in the row view's tag: the root view, the cell component that renders it,
     * and the map last bound to it.
     */
    public static class WeAppViewHolder {
        public View contentView;
        public String viewId;
        public WeAppComponent component;
        public Object data;
    }
    
	private WeAppEngine mEngine;
   
    
    private WeAppComponentDO mComDO;
    
    private WeAppBasicViewController mViewController;
    
    private boolean isFirstLoad = true;
    
    
    public WeAppCellViewAdapter(Activity activity, List<?> aList){
        super(activity,aList);
    }
    
    public WeAppCellViewAdapter(Activity activity,WeAppBasicViewController viewController,WeAppComponentDO aComDO,WeAppEngine engine, List<?> aList){
        this(activity,aList);
        this.mContext = activity;
        this.mEngine = engine;
        this.mComDO = aComDO;
        this.mViewController = viewController;
    }


    @Override
    protected void bindView(WeAppViewHolder holder, Map<String, Object> json) {
        
    	if(holder == null) return;
    	
        /**
         * 性能优化点：holder的data不相当时才刷新数据
         */
        if(mEngine == null || mEngine.isDataListChanged() || holder.data == null || holder.data != json){
            holder.data = json;
        }else{
        	if(ConfigUtils.isApkDebugable()){
        		WeAppLogUtils.print("WeAppOpt list src data equals dest,donot set and refresh");
        	}
            return;
        }
    	
        //WeAppOpt create(get) cell componet,and bind data to cell component view,refresh it's attribute cell data, and the show it's view
    	
        WeAppComponent bindComponont = holder.component;
        if(bindComponont == null) return;
        
        WeAppComponentDO bindComponontDO = bindComponont.getConfigurableViewDO();
        
        // Stays -1 when there is no config object, no _index_ entry, or the entry does not parse
        // as an integer; refreshView still runs with it.
        int index = -1;
        if(bindComponontDO != null && json != null){
        	Object ojb = json.get(ViewAdapter.INDEX_KEY);
        	if(ojb != null){
        		try{
        			
        			index = Integer.parseInt(ojb.toString());
        			bindComponontDO.setListIndex(index);
        		}catch(Exception e){
        			
        		}
        	}
        }
        bindComponont.refreshView(index);
        if(mViewController != null && mViewController.getComponent() != null && mViewController.getComponent() instanceof WeAppListView){
        	((WeAppListView)mViewController.getComponent()).addCellToCache(bindComponont);
        }
    }
    
  
    @Override
    protected WeAppViewHolder view2Holder() {
    	WeAppViewHolder holder = null;
    	if(mComDO != null) {
    		holder = new WeAppViewHolder();
    		// The template is cloned so each cell gets its own config object, whose list index
    		// bindView then sets per row.
    		WeAppComponentDO tmpDO = mComDO.clone();
    		tmpDO.id = "cellroot";//cell's root,top level component id
    		
    		WeAppComponent bindComponont = WeAppComponentFactory.newInstance(mContext,tmpDO,null,mEngine,null);
    		// If the factory yields no component or no view, the holder is still returned with a
    		// null contentView, which makes getView fall back to a bare View.
    		if(bindComponont != null && bindComponont.getView() != null){
    			holder.component = bindComponont;
    			holder.contentView = bindComponont.getView();
    		}
        }
       
        return holder;
    }

	@Override
	protected void bindNextPageKeyParam(Map<String, Object> json) {
		// Recomputes the controller's paramMap from the given item using the keys in mNextPageKey,
		// "id,timestamp" unless a subclass changes it.
		if(mViewController != null && mViewController instanceof WeAppListViewController){
			((WeAppListViewController)mViewController).paramMap = ((WeAppListViewController)mViewController).getNextPageParam(json, mNextPageKey);
		}
	}
}
