package com.taobao.milavan.service.impl.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.callback.CNAuthorizeComplexCallback;
import com.taobao.cainiao.logistic.hybrid.jsModule.OnAlertClickListener;
import com.taobao.cainiao.logistic.hybrid.jsModule.OnAuthorizeSceneClickListener;
import com.taobao.cainiao.logistic.hybrid.model.AlertModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.ui.view.AccountAuthorizationItem;
import com.taobao.milavan.logistic.ui.view.ListItemBase;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.LogUtil2;

/**
 * The logistic detail's account authorization: reads a package's authorize service (the
 * USER_AUTHORIZE_SERVICE JSON: its auth type, the scenes to ask for and whether they are granted),
 * asks the authorization center for scenes, and keeps the scenes granted in this run.
 */
public class GuoGuoAuthorizeManager {

    private static final String TAG = "logistic_detail_tag";

    private static volatile GuoGuoAuthorizeManager instance;

    private final Set<String> grantedScenes = ConcurrentHashMap.newKeySet();

    /**
     * A package's authorize service as the detail answer gives it.
     */
    public static class AuthorizeServiceModel {
        public int authType;
        public String[] authorizeScene;
        public boolean authorized;
    }

    public static GuoGuoAuthorizeManager getInstance() {
        if (instance == null) {
            synchronized (GuoGuoAuthorizeManager.class) {
                if (instance == null) {
                    instance = new GuoGuoAuthorizeManager();
                }
            }
        }
        return instance;
    }

    private AuthorizeServiceModel parse(String authorizeService) {
        if (TextUtils.isEmpty(authorizeService)) {
            return null;
        }
        try {
            return JSON.parseObject(authorizeService, AuthorizeServiceModel.class);
        } catch (Exception e) {
            LogUtil2.error(TAG, "authorize service parse error " + e.getMessage());
            return null;
        }
    }

    /** Granted when the answer says so, or when every scene it names was granted in this run. */
    public boolean isAuthorized(String authorizeService) {
        AuthorizeServiceModel model = parse(authorizeService);
        if (model == null) {
            return false;
        }
        if (model.authorized) {
            return true;
        }
        if (model.authorizeScene == null || model.authorizeScene.length == 0) {
            return false;
        }
        for (String scene : model.authorizeScene) {
            if (!grantedScenes.contains(scene)) {
                return false;
            }
        }
        return true;
    }

    /** 0 when the service names no auth type. */
    public int getAuthType(String authorizeService) {
        AuthorizeServiceModel model = parse(authorizeService);
        return model == null ? 0 : model.authType;
    }

    public String[] getAuthorizeScene(String authorizeService) {
        AuthorizeServiceModel model = parse(authorizeService);
        return model == null || model.authorizeScene == null ? new String[0] : model.authorizeScene;
    }

    public void requestAuthority(String[] authorizeScene, final OnAuthorizeSceneClickListener listener) {
        AuthorizationCenter.getInstance().authorizeScenes(authorizeScene, new CNAuthorizeComplexCallback() {
            @Override
            public void onSuccess(Map<String, Boolean> resultMap) {
                if (resultMap != null) {
                    for (Map.Entry<String, Boolean> entry : resultMap.entrySet()) {
                        if (Boolean.TRUE.equals(entry.getValue())) {
                            grantedScenes.add(entry.getKey());
                        }
                    }
                }
                if (listener != null) {
                    listener.onSuccess(resultMap);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFail(errorMessage);
                }
            }
        });
    }

    /** The authorization card is shown for a package whose authorize service is not yet granted, or while no Kuaishou account is bound. */
    public boolean isShowAccountAuthorizationView(LogisticsPackageDO packageDO) {
        if (packageDO == null) {
            return false;
        }
        String authorizeService = packageDO.extPackageAttr == null ? null : packageDO.extPackageAttr.USER_AUTHORIZE_SERVICE;
        return (!TextUtils.isEmpty(authorizeService) && !isAuthorized(authorizeService))
                || !AuthorizationCenter.getInstance().isKuaishouBound();
    }

    public ListItemBase getShowAccountAuthorizationView(Context context) {
        return new AccountAuthorizationItem(context);
    }

    /** Asks the user first: the page's message with its confirm button, and a cancel button. */
    public void showAuthRequestGuideAlert(Context context, AlertModel content, final OnAlertClickListener listener) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || content == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(content.message)
                .setCancelable(content.cancelable)
                .setPositiveButton(content.sureButtonTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirmClick(null);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancelClick(null);
                        }
                    }
                })
                .show();
    }
}
