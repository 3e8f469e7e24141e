/*
 * Holds the response for a 24-hour station open request. Its nested model carries a success flag,
 * a tip text, a message code and an opening-hours string.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Guoguo24hStationOpenResult implements Serializable, IMTOPDataObject {
    public Guoguo24hStationOpenModel model;

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing result object.
     */
    public class Guoguo24hStationOpenModel implements Serializable, IMTOPDataObject {
        public boolean success;
        public String resultTips;
        public String msgCode;
        public String sta24HrOpHour;
    }
}
