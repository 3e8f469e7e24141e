package com.milavan.wireless.mvp.view;

/**
 * 寄快递预约地址选择城市VIEW
 */
public interface ISendReservationCityView {
}
