/*
 * Serves bridge calls that show and update native picker dialogs from a web view. Pickers are kept
 * in mPickers under their pickerKey, or "default" when none is given, so a later showPicker or
 * updatePicker with the same key reaches the same PickerController. A picker answers the JS
 * callback only when the user taps done or cancel or touches outside; it is then dismissed and
 * removed from the map, so the next show builds a new one.
 */
package unnamed;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.hybrid.model.common.WindVaneJsCallBackCommonErrorType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PickerPlugin extends WVApiPlugin {

    private final String showPickerAction = "showPicker";
    private final String updatePickerAction = "updatePicker";

    /**
     * The picker most recently shown or updated.
     */
    private PickerController pickerDialog;

    /**
     * Key used by the last createPicker call.
     */
    private String mPickerKey = "";
    /**
     * Live pickers by key; an entry is removed when its dialog is dismissed.
     */
    private HashMap<String,PickerController> mPickers = new HashMap<>();


    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        boolean handled = false;

        if(mContext != null && mContext instanceof Activity) {
            if(showPickerAction.equals(action)) {
                try {
                    // numberOfComponent is derived from components, so params without a components
                    // list throw here and get an exception error. showPicker sends no immediate
                    // reply; the result arrives later through the picker callbacks.
                    PickerModel model = JSON.parseObject(params, PickerModel.class);
                    model.numberOfComponent = model.components.size();
                    showPicker((Activity)mContext, model, callback);
                } catch (Exception e) {
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
                }
                handled = true;
            } else if (updatePickerAction.equals(action)) {
                try {
                    PickerModel model = JSON.parseObject(params, PickerModel.class);
                    model.numberOfComponent = model.components.size();
                    updatePicker((Activity)mContext, model, callback);
                    // Success is sent right away, even when no picker exists for the key and
                    // updatePicker changes nothing.
                    JsCallbackHelper.sendSuccess(callback);
                } catch (Exception e) {
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
                }
                handled = true;
            } else{
                // An unknown action gets an error, but handled stays false.
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_NO_HANDLER, callback);
            }
        }

        return handled;
    }

    /**
     * 显示选择器
     * @param model     选择器的选项
     */
    private void showPicker(Activity activity, PickerModel model, WVCallBackContext callback) {
        if (model != null) {
            pickerDialog = createPicker(activity, model, callback);
            pickerDialog.showDialog();
        }
    }

    /**
     * 创建新的选择器，已存在时复用
     */
    private PickerController createPicker(Activity activity, PickerModel model, WVCallBackContext callback) {
        // An empty or missing pickerKey falls back to "default", the same rule findPicker uses.
        String key = "default";
        if(!TextUtils.isEmpty(model.pickerKey)) {
            key = model.pickerKey;
        }

        mPickerKey = key;
        final String pickerKey = key;

        PickerController picker = null;

        // A new controller is built only when the key has no live entry. An existing picker is
        // returned as is: it keeps the callbacks made when it was created, so its result goes to
        // the first showPicker's callback context, and this call's model is not applied.
        if (!mPickers.containsKey(key) || mPickers.get(key) == null) {
            picker = new PickerController(activity, model, new PickerResultCallback() {
                @Override
                public void handle(HybridResult result) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("pickerKey", result.pickerKey);              // 选择器key
                    map.put("selectionChange", result.selectionChange);   // 滚动中选择的结果
                    map.put("didDone", result.didDone);                 // 是否点击了“完成”按钮
                    map.put("didCancel", result.didCancel);               // 是否点击了“取消”按钮
                    // Selection changes during scrolling also arrive here but are not sent; only
                    // done or cancel send the map, e.g. {pickerKey, selectionChange, didDone:
                    // true, didCancel: false}, and then dismiss the picker.
                    if (result.didDone || result.didCancel) {
                        JsCallbackHelper.sendMap(map, callback);
                        dismissDialog(pickerKey);
                    }
                }
            }, new PickerDialog.OnOutsideCancelListener() {
                @Override
                public void outsideCancel() {
                    // A touch outside is reported as a cancel with an empty selection.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("pickerKey", pickerKey);
                    map.put("selectionChange", new ArrayList<String>());
                    map.put("didDone", false);
                    map.put("didCancel", true);
                    JsCallbackHelper.sendMap(map, callback);
                    dismissDialog(pickerKey);
                }
            });
            mPickers.put(key, picker);
        } else {
            picker = mPickers.get(key);
        }

        return picker;
    }

    /**
     * 销毁dialog
     */
    private void dismissDialog(String key) {
        // The guard makes a second dismiss for the same key do nothing.
        if (mPickers.containsKey(key) && mPickers.get(key) != null) {
            mPickers.get(key).dismissDialog();   // 销毁对话框
            mPickers.remove(key);
        }
    }

    /**
     * 更新picker的数据
     */
    public void updatePicker(Activity activity, PickerModel model, WVCallBackContext callback) {
        if (model != null) {
            pickerDialog = findPicker(model);
            if(pickerDialog!= null) {
                pickerDialog.update(model);
            }
        }
    }

    /**
     * 查找之前创建的picker
     */
    private PickerController findPicker(PickerModel model) {
        // Returns null when no picker was shown for the key or it was already dismissed.
        String key = "default";
        if(!TextUtils.isEmpty(model.pickerKey)) {
            key = model.pickerKey;
        }
        return mPickers.containsKey(key)&& mPickers.get(key) != null?mPickers.get(key):null;
    }
}
