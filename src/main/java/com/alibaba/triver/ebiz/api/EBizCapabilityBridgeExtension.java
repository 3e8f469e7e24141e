/*
 * Exposes shopping actions to mini-app pages through the bridge. openCart, openDetail and
 * openMessage build a web URL from fixed bases plus the caller's app id, hand it to the router
 * proxy and reply at once by returning a BridgeResponse. subscribeMessage, favorShop, addToCart
 * and collectGoods first show a yes/no dialog; only the positive button sends a request, while the
 * negative button replies with error 11. The status checks and the two undo actions send their
 * request without a dialog. Each request's DeliverAddrCallback turns the result into the bridge
 * reply, and confirmOrder passes a JSON string to an IEBizProxy.
 */
package com.alibaba.triver.ebiz.api;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.app.AppPageInfo;
import com.alibaba.triver.ebiz.request.AddToCartParam;
import com.alibaba.triver.ebiz.request.AddToCartRequest;
import com.alibaba.triver.ebiz.request.CollectedStatusParam;
import com.alibaba.triver.ebiz.request.CollectedStatusRequest;
import com.alibaba.triver.ebiz.request.CollectGoodsParam;
import com.alibaba.triver.ebiz.request.CollectGoodsRequest;
import com.alibaba.triver.ebiz.request.FavoredStatusParam;
import com.alibaba.triver.ebiz.request.FavoredStatusRequest;
import com.alibaba.triver.ebiz.request.FavorShopParam;
import com.alibaba.triver.ebiz.request.FavorShopRequest;
import com.alibaba.triver.ebiz.request.UnCollectGoodsParam;
import com.alibaba.triver.ebiz.request.UnCollectGoodsRequest;
import com.alibaba.triver.ebiz.request.UnfavorShopParam;
import com.alibaba.triver.ebiz.request.UnfavorShopRequest;
import com.alibaba.triver.ebiz.utils.TrackUtils;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;

import java.util.Set;

import unnamed.DeliverAddrCallback;
import unnamed.SubscribeMessageRequest;

/**
 * The class holds no fields, so calls share no state: each action works only from its own bound
 * arguments and builds new request and listener objects on every call.
 */
public class EBizCapabilityBridgeExtension implements BridgeExtension {

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }

    /**
     * 进入购物车
     */
    @ActionFilter
    @ThreadType(ExecutorType.IDLE)
    @AutoCallback
    public BridgeResponse openCart(@BindingParam(value = "cartType") String cartType,
                                   @BindingParam(value = "forceH5") boolean forceH5,
                                   @BindingApiContext ApiContext apiContext) {
        // Picks one of two fixed cart pages. Any cartType other than the single literal checked
        // below, null included, falls to the second page, so an unknown value opens a page rather
        // than failing.
        Uri.Builder builder;
        if ("tmall".equals(cartType)) {
            builder = Uri.parse("https://cart.m.tmall.com/cart/myCart.htm?cartfrom=triver").buildUpon();
        } else {
            builder = Uri.parse("https://h5.m.taobao.com/awp/base/cart.htm?hasback=true&cartfrom=triver").buildUpon();
        }
        // appendQueryParameter encodes the value and adds it after the query already in the base
        // URL, so the fixed cartfrom parameter is kept.
        builder.appendQueryParameter("fromAppId", apiContext.getAppId());
        // hybrid=true is only added when forceH5 is set; a false flag adds nothing rather than
        // hybrid=false.
        if (forceH5) {
            builder.appendQueryParameter("hybrid", "true");
        }
        // Without a registered router proxy nothing is opened, yet the event is still tracked and
        // SUCCESS is still returned.
        IRouterProxy proxy = RVProxy.get(IRouterProxy.class);
        if (proxy != null) {
            proxy.openURL(apiContext.getActivity(), builder.build().toString(), null);
        }
        // Tracking runs after the open attempt and does not depend on whether a proxy existed.
        TrackUtils.trackEvent("TRVTbApiPage", "TRVopenCart", apiContext.getAppId());
        return BridgeResponse.SUCCESS;

    }

    /**
     * 进入商品详情
     */
    @ActionFilter
    @ThreadType(ExecutorType.IDLE)
    @AutoCallback
    public BridgeResponse openDetail(@BindingParam(value = "itemId") String itemId,
                                   @BindingParam(value = "forceH5") boolean forceH5,
                                   @BindingApiContext ApiContext apiContext) {

        // TextUtils.isEmpty treats both null and "" as missing, so either one returns
        // INVALID_PARAM, and then nothing is tracked or opened.
        if (!TextUtils.isEmpty(itemId)) {
            Uri.Builder builder = Uri.parse("https://detail.m.tmall.com/item.htm").buildUpon();
            // The item id is the only required value; for itemId "123" the built query holds
            // id=123, then fromAppId, then hybrid=true if forceH5 is set.
            builder.appendQueryParameter("id", itemId);
            builder.appendQueryParameter("fromAppId", apiContext.getAppId());
            if (forceH5) {
                builder.appendQueryParameter("hybrid", "true");
            }
            // Tracking comes before the open attempt and uses empty strings for the last two
            // fields, unlike addToCart and collectGoods, which pass the start URL and a page path.
            TrackUtils.trackItemEvent("TRVTbApiPage", "TRVopenDetail", apiContext.getAppId(), itemId, "", "");
            IRouterProxy proxy = RVProxy.get(IRouterProxy.class);
            if (proxy != null) {
                proxy.openURL(apiContext.getActivity(), builder.build().toString(), null);
            }
            return BridgeResponse.SUCCESS;

        } else {
            // Returned to the bridge directly, since this method replies by its return value and
            // not through a callback.
            return BridgeResponse.INVALID_PARAM;
        }
    }


    /**
     * 进入im
     * @param sellerNick 卖家昵称，加前缀cntaobao
     * @param params 其他参数
     * @param forceH5 是否强制H5
     */
    @ActionFilter
    @ThreadType(ExecutorType.IDLE)
    @AutoCallback
    public BridgeResponse openMessage(@BindingParam(value = "sellerNick") String sellerNick,
                                     @BindingParam(value = "params") JSONObject params,
                                     @BindingParam(value = "forceH5") boolean forceH5,
                                     @BindingApiContext ApiContext apiContext) {
        // A null or empty sellerNick returns INVALID_PARAM before any URL is built.
        if (!TextUtils.isEmpty(sellerNick)) {
            Uri.Builder builder = Uri.parse("https://h5.m.taobao.com/wx/h5chat.html?targetType=7&bizType=11001").buildUpon();
            // The nick is sent with a fixed prefix, so a sellerNick of "shop" becomes a targetId
            // of the prefix followed by "shop".
            builder.appendQueryParameter("targetId", "cntaobao" + sellerNick);
            builder.appendQueryParameter("fromAppId", apiContext.getAppId());
            if (forceH5) {
                builder.appendQueryParameter("hybrid", "true");
            }
            // Each extra key in params is appended as its own query parameter after the fixed
            // ones. A key that is already present, such as fromAppId, is added a second time
            // instead of replacing the first, because appendQueryParameter only appends.
            if (params != null) {
                Set<String> keys = params.keySet();
                // params.getString turns each value into text, so a nested object or number is
                // written as its string form.
                for (String key : keys) {
                    builder.appendQueryParameter(key, params.getString(key));
                }
            }
            // As in openCart, a missing router proxy skips the open but the method still returns
            // SUCCESS.
            IRouterProxy proxy = RVProxy.get(IRouterProxy.class);
            if (proxy != null) {
                proxy.openURL(apiContext.getActivity(), builder.build().toString(), null);
            }
            return BridgeResponse.SUCCESS;

        } else {
            return BridgeResponse.INVALID_PARAM;
        }
    }

    /**
     * 服务通知消息
     */

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void subscribeMessage(@BindingParam(value = "scene") final String scene,
                                 @BindingNode(Page.class) final Page page,
                                 @BindingApiContext final ApiContext apiContext,
                                 @BindingCallback final BridgeCallback callback) {
        // Without a context or an activity there is nothing to show the dialog on, so the call is
        // refused with FORBIDDEN_ERROR and no request is sent.
        if (apiContext == null || apiContext.getActivity() == null) {
            callback.sendBridgeResponse(BridgeResponse.FORBIDDEN_ERROR);
        } else {
            // The app id is read once, before the dialog shows, and the click listener uses this
            // captured value later.
            final String appId = apiContext.getAppId();
            // The request is sent only after the positive button is tapped. The dialog shows on
            // the activity from apiContext, which is why the method is marked to run on the UI
            // thread, as Android needs for dialogs.
            new AlertDialog.Builder(apiContext.getActivity()).setMessage("是否接受服务通知？").setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SubscribeMessageRequest.SubscribeMessageParam param = new SubscribeMessageRequest.SubscribeMessageParam(appId, scene);
                    // The callback reply depends on the request result; nothing is sent to the
                    // page while the dialog is open or the request is pending.
                    SubscribeMessageRequest request = new SubscribeMessageRequest(param, new DeliverAddrCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // Calls a differently named helper, so no cast is needed to avoid
                            // calling this method again. A non-JSONObject result would throw
                            // ClassCastException at the cast.
                            onSuccessData((JSONObject) data);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage, Object data) {
                            // Casting to a JSONObject local makes the call below pick the
                            // JSONObject overload instead of calling this Object overload again
                            // without end.
                            JSONObject responseData = (JSONObject) data;
                            onFailure(errorCode, errorMessage, responseData);
                        }

                        // A null response, or one with no "data" object, is answered with error
                        // 10. Otherwise the "data" object itself becomes the reply body, so the
                        // page sees its fields at top level.
                        public void onSuccessData(JSONObject responseData) {
                            if (responseData == null || responseData.getJSONObject("data") == null) {
                                callback.sendBridgeResponse(BridgeResponse.newError(10, "数据解析错误"));
                            } else {
                                BridgeResponse response = new BridgeResponse(responseData.getJSONObject("data"));
                                callback.sendBridgeResponse(response);
                            }
                        }

                        // Every failure is error 10 carrying the server message.
                        public void onFailure(String errorCode, String errorMessage, JSONObject responseData) {
                            BridgeResponse response = BridgeResponse.newError(10, errorMessage);
                            // errorCode is added after the error is built, so the page gets both
                            // the message and the raw code.
                            response.get().put("errorCode", errorCode);
                            // Fields of the response's "data" object are merged in last, so a
                            // "data" key with the same name as an earlier field, such as
                            // errorCode, replaces it.
                            if (responseData != null && responseData.getJSONObject("data") != null) {
                                response.get().putAll(responseData.getJSONObject("data"));
                            }
                            callback.sendBridgeResponse(response);
                        }
                    });
                    // The request starts only from the positive click, so each tap of that button
                    // sends one request.
                    request.execute();
                }
            }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining sends error 11 and no request is made.
                    if (callback != null) {
                        callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                    }
                }
            }).create().show();
        }
    }

    /**
     * 关注店铺
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void favorShop(@BindingParam(value = "id") final String id,
                          @BindingNode(Page.class) final Page page,
                          @BindingApiContext final ApiContext apiContext,
                          @BindingCallback final BridgeCallback callback) {

        // An empty shop id is rejected before any dialog appears.
        if (TextUtils.isEmpty(id)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
        } else {
            // Unlike subscribeMessage, this dialog is anchored to the page's own activity and not
            // to apiContext, so page and its page context must not be null here.
            new AlertDialog.Builder(page.getPageContext().getActivity()).setMessage("是否关注该店铺？")
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The favor event is tracked on the positive click before the request
                            // is sent, so it is recorded even if the request later fails.
                            TrackUtils.trackShopEvent("TRVTbApiPage", "TRVfavorShop", apiContext.getAppId(), id);
                            FavorShopParam favorShopParam = new FavorShopParam(id);
                            // Success is judged only by whether the result string is non-null; its
                            // content is not read.
                            FavorShopRequest request = new FavorShopRequest(favorShopParam, new DeliverAddrCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    // The String cast picks the String overload below; without it
                                    // this method would call itself. A non-String result throws
                                    // ClassCastException.
                                    onSuccess((String) data);
                                }

                                @Override
                                public void onFailure(String errorCode, String errorMessage, Object data) {
                                    // The typed local makes the three-argument call resolve to the
                                    // String overload rather than back to this method.
                                    String responseData = (String) data;
                                    onFailure(errorCode, errorMessage, responseData);
                                }

                                // Any non-null string, even an empty one, gives SUCCESS; a null
                                // result gives error 5.
                                public void onSuccess(String responseData) {
                                    if (responseData != null) {
                                        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                                    } else {
                                        callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                                    }
                                }

                                // Failures reply with a plain JSON object in which "message" and
                                // "errorMessage" both hold the server message and "error" holds
                                // the code, not with a BridgeResponse error.
                                public void onFailure(String errorCode, String errorMessage, String responseData) {
                                    if (callback != null) {
                                        JSONObject result = new JSONObject();
                                        result.put("message", errorMessage);
                                        result.put("errorMessage", errorMessage);
                                        result.put("error", errorCode);
                                        callback.sendJSONResponse(result);
                                    }
                                }
                            });
                            // Sent only from the positive click, after tracking.
                            request.execute();
                        }
                    }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                    }
                }
            }).create().show();
        }

    }


    /**
     * 加入购物车
     * @param itemIds 商品ids
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void addToCart(@BindingParam(value = "itemIds") final String itemIds,
                              @BindingParam(value = "exts") final String exts,
                              @BindingNode(Page.class) final Page page,
                              @BindingApiContext final ApiContext apiContext,
                              @BindingCallback final BridgeCallback callback) {
        // A null or empty id list replies INVALID_PARAM at once and shows no dialog.
        if(TextUtils.isEmpty(itemIds)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
        } else {
            new AlertDialog.Builder(page.getPageContext().getActivity()).setMessage("是否确认加入到购物车？")
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tracking is wrapped so that any Throwable from building the page
                            // info or splitting is logged and swallowed, and the add-to-cart
                            // request below still goes out.
                            try {
                                AppPageInfo appPageInfo = new AppPageInfo(page.getApp());
                                // Splitting on commas gives one tracking event per item, so
                                // "11,22,33" makes three events. Java's split drops trailing empty
                                // parts, so "11,22," makes only two.
                                String itemIdArr[] = itemIds.split(",");
                                for (String itemId : itemIdArr) {
                                    TrackUtils.trackItemEvent("TRVTbApiPage", "TRVaddToCart", apiContext.getAppId(),
                                            itemId, TrackUtils.parseUrl(appPageInfo.getStartUrl()), "/mapp.guide.pdp");
                                }
                            } catch (Throwable e) {
                                // Only the exception message is logged; the flow continues to the
                                // request.
                                RVLogger.d("AriverTriver:AppStarter", e.getMessage());
                            }
                            // The request gets the full, unsplit comma-separated list in it,
                            // together with exts as given, so a single request carries every item.
                            AddToCartParam addToCartParam = new AddToCartParam();
                            addToCartParam.exts = exts;
                            addToCartParam.it = itemIds;
                            AddToCartRequest request = new AddToCartRequest(addToCartParam, new DeliverAddrCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    onSuccess((String) data);
                                }

                                @Override
                                public void onFailure(String errorCode, String errorMessage, Object data) {
                                    String responseData = (String) data;
                                    onFailure(errorCode, errorMessage, responseData);
                                }

                                public void onSuccess(String responseData) {
                                    if (responseData != null) {
                                        // On success the reply is a named value success=true
                                        // rather than the bare SUCCESS used by favorShop.
                                        callback.sendBridgeResponse(new BridgeResponse.NamedValue("success", true));
                                    } else {
                                        callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                                    }
                                }

                                public void onFailure(String errorCode, String errorMessage, String responseData) {
                                    if (callback != null) {
                                        JSONObject result = new JSONObject();
                                        result.put("message", errorMessage);
                                        result.put("errorMessage", errorMessage);
                                        result.put("error", errorCode);
                                        callback.sendJSONResponse(result);
                                    }
                                }
                            });
                            request.execute();

                        }
                    }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                    }
                }
            }).create().show();
        }

    }


    /**
     * 收藏商品
     * @param id 商品id
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void collectGoods(@BindingParam(value = "id") final String id,
                              @BindingNode(Page.class) final Page page,
                                @BindingApiContext final ApiContext apiContext,
                              @BindingCallback final BridgeCallback callback) {
        if(TextUtils.isEmpty(id)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
        } else {
            new AlertDialog.Builder(page.getPageContext().getActivity()).setMessage("是否收藏该商品？")
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppPageInfo appPageInfo = new AppPageInfo(page.getApp());
                            TrackUtils.trackItemEvent("TRVTbApiPage", "TRVcollectGoods", apiContext.getAppId(), id,
                                    TrackUtils.parseUrl(appPageInfo.getStartUrl()), "/mapp.guide.pdp");
                            CollectGoodsParam collectGoodsParam = new CollectGoodsParam(id);
                            CollectGoodsRequest request = new CollectGoodsRequest(collectGoodsParam, new DeliverAddrCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    // The Boolean cast routes to the Boolean overload below. A
                                    // result of another type throws ClassCastException.
                                    onSuccess((Boolean) data);
                                }

                                @Override
                                public void onFailure(String errorCode, String errorMessage, Object data) {
                                    Boolean responseData = (Boolean) data;
                                    onFailure(errorCode, errorMessage, responseData);
                                }

                                // Three outcomes: true gives SUCCESS, false gives UNKNOWN_ERROR,
                                // and null gives error 5.
                                public void onSuccess(Boolean responseData) {
                                    if (callback != null) {
                                        // The null test comes first because unboxing a null
                                        // Boolean would throw NullPointerException.
                                        if (responseData != null && responseData) {
                                            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                                        } else if (responseData != null) {
                                            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                                        } else {
                                            callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                                        }
                                    }
                                }

                                public void onFailure(String errorCode, String errorMessage, Boolean responseData) {
                                    if (callback != null) {
                                        JSONObject result = new JSONObject();
                                        result.put("message", errorMessage);
                                        result.put("errorMessage", errorMessage);
                                        result.put("error", errorCode);
                                        callback.sendJSONResponse(result);
                                    }
                                }
                            });
                            request.execute();
                        }

                    }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                    }
                }
            }).create().show();
        }
    }


    /**
     * 检查店铺的关注状态
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void checkShopFavoredStatus(@BindingParam(value = "id") final String id,
                                       @BindingNode(Page.class) final Page page,
                                       @BindingCallback final BridgeCallback callback) {
        // This check does not test id for emptiness first, so whatever id is bound, even null,
        // goes into the request.
        FavoredStatusParam favoredStatusParam = new FavoredStatusParam(id);
        FavoredStatusRequest request = new FavoredStatusRequest(favoredStatusParam, new DeliverAddrCallback() {
            @Override
            public void onSuccess(Object data) {
                onSuccess((Boolean) data);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, Object data) {
                Boolean responseData = (Boolean) data;
                onFailure(errorCode, errorMessage, responseData);
            }

            // A non-null result is answered with {"id": id, "isFavor": value}; for id "42" and
            // true that is {"id":"42","isFavor":true}. A null result gives error 5.
            public void onSuccess(Boolean responseData) {
                if (callback != null) {
                    if (responseData != null) {
                        if (responseData) {
                            // Both branches build the same object and differ only in the isFavor
                            // flag.
                            JSONObject result = new JSONObject();
                            result.put("id", id);
                            result.put("isFavor", true);
                            callback.sendJSONResponse(result);
                        } else {
                            JSONObject result = new JSONObject();
                            result.put("id", id);
                            result.put("isFavor", false);
                            callback.sendJSONResponse(result);
                        }
                    } else {
                        callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                    }
                }
            }

            public void onFailure(String errorCode, String errorMessage, Boolean responseData) {
                if (callback != null) {
                    JSONObject result = new JSONObject();
                    result.put("message", errorMessage);
                    result.put("errorMessage", errorMessage);
                    result.put("error", errorCode);
                    callback.sendJSONResponse(result);
                }
            }
        });
        request.execute();
    }


    /**
     * 检查商品收藏状态
     * @param id 商品id
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void checkGoodsCollectedStatus(@BindingParam(value = "id") final String id,
                                       @BindingNode(Page.class) final Page page,
                                       @BindingCallback final BridgeCallback callback) {
        // Unlike checkShopFavoredStatus, an empty id is rejected here before any request is made.
        if(TextUtils.isEmpty(id)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
        } else {
            CollectedStatusParam collectedStatusParam = new CollectedStatusParam(id);
            CollectedStatusRequest request = new CollectedStatusRequest(collectedStatusParam, new DeliverAddrCallback() {

                @Override
                public void onSuccess(Object data) {
                    onSuccess((Boolean) data);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage, Object data) {
                    Boolean responseData = (Boolean) data;
                    onFailure(errorCode, errorMessage, responseData);
                }

                // Same shape as the shop check, but the flag key is "isCollect": for id "7" and
                // false the reply is {"id":"7","isCollect":false}.
                public void onSuccess(Boolean responseData) {
                    if (callback != null) {
                        if (responseData != null) {
                            if (responseData) {
                                JSONObject result = new JSONObject();
                                result.put("id", id);
                                result.put("isCollect", true);
                                callback.sendJSONResponse(result);
                            } else {
                                JSONObject result = new JSONObject();
                                result.put("id", id);
                                result.put("isCollect", false);
                                callback.sendJSONResponse(result);
                            }
                        } else {
                            callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                        }
                    }
                }

                public void onFailure(String errorCode, String errorMessage, Boolean responseData) {
                    if (callback != null) {
                        JSONObject result = new JSONObject();
                        result.put("message", errorMessage);
                        result.put("errorMessage", errorMessage);
                        result.put("error", errorCode);
                        callback.sendJSONResponse(result);
                    }
                }
            });
            request.execute();
        }
    }

    /**
     * 取消关注店铺
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void unFavorShop(@BindingParam(value = "id") final String id,
                            @BindingNode(Page.class) final Page page,
                            @BindingApiContext final ApiContext apiContext,
                            @BindingCallback final BridgeCallback callback) {
        if(TextUtils.isEmpty(id)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
        } else {
            // No confirmation dialog is shown; the event is tracked and the request is sent right
            // away.
            TrackUtils.trackShopEvent("TRVTbApiPage", "TRVunFavorShop", apiContext.getAppId(), id);
            UnfavorShopParam unfavorShopParam = new UnfavorShopParam(id);
            UnfavorShopRequest request = new UnfavorShopRequest(unfavorShopParam, new DeliverAddrCallback() {
                @Override
                public void onSuccess(Object data) {
                    onSuccess((String) data);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage, Object data) {
                    String responseData = (String) data;
                    onFailure(errorCode, errorMessage, responseData);
                }

                public void onSuccess(String responseData) {
                    // As in favorShop, any non-null string result counts as success; null gives
                    // error 5.
                    if (responseData != null) {
                        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                    } else {
                        callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                    }
                }

                public void onFailure(String errorCode, String errorMessage, String responseData) {
                    if (callback != null) {
                        JSONObject result = new JSONObject();
                        result.put("message", errorMessage);
                        result.put("errorMessage", errorMessage);
                        result.put("error", errorCode);
                        callback.sendJSONResponse(result);
                    }
                }
            });
            request.execute();
        }
    }


    /**
     * 取消收藏商品
     * @param id 商品id
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void unCollectGoods(@BindingParam(value = "id") final String id,
                            @BindingNode(Page.class) final Page page,
                            @BindingApiContext final ApiContext apiContext,
                            @BindingCallback final BridgeCallback callback) {
        if(TextUtils.isEmpty(id)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
        } else {
            // Tracked before the request with empty extra fields, so the event is recorded
            // whatever the server answers.
            TrackUtils.trackItemEvent("TRVTbApiPage", "TRVunCollectGoods", apiContext.getAppId(), id, "", "");
            UnCollectGoodsParam unCollectGoodsParam = new UnCollectGoodsParam(id);
            UnCollectGoodsRequest request = new UnCollectGoodsRequest(unCollectGoodsParam, new DeliverAddrCallback() {

                @Override
                public void onSuccess(Object data) {
                    onSuccess((Boolean) data);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage, Object data) {
                    Boolean responseData = (Boolean) data;
                    onFailure(errorCode, errorMessage, responseData);
                }

                // Same three-way mapping as collectGoods: true gives SUCCESS, false gives
                // UNKNOWN_ERROR, and null gives error 5, checked for null before unboxing.
                public void onSuccess(Boolean responseData) {
                    if (callback != null) {
                        if (responseData != null && responseData) {
                            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                        } else if (responseData != null) {
                            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                        } else {
                            callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                        }
                    }
                }

                public void onFailure(String errorCode, String errorMessage, Boolean responseData) {
                    if (callback != null) {
                        JSONObject result = new JSONObject();
                        result.put("message", errorMessage);
                        result.put("errorMessage", errorMessage);
                        result.put("error", errorCode);
                        callback.sendJSONResponse(result);
                    }
                }
            });
            request.execute();
        }
    }


    /**
     * 调起订单确认页
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void confirmOrder(@BindingParam(value = "tradeExToken") final String tradeExToken,
                                @BindingParam(value = "tradeToken") final String tradeToken,
                                @BindingParam(value = "customization") JSONObject customization,
                                @BindingApiContext final ApiContext apiContext,
                                @BindingCallback final BridgeCallback callback) {
        // Both tokens are required; if either is null or empty the call replies INVALID_PARAM and
        // the proxy is never reached.
        if(TextUtils.isEmpty(tradeExToken) || TextUtils.isEmpty(tradeToken)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
        } else {
            // When the caller gives no customization, a new object holding an empty "pic" array is
            // used, so the tokens always go into a JSON object.
            if (customization == null) {
                customization = new JSONObject();
                customization.put("pic", new JSONArray());
            }
            // The tokens are written after any caller values, so keys of the same names in
            // customization are overwritten by the bound parameters.
            customization.put("tradeExToken", tradeExToken);
            customization.put("tradeToken", tradeToken);
            // The merged object is sent as text. With no customization and tokens "a" and "b", it
            // holds pic as [], tradeExToken as "a" and tradeToken as "b".
            String tmallParams = customization.toString();

            // The proxy comes from the extension point and may be null if nothing is registered,
            // which the branch below handles.
            IEBizProxy proxy = (IEBizProxy) ExtensionPoint.as(IEBizProxy.class).create();
            TrackUtils.trackEvent("TRVTbApiPage", "TRVconfirmOrder", apiContext.getAppId());
            if (proxy != null) {
                // The SkuCallback passed here is an empty anonymous class, and this branch sends
                // nothing to the bridge callback.
                proxy.confirmOrder(apiContext.getActivity(), tmallParams, new IEBizProxy.SkuCallback() {});
            } else {
                // With no proxy the page gets error 3 with the message shown; the event has
                // already been tracked above.
                callback.sendBridgeResponse(BridgeResponse.newError(3, "IRouterProxy is null"));
            }

        }

    }
}
