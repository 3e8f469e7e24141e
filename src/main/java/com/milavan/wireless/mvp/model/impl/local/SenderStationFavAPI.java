/*
 * Keeps a per-user, per-source history of sender stations as one JSON object stored under
 * "cached_store_stations". Each key is userId followed directly by source, and each value is an
 * array of station records. Every operation reads and parses the whole string, changes one key's
 * array, and writes it back, with events tagged "sendhistory". save replaces a key's contents with
 * a single station, while add appends. clearAll drops the stored value for every key at once.
 */
package com.milavan.wireless.mvp.model.impl.local;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.FavStationsEvent;
import com.milavan.wireless.eventbus.event.MarkOrCancleStationEvent;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.datamodel.StationStoreDTO;
import com.milavan.wireless.mvp.model.IStationStoreAPI;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.StringUtils;

//发件站点 历史记录
public class SenderStationFavAPI extends BaseAPI implements IStationStoreAPI {
    /**
     * All methods share this helper and the single storage key "cached_store_stations".
     */
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
    private SenderStationFavAPI() {

    }

    private static SenderStationFavAPI mInstance;

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls share one object.
     */
    public synchronized static SenderStationFavAPI getInstance() {
        if(mInstance == null) {
            mInstance = new SenderStationFavAPI();
        }

        return mInstance;
    }

    @Override
    public void save(String userId, String source, StationStationDTO stationDTO) {
        //clear 之前的站点
        clear(userId, source);

        //添加新的站点
        add(userId, source, stationDTO);
    }

    @Override
    public void add(String userId, String source, StationStationDTO stationDTO) {
        // A null station, a null id or an empty user id returns silently with no event.
        if(stationDTO == null) {
            return;
        }

        if(stationDTO.stationId == null) {
            return;
        }

        if(TextUtils.isEmpty(userId)) {
            return;
        }

        // For example, userId "u1" and source "send" give the key "u1send".
        String key = formatKey(userId, source);

        JSONObject obj = parseFavStations(mSharedPreUtils.getStringStorage("cached_store_stations"));

        try {
            StationStoreDTO storeDto = new StationStoreDTO();
            storeDto.setValues(stationDTO);

            JSONArray array = obj.getJSONArray(key);
            if(array == null) {
                array = new JSONArray();
            }
            // Putting the array back makes a newly created array part of obj before it is
            // serialized.
            obj.put(key, array);

            // Duplicates are matched by station id; a repeated station is not appended, but the
            // string is still rewritten and success is posted.
            if(!isInArray(array, storeDto)) {
                array.add(storeDto);
            }
            String strFavStations = obj.toJSONString();

            mSharedPreUtils.saveStorage("cached_store_stations", strFavStations);

            mEventBus.post(new MarkOrCancleStationEvent("sendhistory", true, true));
        } catch (Exception e) {
            Log.e("milavan", "addToFav fail", e);
            mEventBus.post(new MarkOrCancleStationEvent("sendhistory", false, true));
        }
    }

    @Override
    public void clearAll() {
         // Removes history for all users and sources, and posts no event.
         mSharedPreUtils.removeStorage("cached_store_stations");
    }


    private JSONObject parseFavStations(String strFavStations) {
        JSONObject obj = null;
        try {
            // A blank stored value starts an empty object. An unparsable value is logged and also
            // gives an empty object, so callers never see null.
            if(StringUtils.isBlank(strFavStations)) {
                obj = new JSONObject();
            } else {
                obj = JSON.parseObject(strFavStations);
            }
        } catch (Exception e) {
            Log.e("milavan", "parseFavStations fail", e);
            obj = new JSONObject();
        }
        return obj;
    }

    /**
     * Linear scan by station id that skips entries without an id. A null id in finddto never
     * matches, so the result is false.
     */
    private boolean isInArray(JSONArray array, StationStoreDTO finddto) {
        boolean isInArray = false;
        for(int i = 0; i < array.size(); i++) {
            StationStoreDTO storeDto = array.getObject(i, StationStoreDTO.class);
            if(storeDto.getStationId() == null) {
                continue;
            }

            if(finddto.getStationId() == null) {
                continue;
            }

            if(storeDto.getStationId().equals(finddto.getStationId())) {
                isInArray = true;
                break;
            }
        }
        return isInArray;
    }

    /**
     * Removes only the first element whose id matches. A null findId removes nothing.
     */
    private void removeInArray(JSONArray array, Long findId) {
        int location = -1;

        for(int i = 0; i < array.size(); i++) {
            StationStoreDTO storeDto = array.getObject(i, StationStoreDTO.class);
            if(storeDto.getStationId() == null) {
                continue;
            }

            if(findId == null) {
                continue;
            }

            if(storeDto.getStationId().equals(findId)) {
                location = i;
                break;
            }
        }

        if(location >= 0) {
            array.remove(location);
        }
    }

    @Override
    public void remove(String userId, String source, StationStationDTO stationDTO) {
        if(stationDTO == null) {
            return;
        }

        if(stationDTO.stationId == null) {
            return;
        }

        if(TextUtils.isEmpty(userId)) {
            return;
        }

        String key = formatKey(userId, source);
        JSONObject obj = parseFavStations(mSharedPreUtils.getStringStorage("cached_store_stations"));
        try {
            JSONArray array = obj.getJSONArray(key);

            // When the key has no array, nothing is written and no event is posted.
            if(array != null) {

                removeInArray(array, stationDTO.stationId);
                String strFavStations = obj.toJSONString();

                mSharedPreUtils.saveStorage("cached_store_stations", strFavStations);
                mEventBus.post(new MarkOrCancleStationEvent("sendhistory", true, false));
            }
        }catch(Exception e) {
            mEventBus.post(new MarkOrCancleStationEvent("sendhistory", false, false));
            Log.e("milavan", "removeFromFav fail", e);

        }
    }

    @Override
    protected int getRequestType() {
        return -1;
    }

    @Override
    public void retrieve(String userId, String source) {
        if(TextUtils.isEmpty(userId)) {
            mEventBus.post(new FavStationsEvent("sendhistory", false));
            return;
        }

        String key = formatKey(userId, source);
        JSONObject obj = parseFavStations(mSharedPreUtils.getStringStorage("cached_store_stations"));
        try {
            JSONArray array = obj.getJSONArray(key);

            // A key that was never written gets a failure event. A key emptied by clear gets a
            // success event with an empty list.
            if(array == null) {
                mEventBus.post(new FavStationsEvent("sendhistory", false));
                return;
            }

            List<StationStationDTO> list = new ArrayList<StationStationDTO>();

            // Records come back in stored order, oldest first, because add appends.
            for(int i = 0; i < array.size(); i++) {
                StationStoreDTO storeDTO = array.getObject(i, StationStoreDTO.class);
                StationStationDTO stationDTO = storeDTO.toStationDTO();
                list.add(stationDTO);
            }

            FavStationsEvent event = new FavStationsEvent("sendhistory", true);
            event.setStations(list);
            mEventBus.post(event);
        }catch(Exception e) {
            mEventBus.post(new FavStationsEvent("sendhistory", false));
            Log.e("milavan", "removeFromFav fail", e);

        }
    }

    /**
     * Replaces the array under this key with an empty array. Entries under every other key are
     * kept. userId is not checked here.
     */
    @Override
    public void clear(String userId, String source) {
        try {
            String key = formatKey(userId, source);
            JSONObject obj = parseFavStations(mSharedPreUtils.getStringStorage("cached_store_stations"));
            // A fresh empty array replaces any existing one, so the old entries under this key are
            // dropped when the object is saved.
            JSONArray array = new JSONArray();
            obj.put(key, array);
            mSharedPreUtils.saveStorage("cached_store_stations", obj.toJSONString());
        } catch(Exception e) {
            Log.e("milavan", "removeFromFav fail", e);
        }

    }

    @Override
    public boolean isIn(String userId, String source, StationStationDTO stationDTO) {
        boolean isFav = false;

        String key = formatKey(userId, source);
        if(stationDTO == null) {
            return false;
        }

        if(stationDTO.stationId == null) {
            return false;
        }

        // The emptiness check is on the combined key, not on userId alone.
        if(TextUtils.isEmpty(key)) {
            return false;
        }

        JSONObject obj = parseFavStations(mSharedPreUtils.getStringStorage("cached_store_stations"));
        try {
            JSONArray array = obj.getJSONArray(key);

            if(array != null) {
                StationStoreDTO storeDTO = new StationStoreDTO();
                storeDTO.setValues(stationDTO);

                isFav = isInArray(array, storeDTO);
            }
        }catch(Exception e) {
            // Any failure is logged and leaves the result false.
            Log.e("milavan", "isFav fail", e);
        }
        return isFav;
    }

    /**
     * The two parts are joined with no separator.
     */
    private String formatKey(String userId, String source) {
         String key = userId + source;

         return key;
    }
}
