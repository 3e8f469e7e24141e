/*
 * Node in a tree of TQL statements, one per data source. Each node wraps a BaseTQL, keeps its
 * children in a map keyed by data-source name, and links back to its parent. Most getters
 * translate the wrapped statement into planner inputs (path key/value pairs, selected keys,
 * filters, ordering, top count, payload) by checking its concrete type, returning null, -1 or
 * false for types that do not apply. After execution the tree is walked with the result JSON: the
 * as-pass hands nested values to the children and then to the statement, and the JSONObject pass
 * unwraps single-element arrays per data source.
 */
package com.taobao.tql.plan;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.odata.core.ODataExpression;
import com.taobao.tql.Exception.WrongJsonException;
import com.taobao.tql.TDeleteObject;
import com.taobao.tql.TInsertObject;
import com.taobao.tql.TQLListener;
import com.taobao.tql.TQueryArray;
import com.taobao.tql.TQueryObject;
import com.taobao.tql.TResult;
import com.taobao.tql.TUpdateObject;
import com.taobao.tql.base.BaseTQL;
import com.taobao.tql.base.QueryableTQL;
import com.taobao.tql.utl.ALog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlanNode {

    /**
     * Set by addSon only while still null, so a node attached twice keeps its first parent.
     */
    public PlanNode father = null;
    protected BaseTQL tql;

    /**
     * Created lazily, so null means a leaf. A second child for the same data source replaces the
     * first.
     */
    HashMap<String, PlanNode> sons;
    boolean dataInclude = true;

    public void addSon(final PlanNode node)
    {
        if (sons == null) {
            sons = new HashMap<String, PlanNode>(8);
        }
        if (node.father == null) {
            node.father = this;
        } else {
            ALog.d("TQL", "warning: father is already set:"+node);
        }
        // getDSName dereferences tql, so a node must carry a statement before it is added.
        sons.put(node.getDSName(),node);
    }

    /**
     * While iterating with sonIterator, removal must go through that iterator to avoid a
     * ConcurrentModificationException. Otherwise the child is removed by its data-source name.
     */
    public void cutSon(Iterator<PlanNode> it,PlanNode node)
    {
        if (it != null) {
            it.remove();
        } else {
            sons.remove(node.getDSName());
        }
    }
    
    /**
     * Shallow copy: it shares the statement but starts with no parent, no children and dataInclude
     * reset to true.
     */
    public PlanNode copyNode() {
        PlanNode theCopy = new PlanNode();
        theCopy.tql = this.tql;
        return theCopy;
    }

    public void setDataInclude(boolean dataInclude) {
        this.dataInclude = dataInclude;
    }

    public String getDSName(){
        return tql.getTable();
    }
    /**
     * Returns null rather than an empty iterator for a leaf, so callers must check.
     */
    public Iterator<PlanNode> sonIterator() {
        return sons!=null?sons.values().iterator():null;
    }

    public boolean isDataInclude() {
        return dataInclude;
    }

    /**
     * Query objects contribute one primaryKey-to-primaryValue pair when a key is set. Updates and
     * deletes return their name/value map as is. Inserts, array queries and other types return
     * null.
     */
    public Map<String,Object> getPathKeyValuePairs() {
        Map<String,Object> outvs = null;
        if (tql instanceof TQueryObject) {
            if ((((TQueryObject)tql).getPrimaryKey()!=null)) {
                outvs = new HashMap<String, Object>();
                outvs.put(((TQueryObject)tql).getPrimaryKey(), ((TQueryObject)tql).getPrimaryValue());
            }
        } else if (tql instanceof TUpdateObject) {
            outvs = ((TUpdateObject)tql).getmNameValueOptList();
        } else if (tql instanceof TDeleteObject) {
            outvs = ((TDeleteObject)tql).getmNameValueOptList();
        }
        return outvs;
    }

    public boolean isSelectedAllKeys() {
        if ( tql instanceof TQueryArray ) {
            return ((TQueryArray) tql).isQueryAllKeys();
        } else if ((tql instanceof TQueryObject)) {
            return ((TQueryObject) tql).isQueryAllKeys();
        }
        return false;
    }

    /**
     * Only plain string entries of getSub() become keys; nested sub-queries are skipped.
     * Non-queryable statements return null, not an empty list.
     */
    public Collection<String> getSelectKeys()
    {
        ArrayList<String> keys    = null;
        if ( tql instanceof QueryableTQL) {
            Object[] querySub = ((QueryableTQL) tql).getSub();

            keys = new ArrayList<String>();
            for (Object sub : querySub) {
                if(sub instanceof String)
                {
                    keys.add((String)sub);
                }
            }
        }
        return keys;
    }

    public ODataExpression getFilterODataExpression()
    {
        return tql.getFilter()!=null?tql.getFilter().getFilterOdataExpress():null;
    }

    public Map<String, String> getOrderMap() {
        return tql instanceof QueryableTQL? ((QueryableTQL) tql).getOrderBy():null;
    }

    private int getSkipNum() {
        return -1;
    }

    public boolean getIsInlineCountable() {
        return tql instanceof QueryableTQL? ((QueryableTQL) tql).getCountable(): false;
    }

    public boolean isNeedAttchPrimaryKeys() {
        return tql instanceof TQueryArray;
    }

    /**
     * Array queries return their own top. A query object lacking a usable primary key or value (an
     * empty key, a null value, or a value whose string is empty) is limited to 1 row. When both
     * are present, and for other types, -1 stays as the not-set value.
     */
    public int getTopNum() {
        /// 没有设置top的情形
        int top = -1;

        if (tql instanceof TQueryArray) {
            top = ((TQueryArray) tql).getTop();
        } else if (tql instanceof TQueryObject) {
            TQueryObject queryObject = (TQueryObject)tql;
            if (TextUtils.isEmpty(queryObject.getPrimaryKey()) ||
                    queryObject.getPrimaryValue() == null ||
                    TextUtils.isEmpty(queryObject.getPrimaryValue().toString())) {
                /// 强制限制为单个对象
                top = 1;
            }
        }

        return top;
    }

    /**
     * Only inserts and updates carry a payload; other types give null.
     */
    public Map<String, ?> getContentDataMap() {
        Map<String, ?> theOutMap = null;
        if (tql instanceof TInsertObject) {
            theOutMap = ((TInsertObject)tql).getDataMap();
        } else if (tql instanceof TUpdateObject) {
            theOutMap = ((TUpdateObject)tql).getDataMap();
        }
        return theOutMap;
    }

    /**
     * 构造过滤条件列表：原有过滤条件、路径主键和用户ID，相互以and连接
     * */
    public List<JSONObject> getFilterJSON(String userId)
    {
        List<JSONObject> filter = new ArrayList<>();

        if (tql.getFilter() != null) {
            List<JSONObject> filterOrgin = tql.getFilter().getTFilterJSONList(null);
            filter.addAll(filterOrgin);
        }

        // Path pairs get link "and" unless they start an empty list. For example, with no original
        // filter, pairs {id:5} give [{key:id,op:eq,value:5}]; with an existing filter, that entry
        // also carries link "and".
        Map<String, Object> pathKvs = getPathKeyValuePairs();
        boolean bPureList = true;
        if (pathKvs != null) {
            bPureList = filter.size() > 0?false:true;
            for ( Map.Entry<String,Object> kv : pathKvs.entrySet()) {
                JSONObject filterO = new JSONObject();
                if (!bPureList) {
                    filterO.put("link","and");
                }
                bPureList = false;
                filterO.put("key",kv.getKey());
                filterO.put("op","eq");
                filterO.put("value", kv.getValue());
                filter.add(filterO);
            }
        }

        // With no path pairs, bPureList is still true, so the link then comes only from the check
        // below. That check adds "and" whenever an original filter exists.
        if (userId != null) {
            JSONObject filter1 = new JSONObject();
            if (!bPureList) {
                filter1.put("link","and");
            }
            filter1.put("key", "ACDS_USERID");
            if (tql.getFilter() != null) {
                filter1.put("link","and");
            }
            filter1.put("op","eq");
            filter1.put("value",userId);
            filter.add(filter1);
        }

        // An empty result is returned as null, not an empty list.
        return filter.size()>0?filter:null;
    }

    /**
     * Listeners are optional; a node without a statement or a listener drops the result.
     */
    public void onFailure(TResult result)
    {
        if (tql!=null) {
            TQLListener listener = tql.getFailListener();
            if (listener !=null) {
                listener.onResult(tql, result);
            }
        }
    }

    public void onSuccess(TResult result)
    {
        if (tql!=null) {
            TQLListener listener = tql.getSuccessListener();
            if (listener !=null) {
                listener.onResult(tql, result);
            }
        }
    }


    String getBusinessId()
    {
        return tql.getBusinessId();
    }

    /**
     * 处理as风格的操作，JSONObject和JSONArray分别处理
     * */
    public void handleAs(Object sub)
    {
        // Other value types, including null, are ignored.
        if (sub instanceof  JSONObject) {
            _handleAs((JSONObject)sub);
        } else if (sub instanceof  JSONArray) {
            _handleAs((JSONArray)sub);
        }
    }

    /// 先交给子节点处理本DS对应的内容，再交给本节点的tql
    void _handleAs(JSONObject sub)
    {
        Iterator<PlanNode> sPlanNodes = sonIterator();
        if (sPlanNodes!=null) {
            while (sPlanNodes.hasNext()) {
                PlanNode planNode1 = sPlanNodes.next();
                // Each child receives the value stored under this node's own data-source name, not
                // the child's, and only when that value is present.
                Object json    = sub.get(getDSName());
                if (json!=null) {
                    planNode1.handleAs(json);
                }
            }
        }
        // The statement sees the whole object after every child has been given its part.
        if (tql instanceof QueryableTQL) {
            ((QueryableTQL) tql).handleAs(sub);
        }
    }

    void _handleAs(JSONArray sub)
    {
        for ( Object mix : sub) {///因为sub可能是jsonobject,所以用Object接口对象
            // Elements go back through handleAs, so nested arrays are walked to any depth.
            handleAs(mix);
        }
    }

    /**
     * @param sub
     *      直接由Plan判断sub在自身，外层或者内层的引用方式
     * */
    public void handleJSONArray(JSONObject sub) throws WrongJsonException
    {
        // Delegates straight to the JSONObject pass, so the argument is treated as an object
        // holding this node's data-source key.
        _handleJSONObject(sub);
    }

    void _handleJSONArray(JSONArray sub) throws WrongJsonException
    {
        for ( Object mix : sub) {///因为sub可能是jsonobject,所以用Object接口对象
            _handleJSONArray(mix);
        }
    }

    void _handleJSONArray(Object sub)  throws WrongJsonException
    {
        // Null and scalar values are ignored.
        if (sub == null)
        {}
        else if ( sub instanceof JSONObject ) {
            _handleJSONObject((JSONObject) sub);
        } else if ( sub instanceof JSONArray ) {
            _handleJSONArray((JSONArray) sub);
        }
    }

    /**
     * 处理结果中的JSONObject项，规则为：
     * 1. 按本节点DS名取出相应的结果，再交给子节点处理
     * 2. 如果tql不是数组查询而结果为数组，只接受单个元素，否则报错
     * */
    private void _handleJSONObject(JSONObject sub) throws WrongJsonException
    {
        Object theJSONObj = sub.get(getDSName());
        if ( (theJSONObj instanceof JSONArray) && !(tql instanceof TQueryArray) ) {
            JSONArray tmpArray = (JSONArray) theJSONObj;
            if (tmpArray.size() == 1) {
                theJSONObj = tmpArray.get(0);
                // The unwrapped element is written back into sub, so later readers of the result
                // see an object instead of a one-element array; for example, {"user":[{...}]}
                // becomes {"user":{...}}.
                sub.put(getDSName(), theJSONObj);
            } else {
                // An empty array also ends here, since only size 1 is accepted.
                throw new WrongJsonException("return array while tql is a query object");
            }
        }
        Iterator<PlanNode> sPlanNodes = sonIterator();
        if (sPlanNodes != null) {
            while (sPlanNodes.hasNext()) {
                PlanNode planNode1 = sPlanNodes.next();
                // Each child gets this node's value, whether object or array. An array is walked
                // element by element, so the child reads its own key in every element.
                if (theJSONObj != null) {
                    planNode1._handleJSONArray(theJSONObj);
                }
            }
        }
    }

    /**
     * 递归收集本节点及子节点的DS名称
     * */
    void addDSName( final List<String> list)
    {
        // Pre-order: this node first, then each child subtree in the children map's iteration
        // order, which HashMap does not fix.
        list.add(getDSName());
        Iterator<PlanNode> sPlanNodes = sonIterator();
        if (sPlanNodes!=null) {
            while (sPlanNodes.hasNext()) {
                PlanNode planNode1 = sPlanNodes.next();
                planNode1.addDSName(list);
            }
        }
    }
}
