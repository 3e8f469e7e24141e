/*
 * Shows the user's stored license scopes for one mini app as a list of on/off switches, lets the
 * user flip them, and writes the result back to local storage and the server. When the view is
 * created, a background task reads the app's scopes and their stored values, adds one row per
 * scope with a value, and re-checks the enabled non-local scopes with the server. Taps change only
 * the mValues map and set hasChange. On back navigation or onStop, syncSettings sends the changed
 * map to the server, stores what comes back, and either repaints the switches or broadcasts the
 * final state.
 */
package com.taobao.windmill.bundle.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.biz.R;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.bundle.wopc.model.LicenseList;
import com.taobao.windmill.bundle.wopc.model.Scope;
import com.taobao.windmill.bundle.wopc.model.WopcAccessToken;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import unnamed.AccessTokenStore;
import unnamed.AuthorizeRequest;
import unnamed.ClearTokenRequest;
import unnamed.ContainerContext;
import unnamed.DeviceUtil;
import unnamed.LicenseCache;
import unnamed.LicenseKeys;
import unnamed.MtopErrorReporter;
import unnamed.MtopResponseWrapper;
import unnamed.NavBar;
import unnamed.NavBarService;
import unnamed.RevokeRequest;
import unnamed.ServiceLocator2;
import unnamed.SettingsStore;
import unnamed.TokenRequest;

/**
 * Fragment hosted by the container router. It builds its own page layout with a nav bar rather
 * than rendering a page, and it acts as the click listener for every switch row.
 */
public class WMLAuthorizeSettingsFragment extends WMLBaseFragment implements View.OnClickListener {
    /**
     * Native route under which this fragment is opened.
     */
    public static final String URL = "native://wml/authorizeSettings";
    /**
     * Local broadcast action sent by notifySettings. Its extras are "scope" (a JSON object mapping
     * scope name to boolean) and "appkey".
     */
    public static final String ACTION_OPEN_SETTINGS = "ACTION_OPEN_SETTINGS";
    private static final String TAG = "WMLAuthorizeSettingsFra";
    private AppInfoModel mAppInfo;
    private ViewGroup mRootView;
    private Context mContext;
    /**
     * Working copy of the switch states, keyed by scope name. Values are the stored strings,
     * "true"/"false" after a tap, "expired" after a failed server check, or whatever the server
     * returned.
     */
    private Map<String, String> mValues = new HashMap<>();
    private NavBarService mNavBarService;
    private WMLNavBar mNavBar;
    /**
     * Set by any tap on a switch and cleared when a sync starts, so a second syncSettings call
     * after a back press does not resend the same map.
     */
    private boolean hasChange;

    /**
     * Wraps the inflated settings list inside the standard page layout so the fragment gets the
     * same nav bar as a rendered page. The list container, not the returned root, is kept in
     * mRootView for adding rows.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mAppInfo = getWMContainerContext().getAppInfo();
        View view = inflater.inflate(R.layout.wml_authorize_activity_layout, container, false);
        mRootView = view.findViewById(R.id.container);
        // The page's window model is copied field by field and the nav bar is forced on only in
        // the copy, so the page model's own window settings stay as they were. With no window
        // model, the nav bar is initialised with null.
        AppConfigModel.WindowModel windowModel = mPageModel.getWindow();
        AppConfigModel.WindowModel newModel = null;
        if(windowModel != null){
            newModel = new AppConfigModel.WindowModel();
            copyWindowModel(windowModel,newModel);
            newModel.navigationBarForceEnable   = true;
        }
        mNavBarService = ServiceLocator2.getService(NavBarService.class);

        View root = inflater.inflate(R.layout.wml_page_layout,container,false);
        mNavBar = root.findViewById(R.id.navigatorBar);
        mNavBar.init(mAppInfo,newModel,mPageModel,root.findViewById(R.id.wx_root));
        mNavBarService.attach(mNavBar, (ContainerContext) getWMContainerContext());
        ViewGroup container2 = root.findViewById(com.taobao.windmill.container.R.id.wml_container);
        container2.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // The top-level margins of wml_content are cleared only for a non-translucent window. A
        // translucent window keeps the margins from the layout file.
        if(windowModel != null && !windowModel.translucent){
            View wml_content = mRootView.findViewById(R.id.wml_content);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)wml_content.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
        }
       return root;
    }

    /**
     * Returns the bar created in onCreateView, so it is null if called before the view exists.
     */
    @Override
    public NavBar getNavBar() {
        return mNavBar;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything below, including loading the scopes, is skipped when the fragment has no
        // container context.
        if (getWMContainerContext() != null) {

            mNavBar.loadData();
            // Back goes through the router when there is one and otherwise finishes the activity.
            // Either way it then runs a finishing sync, so changes are sent and the final state is
            // broadcast.
            mNavBar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getWMContainerContext() != null && getWMContainerContext().getRouter() != null){
                        getWMContainerContext().getRouter().goBack();
                    }else{
                        getActivity().finish();
                    }
                    // With no pending change this only broadcasts. With changes, the broadcast
                    // happens after the server round trip in applySettings.
                    syncSettings(true);

                }
            });
            // Close only finishes the activity. Any pending change is then synced by onStop, which
            // does not broadcast.
            mNavBar.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            // Title and dark style are applied through the service looked up again here, which is
            // the same service type stored in mNavBarService.
            ServiceLocator2.getService(NavBarService.class).setTitle(mNavBar,"授权设置");
            ServiceLocator2.getService(NavBarService.class).setStyle(mNavBar,"dark");
            configSettings();
        }
    }

    /**
     * Runs only for apps with licensing enabled. It also sets mContext, which the store reads and
     * writes and the broadcast later rely on. If this path is skipped, mContext stays null.
     */
    private void configSettings(){
        if(mAppInfo != null && mAppInfo.appInfo != null && mAppInfo.appInfo.licenseEnable){
            mContext = getContext();
            AsyncTask<Void,Void,Collection<Scope>> task =  new AsyncTask<Void,Void,Collection<Scope>>(){

                // Filled on the worker thread when the server check fails, and applied on the UI
                // thread after the rows are built.
                private JSONObject expiredValues;

                @Override
                protected Collection<Scope> doInBackground(Void... voids) {
                    return loadScopes(voids);
                }

                @Override
                protected void onPostExecute(Collection<Scope> scopes) {
                   // Rows are built first, and only then are the expired values applied. The
                   // expired pass overrides the stored "true" of each rechecked scope, which then
                   // shows as off.
                   bindScopes(scopes);
                   if(expiredValues != null){
                       updateSettins(expiredValues);
                   }

                }

                // Adds a row and a 1px divider only for scopes with a non-empty stored value. A
                // scope never decided by the user therefore gets no switch. It then paints all
                // switches from the same stored values and attaches click handling.
                protected void bindScopes(Collection<Scope> scopes){
                    super.onPostExecute(scopes);
                    JSONObject i = new JSONObject();
                    if(scopes != null){
                        for(Scope scope:scopes){
                            // The storage key depends on the scope name, the app key and whether
                            // the scope is local, so local and non-local scopes with the same name
                            // are kept apart.
                            String value = SettingsStore.getString(mContext, LicenseKeys.buildKey(scope.scopeName, mAppInfo.appInfo.appKey,scope.isLocal()), "");
                            if(!TextUtils.isEmpty(value)){
                                mValues.put(scope.scopeName,value);
                                View item = View.inflate(mContext, R.layout.wml_authorize_item, null);
                                ImageView switchView = item.findViewById(R.id.wml_switch_view);
                                if("true".equals(value)){
                                    switchView.setBackgroundResource(R.drawable.wml_authorize_set_on);
                                }else{
                                    switchView.setBackgroundResource(R.drawable.wml_authorize_set_off);
                                }
                                ((TextView)item.findViewById(R.id.wml_scope_name)).setText(scope.displayName);
                                item.setPadding(DeviceUtil.dp(12),0,DeviceUtil.dp(12),0);
                                // The Scope object travels on the switch view, and both onClick
                                // and updateSettins read it back from the tag.
                                switchView.setTag(scope);
                                mRootView.addView(item);
                                i.put(scope.scopeName,value);
                                View split = new View(mContext);
                                split.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                split.setBackgroundColor(Color.parseColor("#D8D8D8"));
                                mRootView.addView(split);
                            }
                        }
                    }
                    // Called even when there are no scopes, so switches already in the container
                    // still get their listener.
                    updateSettins(i);
                }

                // Runs on the worker thread. It gathers stored values, then asks the server to
                // confirm every non-local scope currently stored as "true". Local scopes and
                // scopes stored as anything else are never sent.
                protected Collection<Scope> loadScopes(Void... voids){

                    LicenseList licenseList = LicenseKeys.getLicense(mAppInfo.appInfo.appKey);
                    Collection<Scope> scopes = null;
                    if(licenseList != null){
                        JSONArray globalScope = new JSONArray();
                        scopes = licenseList.getScopes();
                      final   JSONObject i = new JSONObject();
                        if(scopes != null){
                            for(Scope scope:scopes){
                                String value = SettingsStore.getString(mContext, LicenseKeys.buildKey(scope.scopeName, mAppInfo.appInfo.appKey,scope.isLocal()), "");
                                if(!TextUtils.isEmpty(value)){
                                    // Example: stored {location: "true" (non-local), album: "true"
                                    // (local), phone: "false"} sends only ["location"] to the
                                    // server.
                                    if(!scope.isLocal() && "true".equals(value)){
                                        globalScope.add(scope.scopeName);
                                    }
                                    i.put(scope.scopeName,value);
                                }
                            }
                        }
                        if(!globalScope.isEmpty()){
                            WopcAccessToken token = AccessTokenStore.getToken(mAppInfo.appInfo.appKey);
                            // An empty access token is sent when none is stored, so the check
                            // still runs without a prior token.
                            AuthorizeRequest.Params params = new AuthorizeRequest.Params( mAppInfo.appInfo.appKey,globalScope.toJSONString(),token == null?"":token.accessToken);
                            final MtopResponseWrapper.MtopResult result =new AuthorizeRequest(params).execute();
                            if(result != null && result.success){
                                // On success the server's answer is merged over the stored values
                                // and each returned key is written back to the store. This part is
                                // posted to the view so it runs on the UI thread.
                                mRootView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(result.data != null){
                                            i.putAll((Map)result.data);
                                            for(String key:((JSONObject) result.data).keySet()){
                                                SettingsStore.putString(mContext,LicenseKeys.buildKey(key,mAppInfo.appInfo.appKey,LicenseKeys.isGlobal(key,mAppInfo.appInfo.appKey)),((JSONObject) result.data).getString(key));
                                            }
                                        }
                                        updateSettins(i);
                                    }
                                });

                            }else{
                                if(result != null){
                                    // The failing API name is taken from the response data when
                                    // present, otherwise an empty string is reported.
                                    MtopErrorReporter.report(getContext(),mAppInfo.appInfo.appKey,result.errorCode,result.data != null?((JSONObject)result.data).getString("api"):"");
                                }
                                //授权过期
                                for(Object key:globalScope){
                                    i.put((String) key,"expired");
                                }
                                // Every rechecked scope becomes "expired", which updateSettins
                                // paints as off because it does not parse as true.
                                expiredValues = i;
                            }
                        }
                    }
                    return scopes;
                }
            };
            task.execute();
        }
    }

    /**
     * Repaints every switch row from the given values and makes this fragment its click listener.
     * With a null map, only listeners are attached and mValues is left unchanged.
     */
    private void updateSettins(JSONObject respone){
        if(isDetached()){
            return;
        }
        int childCount = mRootView.getChildCount();
        // Reads indexes 1, 3, 5 and so on. Each of these is a row when exactly one child precedes
        // the first row and every row is followed by its divider: header at 0, row at 1, divider
        // at 2, row at 3.
        for(int index=1;index<childCount;index += 2){
            View childAt = mRootView.getChildAt(index);
            View switchView = childAt.findViewById(R.id.wml_switch_view);
            Scope scope = (Scope) switchView.getTag();
            if(respone != null){
                // Only the text "true" (case-insensitive) turns a switch on. A missing key,
                // "false" or "expired" all show off, and the raw value, even null, is copied into
                // mValues.
                if(Boolean.valueOf(respone.getString(scope.scopeName))){
                    switchView.setBackgroundResource(R.drawable.wml_authorize_set_on);
                }else{
                    switchView.setBackgroundResource(R.drawable.wml_authorize_set_off);
                }
                mValues.put(scope.scopeName,respone.getString(scope.scopeName));
            }
            switchView.setOnClickListener(this);
        }
    }

    /**
     * Plain field copy. A field added to WindowModel but not listed here would fall back to its
     * default in the nav bar's copy.
     */
    private void copyWindowModel(AppConfigModel.WindowModel oldModel,AppConfigModel.WindowModel newModel){
        newModel.titleBarColor = oldModel.titleBarColor;
        newModel.navigationBarBackgroundBg = oldModel.navigationBarBackgroundBg;
        newModel.navigationBarLogo = oldModel.navigationBarLogo;
        newModel.navigationBarTag = oldModel.navigationBarTag;
        newModel.backgroundTextStyle = oldModel.backgroundTextStyle;
        newModel.navigationBarTextStyle = oldModel.navigationBarTextStyle;
        newModel.defaultTitle = oldModel.defaultTitle;
        newModel.navigationBarTitleBg = oldModel.navigationBarTitleBg;
        newModel.navigationBarForceEnable = oldModel.navigationBarForceEnable;
        newModel.translucent = oldModel.translucent;
        newModel.showNavigationBar = oldModel.showNavigationBar;
        newModel.pullInterceptDistance = oldModel.pullInterceptDistance;
        newModel.backgroundImageUrl = oldModel.backgroundImageUrl;
        newModel.backgroundImageColor = oldModel.backgroundImageColor;
        newModel.backgroundImageResize = oldModel.backgroundImageResize;
    }

    /**
     * Flips the tapped switch in mValues and on screen only. Nothing is stored or sent until
     * syncSettings runs.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.wml_switch_view){
            Scope scope = (Scope) v.getTag();
            if(scope != null){
                // Any value other than "true", including "expired", turns the switch on.
                if("true".equals(mValues.get(scope.scopeName))){
                    v.setBackgroundResource(R.drawable.wml_authorize_set_off);
                    mValues.put(scope.scopeName,"false");
                }else{
                    v.setBackgroundResource(R.drawable.wml_authorize_set_on);
                    mValues.put(scope.scopeName,"true");
                }
            }
            // Set even if the switch had no Scope tag, so a sync will still run.
            hasChange = true;
        }
    }
    /**
     * Broadcasts the stored state for every scope in the cached license that has a non-empty
     * value, as booleans. Like the broadcast receivers, it reads from the store, not mValues, so
     * it reflects only what a sync has written.
     */
    private void notifySettings(){
        if(mAppInfo != null && mAppInfo.appInfo != null && mAppInfo.appInfo.licenseEnable){
            LicenseList licenseList = LicenseCache.getLicense(mAppInfo.appInfo.appKey);
            JSONObject i = new JSONObject();
            if(licenseList != null) {
                Collection<Scope> scopes = licenseList.getScopes();
                if(scopes != null){
                    for(Scope scope:scopes){
                        String  value = SettingsStore.getString(mContext, LicenseKeys.buildKey(scope.scopeName, mAppInfo.appInfo.appKey,scope.isLocal()), "");
                        if(!TextUtils.isEmpty(value)){
                            if("true".equals(value)){
                                i.put(scope.scopeName,true);
                            }else{
                                i.put(scope.scopeName,false);
                            }
                        }
                    }
                }
            }

            // Sent through LocalBroadcastManager, so only receivers registered in this process see
            // it.
            Intent intent = new Intent(ACTION_OPEN_SETTINGS);
            intent.putExtra("scope",i.toJSONString());
            intent.putExtra("appkey",mAppInfo.appInfo.appKey);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }



    /**
     * Sends the edited values to the server and stores the result. When isFinish is true it then
     * broadcasts the stored state, otherwise it repaints the switches. Without changes it only
     * broadcasts, and only when finishing.
     */
    private void syncSettings(final boolean isFinish){
        if(!hasChange){
            if(isFinish){
                notifySettings();
            }
            return;
        }
        // Cleared before the task starts, so a later call, such as onStop right after a back
        // press, does not start a second sync.
        hasChange = false;
        if(mAppInfo != null && mAppInfo.appInfo != null){
            AsyncTask<Void,Void,JSONObject> task = new AsyncTask<Void,Void,JSONObject>(){

                @Override
                protected JSONObject doInBackground(Void... voids) {
                    return loadSettings(voids);
                }

                @Override
                protected void onPostExecute(JSONObject jsonObject) {
                   applySettings(jsonObject);
                }

                // Writes each returned scope to the store, using the key layout chosen by
                // LicenseKeys.isGlobal. A null result stores nothing, and the non-finishing path
                // then only re-attaches listeners.
                protected   void applySettings(JSONObject result){
                    super.onPostExecute(result);
                    if(result != null){
                        for(String key:result.keySet()){
                            SettingsStore.putString(mContext,LicenseKeys.buildKey(key,mAppInfo.appInfo.appKey,LicenseKeys.isGlobal(key,mAppInfo.appInfo.appKey)),result.getString(key));
                        }
                    }
                    if(isFinish){
                        notifySettings();

                    }else{
                        updateSettins(result);
                    }
                }

                // Chooses between three server paths from the edited map. If no enabled scope
                // fails isGlobal, the token is cleared. If there is no usable token, one is
                // requested. Otherwise the non-local choices are sent as a revoke request. The
                // result is null whenever the chosen request fails.
                protected JSONObject loadSettings(Void... voids){
                    LicenseList licenseList = LicenseKeys.getLicense(mAppInfo.appInfo.appKey);
                    if(licenseList != null){
                        JSONObject other = new JSONObject();
                        JSONObject allScope = new JSONObject();
                        boolean hasValue = false;
                        // other collects only non-local scopes, as booleans, while allScope keeps
                        // every edited value as the string the user left.
                        for(Map.Entry<String,String> entry:mValues.entrySet()){
                            if("true".equals(entry.getValue()) && !LicenseKeys.isGlobal(entry.getKey(),mAppInfo.appInfo.appKey)){
                                hasValue = true;
                            }
                            Scope scope = licenseList.getScope(entry.getKey());
                            if(!scope.isLocal()){
                                other.put(entry.getKey(),"true".equals(entry.getValue()));
                            }
                            allScope.put(entry.getKey(),entry.getValue());
                        }
                        // Example: mValues {a: "false", b: "true"} where b is global leaves
                        // hasValue false, so the token is cleared and the values are stored
                        // without any further server call.
                        if(!hasValue){
                            clearToken();
                            return allScope;
                        }
                        WopcAccessToken token = AccessTokenStore.getToken(mAppInfo.appInfo.appKey);
                        // With no usable token, a new one is requested for the non-local scope
                        // names that are on. On success the user's values are stored as they are.
                        if(token == null || token.isFailure()){
                            JSONArray refreshArray = new JSONArray();
                            for(String key:other.keySet()){
                                if(Boolean.TRUE.equals(other.get(key))){
                                    refreshArray.add(key);
                                }
                            }
                            TokenRequest.Params params = new TokenRequest.Params(mAppInfo.appInfo.appKey,refreshArray.toJSONString());
                            MtopResponseWrapper.MtopResult result = new TokenRequest(params).execute();
                            if(result != null && result.success){
                                WopcAccessToken accessToken = (WopcAccessToken) result.data;
                                AccessTokenStore.saveToken(mAppInfo.appInfo.appKey,accessToken);
                                return allScope;
                            }
                        }else{
                            // Here the server's answer decides the stored values: keys it returns
                            // overwrite the user's entries in allScope.
                            RevokeRequest.Params revokeParams = new RevokeRequest.Params(other.toJSONString(), token.accessToken);
                            MtopResponseWrapper.MtopResult result = new RevokeRequest(revokeParams).execute();
                            if(result != null && result.success && result.data != null){
                                allScope.putAll(((Map)result.data));
                                return allScope;
                            }
                        }

                    }
                    // Reached when the license is missing or the chosen request fails.
                    // applySettings then stores nothing, and the edits remain only in mValues.
                    return null;
                }
            };

            task.execute();
        }

    }
    /**
     * Runs a non-finishing sync, so a close or background event stores changes without
     * broadcasting them.
     */
    @Override
    public void onStop() {
        syncSettings(false);
        super.onStop();
    }

    /**
     * Does nothing unless licensing is enabled and a token is stored. The server call and local
     * removal run on a worker task.
     */
    @SuppressLint("StaticFieldLeak")
    private void  clearToken(){
        if(mAppInfo != null && mAppInfo.appInfo != null && mAppInfo.appInfo.licenseEnable){

            WopcAccessToken token = AccessTokenStore.getToken(mAppInfo.appInfo.appKey);
            if (token == null) {
                return;
            }
            new AsyncTask<Void, Void, Object>() {
                @Override
                protected Object doInBackground(Void... voids) {
                    try {
                        boolean result = clearUserAuthFromServer(mAppInfo.appInfo.appKey);
                        // The local token is removed whatever the server answered, but it is kept
                        // if the server call throws, since the exception skips this line.
                        AccessTokenStore.remove(mAppInfo.appInfo.appKey);
                        return result;
                    } catch (Exception e) {
                        Log.e(TAG, "doInBackground: ", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object aVoid) {
                    super.onPostExecute(aVoid);
                }
            }.execute();
        }

    }

    /**
     * Returns false without a network call when the app key is null or no token is stored.
     * Otherwise it returns the server's data as a Boolean.
     */
    private boolean clearUserAuthFromServer(String appKey) {
        if (appKey == null) {
            return false;
        }
        WopcAccessToken token = AccessTokenStore.getToken(appKey);
        if (token == null) {
            return false;
        }
        ClearTokenRequest.Params params = new ClearTokenRequest.Params(appKey, token.accessToken);
        MtopResponseWrapper.MtopResult clearUserAuthResult = new ClearTokenRequest(params).execute();
        return (Boolean) clearUserAuthResult.data;

    }
}
