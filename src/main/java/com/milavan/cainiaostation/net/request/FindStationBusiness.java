/*
 * Sends the station search request using search state kept between calls: an area code that
 * defaults to "0" or is loaded from shared preferences, and a location loaded through
 * LocationDataUtil. initLatLng and getSelectedAreaCodeFromSharedPre must run before searchStations
 * if the stored location and area are wanted; otherwise LatLng.getInstance() and "0" are sent. The
 * reply becomes a SearchStationsEvent in one of three forms: success with the stations, business
 * failure with the server message, or plain failure. Errors tagged 80003 are also turned into
 * failure events.
 */
package com.milavan.cainiaostation.net.request;

import android.content.Context;

import com.milavan.cainiaostation.eventbus.event.SearchStationsEvent;
import com.milavan.cainiaostation.net.domain.MBStationDTO;
import com.milavan.cainiaostation.net.mtop.datamodel.STPageResult;
import com.milavan.cainiaostation.net.mtop.find.MtopMilavanStationStationinfoSearchStationsRequest;
import com.milavan.cainiaostation.net.mtop.find.MtopMilavanStationStationinfoSearchStationsResponse;
import com.milavan.cainiaostation.utils.LocationDataUtil;
import com.milavan.commonsharelibrary.event.ErrorEvent;
import com.milavan.commonsharelibrary.net.BaseBusinessListener;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.wireless.utils.pojo.LatLng;
import com.milavan.commonsharelibrary.utils.StringUtil;
import com.milavan.commonsharelibrary.utils.storage.SharePreferenceHelper;

import java.util.List;

/**
 * 驿站搜索业务类
 */
public class FindStationBusiness extends BaseMTopBusiness {
    // 默认区域代码
    private static final String DEFAULT_AREA_CODE = "0";

    // 按地址搜索
    private static final int SEARCH_KEYWORED_TYPE_ADDRESS = 1;

    // 按驿站搜索
    private static final int SEARCH_KEYWORED_TYPE_STATION_NAME = 2;

    // 默认选中
    private int selectedType = SEARCH_KEYWORED_TYPE_STATION_NAME;

    // 默认位置
    private LatLng latlng = LatLng.getInstance();

    // 区域代码
    private String selectedAreaCode = DEFAULT_AREA_CODE;

    private SharePreferenceHelper mSharedPreUtils;

    private Context context;

    /**
     * Instantiates a new Find station business.
     *
     * @param context the context
     */
    public FindStationBusiness(Context context) {
        super(false, true, new BaseBusinessListener(context));
        mSharedPreUtils = SharePreferenceHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Gets selected area code.
     *
     * @return the selected area code
     */
    public String getSelectedAreaCode() {
        return selectedAreaCode;
    }

    /**
     * Sets selected area code.
     *
     * @param selectedAreaCode the selected area code
     */
    public void setSelectedAreaCode(String selectedAreaCode) {
        this.selectedAreaCode = selectedAreaCode;
    }

    /**
     * 初始化经纬度.
     */
    public void initLatLng() {
        // This replaces the default instance; searchStations reads this field, so this call has to
        // come first.
        latlng = LocationDataUtil.loadLocation(mSharedPreUtils, context);
    }

    /**
     * 选中类型按地址.
     */
    public void setSelectedTypeByAddress() {
        selectedType = SEARCH_KEYWORED_TYPE_ADDRESS;
    }

    /**
     * 选中类型按驿站名称.
     */
    public void setSelectedTypeByStationName() {
        selectedType = SEARCH_KEYWORED_TYPE_STATION_NAME;
    }

    /**
     * 驿站搜索查询
     *
     * @param pageIndex 页码
     * @param pageSize  页大小
     * @param keyword   关键词
     * @param withSend  是否支持寄件
     */
    public void searchStations(final int pageIndex, final int pageSize, final String keyword,
                               final boolean withSend) {
        MtopMilavanStationStationinfoSearchStationsRequest request = new
                MtopMilavanStationStationinfoSearchStationsRequest();
        // The area code and coordinates come from fields set by earlier calls. The radius is
        // always sent as 0.
        request.setAreaCode(selectedAreaCode);
        request.setLongitude(latlng.getLongitude());
        request.setLatitude(latlng.getLatitude());
        request.setRadius(0L);
        request.setKeyword(keyword);
        // 始终按驿站名称搜索
        request.setKeywordType((long) SEARCH_KEYWORED_TYPE_STATION_NAME);
        request.setPageSize(pageSize);
        request.setPageIndex(pageIndex);
        request.setWithSend(withSend);

        // 80003 tags this request; onEvent(ErrorEvent) checks for the same value to pick out
        // failures of this search.
        startRequest(request, MtopMilavanStationStationinfoSearchStationsResponse.class,
                80003);
    }

    /**
     * 获取区域码
     */
    public String getSelectedAreaCodeFromSharedPre() {
        // The empty start makes a null context or a missing application context fall back to the
        // default code.
        String code = "";
        if (context != null && context.getApplicationContext() != null) {
            code = mSharedPreUtils.getAreaCode(context.getApplicationContext());
        }
        // A blank stored code, such as "" or "  ", also becomes "0". The result is kept in
        // selectedAreaCode, so the next search uses it.
        selectedAreaCode = StringUtil.isBlank(code) ? DEFAULT_AREA_CODE : code;
        return selectedAreaCode;
    }

    /**
     * 查询驿站响应
     * 如果成功.则发送成功响应
     * 如果失败.则发送失败响应
     * 如果网络失败，则交给{@link #onEvent(ErrorEvent)}处理
     *
     * @param response 查询驿站响应
     */
    public void onEvent(final MtopMilavanStationStationinfoSearchStationsResponse response) {
        SearchStationsEvent searchStationsEvent;

        STPageResult<List<MBStationDTO>> data = response.getData();
        // Null data gives a plain failure with no business-error flag. If success is false,
        // isBizError is set and the server message is attached. Otherwise the event is a success
        // carrying the model list, which may itself be null.
        if (data == null) {
            searchStationsEvent = new SearchStationsEvent(false);
        } else {
            if (!data.getSuccess()) {
                searchStationsEvent = new SearchStationsEvent(false);
                searchStationsEvent.setIsBizError(true);
                searchStationsEvent.setMessage(data.getMsgInfo());
            } else {
                List<MBStationDTO> stations = data.getModel();
                searchStationsEvent = new SearchStationsEvent(true, stations);
            }
        }

        mEventBus.post(searchStationsEvent);
    }

    /**
     * 失败后执行.这里对异常队列进行消化
     *
     * @param errorEvent 异常
     */
    public void onEvent(ErrorEvent errorEvent) {
        // Only errors whose request type is 80003 become search events; this object ignores all
        // other errors.
        if (errorEvent.getRequestType() == 80003) {
            SearchStationsEvent searchStationsEvent = new SearchStationsEvent(errorEvent);
            mEventBus.post(searchStationsEvent);
        }
    }
}
