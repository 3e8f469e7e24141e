package com.milavan.wireless.mvp.model;

/**
 * The calls of ReservationConfigAPI, as its callers reach it.
 */
public interface IReservationConfigAPI {

    void checkReservationConfig();
}
