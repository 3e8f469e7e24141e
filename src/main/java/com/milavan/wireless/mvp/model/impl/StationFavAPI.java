/*
 * Keeps each user's favourite stations in one JSON string in shared preferences. The string is an
 * object that maps each user id to an array of stored station records. Every local operation reads
 * and parses the whole string, changes that user's array, and writes the whole object back.
 * Results are reported through event bus events tagged "fav", except isFav, which returns its
 * answer directly. A separate path sends a remote station-info request and turns its response, or
 * a matching error, into a QueryStationServiceInfosEvent.
 */
package com.milavan.wireless.mvp.model.impl;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.FavStationsEvent;
import com.milavan.wireless.eventbus.event.MarkOrCancleStationEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryStationServiceInfosEvent;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.datamodel.StationStoreDTO;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationServiceObtainStationsInfoRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationServiceObtainStationsInfoResponse;
import com.milavan.wireless.mvp.model.IStationFavAPI;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

public class StationFavAPI extends BaseAPI implements IStationFavAPI {
    /**
     * The preferences helper is bound to the application instance when the singleton is built; all
     * favourites live under its getFavStations/setFavStations pair.
     */
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
    private StationFavAPI() {

    }

    private static StationFavAPI mInstance;

    /**
     * Lazily creates the single instance; synchronized so two threads making the first call still
     * share one object.
     */
    public synchronized static StationFavAPI getInstance() {
        if(mInstance == null) {
            mInstance = new StationFavAPI();
        }

        return mInstance;
    }

    @Override
    public void addToFav(String userId, StationStationDTO stationDTO) {
        // A null station, a null station id or an empty user id returns silently, and no event is
        // posted for these cases.
        if(stationDTO == null) {
            return;
        }

        if(stationDTO.stationId == null) {
            return;
        }

        if(TextUtils.isEmpty(userId)) {
            return;
        }

        // parseFavStations never returns null, so obj.getJSONArray below can be called without a
        // check.
        JSONObject obj = parseFavStations(mSharedPreUtils.getFavStations());

        try {
            StationStoreDTO storeDto = new StationStoreDTO();
            storeDto.setValues(stationDTO);

            JSONArray array = obj.getJSONArray(userId);
            if(array == null) {
                array = new JSONArray();
            }
            // Putting the array back ensures a newly created one becomes part of obj before it is
            // serialized; re-putting an existing array is harmless.
            obj.put(userId, array);

            // Duplicates are detected by station id only. Adding station 42 twice keeps one entry,
            // yet the string is still rewritten and success is posted.
            if(!isInArray(array, storeDto)) {
                array.add(storeDto);
            }
            String strFavStations = obj.toJSONString();

            mSharedPreUtils.setFavStations(strFavStations);

            // The third argument is true here and false in removeFromFav, which tells subscribers
            // whether a station was added or removed.
            mEventBus.post(new MarkOrCancleStationEvent("fav", true, true));
        } catch (Exception e) {
            Log.e("milavan", "addToFav fail", e);
            mEventBus.post(new MarkOrCancleStationEvent("fav", false, true));
        }
    }

    /**
     * Never returns null: a null, empty (nothing kept yet) or unparsable input gives an empty
     * object. Parse failures are logged.
     */
    private JSONObject parseFavStations(String strFavStations) {
        JSONObject obj = null;
        try {
            if(TextUtils.isEmpty(strFavStations)) {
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
     * This is a linear scan that converts each element to StationStoreDTO. Entries without an id
     * are skipped, and a null id in finddto never matches, so it yields false.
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
     * Only the first element with a matching id is removed. A null findId removes nothing.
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
    public void removeFromFav(String userId, StationStationDTO stationDTO) {
        if(stationDTO == null) {
            return;
        }

        if(stationDTO.stationId == null) {
            return;
        }

        if(TextUtils.isEmpty(userId)) {
            return;
        }

        JSONObject obj = parseFavStations(mSharedPreUtils.getFavStations());
        try {
            JSONArray array = obj.getJSONArray(userId);

            // When the user has no array, nothing is written and no event is posted.
            if(array != null) {

                removeInArray(array, stationDTO.stationId);
                String strFavStations = obj.toJSONString();

                mSharedPreUtils.setFavStations(strFavStations);
                mEventBus.post(new MarkOrCancleStationEvent("fav", true, false));
            }
        }catch(Exception e) {
            mEventBus.post(new MarkOrCancleStationEvent("fav", false, false));
            Log.e("milavan", "removeFromFav fail", e);

        }
    }

    @Override
    protected int getRequestType() {
        // The enum ordinal tags the outgoing request and is also used to filter MtopErrorEvent in
        // onEvent.
        return ECNMtopRequestType.API_GET_STATIONS_INFO.ordinal();
    }

    @Override
    public void retrieveFavStations(String userId) {
        if(TextUtils.isEmpty(userId)) {
            mEventBus.post(new FavStationsEvent("fav", false));
            return;
        }

        JSONObject obj = parseFavStations(mSharedPreUtils.getFavStations());
        try {
            JSONArray array = obj.getJSONArray(userId);

            // A user with no key gets a failure event. A user whose array is present but empty
            // gets a success event with an empty list.
            if(array == null) {
                mEventBus.post(new FavStationsEvent("fav", false));
                return;
            }

            List<StationStationDTO> list = new ArrayList<StationStationDTO>();

            // Records are converted back to StationStationDTO in stored order, which is insertion
            // order because addToFav appends.
            for(int i = 0; i < array.size(); i++) {
                StationStoreDTO storeDTO = array.getObject(i, StationStoreDTO.class);
                StationStationDTO stationDTO = storeDTO.toStationDTO();
                list.add(stationDTO);
            }

            FavStationsEvent event = new FavStationsEvent("fav", true);
            event.setStations(list);
            mEventBus.post(event);
        }catch(Exception e) {
            mEventBus.post(new FavStationsEvent("fav", false));
            Log.e("milavan", "removeFromFav fail", e);

        }
    }

    @Override
    public boolean isFav(String userId, StationStationDTO stationDTO) {
        // Any parse or conversion failure is logged and leaves the result false.
        boolean isFav = false;

        if(stationDTO == null) {
            return false;
        }

        if(stationDTO.stationId == null) {
            return false;
        }

        if(TextUtils.isEmpty(userId)) {
            return false;
        }

        JSONObject obj = parseFavStations(mSharedPreUtils.getFavStations());
        try {
            JSONArray array = obj.getJSONArray(userId);

            if(array != null) {
                StationStoreDTO storeDTO = new StationStoreDTO();
                storeDTO.setValues(stationDTO);

                isFav = isInArray(array, storeDTO);
            }
        }catch(Exception e) {
            Log.e("milavan", "isFav fail", e);
        }
        return isFav;
    }

    @Override
    public void retrieveFavStationsFromRemote(String stationIdList) {
        // The id list is forwarded unchanged. The outcome arrives later through one of the onEvent
        // methods below.
        MtopCnwirelessCNStationServiceObtainStationsInfoRequest request = new MtopCnwirelessCNStationServiceObtainStationsInfoRequest();
        request.setJsonStationIds(stationIdList);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNStationServiceObtainStationsInfoResponse.class);
    }

    /**
     * No request-type filter is applied here. The success event carries data only when the
     * response has a data wrapper; otherwise its data is left unset.
     */
    public void onEvent(MtopCnwirelessCNStationServiceObtainStationsInfoResponse response) {
        QueryStationServiceInfosEvent responseEvent = new QueryStationServiceInfosEvent(true);
        if(response.getData() != null) {
            responseEvent.setData(response.getData().getData());
        }
        mEventBus.post(responseEvent);
    }

    public void onEvent(MtopErrorEvent event) {
       // Error events are shared by every request type, so those from other APIs are ignored.
       if (event.getRequestType() != getRequestType()) {
           return;
       }

       QueryStationServiceInfosEvent responseEvent = new QueryStationServiceInfosEvent(false);
       mEventBus.post(responseEvent);
    }
}
