/*
 * Static entry points for favorite requests on a TinyApp. Check, add and remove each build a
 * parameter object from the app id and start params, then start the matching client asynchronously
 * with the caller's listener wrapped in BooleanRequestAdapter. getServiceAccountName does the same
 * with GetServiceAccountInfoClient and passes back only the name. Every result arrives later
 * through a listener; nothing is returned directly.
 */
package com.alibaba.triver.kit.impl;

import android.support.annotation.Nullable;

import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.common.IRequestListener;
import com.alibaba.triver.kit.api.network.CommonListener;
import com.alibaba.triver.kit.favor.AddFavorClient;
import com.alibaba.triver.kit.favor.AddFavorOptParam;
import com.alibaba.triver.kit.favor.CheckFavorClient;
import com.alibaba.triver.kit.favor.FavorOptParam;
import com.alibaba.triver.kit.favor.GetServiceAccountInfoClient;
import com.alibaba.triver.kit.favor.GetServiceAccountInfoParam;
import com.alibaba.triver.kit.favor.GetServiceAccountResult;
import com.alibaba.triver.kit.favor.RemoveFavorClient;
import com.alibaba.triver.kit.favor.RemoveFavorOptParam;

public class FavorProxyImpl {
    public static void checkFavor(TinyApp app, final IRequestListener<Boolean> result) {
        FavorOptParam param = new FavorOptParam(app.getAppId(), app.getStartParams());
        new CheckFavorClient(param, new BooleanRequestAdapter(result)).executeAsync();
    }

    public static void removeFavor(TinyApp app, final IRequestListener<Boolean> result) {
        RemoveFavorOptParam param = new RemoveFavorOptParam(app.getAppId(), app.getStartParams(), false);
        new RemoveFavorClient(param, new BooleanRequestAdapter(result)).executeAsync();
    }

    /**
     * fromSource may be null; it is passed unchanged into the add parameters.
     */
    public static void addFavor(TinyApp app, @Nullable String fromSource, final IRequestListener<Boolean> result) {
        AddFavorOptParam param = new AddFavorOptParam(app.getAppId(), app.getStartParams(), fromSource, false);
        new AddFavorClient(param, new BooleanRequestAdapter(result)).executeAsync();
    }

    /**
     * 获取生活号名字
     * @param app tinyapp
     * @param callback 请求回调
     */
    public static void getServiceAccountName(final TinyApp app, final IRequestListener<String> callback) {
        // A null parsed result on success, which the client produces for an empty or malformed
        // reply, is reported as failure "-1" with "response null". Errors forward their code and
        // message. A null callback makes both paths silent.
        GetServiceAccountInfoParam param = new GetServiceAccountInfoParam(app.getAppId(),
            app.getStartParams());
        new GetServiceAccountInfoClient(param, new CommonListener() {
            @Override
            public void onError(String code, String msg, Object result) {
                handleError(code, msg, (GetServiceAccountResult) result);
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((GetServiceAccountResult) result);
            }

            public void handleResult(GetServiceAccountResult result) {
                if (callback != null && result != null) {
                    callback.onSuccess(result.getName());
                } else if (callback != null) {
                    callback.onFailure("-1", "response null");
                }
            }

            public void handleError(final String code, final String msg,
                GetServiceAccountResult result) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        }).executeAsync();
    }

    /**
     * Adapts CommonListener's Object callbacks to an IRequestListener of Boolean. The casts rely
     * on the favor clients producing Boolean or null results. A null listener is allowed and turns
     * every callback into a no-op.
     */
    private static class BooleanRequestAdapter implements CommonListener {
        private IRequestListener<Boolean> listener;

        private BooleanRequestAdapter(IRequestListener<Boolean> listener) {
            this.listener = listener;
        }

        @Override
        public void onError(String code, String msg, Object target) {
            handleError(code, msg, (Boolean) target);
        }

        @Override
        public void onSuccess(Object result) {
            handleResult((Boolean) result);
        }

        /**
         * A null result means the parser found no usable data, so it becomes failure
         * "UNKNOWN_ERROR" with an empty message instead of a success.
         */
        public void handleResult(Boolean result) {
            if (listener != null) {
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure("UNKNOWN_ERROR", "");
                }
            }
        }

        /**
         * The parsed failure target is dropped; only the code and message reach the listener.
         */
        public void handleError(String code, String msg, Boolean target) {
            if (listener != null) {
                listener.onFailure(code, msg);
            }
        }
    }
}
