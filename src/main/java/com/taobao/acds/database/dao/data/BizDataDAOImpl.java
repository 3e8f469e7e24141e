/*
 * Stores and reads DataDO records through the IDataDbManager taken from BeanFactory, addressing
 * each record group by userId, namespace and key, with subKey and subVersion selecting single
 * entries. Writes call DaoHelper.checkInsertArgs first. They serialize the record or the whole
 * list to text with UnqliteDbUtil.safeObj2String or fastjson and return the store's success flag.
 * Reads parse the returned text with fastjson; parse failures are logged and end as null, or 0 in
 * getCount, instead of being thrown. ACDSQueryConvert supplies the filter and sort functions for
 * the query-string read, and removeExcessList reuses the read and saveList paths.
 */
package com.taobao.acds.database.dao.data;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IDataDbManager;
import com.taobao.acds.database.dao.DaoHelper;
import com.taobao.acds.database.unqlite.helper.UnqliteDbUtil;
import com.taobao.acds.domain.DataDO;
import com.taobao.acds.utils.BeanFactory;

import java.util.List;

public class BizDataDAOImpl implements BizDataDAO{
    
    private IDataDbManager dataDbManager = BeanFactory.getInstance(IDataDbManager.class);
    
    @Override
    public boolean save(DataDO data) {
        // A null record counts as failure, whereas saveList and the list form of appendToList
        // treat a null or empty list as success.
        if(data == null){
            return false;
        }
        DaoHelper.checkInsertArgs(data);
        DbProcessResult res = dataDbManager.saveACDSData(
                data.userId,
                data.namespace,
                data.key,
                UnqliteDbUtil.safeObj2String(data));
        return res.success;
    }

    @Override
    public boolean saveList(List<DataDO> dataList) {
        if(dataList == null || dataList.isEmpty()){
            return true;
        }
        DaoHelper.checkInsertArgs(dataList);
        //the dataList should have the same type data and the same namesapce and the same key
        DataDO data_0 = dataList.get(0);
        DbProcessResult res = dataDbManager.saveACDSData(
                data_0.userId,
                data_0.namespace,
                data_0.key,
                UnqliteDbUtil.safeObj2String(dataList));
        
        return res.success;
    }

    @Override
    public boolean updateOrSave(DataDO data) {
        if(data == null){
            return false;
        }
        DaoHelper.checkInsertArgs(data);
        // Unlike save, this serializes with fastjson directly and also passes subKey and
        // subVersion to the store.
        DbProcessResult res = dataDbManager.saveOrUpdateACDSData(data.userId,
                data.namespace, data.key, data.subKey, JSON.toJSONString(data), data.subVersion);
        return res.success;
    }
    
    @Override
    public boolean update(DataDO data) {
        if(data == null){
            return false;
        }
        DaoHelper.checkInsertArgs(data);
        // This updateACDSData overload gets no subKey, only the key and subVersion.
        DbProcessResult res = dataDbManager.updateACDSData(data.userId,
                data.namespace, data.key, JSON.toJSONString(data), data.subVersion);
        return res.success;
    }

    @Override
    public boolean updateList(DataDO data) {
        if(data == null){
            return false;
        }
        DaoHelper.checkInsertArgs(data);
        // Here the subKey overload is used and the record goes through safeObj2String, unlike in
        // update.
        DbProcessResult res = dataDbManager.updateACDSData(data.userId,
                data.namespace, data.key, data.subKey, UnqliteDbUtil.safeObj2String(data), 
                data.subVersion);
        return res.success;
    }

    @Override
    public boolean appendToList(DataDO data, boolean firstSaveBefore) {
        if(data == null){
            return false;
        }
        DaoHelper.checkInsertArgs(data);
        DbProcessResult res = dataDbManager.appendACDSData(data.userId, data.namespace,
                data.key, UnqliteDbUtil.safeObj2String(data), firstSaveBefore);
        return res.success;
    }

    @Override
    public boolean appendToList(List<DataDO> dataList, boolean firstSaveBefore) {
        if(dataList == null || dataList.size() == 0){
            return true;
        }
        DaoHelper.checkInsertArgs(dataList);
        //the dataList should have the same type data and the same namesapce 
        DataDO data_0 = dataList.get(0);
        DbProcessResult res = dataDbManager.appendACDSData(data_0.userId, data_0.namespace,
                data_0.key, UnqliteDbUtil.safeObj2String(dataList), firstSaveBefore);
        return res.success;
    }

    @Override
    public boolean delete(DataDO data) {
        if(data == null){
            return false;
        }
        DaoHelper.checkInsertArgs(data);
        // Removes everything under userId, namespace and key regardless of subKey; deleteList
        // reuses this.
        DbProcessResult res = dataDbManager.deleteAllACDSData(data.userId, data.namespace, 
                data.key);
        return res.success;
    }

    @Override
    public boolean deleteList(DataDO data) {
        return delete(data);
        
    }

    @Override
    public boolean deleteFromList(DataDO data) {
        if(data == null){
            return false;
        }
        DaoHelper.checkInsertArgs(data);
        // Only the entry matching both subKey and subVersion is targeted.
        DbProcessResult res = dataDbManager.deleteACDSData(data.userId, data.namespace,
                data.key, data.subKey, data.subVersion);
        return res.success;
    }

    @Override
    public DataDO query(String namespace, String key, String userId) {
        DataDO ret = null;
        DbProcessResult res = dataDbManager.readACDSData(userId, namespace, key, true);
        if(!res.success){
            return ret;
        }
        // an empty store may answer "{}" instead of an empty list
        if(res.result == null || "{}".equals(res.result.toString())){
        	return ret;
        }
        try{
            List<DataDO> retList = JSON.parseArray(res.result.toString(),
            		DataDO.class);
            
            // A single entry is returned as is. With several entries the last one in the parsed
            // list wins and the duplicate is logged. A parse failure leaves ret null.
            if(retList != null && retList.size() == 1){
                ret = retList.get(0);
            }else if(retList != null && retList.size() > 1){
                Log.v("BizDataDAOImpl", "find more than one record:" + res.result);
                ret = retList.get(retList.size() - 1);
            }
        }catch(Exception e){
            Log.v("BizDataDAOImpl", "parse json failed:" + res.result);
        }
        return ret;
    }

    @Override
    public DataDO query(String namespace, String key, String subKey, String userId) {
        DataDO ret = null;
        DbProcessResult res = dataDbManager.readACDSData(userId, namespace, key, subKey);
        if(!res.success){
            return ret;
        }
        if(res.result == null || res.result.equals("")){
            return ret;
        }
        try{
            // The subKey read is parsed as one object, not an array.
            ret = JSON.parseObject(res.result.toString(), DataDO.class);
        }catch(Exception e){
            Log.v("BizDataDAOImpl", "parse json failed:" + res.result);
        }
        return ret;
    }

    @Override
    @Deprecated
    public List<DataDO> query(String namespace, String key, String subKey, Integer rows,
            String userId) {
        DbProcessResult res = dataDbManager.readACDSData(userId, namespace, key, true);
        if(!res.success || res.result == null){
            return null;
        }
        List<DataDO> ret = null;
        try{
            ret = JSON.parseArray(res.result.toString(), DataDO.class);
            if(ret == null || ret.size() == 0){
                return null;
            }
            // Without a subKey the page starts at 0. With one, it starts just after the first
            // entry whose subKey matches, or the method returns null if none does. Example: 5
            // entries with the match at index 1 and rows null give start 2, page size 10 and end
            // min(12, 5) = 5, so entries 2 to 4 come back.
            int beginIndex = 0;
            if(!TextUtils.isEmpty(subKey)){
                beginIndex = -1;
                for(int i = 0 ; i < ret.size(); i++){
                    DataDO tmpRet = ret.get(i);
                    if(!TextUtils.isEmpty(tmpRet.subKey) && tmpRet.subKey.equals(subKey)){
                        beginIndex = i + 1;
                        break;
                    }
                }
            }
            
            if(beginIndex == -1){
                return null;
            }
            
            int queryNum = 10;
            if(rows != null && rows.intValue() > 0){
                queryNum = rows.intValue();
            }
            queryNum = Math.min(queryNum + beginIndex, ret.size());
            return ret.subList(beginIndex, queryNum);
            
        }catch(Exception e){
            Log.v("BizDataDAOImpl", "parse json failed:" + res.result);
        }
        return null;
    }

    @Override
    public List<DataDO> query(String namespace, String key, String subkey, Integer rows, String query,
            String userId) {
    	// Either script may be null when the query lacks a condition(...) or sort(...) part, and
    	// both are passed on as they are.
    	ACDSQueryConvert qryCvt = new ACDSQueryConvert();
    	String condition = qryCvt.genConditionJx9WithQuery(query);
    	String order = qryCvt.genSortJx9WithQuery(query);
    	
    	if (rows == null) {
    		rows = 0;
		}
        DbProcessResult res = dataDbManager.readACDSData(userId, namespace, key, condition, order, subkey, rows);
        if(!res.success || res.result == null){
            return null;
        }
        List<DataDO> retList = null;
        try{
            // An empty list and a parse failure both end as null.
            retList = JSON.parseArray(res.result.toString(), DataDO.class);
            if(retList == null || retList.size() == 0){
                return null;
            }
        } catch(Exception e){
            Log.v("BizDataDAOImpl", "parse json failed:" + res.result);
        }
        
        return retList;
    }

    private int getCount(String namespace, String key, String userId) {
        // Counts the parsed entries; a failed read, a null result or bad JSON all count as 0.
        DbProcessResult res = dataDbManager.readACDSData(userId, namespace, key, true);
        int ret = 0;
        List<DataDO> retList = null;
        if(!res.success || res.result == null){
            return ret;
        }
        try{
            retList = JSON.parseArray(res.result.toString(), DataDO.class);
            if(retList != null && retList.size() != 0){
                ret = retList.size();
            }
        } catch(Exception e){
            Log.v("BizDataDAOImpl", "parse json failed:" + res.result);
        }
        return ret;
    }
    
    @Override
    public boolean removeExcessList(DataDO data, int maxNumberToRemain) {
        // Returns true only when trimming actually happened and the write succeeded, so a list
        // already within the limit gives false.
        if(TextUtils.isEmpty(data.userId) || TextUtils.isEmpty(data.namespace) || TextUtils.isEmpty(data.key)){
            return false;
        }
        
        boolean ret = false;
        DbProcessResult result = dataDbManager.readACDSData(data.userId, data.namespace, data.key, false);
        if(result.success && result.result != null){//读取当前已有的数据
            try{
                List<DataDO> currentDatas = JSON.parseArray(result.result.toString(),
                        DataDO.class);
                //截取到允许的最大数目
                if(currentDatas.size() > maxNumberToRemain){
                    // Keeps the last maxNumberToRemain entries. Example: 7 entries with limit 5
                    // give subList(2, 7), which saveList writes under the first kept entry's key.
                    // A limit of 0 deletes the whole key instead. A negative limit makes subList
                    // throw, and the catch turns that into false.
                    List<DataDO> saveDatas = currentDatas.subList(currentDatas.size() - maxNumberToRemain, currentDatas.size());
                    ret = saveDatas.isEmpty()
                            ? dataDbManager.deleteAllACDSData(data.userId, data.namespace, data.key).success
                            : saveList(saveDatas);
                }
            } catch(Exception e){
                Log.v("BizDataDAOImpl", "parse json failed:" + result.result);
            }
        }
        
        return ret;
    }
}
