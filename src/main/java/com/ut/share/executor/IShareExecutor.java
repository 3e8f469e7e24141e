/*
 * Each share channel implements this contract: take a config map, report whether its app is
 * available and whether image sharing is supported, authorize with a listener, and share data with
 * a listener.
 */
package com.ut.share.executor;

import android.content.Context;

import com.ut.share.data.ShareData;
import com.ut.share.view.ShareListener;

import java.util.Map;

import unnamed.AuthorizeListener;

/**
 * UT分享组件对具体分享能力抽象的接口类
 */
public interface IShareExecutor{

    public void register(Map<String, String> config);

    public boolean isAppAvailable(Context context);

    public boolean supportImageShare();

    public void authorize(Context context, AuthorizeListener authorizeListener);

    public void share(Context mContext, ShareData shareData, ShareListener shareListener);

}
