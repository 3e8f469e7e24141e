/*
 * Drives a notification time-window screen. It loads the saved start and end times into an
 * INotifyTimeSettingView, saves a new set of values as JSON, and builds picker choices from a
 * local JSON config file. getPickerModel parses the picker model once and caches it in
 * mPickerModel. getPickerItem reads only that cache, so it returns null until getPickerModel has
 * succeeded. release cancels whichever server requests were started.
 */
package com.milavan.wireless.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.hybrid.model.PickerModel;
import com.milavan.wireless.mvp.model.callback.IQueryNotifyTimeSettingCallback;
import com.milavan.wireless.mvp.model.callback.ISetNotifyTimeSettingCallback;
import com.milavan.wireless.personal.rpc.entity.NotifyTimeSettingResult;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.INotifyTimeSettingView;
import com.milavan.wireless.utils.JsonSaveUtil;

import java.util.LinkedHashMap;
import java.util.List;

import unnamed.QueryNotifyTimeSettingApi;
import unnamed.SetNotifyTimeSettingApi;

public class NotifyTimeSettingPresenter extends BasePresenter {
    public static transient volatile /* synthetic */ IpChange $ipChange;


    private static final String TAG = "e";
    /**
     * File name passed to JsonSaveUtil.getJsonFromFile when reading the picker config.
     */
    private static final String CONFIG_FILE_NAME = "notify_time_setting_config.json";
    private QueryNotifyTimeSettingApi timeSettingQuerier;
    private SetNotifyTimeSettingApi timeSettingSaver;
    private INotifyTimeSettingView timeSettingView;
    private Context mContext;
    private PickerModel mPickerModel;

    public NotifyTimeSettingPresenter(Context context) {
        this.mContext = context;
    }

    public void setTimeSettingView(INotifyTimeSettingView iNotifyTimeSettingView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.timeSettingView = iNotifyTimeSettingView;
        } else {
            ipChange.ipc$dispatch("9b75f807", new Object[]{this, iNotifyTimeSettingView});
        }
    }

    /**
     * setTimeSettingView must come first, since the success callback writes to timeSettingView; an
     * error is only logged and the view is not told.
     */
    public void loadTimeSetting() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.timeSettingQuerier = new QueryNotifyTimeSettingApi();
            this.timeSettingQuerier.queryNotifyTimeSetting(new IQueryNotifyTimeSettingCallback() {

                public static transient volatile /* synthetic */ IpChange $ipChange;

                @Override
                public void onError(String str, String str2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        Log.e(str, str2);
                        return;
                    }
                    ipChange.ipc$dispatch("97d08c84", new Object[]{this, str, str2});
                }

                @Override
                public void onSuccess(NotifyTimeSettingResult notifyTimeSettingResult) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        Log.i(NotifyTimeSettingPresenter.TAG, "success");
                        // A null result still updates the view, with both times null.
                        if (notifyTimeSettingResult == null) {
                            NotifyTimeSettingPresenter.this.timeSettingView.updateTimeSettingView(null, null);
                        } else {
                            NotifyTimeSettingPresenter.this.timeSettingView.updateTimeSettingView(notifyTimeSettingResult.startTime, notifyTimeSettingResult.endTime);
                        }
                    } else {
                        ipChange.ipc$dispatch("5d6a91f5", new Object[]{this, notifyTimeSettingResult});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("83b4c333", new Object[]{this});
    }


    /**
     * The caller's callback is passed straight through, so the save result goes to the caller, not
     * to timeSettingView.
     */
    public void saveTimeSetting(LinkedHashMap<String, String> linkedHashMap, ISetNotifyTimeSettingCallback iSetNotifyTimeSettingCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.timeSettingSaver = new SetNotifyTimeSettingApi();
            String str = "";
            // A null or empty map sends an empty string rather than {}. Otherwise fastjson writes
            // the entries in the map's insertion order, so {start=22:00, end=07:00} becomes
            // {"start":"22:00","end":"07:00"}.
            if (!(linkedHashMap == null || linkedHashMap.size() == 0)) {
                str = JSON.toJSONString(linkedHashMap);
            }
            this.timeSettingSaver.setNotifyTimeSetting(str, iSetNotifyTimeSettingCallback);
            return;
        }
        ipChange.ipc$dispatch("4cd3ed0b", new Object[]{this, linkedHashMap, iSetNotifyTimeSettingCallback});
    }

    public String readConfigJson() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? JsonSaveUtil.getJsonFromFile(CONFIG_FILE_NAME) : (String) ipChange.ipc$dispatch("f2d9586c", new Object[]{this});
    }

    /**
     * Returns the cached model if there is one; otherwise it reads and parses the config file and
     * caches the result.
     */
    public PickerModel getPickerModel() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mPickerModel != null) {
                return this.mPickerModel;
            }
            String readConfigJson = readConfigJson();
            // A null or empty read returns null without caching anything, so the next call reads
            // the file again.
            if (TextUtils.isEmpty(readConfigJson)) {
                return null;
            }
            try {
                this.mPickerModel = JSON.parseObject(readConfigJson, PickerModel.class);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure also leaves the cache null, so each later call retries both the
                // read and the parse.
                this.mPickerModel = null;
            }
            return this.mPickerModel;
        }
        return (PickerModel) ipChange.ipc$dispatch("ff30ab7d", new Object[]{this});
    }

    /**
     * i picks one of the two columns in pickerData and i2 the entry within it. For example, with
     * columns of 24 and 60 entries, (1, 59) returns the last entry of the second column and (1,
     * 60) returns null.
     */
    public String getPickerItem(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The cached model must hold exactly two columns, or the result is null. An i outside
            // 0 and 1 would throw from get rather than return null.
            if (this.mPickerModel == null || this.mPickerModel.pickerData == null || this.mPickerModel.pickerData.size() != 2) {
                return null;
            }
            List<String> list = this.mPickerModel.pickerData.get(i);
            // A null column or an i2 past its end gives null.
            if (list != null && i2 <= list.size() - 1) {
                return list.get(i2);
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("9415a629", new Object[]{this, Integer.valueOf(i), Integer.valueOf(i2)});
    }

    @Override
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The base release runs before this class cancels its own requests.
            super.release();
            QueryNotifyTimeSettingApi queryNotifyTimeSettingApi = this.timeSettingQuerier;
            if (queryNotifyTimeSettingApi != null) {
                queryNotifyTimeSettingApi.cancel();
            }
            SetNotifyTimeSettingApi setNotifyTimeSettingApi = this.timeSettingSaver;
            if (setNotifyTimeSettingApi != null) {
                setNotifyTimeSettingApi.cancel();
            }
        } else {
            ipChange.ipc$dispatch("83a6abb2", new Object[]{this});
        }
    }
}
