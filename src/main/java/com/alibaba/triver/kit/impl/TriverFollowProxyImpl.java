/*
 * Implements follow operations on top of FavorProxyImpl's favorite requests. doFollow adds a
 * favorite, unFollow removes one, and checkFollowStatus queries one, each translating the Boolean
 * result into IFollowListener calls. The follow-bar methods always report failure "3" "NOT
 * SUPPORT". Null listeners are tolerated in every method.
 */
package com.alibaba.triver.kit.impl;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.common.IRequestListener;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;
import com.alibaba.triver.kit.api.widget.ITitleBar;

import java.util.HashMap;

@Keep
public class TriverFollowProxyImpl implements IFollowProxy {
    /**
     * Only a true result counts as a successful follow. False or null both become failure "5"
     * "FavorError", and request failures forward their own code and message.
     */
    @Override
    public void doFollow(@NonNull final TinyApp app, String type, @Nullable ITitleBar titleBar,
        @Nullable final IFollowProxy.IFollowListener followListener) {
        FavorProxyImpl.addFavor(app, null, new IRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                handleResult(result);
            }

            public void handleResult(Boolean result) {
                if (result != null && result) {
                    if (followListener != null) {
                        followListener.onSuccess(result);
                    }
                } else {
                    if (followListener != null) {
                        followListener.onFailed("5", "FavorError");
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (followListener != null) {
                    followListener.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Uses the same rule as doFollow: only a true removal result is a success, and false or null
     * become failure "5" "FavorError".
     */
    @Override
    public void unFollow(@NonNull final TinyApp app, @Nullable ITitleBar titleBar,
        @Nullable final IFollowProxy.IFollowListener followListener) {
        FavorProxyImpl.removeFavor(app, new IRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                handleResult(result);
            }

            public void handleResult(Boolean result) {
                if (result != null && result) {
                    if (followListener != null) {
                        followListener.onSuccess(result);
                    }
                } else {
                    if (followListener != null) {
                        followListener.onFailed("5", "FavorError");
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (followListener != null) {
                    followListener.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Here false is a valid answer and is passed to onSuccess; only a null result becomes failure
     * "5" "FavorError".
     */
    @Override
    public void checkFollowStatus(@NonNull TinyApp app, @Nullable final IFollowProxy.IFollowListener followListener) {
        FavorProxyImpl.checkFavor(app, new IRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                handleResult(result);
            }

            public void handleResult(Boolean result) {
                if (result != null) {
                    if (followListener != null) {
                        followListener.onSuccess(result);
                    }
                } else {
                    if (followListener != null) {
                        followListener.onFailed("5", "FavorError");
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (followListener != null) {
                    // Failure code "108" is reported as onSuccess(false) instead of an error; any
                    // other code is forwarded unchanged.
                    if (TextUtils.equals(code, "108")) {
                        followListener.onSuccess(false);
                    }else {
                        followListener.onFailed(code, msg);
                    }
                }
            }
        });
    }

    @Override
    public boolean isFavored(@NonNull TinyApp app) {
        return false;
    }

    @Override
    public void updateFavorStatus(@NonNull TinyApp app, Boolean favor) {

    }


    /**
     * Nothing is shown. A non-null listener is told at once that the call failed with code "3".
     */
    @Override
    public void showFollowBar(Context context, TinyApp app, View targetDialog, @NonNull HashMap extraData,
                              @Nullable IFollowProxy.IFollowListener followListener) {
        if (followListener != null) {
            followListener.onFailed("3", "NOT SUPPORT");
        }
    }

    /**
     * Like showFollowBar, this only reports failure "3" to a non-null listener.
     */
    @Override
    public void hideFollowBar(HashMap extraData, @Nullable IFollowListener followListener) {
        if (followListener != null) {
            followListener.onFailed("3", "NOT SUPPORT");
        }
    }


}
