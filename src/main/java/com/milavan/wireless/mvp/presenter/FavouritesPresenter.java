package com.milavan.wireless.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

/**
 * Finds the logged-in user's favourites (the stations StationFavAPI keeps, per user id, in the
 * shared preferences) and hands their count to the personal center header as its content.
 */
public class FavouritesPresenter {

    private static final String TAG = "FavouritesPresenter";

    /**
     * Shows nothing while logged out; otherwise shows the number of favourite stations ("0" when
     * none are stored).
     */
    public void fetchFavourites(IShowFavourites callback) {
        if (callback == null) {
            return;
        }
        String userId = RuntimeUtils.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        int count = 0;
        try {
            String stored = SharedPreUtils.getInstance().getFavStations();
            JSONObject obj = TextUtils.isEmpty(stored) ? null : JSON.parseObject(stored);
            JSONArray array = obj == null ? null : obj.getJSONArray(userId);
            count = array == null ? 0 : array.size();
        } catch (Exception e) {
            Log.e(TAG, "fetchFavourites fail", e);
        }
        callback.onShow(String.valueOf(count));
    }
}
