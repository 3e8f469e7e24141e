/*
 * Executes a query plan remotely by turning the plan tree into an OData-style query string and a
 * JSON body, choosing an HTTP verb from the plan's operation code, and sending both through
 * NetworkManager. getOdataExpression walks the plan nodes recursively: the root becomes a
 * TqlQuery, and each child becomes an ExpandItem nested under an expand option. Replies pass
 * through CallBackProxy, which parses the result into a JSONObject and lets the plan root process
 * it before reporting success to the caller's callback.
 */
package com.taobao.tql.ds;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;
import com.taobao.odata.express.NameValueOptList;
import com.taobao.odata.express.NameValuePair;
import com.taobao.odata.express.ODATAIDENTIFIER;
import com.taobao.odata.express.PRIMITIVELITERAL;
import com.taobao.odata.express.PathSegment;
import com.taobao.odata.express.PathSegments;
import com.taobao.odata.express.QueryOption;
import com.taobao.odata.express.QueryOptions;
import com.taobao.odata.express.TqlQuery;
import com.taobao.odata.express.queryoptions.CommonExpr;
import com.taobao.odata.express.queryoptions.Expand;
import com.taobao.odata.express.queryoptions.ExpandItem;
import com.taobao.odata.express.queryoptions.ExpandItems;
import com.taobao.odata.express.queryoptions.ExpandPath;
import com.taobao.odata.express.queryoptions.ExpandPathExtension;
import com.taobao.odata.express.queryoptions.Filter;
import com.taobao.odata.express.queryoptions.Inlinecount;
import com.taobao.odata.express.queryoptions.MemberExpr;
import com.taobao.odata.express.queryoptions.OrderBy;
import com.taobao.odata.express.queryoptions.OrderByItem;
import com.taobao.odata.express.queryoptions.OrderList;
import com.taobao.odata.express.queryoptions.Select;
import com.taobao.odata.express.queryoptions.SelectItem;
import com.taobao.tql.Exception.BadTQLFlowException;
import com.taobao.tql.Exception.WrongJsonException;
import com.taobao.tql.ds.core.DSExecCallback;
import com.taobao.tql.ds.core.IDataSource;
import com.taobao.tql.plan.PlanNode;
import com.taobao.tql.plan.PlanRoot;
import com.taobao.tql.utl.ALog;
import com.taobao.tql.utl.Utility;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 请求格式走ODATA
 */
public class ODataNetDSrc implements IDataSource {
    public final static String TAG = ODataNetDSrc.class.getSimpleName();
    /**
     * When true, executePlan gives the proxy a fixed JSON string and sends no request.
     */
    private static boolean bMock = false;

    @Override
    public void executePlan(PlanRoot root, DSExecCallback<String, Object> cb) {
        ALog.d("tql", "Net execute:" + root.hashCode());
        // Any exception while building or sending the request is reported to cb with code -804,
        // the exception text and its stack, rather than thrown.
        try {
            String url = toOdataString(root);
            String contentData = toOdataContentJson(root);

            ALog.d(TAG, "odata str:" + url);
            ALog.d(TAG, "JSON:" + this.toOdataContentJson(root));

            // An empty body is turned into null, so a query with no content data sends no JSON.
            if (TextUtils.isEmpty(contentData)) {
                contentData = null;
            }

            String methodStr = "";

            // Any op other than 1, 2, 4 or 8, such as 3, leaves methodStr as the empty string, and
            // the request is still sent.
            switch (root.getOp()) {
                case 1:
                    methodStr = "POST";
                    break;
                case 2:
                    methodStr = "GET";
                    break;
                case 4:
                    methodStr = "PUT";
                    break;
                case 8:
                    methodStr = "DELETE";
                    break;
                default:
                    break;
            }

            // The proxy sits between the reply and cb, so the plan can process the JSON before the
            // caller sees it.
            CallBackProxy proxy = new CallBackProxy(cb);
            if (bMock) {

                proxy.onSuccess(root, "", "{\"userInfo\":{\"tradeInfo\":{\"hasPaid\":3,\"toConfirmBiz\":3,\"toComment\":3,\"refuandBiz\":3,\"toPayBiz\":3},\"userLogo\":\"http://gd4.alicdn" +
                        ".com/bao/uploaded/i4/TB1PZO0HpXXXXbDXXXXXXXXXXXX_!!0-item_pic.jpg_40x40.jpg\",\"userId\":1,\"userNick\":\"demo_nick\"}}");

            } else {
                ALog.d("tql", "Net sendRemoteReq str:" + url);
                NetworkManager.sendRemoteReq(root, methodStr, url, contentData, root.getBusinessId(), proxy);
            }

        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(root, "", -804, "internal error：" + e.toString() + ",stack:" + Utility.getExceptionStack(e));
        }

    }

    /**
     * Returns the empty string when the root node yields no expression, which happens when that
     * node has no data-source name.
     */
    private String toOdataString(PlanRoot root) {
        String recStr = "";
        ODataExpression expression = getOdataExpression(root.getRoot(), root);


        if (expression != null) {
            InterContext ic = new InterContext();
            expression.interpreter(ic);
            recStr = ic.odata();

        }

        return recStr;
    }

    /**
     * Serializes the root node's content-data map as a JSON object when there is one; without one
     * the result is empty.
     */
    private String toOdataContentJson(PlanRoot root) {
        String recStr = "";
        Map<String, Object> contentData = (Map<String, Object>) root.getRoot().getContentDataMap();
        if (contentData != null) {
            JSONObject jo = new JSONObject(contentData);
            recStr = jo.toString();
        }

        return recStr;
    }

    /**
     * Builds one node's expression. A node with no father becomes the top TqlQuery, and any other
     * node becomes an ExpandItem. Query options are collected in a fixed order: expand, select,
     * filter, orderby, inline count. For each list, the first element goes in the head slot and
     * the rest go in others.
     */
    private ODataExpression getOdataExpression(PlanNode node, PlanRoot root) {
        ODataExpression rc = null;
        List<PathSegment> expressionPathSegment = new LinkedList<PathSegment>();
        List<QueryOption> expressionQueryOption = new LinkedList<QueryOption>();
        if (node != null) {
            if (node.father == null) {
                rc = new TqlQuery();

            } else {
                rc = new ExpandItem();
            }

            // sub
            Iterator<PlanNode> subNode = null;
            // Each child is built recursively. The first non-null child fills the head expand item
            // and later non-null ones go to others, so children that yield null are dropped. For
            // example, children null, A, B give head A and others [B].
            if ((subNode = node.sonIterator()) != null) {
                ExpandItems eis = new ExpandItems();
                Expand expand = new Expand().setExpandItems(eis);
                QueryOption optionExpand = new QueryOption().setOptionItem(expand);
                expressionQueryOption.add(optionExpand);

                List<ExpandItem> others = new LinkedList<ExpandItem>();
                while (subNode.hasNext()) {
                    PlanNode subOdata = subNode.next();
                    ExpandItem expan = (ExpandItem) getOdataExpression(subOdata, root);
                    if (eis.getExpandItem() == null) {
                        eis.setExpandItem(expan);
                    } else {
                        if (expan != null) {
                            others.add(expan);
                        }
                    }
                }

                eis.setOthers(others);

            }

            //datasourcename + keyvalue
            if (node.getDSName() != null) {
                PathSegment pathSegment = new PathSegment();
                ODATAIDENTIFIER odName = new ODATAIDENTIFIER().setId(node.getDSName());

                pathSegment.setOdataidentifier(odName);
                // The key-value pairs become the key predicate of this segment: the first pair in
                // the map's iteration order goes in the head slot and the rest become others.
                if (node.getPathKeyValuePairs() != null && node.getPathKeyValuePairs().size() > 0) {
                    LinkedList<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
                    Iterator<Map.Entry<String, Object>> iterator = node.getPathKeyValuePairs().entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        ODATAIDENTIFIER odKey = new ODATAIDENTIFIER().setId(entry.getKey());
                        PRIMITIVELITERAL odVal = new PRIMITIVELITERAL().setPrimitiveliteral(entry.getValue());
                        NameValuePair nameValuePair = new NameValuePair().setOdataidentifier(odKey).setPrimitiveLiteral(odVal);
                        nameValuePairs.add(nameValuePair);
                    }
                    NameValueOptList nameValueOptList = new NameValueOptList().setNameValuePair(nameValuePairs.removeFirst()).setOthers(nameValuePairs);
                    pathSegment.setNameValueOptList(nameValueOptList);
                }

                expressionPathSegment.add(pathSegment);

            }


            Collection<String> selections = node.getSelectKeys();
            List<SelectItem> selectItems = new LinkedList<SelectItem>();

            // A set collapses duplicate field names. Explicit select keys are used when the node
            // includes data; otherwise primary keys are attached when the node asks for them. If
            // the keys can't be fetched, none are added and building continues.
            Set<String> selSet = new HashSet<String>();
            if (node.isDataInclude()) {
                if (selections != null && selections.size() > 0) {
                    selSet.addAll(selections);
                }
            } else if (node.isNeedAttchPrimaryKeys()) {
                try {
                    List<String> pkeys = root.getMetaManager().getDSPrimaryKey(node.getDSName());
                    if (pkeys != null)
                        selSet.addAll(pkeys);
                } catch (BadTQLFlowException e) {
                    // 取不到主键时不附加主键
                }

            }

            for (String str : selSet) {
                SelectItem si = new SelectItem().setMemberExpr(new MemberExpr().setOdataidentifier(new ODATAIDENTIFIER().setId(str)));
                selectItems.add(si);
            }

            Select select = null;
            if (selectItems.size() > 0) {
                select = new Select().setfSelectItem(selectItems.remove(0)).setOthers(selectItems);
            }

            // Select-all replaces any individual keys gathered above.
            if (node.isSelectedAllKeys()) {
                select = new Select().setIsSelectAll(true);
            }

            if (select != null) {
                QueryOption optionSelect = new QueryOption().setOptionItem(select);
                expressionQueryOption.add(optionSelect);
            }


            //filter
            CommonExpr commonExpr = (CommonExpr) node.getFilterODataExpression();
            // The node's filter expression is wrapped as it is into a filter option; a node
            // without one adds no filter.
            if (commonExpr != null) {
                Filter filter = new Filter();
                filter.setCommonExpr(commonExpr);
                QueryOption optionFilter = new QueryOption().setOptionItem(filter);

                expressionQueryOption.add(optionFilter);
            }
            //orderby
            Map<String, String> orderByFields = node.getOrderMap();
            // Order items follow the map's iteration order, and each carries its field's direction
            // string.
            if (orderByFields != null && orderByFields.keySet().size() > 0) {
                List<OrderByItem> orderByItems = new LinkedList<OrderByItem>();
                for (String key : orderByFields.keySet()) {
                    OrderByItem orderByItem = new OrderByItem().setMemberExpr(new MemberExpr().setOdataidentifier(new ODATAIDENTIFIER().setId(key))).setOrderMod(orderByFields.get(key));

                    orderByItems.add(orderByItem);
                }

                OrderList orderList = new OrderList().setfOrderByItem(orderByItems.remove(0)).setOthers(orderByItems);
                OrderBy orderBy = new OrderBy().setOrderList(orderList);

                QueryOption optionOrderBy = new QueryOption().setOptionItem(orderBy);
                expressionQueryOption.add(optionOrderBy);
            }
            if (node.getIsInlineCountable()) {
                Inlinecount inlinecount = new Inlinecount();
                QueryOption optionInlineCount = new QueryOption().setOptionItem(inlinecount);
                expressionQueryOption.add(optionInlineCount);
            }


            // Without a path segment the node has no data source to address, so its expression is
            // discarded and null is returned even if options were built.
            if (expressionPathSegment.size() > 0) {
                // The root puts its path and options into PathSegments and QueryOptions, while a
                // child uses ExpandPath and ExpandPathExtension. In both cases the options part is
                // null when none were added.
                if (rc instanceof TqlQuery) {
                    PathSegments pathSegments = new PathSegments().setfPathSegment(expressionPathSegment.remove(0)).setOthers(expressionPathSegment);
                    QueryOptions queryOptions = null;
                    if (expressionQueryOption.size() > 0) {
                        queryOptions = new QueryOptions().setfQueryOption(expressionQueryOption.remove(0)).setOthers(expressionQueryOption);
                    }
                    ((TqlQuery) rc).setPathSegments(pathSegments).setQueryOptions(queryOptions);
                } else {
                    ExpandPath expandPath = new ExpandPath().setfPathSegment(expressionPathSegment.remove(0)).setOthers(expressionPathSegment);
                    ExpandPathExtension extenstion = null;
                    if (expressionQueryOption.size() > 0) {
                        extenstion = new ExpandPathExtension().setfQueryOption(expressionQueryOption.remove(0)).setOthers(expressionQueryOption);
                    }
                    ((ExpandItem) rc).setExpandPath(expandPath).setExpandPathExtension(extenstion);
                }

            } else {
                rc = null;
            }

        }

        return rc;
    }


    /**
     * Adapts replies for the caller's callback. Successes are parsed and handed to the plan root
     * first, while errors pass straight through with their code and message.
     */
    class CallBackProxy implements DSExecCallback<String, Object> {

        DSExecCallback<String, Object> callback;

        CallBackProxy(DSExecCallback<String, Object> cb) {
            this.callback = cb;
        }

        @Override
        public void onSuccess(PlanRoot root, String reqId, Object result) {
            ALog.d("tql", "Net success:" + root.hashCode());
            JSONObject jo;
            // A result that is already a JSONObject is used as it is; any other result is parsed
            // from its string form.
            if (result instanceof JSONObject) {
                jo = (JSONObject) result;
            } else {
                jo = JSON.parseObject(result.toString());
            }
            // The root node processes the JSON in place before success is reported. If it rejects
            // the shape, the caller gets error -301 and onSuccess is not called.
            try {
                root.getRoot().handleJSONArray(jo);
            } catch (WrongJsonException e) {
                callback.onError(root, reqId, -301, e.toString());
                return;
            }
            callback.onSuccess(root, reqId, jo);

        }

        @Override
        public void onError(PlanRoot root, String reqId, int errCode, String errMsg) {
            ALog.d("tql", "Net error:" + root.hashCode());
            callback.onError(root, reqId, errCode, errMsg);
        }
    }

}
