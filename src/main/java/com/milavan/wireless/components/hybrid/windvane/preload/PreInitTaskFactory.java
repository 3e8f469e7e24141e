package com.milavan.wireless.components.hybrid.windvane.preload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The web pages to load ahead: the configured pages (up to the configured number, none on the
 * black list), each loaded in its own web view on the main thread and handed to PreInitManager.
 */
public class PreInitTaskFactory {

    private final List<PreInitManager.PreInitWebModel> tasks = new ArrayList<>();

    public void createPreInitTasks() {
        tasks.clear();
        List<PreInitManager.PreInitWebModel> models = PreInitConfig.getInstance().obtainPreModels();
        List<String> blackList = PreInitConfig.getInstance().obtainBlackListPreUrls();
        int limit = PreInitConfig.getInstance().obtainLimitPreLoadNum();
        if (models == null) {
            return;
        }
        for (PreInitManager.PreInitWebModel model : models) {
            if (tasks.size() >= limit) {
                break;
            }
            if (model == null || TextUtils.isEmpty(model.url) || (blackList != null && blackList.contains(model.url))) {
                continue;
            }
            tasks.add(model);
        }
    }

    public void invokeAllTask() {
        final Context context = PreInitManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (final PreInitManager.PreInitWebModel task : tasks) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    long startClock = SystemClock.uptimeMillis();
                    long startTimestamp = System.currentTimeMillis();
                    WVUCWebView webView = new WVUCWebView(context);
                    webView.loadUrl(task.url);
                    PreInitManager.PreInitWebModel model = new PreInitManager.PreInitWebModel(webView);
                    model.url = task.url;
                    model.biz = task.biz;
                    model.multiPreLoad = task.multiPreLoad;
                    model.background = task.background;
                    model.startClock = startClock;
                    model.startTimestamp = startTimestamp;
                    model.endClock = SystemClock.uptimeMillis();
                    model.endTimestamp = System.currentTimeMillis();
                    PreInitManager.getInstance().setPreWeb(task.url, model);
                }
            });
        }
    }
}
