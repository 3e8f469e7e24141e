package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

/**
 * 驿站详情
 */
public interface IStationDetailView {

    /**
     * 驿站详情是否已经标注为收藏驿站
     *
     * @param isMarkStation
     */
    public void updateViewIsMarkStation(boolean isMarkStation);

    /**
     * 显示驿站详情页
     *
     * @param stationDTO
     */
    public void getStationDTOResult(boolean success, StationStationDTO stationDTO);

    /**
     * 初始化提示弹窗
     */
    public void initDialog();

    /**
     * 显示提示框
     *
     * @param message
     */
    public void showToast(String message);
}
