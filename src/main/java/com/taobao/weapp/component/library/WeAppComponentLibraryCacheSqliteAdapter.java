/*
 * Keeps component-library data in SQLite through a shared SQLOperateImpl as DBResultItem rows:
 * module JSON under biz type "componentLibs", one library verify code, and the time of the last
 * update. Each kind of row has its own biz type so they can be looked up separately. The lookup
 * methods return null or 0 when the engine, its context or the operator is missing, and they
 * swallow operator exceptions, so callers get the same empty result. destroy closes the operator
 * and nulls it, after which the public methods fall back to those empty results.
 */
package com.taobao.weapp.component.library;

import android.text.TextUtils;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.data.db.DBResultItem;
import com.taobao.weapp.data.db.SQLOperateImpl;
import com.taobao.weapp.utils.StringUtils;

/**
 * 基于sqlite的组件库缓存实现
 *
 */
public class WeAppComponentLibraryCacheSqliteAdapter implements WeAppComponentLibraryCacheAdapter{
	
	/**
	 * Becomes null after destroy; the public methods check it before use.
	 */
	protected SQLOperateImpl op;
	
	public WeAppComponentLibraryCacheSqliteAdapter(WeAppEngine engine){
		op = SQLOperateImpl.getSqlOperateImpl();
	}
	
	@Override
	public String findModuleFromLibCache(WeAppEngine engine,String moduleName){
		String module = null;
		if(engine == null||engine.getContext() == null||TextUtils.isEmpty(moduleName)||op == null){
			return module;
		}
		try{
			// The module name is the key and "componentLibs" the biz type, matching the rows that
			// updateLibCache writes.
			DBResultItem item = op.findByKey(moduleName,"componentLibs");
			if(item != null){
				module = item.getValue();
			}
		}catch(Exception e){
		}
		return module;
	}

	@Override
	public void updateLibCache(WeAppEngine engine,
			WeAppComponentLibraryUpdateResponse resp) {
		if(engine == null||engine.getContext() == null||resp == null||resp.modules == null||resp.modules.size() == 0||op == null){
			return;
		}
		try{
			for(WeAppModuleUpdateDO module : resp.modules){
				// Modules without a name are skipped because the name is the lookup key; a null
				// view is still stored.
				if(module == null||module.name == null){
					continue;
				}
				DBResultItem rs = new DBResultItem();
				rs.setKey(module.name);
				rs.setBizType("componentLibs");
				rs.setValue(module.view);
				rs.setVerify(module.verify);
				op.add(rs);
			}
			// Runs after the module rows and before the timestamp, inside the same try, so an
			// exception here also skips writing the timestamp.
			updateVerify(engine,resp);
			// Stored as decimal epoch milliseconds, which getTimestampFromCache parses back into a
			// long.
			String currentTime = System.currentTimeMillis()+"";
			if(!TextUtils.isEmpty(currentTime)){
				DBResultItem rs = new DBResultItem();
				rs.setKey("componentLibsTimestamp");
				rs.setValue(currentTime);
				rs.setVerify(currentTime);
				rs.setBizType("componentLibsTimestamp");
				op.add(rs);
			}
		}catch(Exception e){
		}
	}
	
	protected void updateVerify(WeAppEngine engine,WeAppComponentLibraryUpdateResponse resp){
		DBResultItem item = getVerifyItemFromCache(engine);
		String verify = resp.verify;
		// Nothing is written when the response has no verify code or the cached code is the same;
		// otherwise an existing row is updated under its own id rather than a second row being
		// added.
		if(StringUtils.isEmpty(verify)||(item != null&&verify.equals(item.getValue()))){
			return;
		}
		DBResultItem rs = new DBResultItem();
		rs.setKey("componentLibsVerify");
		rs.setValue(verify);
		rs.setVerify(verify);
		rs.setBizType("componentLibsVerify");
		if(item == null){
			op.add(rs);
		}else{
			rs.setId(item.getId());
			op.updata(rs);
		}
	}
	
	protected DBResultItem getVerifyItemFromCache(WeAppEngine engine){
		if(engine == null||engine.getContext() == null||op == null){
			return null;
		}
		DBResultItem item = null;
		try{
			item = op.findByKey("componentLibsVerify", "componentLibsVerify");
		}catch(Exception e){
		}
		return item;
	}
	
	@Override
	public String getVerifyFromCache(WeAppEngine engine){
		DBResultItem item = getVerifyItemFromCache(engine);
		return item == null?null:item.getValue();
	}
	
	@Override
	public long getTimestampFromCache(WeAppEngine engine){
		long timestamp = 0;
		if(engine == null||engine.getContext() == null||op == null){
			return timestamp;
		}
		try{
			DBResultItem item = op.findByKey("componentLibsTimestamp", "componentLibsTimestamp");
			// A missing row gives 0, and an unparseable value also leaves 0 through the catch; the
			// manager then sees a very large age and treats the cache as expired.
			timestamp = Long.parseLong(item == null?"0":item.getValue());
		}catch(Exception e){
		}
		return timestamp;
	}
	
	@Override
	public void destroy(){
		if(op != null){
			op.close();
			op = null;
		}
	}

}
