/*
 * Builds a query that selects fields or nested queries from a table, with an optional table alias,
 * per-field renames, ordering and a countable flag. put and putAlias fill a sorted set of
 * selections, and orderByAsc and orderByDesc fill an insertion-ordered map. After a response is
 * parsed, handleAs renames the table key and the field keys in the returned JSON to the chosen
 * aliases.
 */
package com.taobao.tql.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tql.utl.ALog;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeSet;

/**
 * 带Alias的Base TQL.
 */
public class QueryableTQL  extends CompoundTQL {
    private String mAlias;
    private HashMap<String, String> mAliasMap = null;
    LinkedHashMap<String, String> mOrderMap; //字段-排序 列：order by createTime asc
    private boolean mCountable = false;
    /**
     * Queries are ordered by table name and other values by toString, so two queries on the same
     * table, or a string equal to a table name, compare equal and only the first is kept. For
     * example, put("b") then put("a") makes getSub return a, then b.
     */
    private TreeSet mQueryList = new TreeSet(new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            String s1 = null;
            String s2 = null;
            if (o1 instanceof BaseTQL) {
                s1 = ((BaseTQL) o1).getTable();
            }

            if (o2 instanceof BaseTQL) {
                s2 = ((BaseTQL) o2).getTable();
            }
            if (null == s1) {
                s1 = o1.toString();
            }
            if (null == s2) {
                s2 = o2.toString();
            }
            return s1.compareTo(s2);
        }
    });

    public QueryableTQL(String table) {
        super(table);
    }

    public HashMap<String, String> getOrderBy() {
        return mOrderMap;
    }

    public Object[] getSub() {

        return mQueryList.toArray();
    }

    public String getAlias() {
        return mAlias;
    }

    public HashMap<String, String> getKeyAlias() {
        return mAliasMap;
    }

    public boolean getCountable() {
        return mCountable;
    }

    public QueryableTQL as(String alias) {
        mAlias = alias;
        return this;
    }

    public QueryableTQL orderByAsc(String field) {
        addOrder(field, "asc");

        return this;
    }

    public QueryableTQL orderByDesc(String field) {
        addOrder(field, "desc");
        return this;
    }

    /**
     * The map is created on first use, so getOrderBy returns null until an order is added. A
     * repeated field keeps its first position but takes the newest direction.
     */
    protected void addOrder(String field, String order) {
        if (mOrderMap == null) {
            mOrderMap = new LinkedHashMap<String, String>();
        }

        mOrderMap.put(field, order);
    }

    /**
     * Strings are checked before they are stored, so a field such as "a,b" throws a
     * RuntimeException. Non-string values skip the check.
     */
    public void put(Object val) {
        if (val instanceof String) {
            String sVal = (String) val;
            checkIllegalCharacter(sVal);
        }
        mQueryList.add(val);
    }

    // <key, rename>
    public QueryableTQL putAlias(String key, String rename) {
        // The key is selected and recorded for renaming only when both key and rename are
        // non-empty; otherwise the call changes nothing.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(rename)) {
            this.put(key);
            if (mAliasMap == null) {
                mAliasMap = new HashMap<String, String>();
            }

            mAliasMap.put(key, rename);
        }

        return this;
    }

    public void setCountable(boolean bCountable) {
        mCountable = bCountable;
    }

    private void checkIllegalCharacter(String sVal) {
        if (!TextUtils.isEmpty(sVal) && (sVal.contains(",") || sVal.contains("(") || sVal.contains(")") || sVal.contains("&") || sVal.contains("$") || sVal.contains(" "))) {
            throw new RuntimeException("String: '" + sVal + "' contains illegal charater");
        }
    }


    /**
     * For each alias entry with a non-empty new name, the value moves from the old key to the new
     * one when the old key holds a non-null value. For example, {"nick":"x"} with nick mapped to
     * name becomes {"name":"x"}.
     */
    private void _handleJOFieldAs(JSONObject jo) {
        if (jo == null) {
            return;
        }

        HashMap<String, String> kAlias = this.getKeyAlias();
        if (kAlias != null) {
            for (String key : kAlias.keySet()) {
                String reName = kAlias.get(key);
                ALog.d("tql", "rename: " + key + " to " + reName);
                if (reName != null && reName.length() > 0) {
                    if (jo.get(key) != null) {
                        jo.put(reName, jo.get(key));
                        jo.remove(key);
                    }
                }
            }
        }
    }

    /**
     * 在解析结束之后调用该方法，处理表的Alias以及每一个值的Key Alias
     */
    public void handleAs(JSONObject jo) {
        // Looks up the table's content by table name and moves it under the alias when one is set.
        // It then renames fields in that object, or in each object of that array. Exceptions are
        // printed, not thrown.
        try {
            Object jaConten = jo.get(this.getTable());
            if (jaConten != null) {
                /*
                 * attach as table
                 */
                if (!TextUtils.isEmpty(this.getAlias())) {
                    ALog.d("tql", "handle table:" + this.getTable() + " as :" + this.getAlias());
                    jo.remove(this.getTable());
                    jo.put(this.getAlias(), jaConten); // rename table
                }

                if (jaConten instanceof JSONObject) {
                    /*
                     * Field as
                     */
                    _handleJOFieldAs((JSONObject) jaConten);
                } else if (jaConten instanceof JSONArray) {
                    JSONArray ja = (JSONArray) jaConten;
                    for (Object o : ja) {
                        if (o != null && o instanceof JSONObject) {
                            _handleJOFieldAs((JSONObject) o);
                        } else {
                            ALog.d("TQL", "Warning: not a JO:" + o);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
