/*
 * Executes a query plan as a local SQL request. executePlan turns the plan's node tree into nested
 * JSON: data source name, relation to the parent, primary key, selected fields, top, count, order
 * and filter, with sons under "subs". It maps the plan's op code to a method name and passes both
 * to NetworkManager.sendLocalReq. Responses come back through CallBackProxy, which parses them,
 * applies them to the plan root with handleJSONArray, and only then forwards success to the
 * caller's callback. Any exception while building or sending becomes an onError call with code
 * -802 instead of being thrown.
 */
package com.taobao.tql.ds;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.adapter.LoginAdapter;
import com.taobao.acds.utils.BeanFactory;
import com.taobao.tql.Exception.BadTQLFlowException;
import com.taobao.tql.Exception.WrongJsonException;
import com.taobao.tql.ds.core.DSExecCallback;
import com.taobao.tql.ds.core.IDataSource;
import com.taobao.tql.dsschema.SQLKeyObject;
import com.taobao.tql.plan.PlanNode;
import com.taobao.tql.plan.PlanRoot;
import com.taobao.tql.utl.ALog;
import com.taobao.tql.utl.Utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SQLSyncDSrc implements IDataSource {
    /**
     * Wraps the caller's callback so each response is parsed and applied to the plan tree before
     * the caller sees it; errors are logged and passed straight through.
     */
    class CallBackProxy implements DSExecCallback<String, Object> {
        DSExecCallback<String, Object> callback;

        CallBackProxy(DSExecCallback<String, Object> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(PlanRoot plan, String tag, int errorCode, String errMsg) {
            ALog.d("tql", "SQL error:" + plan.hashCode());
            callback.onError(plan, tag, errorCode, errMsg);
        }

        @Override
        public void onSuccess(PlanRoot plan, String tag, Object response) {
            ALog.d("tql", "SQL onSuccess:" + plan.hashCode());
            // Accepts either an already parsed JSONObject or any object whose toString yields JSON
            // text.
            JSONObject jo = response instanceof JSONObject ? (JSONObject) response : JSON.parseObject(response.toString());
            // If the tree rejects the JSON, the caller gets onError with -301 and onSuccess is
            // skipped, so only one of the two is called.
            try {
                plan.getRoot().handleJSONArray(jo);
            } catch (WrongJsonException e) {
                callback.onError(plan, tag, -301, e.toString());
                return;
            }
            // The caller receives the same parsed object that was applied to the plan root.
            callback.onSuccess(plan, tag, jo);
        }

    }

    public static final String TAG = SQLSyncDSrc.class.getSimpleName();
    /**
     * When true, executePlan skips the network and answers from a fixed JSON sample; it is private
     * and starts false.
     */
    private static boolean bMock = false;

    @Override
    public void executePlan(PlanRoot plan, DSExecCallback<String, Object> callback) {
        // Created per call, so each request carries its own wrapped callback.
        final CallBackProxy callbackProxy = new CallBackProxy(callback);
        ALog.d("tql", "SQL executePlan:" + plan.hashCode());
        if (bMock) {
            // The sample goes through the proxy, so handleJSONArray sees it just as it would a
            // real response.
            callbackProxy.onSuccess(plan, "", JSON.parseObject("{\n  \"t_user\": [\n    {\n      \"id\": 1,\n      \"name\": \"zhan\",\n      \"age\": 11,\n      \"addr\": \"beijing\",\n      \"pic\": \"p1\",\n      \"t_friends\": [\n        {\n          \"id\": 1,\n          \"name\": \"f1\",\n          \"nickname\": \"f1\",\n          \"pic\": \"fp1\"\n        },\n        {\n          \"id\": 2,\n          \"name\": \"f2\",\n          \"nickname\": \"f2\",\n          \"pic\": \"fp2\"\n        },\n        {\n          \"id\": 12,\n          \"name\": \"f12\",\n          \"nickname\": \"f1\",\n          \"pic\": \"fp1\"\n        },\n        {\n          \"id\": 13,\n          \"name\": \"f13\",\n          \"nickname\": \"f1\",\n          \"pic\": \"fp1\"\n        }\n      ],\n      \"t_order\": [\n        {\n          \"id\": 2,\n          \"count\": 2\n        }\n      ]\n    },\n    {\n      \"id\": 2,\n      \"name\": \"xiao\",\n      \"age\": 12,\n      \"addr\": \"hebei\",\n      \"pic\": \"p2\",\n      \"t_friends\": [\n        {\n          \"id\": 3,\n          \"name\": \"f3\",\n          \"nickname\": \"f3\",\n          \"pic\": \"fp3\"\n        },\n        {\n          \"id\": 7,\n          \"name\": \"f7\",\n          \"nickname\": \"f3\",\n          \"pic\": \"fp3\"\n        },\n        {\n          \"id\": 8,\n          \"name\": \"f8\",\n          \"nickname\": \"f3\",\n          \"pic\": \"fp3\"\n        },\n        {\n          \"id\": 9,\n          \"name\": \"f9\",\n          \"nickname\": \"f3\",\n          \"pic\": \"fp3\"\n        }\n      ],\n      \"t_order\": [\n        {\n          \"id\": 11,\n          \"count\": 3\n        }\n      ]\n    },\n    {\n      \"id\": 3,\n      \"name\": \"yue\",\n      \"age\": 13,\n      \"addr\": \"nanjing\",\n      \"pic\": \"p3\",\n      \"t_friends\": [\n        {\n          \"id\": 6,\n          \"name\": \"f6\",\n          \"nickname\": \"f3\",\n          \"pic\": \"fp3\"\n        },\n        {\n          \"id\": 10,\n          \"name\": \"f10\",\n          \"nickname\": \"f3\",\n          \"pic\": \"fp3\"\n        },\n        {\n          \"id\": 11,\n          \"name\": \"f11\",\n          \"nickname\": \"f3\",\n          \"pic\": \"fp3\"\n        }\n      ],\n      \"t_order\": [\n        {\n          \"id\": 6,\n          \"count\": 2\n        }\n      ]\n    },\n    {\n      \"id\": 4,\n      \"name\": \"yan\",\n      \"age\": 14,\n      \"addr\": \"shandong\",\n      \"pic\": \"p4\",\n      \"t_friends\": [\n        {\n          \"id\": 4,\n          \"name\": \"f4\",\n          \"nickname\": \"f4\",\n          \"pic\": \"fp4\"\n        }\n      ],\n      \"t_order\": [\n        {\n          \"id\": 8,\n          \"count\": 2\n        }\n      ]\n    },\n    {\n      \"id\": 5,\n      \"name\": \"zhe\",\n      \"age\": 15,\n      \"addr\": \"henan\",\n      \"pic\": \"p5\",\n      \"t_friends\": [\n        {\n          \"id\": 5,\n          \"name\": \"f5\",\n          \"nickname\": \"f5\",\n          \"pic\": \"fp5\"\n        }\n      ],\n      \"t_order\": [\n        {\n          \"id\": 10,\n          \"count\": 2\n        }\n      ]\n    },\n    {\n      \"id\": 21,\n      \"name\": \"test\",\n      \"age\": 10,\n      \"addr\": \"hangzhou\",\n      \"pic\": \"pic2\",\n      \"t_friends\": [\n        {\n        }\n      ],\n      \"t_order\": [\n        {\n        }\n      ]\n    },\n    {\n      \"id\": 22,\n      \"name\": \"test1\",\n      \"age\": 11,\n      \"addr\": \"hangzhou\",\n      \"pic\": \"pic2\",\n      \"t_friends\": [\n        {\n        }\n      ],\n      \"t_order\": [\n        {\n        }\n      ]\n    }\n  ]\n}"));
        } else {
            try {
                // Built before anything is sent, so a BadTQLFlowException from a missing relation
                // lands in the catch below with no request made.
                String str = toSQLJsonString(plan);
                String niceMethod = "";
                int method = plan.getOp();
                // Op codes map to method names: 1 POST, 2 GET, 4 PUT, 8 DELETE; any other code
                // leaves the name empty and the request is still sent.
                switch (method) {
                case 8:
                    niceMethod = "DELETE";
                    break;
                case 2:
                    niceMethod = "GET";
                    break;
                case 4:
                    niceMethod = "PUT";
                    break;
                case 1:
                    niceMethod = "POST";
                    break;
                default:
                    break;
                }
                ALog.d("tql", "SQL execute str:" + str);
                // The proxy rather than the raw callback goes to the network layer, so responses
                // are applied to the plan first.
                NetworkManager.sendLocalReq(plan, niceMethod, str, plan.getBusinessId(), callbackProxy);
            } catch (Exception e) {
                e.printStackTrace();
                // Failures here go to the raw callback, not the proxy, with code -802 and the
                // message plus stack text.
                callback.onError(plan, "", -802, "internal error：" + e.toString() + ",stack:" + Utility.getExceptionStack(e));
            }
        }
    }

    /**
     * Returns an empty string when the plan has no root node, since toSQLJsonObject then yields
     * null.
     */
    private String toSQLJsonString(PlanRoot plan) throws BadTQLFlowException {
        JSONObject jo = toSQLJsonObject(plan.getRoot(), plan);
        String ss = "";
        if (jo != null) {
            ss = jo.toJSONString();
        }
        return ss;
    }

    /**
     * Builds the SQL request JSON for a plan node and, recursively, its sons.
     */
    private JSONObject toSQLJsonObject(PlanNode node, PlanRoot plan) throws BadTQLFlowException {
        JSONObject jo = null;
        if (node != null) {
            jo = new JSONObject();
            if (node.father != null) { // 不是树根，找出联系father,son的关系
                // Lookup uses the father's and this node's data source names; a null result aborts
                // the whole conversion, because every non-root node needs a relation.
                List<Map<String, String>> jfl = plan.getMetaManager().getDSRelation(node.father.getDSName(), node.getDSName());
                if (jfl == null) {
                    ALog.d("tql", "BadTQLFlowException : no relation");
                    throw new BadTQLFlowException("expanded tql should have relations, but find relations failed f:" + node.father.getDSName() + ":" + node.getDSName());
                }
                jo.put("relation", jfl);
            }
            String dsName;
            dsName = null;
            if (null == null) {
                dsName = node.getDSName();
            }
            // Both dsname and name hold the node's data source name; dsName is also the key for
            // the field lookups below.
            jo.put("dsname", dsName);
            jo.put("name", node.getDSName());
            // "primary" is omitted when the meta manager has no key list for this source.
            List<String> primary = plan.getMetaManager().getDSPrimaryKey(node.getDSName());
            if (primary != null) {
                jo.put("primary", primary);
            }
            // son part
            Iterator<PlanNode> iter = node.sonIterator();
            // Sons are converted depth first in iterator order; null results are dropped, and
            // "subs" is written only when at least one son remains.
            if (iter != null) {
                List<JSONObject> subs = new ArrayList<JSONObject>();
                PlanNode son = null;
                while (iter.hasNext()) {
                    son = iter.next();
                    JSONObject s = toSQLJsonObject(son, plan);
                    if (s != null) {
                        subs.add(s);
                    }
                }
                if (subs.size() > 0) {
                    jo.put("subs", subs);
                }
            }
            // keys:select, orderby, output
            Collection<SQLKeyObject> kol = null;
            // Either every field of the source or only those matching the node's select keys is
            // used; a null or empty result leaves out "keys".
            if (node.isSelectedAllKeys()) {
                kol = plan.getMetaManager().getFields(dsName);
            } else {
                kol = plan.getMetaManager().getFieldsFromKeys(dsName, node.getSelectKeys());
            }
            if (kol != null && kol.size() > 0) {
                // Stored as an SQLKeyObject array, which fastjson serializes when toJSONString is
                // called.
                SQLKeyObject keyArray[] = new SQLKeyObject[kol.size()];
                kol.toArray(keyArray);
                jo.put("keys", keyArray);
            }
            // top
            int top = node.getTopNum();
            // Zero or negative means no limit, so "top" is left out.
            if (top > 0) {
                jo.put("top", top);
            }
            // inline count
            boolean ic = node.getIsInlineCountable();
            if (ic) {
                jo.put("count", "*");
            }
            // order by
            Map<String, String> ordermap = node.getOrderMap();
            if (ordermap != null && ordermap.size() > 0) {
                List<JSONObject> jol = new ArrayList<JSONObject>();
                for (Map.Entry<String, String> kv : ordermap.entrySet()) {
                    JSONObject jotmp = new JSONObject();
                    // Each entry becomes its own one-key object, in the map's iteration order; for
                    // example, age→desc gives [{"age":"desc"}]. A value other than asc or desc
                    // still adds an empty object.
                    if ("asc".equals(kv.getValue())) {
                        jotmp.put(kv.getKey(), "asc");
                    } else if ("desc".equals(kv.getValue())) {
                        jotmp.put(kv.getKey(), "desc");
                    }
                    jol.add(jotmp);
                }

                jo.put("orderby", jol);
            }
            // filter
            LoginAdapter loginAdapter = BeanFactory.getInstance(LoginAdapter.class);
            String userId = null;
            if (loginAdapter != null) {
                userId = loginAdapter.getUserId();
            }
            List<JSONObject> joFi = node.getFilterJSON(userId);
            if (joFi != null) {
                jo.put("filter", joFi);
            }
        }
        // Null only when node is null.
        return jo;
    }
}
