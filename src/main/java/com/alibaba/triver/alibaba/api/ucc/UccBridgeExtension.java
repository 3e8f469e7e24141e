/*
 * Exposes three bridge calls that bind, trust-login and unbind a member account for a given site
 * through the member SDK's UCC service. Each call first checks that params holds a non-empty
 * string under "site". It then initializes the SDK and, only in the init success callback,
 * installs a user token provider if none is set and calls the service. Every outcome goes back
 * through the bridge callback: success as a plain success response, failures as error responses
 * built by sendError with the SDK's code or a local one. The shared provider fetches a user token
 * by an RPC whenever the UCC service asks for one.
 */
package com.alibaba.triver.alibaba.api.ucc;

import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.core.model.RpcRequest;
import com.ali.user.open.core.model.RpcRequestCallbackWithCode;
import com.ali.user.open.core.model.RpcResponse;
import com.ali.user.open.core.service.RpcService;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccDataProvider;
import com.ali.user.open.ucc.UccService;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UccBridgeExtension implements BridgeExtension {

    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void uccBind(@BindingApiContext ApiContext apiContext, @BindingRequest final JSONObject params, @BindingCallback final BridgeCallback bridgeCallback) {
        // Any exception thrown while validating, casting site or calling init is reported as error
        // 1199 instead of escaping to the bridge.
        try {
            // A null params, a missing site or an empty string all give error 1108; a non-string
            // site, such as the number 5, throws ClassCastException in the cast and ends as 1199
            // instead.
            if (params == null || params.get("site") == null || TextUtils.isEmpty((String) params.get("site"))) {
                sendError(bridgeCallback, 1108, "site不能为空");
                return;
            }

            final String site = (String) params.get("site");

            AliMemberSDK.init(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), "taobao", new InitResultCallback() {
                @Override
                public void onSuccess() {
                    // The provider is installed only when the service has none, so a provider set
                    // earlier, by this class or elsewhere, is kept.
                    if (AliMemberSDK.getService(UccService.class).getUccDataProvider() == null) {
                        setUccDataProvider();
                    }
                    // Every request key except site is passed to the SDK as business extras, each
                    // value turned to text by String.valueOf: {"site":"s","a":1,"b":null} gives
                    // {"a":"1","b":"null"}.
                    Map<String, String> bizExtParams = new HashMap<String, String>();
                    for(Map.Entry<String, Object> entry : params.entrySet()) {
                        if(!TextUtils.equals("site", entry.getKey())) {
                            bizExtParams.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    // Bind runs against the current page's activity; on success the data returned
                    // by the SDK is dropped and only a success response is sent.
                    AliMemberSDK.getService(UccService.class).bind(apiContext.getActivity(), site, bizExtParams, new UccCallback() {
                        @Override
                        public void onSuccess(String s, Map bizExt) {
                            if (bridgeCallback != null) {
                                bridgeCallback.sendBridgeResponse(BridgeResponse.SUCCESS);
                            }
                        }

                        @Override
                        public void onFail(String s, int i, String s1) {
                            // The SDK's own error code is passed through, and a fixed default
                            // message replaces an empty one.
                            sendError(bridgeCallback, i, TextUtils.isEmpty(s1) ? "绑定失败" : s1);
                        }
                    });
                }

                @Override
                public void onFailure(int i, String s) {
                    // Init failure always maps to 1101, dropping the SDK's code and message.
                    sendError(bridgeCallback, 1101, "初始化失败");
                }
            });
        } catch (Exception e) {
            sendError(bridgeCallback, 1199, "系统异常");
        }
    }

    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void uccTrustLogin(@BindingApiContext ApiContext apiContext, @BindingRequest final JSONObject params, @BindingCallback final BridgeCallback bridgeCallback) {
        try {
            if (params == null || params.get("site") == null || TextUtils.isEmpty((String) params.get("site"))) {
                sendError(bridgeCallback, 1108, "site不能为空");
                return;
            }

            AliMemberSDK.init(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), "taobao", new InitResultCallback() {
                @Override
                public void onSuccess() {
                    if (AliMemberSDK.getService(UccService.class).getUccDataProvider() == null) {
                        setUccDataProvider();
                    }
                    final String site = (String) params.get("site");
                    Map<String, String> bizExtParams = new HashMap<String, String>();
                    for(Map.Entry<String, Object> entry : params.entrySet()) {
                        if(!TextUtils.equals("site", entry.getKey())) {
                            bizExtParams.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    // Trust login uses the same extras and activity as bind; only the SDK call and
                    // the default failure message differ.
                    AliMemberSDK.getService(UccService.class).trustLogin(apiContext.getActivity(), site, bizExtParams, new UccCallback() {
                        @Override
                        public void onSuccess(String s, Map bizExt) {
                            if (bridgeCallback != null) {
                                bridgeCallback.sendBridgeResponse(BridgeResponse.SUCCESS);
                            }
                        }

                        @Override
                        public void onFail(String s, int i, String s1) {
                            sendError(bridgeCallback, i, TextUtils.isEmpty(s1) ? "免登失败" : s1);
                        }
                    });
                }

                @Override
                public void onFailure(int i, String s) {
                    sendError(bridgeCallback, 1101, "初始化失败");
                }
            });
        } catch (Exception e) {
            sendError(bridgeCallback, 1199, "系统异常");
        }
    }

    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void uccUnbind(@BindingApiContext ApiContext context,
                          @BindingRequest final JSONObject params,
                          @BindingCallback final BridgeCallback bridgeCallback) {
        try {
            if (params == null || params.get("site") == null ||
                TextUtils.isEmpty((String) params.get("site"))) {
                sendError(bridgeCallback, 1108, "site不能为空");
                return;
            }

            AliMemberSDK.init(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), "taobao", new InitResultCallback() {
                @Override
                public void onSuccess() {
                    // Unbind needs only the site: no extras are built and no activity is passed to
                    // the SDK.
                    final String site = (String) params.get("site");
                    if(AliMemberSDK.getService(UccService.class).getUccDataProvider() == null) {
                        setUccDataProvider();
                    }
                    AliMemberSDK.getService(UccService.class).unbind(site, new UccCallback() {
                        @Override
                        public void onSuccess(String s, Map bizExt) {
                            if(bridgeCallback != null) {
                                bridgeCallback.sendBridgeResponse(BridgeResponse.SUCCESS);
                            }
                        }

                        @Override
                        public void onFail(String s, int i, String s1) {
                            sendError(bridgeCallback, i, TextUtils.isEmpty(s1) ? "解绑失败" : s1);
                        }
                    });
                }

                @Override
                public void onFailure(int i, String s) {
                    sendError(bridgeCallback, 1101, "初始化失败");
                }
            });
        } catch (Exception e) {
            sendError(bridgeCallback, 1199, "系统异常");
        }
    }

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
     * Every error path goes through here; with a null callback the error is silently dropped,
     * matching the null checks on the success paths.
     */
    private void sendError(BridgeCallback callback, int errorCode, String errorMsg) {
        if (callback != null) {
            callback.sendBridgeResponse(new BridgeResponse.Error(errorCode, errorMsg));
        }
    }

    /**
     * Public and static so it can be called without an instance; each call hands the service a new
     * provider.
     */
    public static void setUccDataProvider() {
        AliMemberSDK.getService(UccService.class).setUccDataProvider(new UccDataProvider() {
            @Override
            public void getUserToken(String s, final MemberCallback<String> memberCallback) {
                RpcRequest request = new RpcRequest();
                request.target = "mtop.alibaba.ucc.taobao.apply.usertoken";
                request.version = "1.0";
                request.NEED_ECODE = true;
                request.NEED_SESSION = true;
                AliMemberSDK.getService(RpcService.class).remoteBusiness(request, UserTokenModel.class, new RpcRequestCallbackWithCode() {
                    @Override
                    public void onSuccess(RpcResponse rpcResponse) {
                        // A response with a return value is cast to UserTokenModel and its
                        // userToken passed on, even if that field is null; no response or no
                        // return value fails with 1109 and an empty message.
                        if(rpcResponse != null && rpcResponse.returnValue != null) {
                            UserTokenModel userTokenModel = (UserTokenModel) rpcResponse.returnValue;
                            final String userToken = userTokenModel.userToken;
                            if(memberCallback != null) {
                                memberCallback.onSuccess(userToken);
                            }
                        } else {
                            if(memberCallback != null) {
                                memberCallback.onFailure(1109, "");
                            }
                        }
                    }

                    // System errors and business errors are not told apart: both give 1109 with an
                    // empty message, and the RPC response is ignored.
                    @Override
                    public void onSystemError(String api, RpcResponse rpcResponse) {
                        if(memberCallback != null) {
                            memberCallback.onFailure(1109, "");
                        }
                    }

                    @Override
                    public void onError(String api, RpcResponse rpcResponse) {
                        if(memberCallback != null) {
                            memberCallback.onFailure(1109, "");
                        }
                    }
                });
            }
        });
    }
}
