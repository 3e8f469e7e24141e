/*
 * WindVane bridge plugin that shows pickers for the page and updates them, each picker keyed by a
 * pickerKey from the request. execute needs a FragmentActivity context, parses a PickerModel, sets
 * its column count and replies success at once, before the user picks anything. Pickers are cached
 * in mPickers: showPicker reuses the cached one or creates and stores a new one, and updatePicker
 * changes only an existing one. Each new picker's listeners send events both to the callback of
 * the call that created it and as a "cnPickerChange" page event; done, cancel or an outside tap
 * dismisses the picker and drops it from the cache, so the next show builds a fresh one.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.PickerModel;
import com.milavan.wireless.weex.model.PickerViewResultModel;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.components.hybrid.view.PickerDialog;
import com.milavan.wireless.components.hybrid.view.PopupWindowPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CNPickerViewUtils extends WVApiPlugin {

    private final String ACTION_SHOW_PICKER = "showPicker";
    private final String ACTION_UPDATE_PICKER = "updatePicker";

    private final String WEB_CALLBACK = "cnPickerChange";

    private static final String KEY_DEFAULT = "default";

    /**
     * Keeps the last FragmentActivity seen; a later call whose context is another type reuses this
     * stored value.
     */
    private FragmentActivity mActivity;

    /**
     * Picker touched last; updatePicker sets it to null when no picker exists for the key.
     */
    private PopupWindowPicker mPopupWindowPicker;

    /**
     * Key of the picker shown last.
     */
    private String mPickerKey="";

    /**
     * Open pickers by key; entries are added when a picker is created and removed only in
     * dismissDialog.
     */
    private HashMap<String,PopupWindowPicker> mPickers;

    public CNPickerViewUtils() {
        mPickers = new HashMap<>();
    }


    @Override
    public boolean execute(String action, String param, WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }
        if (mContext instanceof FragmentActivity) {
            mActivity = (FragmentActivity) mContext;
        }
        if(mActivity==null){
            return false;
        }
        if(ACTION_SHOW_PICKER.equals(action)){
            PickerModel pickerModel=JSON.parseObject(param,PickerModel.class);
            // Column count comes from the number of data lists, e.g. pickerData with 3 entries
            // gives numberOfComponent 3.
            pickerModel.numberOfComponent=pickerModel.pickerData.size();
            showPicker(mActivity,pickerModel,callback);
            // This reply only acknowledges the show; later selection events go through the same
            // callback from the listener.
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null)));
            return true;
        }
        if(ACTION_UPDATE_PICKER.equals(action)){
            PickerModel pickerModel=JSON.parseObject(param,PickerModel.class);
            pickerModel.numberOfComponent=pickerModel.pickerData.size();
            updatePicker(mActivity,pickerModel,callback);
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null)));
            return true;
        }
        return false;
    }


    public void showPicker(Activity activity,PickerModel pickerModel,WVCallBackContext callback){

        if(pickerModel!=null){
            // For a key that is already cached, the existing picker is shown again as it is.
            mPopupWindowPicker = getPopupWindowPicker(activity,pickerModel,callback);
            mPopupWindowPicker.showDialog();
        }
    }


    /**
     *  @description 动态更新已有picker的数据，如果当前pickerKey不存在就直接返回
     */
    public void updatePicker(Activity activity,PickerModel pickerModel,WVCallBackContext callback){

        if(pickerModel!=null){
            // Looks up the picker without creating one, so an update for an unknown key changes
            // nothing.
            mPopupWindowPicker = getPopupWindowPicker(pickerModel);
            if(mPopupWindowPicker!=null){
                mPopupWindowPicker.setPickerModel(pickerModel);
            }
        }
    }

    private PopupWindowPicker getPopupWindowPicker(Activity activity,PickerModel pickerModel,final WVCallBackContext callback){
        // A blank key maps to "default", so all calls without a pickerKey share one picker.
        String pickerKey=KEY_DEFAULT;
        if(!TextUtils.isEmpty(pickerModel.pickerKey)){
            pickerKey=pickerModel.pickerKey;
        }
        mPickerKey=pickerKey;
        // Final copy captured by the listeners, so each picker dismisses and uncaches its own
        // entry.
        final String key=pickerKey;
        PopupWindowPicker popupWindowPicker;

        // A cached picker is returned unchanged: this call's model is not applied, and its events
        // still go to the callback that created it.
        if(mPickers.containsKey(pickerKey)&& mPickers.get(pickerKey)!=null){
            popupWindowPicker= mPickers.get(pickerKey);

        }else{
            popupWindowPicker=new PopupWindowPicker(activity,pickerModel, new IPickerListener() {
                @Override
                public void onClick(PickerViewResultModel result) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("pickerKey",result.pickerKey);
                    data.put("selectionChange",result.selectionChange);
                    data.put("didDone",result.didDone);
                    data.put("didCancel",result.didCancel);
                    String callBackData=JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null));
                    callback.success(callBackData);
                    WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, callBackData);
                    // Selection changes are only reported; done or cancel also closes the picker
                    // and removes it from the cache.
                    if(result.didDone||result.didCancel){
                        dismissDialog(key);
                    }
                }

                // The map-based event form is ignored by this plugin.
                @Override
                public void onClick(Map<String, Object> result) {

                }

            }, new PickerDialog.OutsideCancelListener() {
                @Override
                public void outsideCancel() {
                    // A tap outside is reported like a cancel, with an empty selectionChange list,
                    // before the picker is closed.
                    Map<String, Object> data = new HashMap<>();
                    data.put("pickerKey",key);
                    data.put("selectionChange",new ArrayList<>());
                    data.put("didDone",false);
                    data.put("didCancel",true);
                    String callBackData=JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null));
                    callback.success(callBackData);
                    WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, callBackData);
                    dismissDialog(key);
                }
            });
            mPickers.put(pickerKey,popupWindowPicker);
        }
        return popupWindowPicker;
    }

    private PopupWindowPicker getPopupWindowPicker(PickerModel pickerModel){
        String pickerKey=KEY_DEFAULT;
        if(!TextUtils.isEmpty(pickerModel.pickerKey)){
            pickerKey=pickerModel.pickerKey;
        }
        if(!mPickers.containsKey(pickerKey)|| mPickers.get(pickerKey)==null){
            return null;
        }
        return mPickers.get(pickerKey);
    }
    private void dismissDialog(String key){
        // When the key is absent this does nothing, so a second dismiss for the same key has no
        // effect.
        if(mPickers.containsKey(key)&&mPickers.get(key)!=null){
            mPickers.get(key).dismissDialog();
            mPickers.remove(key);
        }
    }

}
