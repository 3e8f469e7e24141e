/*
 * Holds one execution plan: the root PlanNode, the schema manager, the operation code, the source
 * and destination format codes, the chosen data-source type and an offline-cache flag, all set
 * through plain accessors. execute asks DsManager for a data source for this plan and hands it the
 * plan and callback, reporting error -100 when none is found. The static merge helpers fold one
 * result JSON into another recursively. They match array elements by their primary-key values from
 * DsMetaManager and keep only destination elements that also appear in the source.
 */
package com.taobao.tql.plan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tql.Exception.BadTQLFlowException;
import com.taobao.tql.Exception.JsonMergeException;
import com.taobao.tql.ds.core.DSExecCallback;
import com.taobao.tql.ds.core.DsManager;
import com.taobao.tql.ds.core.IDataSource;
import com.taobao.tql.dsschema.DsMetaConstant;
import com.taobao.tql.dsschema.DsMetaManager;
import com.taobao.tql.utl.ALog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlanRoot {

    DsMetaManager metaManager;
    /**
     * Built once by getDSList and cached, so later changes to the tree are not reflected.
     */
    List<String>  dsNameList;
    PlanNode       root;
    /**
     * Earlier result that mergeJsonResult(JSONObject) folds into a new one; nothing in this class
     * assigns it.
     */
    JSONObject    result;
    
    boolean supportOfflineCacheFlag = false;
    
    /**
     * The defaults describe a retrieve of a TQL object, returned as a POJO JSON object over the
     * network.
     */
    int op                = DsMetaConstant.OP_RETREIVE;
    int srcType           = DsMetaConstant.TQL_OBJ;
    int dstType           = DsMetaConstant.POJO_JSON_OBJ;

    int dataSourceType = DsMetaConstant.DS_TYPE_NETWORK;///默认起始位置，为网络服务



    /**
     * 设置DS元数据管理
     */
    
    public PlanRoot setMetaManager(DsMetaManager metaManager) {
        this.metaManager = metaManager;
        return this;
    }

    public DsMetaManager getMetaManager() {
        return metaManager;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public int getSrcType() {
        return this.srcType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }
    public int getDstType() {
        return dstType;
    }

    public void setDstType(int dstType) {
        this.dstType = dstType;
    }

    public PlanNode getRoot() {
        return root;
    }

    public void setRoot(PlanNode root) {
        this.root = root;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
    }
    
    public boolean isSupportOfflineCacheFlag() {
        return supportOfflineCacheFlag;
    }

    public void setSupportOfflineCacheFlag(boolean supportOfflineCacheFlag) {
        this.supportOfflineCacheFlag = supportOfflineCacheFlag;
    }

    public String getBusinessId()
    {
        // Returns an empty id, not null, when no root is set.
        return (root != null ? root.getBusinessId():"");
    }

    /**
     * TQL统一委托DsManager的执行出口
     */
    void execute(DSExecCallback<String,Object> nativeCallback)
    {
        // DsManager chooses the data source from this plan. With none, the callback gets one
        // onError with code -100 and the message "no data source".
        IDataSource ds = DsManager.getDataSource(this);
        if ( ds!=null ) {
            ALog.d("tql","plan root execute ds:"+this);
            ds.executePlan(this,nativeCallback);
        } else {
            ALog.d("tql","executePlan:no data source"+ this);
            nativeCallback.onError(this,"",-100,"no data source");
        }
    }

    /**
     * 获取参与运算的所有DS名称
     * @return
     *   DS名称列表
     */
    public List<String> getDSList()
    {
        // Filled on first call from a pre-order walk of the tree; an absent root leaves it empty
        // but still cached.
        if (dsNameList == null) {
            dsNameList = new ArrayList<String>();
            if (root != null) {
                root.addDSName(dsNameList);
            }
        }
        return dsNameList;
    }

    JSONObject mergeJsonResult(JSONObject newResult) throws JsonMergeException
    {
        // With no new result the stored result is returned. Otherwise the stored result is merged
        // into newResult in place (newResult is the destination), and newResult is returned.
        if (newResult == null) {
            newResult = result;
        } else {
            /// 注意赋值顺序是指由root从上到下赋值
            mergeJsonResult(newResult,result,getMetaManager());
        }
        return newResult;
    }

    /**
     * Builds a match key by concatenating pk:value| for each primary key in schema order. For
     * example, keys [userId, favId] with values 7 and 9 give "userId:7|favId:9|". A data source
     * with no primary keys yields "" for every element, so all elements share one key. Any
     * failure, such as an unknown data source or an element lacking a key value, becomes
     * JsonMergeException.
     */
    static String _genPKValue(JSONObject theElement,DsMetaManager metaManager,String dsName) throws JsonMergeException
    {
        String key = "";
        try {
            List<String> pkKeys = metaManager.getDSPrimaryKey(dsName);
            for ( String pk : pkKeys) {
                key += pk + ":" + theElement.get(pk).toString() + "|";
            }
        } catch (BadTQLFlowException e) {
            throw new JsonMergeException();
        } catch (Exception e) {
            throw new JsonMergeException();
        }
        return key;
    }

    static void mergeJsonArray(JSONArray result,JSONArray newResult,DsMetaManager metaManager,String dsName) throws JsonMergeException
    {
        // New elements are indexed by key; duplicate keys keep the last element.
        Map<String, JSONObject> newResultMap = new HashMap<String, JSONObject>(newResult.size());

        for ( int i = 0; i < newResult.size(); i++) {
            JSONObject theElement = newResult.getJSONObject(i);
            String key = _genPKValue(theElement,metaManager,dsName);
            newResultMap.put(key ,theElement);
        }


        // Destination elements with a matching new element are merged recursively. Those without
        // one are removed through the iterator, and non-object elements are left as they are.
        Iterator<Object> dstIter = result.iterator();
        if (dstIter!=null) {
            while (dstIter.hasNext()) {
                Object mix = dstIter.next();
                if (mix instanceof  JSONObject)
                {
                    JSONObject dstJSON = (JSONObject) mix;
                    JSONObject theEle = newResultMap.get(_genPKValue(dstJSON,metaManager,dsName));
                    if (theEle != null) {
                        mergeJsonResult(dstJSON,theEle,metaManager);
                    } else {
                        dstIter.remove();
                    }
                }
            }
        }
    }

    /**
     * Merges srcjson into dstjson. Keys only in the source are copied over, nested objects merge
     * key by key, and arrays under the same key merge using that key as the data-source name. Any
     * other clash keeps the destination value.
     */
    static void mergeJsonResult(JSONObject dstjson,JSONObject srcjson,DsMetaManager metaManager) throws JsonMergeException
    {
        Set<String> keySet = srcjson.keySet();
        for (String key : keySet) {
            if ( dstjson.containsKey(key) ) {
                Object objDst = dstjson.get(key);
                Object objsrc = srcjson.get(key);
                if (objDst instanceof JSONObject && objsrc instanceof JSONObject) {///json嵌套表示inline(子)和匹配(同级)
                    JSONObject theJsonDst = (JSONObject)objDst;
                    JSONObject thejsonsrc = (JSONObject)objsrc;
                    mergeJsonResult(theJsonDst,thejsonsrc,metaManager);
                } else if (objDst instanceof JSONArray && objsrc instanceof JSONArray)
                {
                    JSONArray dst = (JSONArray)objDst;
                    JSONArray src = (JSONArray)objsrc;

                    // The JSON key doubles as the data-source name for the primary-key lookup, so
                    // array keys must match schema names or the merge throws.
                    mergeJsonArray(dst, src, metaManager,key);
                }
            } else {
                dstjson.put(key, srcjson.get(key));
            }
        }
    }
}
