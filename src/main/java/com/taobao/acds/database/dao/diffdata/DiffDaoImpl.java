/*
 * Wraps the diff-data database manager from BeanFactory in a record-level API for DiffDataDO
 * entries. Each write method unpacks a record's fields into one manager call. It reports true only
 * when the returned DbProcessResult has success set and code 1, and otherwise logs the manager's
 * msg. The read methods turn the JSON text in the result back into DiffDataDO objects with
 * fastjson.
 */
package com.taobao.acds.database.dao.diffdata;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IDiffDbManager;
import com.taobao.acds.database.dao.DaoHelper;
import com.taobao.acds.domain.DiffDataDO;
import com.taobao.acds.utils.BeanFactory;

import java.util.Collections;
import java.util.List;

public class DiffDaoImpl implements DiffDAO {

	/**
	 * Set once in the constructor and used by every method; it is never reassigned here.
	 */
	IDiffDbManager diffManager=null;
	static final String TAG="DiffDaoImpl";
	
	public DiffDaoImpl(){
		diffManager=BeanFactory.getInstance(IDiffDbManager.class);
	}
	
	 /**
	  * 将增量数据插入
	  */
	 public boolean insertOrUpdate(DiffDataDO dddo){
			if (dddo == null) {
				return false;
			}
			DaoHelper.checkInsertArgs(dddo);

			DbProcessResult result = null;
			if (dddo != null) {
				result = diffManager.updateOrInsertACDSDiff(dddo.userId, dddo.namespace, dddo.key,
						dddo.query,dddo.subVersion,dddo.data);
				// Both conditions must hold: a successful call that returns any code other than 1
				// still falls through to the failure log and returns false.
				if (result.success && result.code == 1) {
					Log.d(TAG, "insert diff success");
					return true;
				}
			}
			Log.e(TAG, "insert data failed." + (result != null ? result.msg : ""));
			return false;
		}
	 
		/**
		 * 将增量数据插入
		 */
		public boolean save(DiffDataDO dddo){
			if (dddo == null) {
				return false;
			}
			DaoHelper.checkInsertArgs(dddo);

			DbProcessResult result = null;
			if (dddo != null) {
				// Unlike the calls in insertOrUpdate and update, insertACDSDiff takes subVersion
				// as text, so it is converted with String.valueOf here.
				result = diffManager.insertACDSDiff(dddo.userId, dddo.namespace, dddo.key,
						dddo.query,String.valueOf(dddo.subVersion),dddo.data);
				if (result.success && result.code == 1) {
					Log.d(TAG, "insert diff success");
					return true;
				}
			}
			Log.e(TAG, "insert data failed." + (result != null ? result.msg : ""));
			return false;
		}
		
		public boolean update(DiffDataDO dddo){
			if (dddo == null) {
				return false;
			}
			DaoHelper.checkInsertArgs(dddo);

			DbProcessResult result = null;
			if (dddo != null) {
				result = diffManager.updateACDSDiff(dddo.userId, dddo.namespace, dddo.key,
						dddo.query,dddo.subVersion,dddo.data);
				if (result.success && result.code == 1) {
					Log.d(TAG, "update diff success");
					return true;
				}
			}
			Log.e(TAG, "insert data failed." + (result != null ? result.msg : ""));
			return false;
		}

	 /**
	  * 删除增量数据
	  */
	 public boolean delete(DiffDataDO dddo){
		 if (dddo == null) {
				return false;
			}

			DaoHelper.checkInsertArgs(dddo);

			DbProcessResult result = null;
			if (dddo != null) {
				// Only userId, namespace, key and query are passed to pick the row; the record's
				// subVersion and data play no part in the delete.
				result = diffManager.deleteACDSDiff(dddo.userId, dddo.namespace, dddo.key,
						dddo.query);
				if (result.success && result.code == 1) {
					Log.d(TAG, "delete success");
					return true;
				}
			}
			Log.e(TAG, "delete data failed." + (result != null ? result.msg : ""));
			return false;
	 }

	 /**
	  * 根据key、namespace、userid、query唯一确定一条增量数据并返回
	  */
	 public DiffDataDO query(String namespace,String key,String userId,String query){
		 	DiffDataDO dddo = null;
			// The manager takes userId first, while this method's parameters start with namespace,
			// so the arguments are reordered in this call.
			DbProcessResult result = diffManager.queryACDSDiff(userId, namespace, key, query);
			if (result.success && result.code == 1) {
				Log.d(TAG, "query succss with namespace "+namespace+",key "+key+",userId "+userId+",query "+query);
				// result.result is turned into a string and parsed as a single JSON object; any
				// other outcome leaves dddo null.
				dddo= JSON.parseObject(result.result.toString(), DiffDataDO.class);
			}else{
				Log.e(TAG,  "no matched record with namespace "+namespace+",key "+key+",userId "+userId+",query "+query);
			}
			
			return dddo;
	 }

	 /**
	  * 返回所有增量数据
	  */
	 public List<DiffDataDO> queryAll(){
		 	List<DiffDataDO> dddos = null;
			DbProcessResult result = diffManager.queryAllACDSDiff();
			if (result.success && result.code == 1) {
				Log.d(TAG, "queryAll success");
				dddos= JSON.parseArray(result.result.toString(), DiffDataDO.class);
			}else{
				Log.d(TAG,  "no records");
				// On failure an empty immutable list is returned instead of null, so callers can
				// iterate without a null check but cannot add to it.
				dddos= Collections.emptyList();
			}
			
			return dddos;
	 }
	 
}
