/*
 * Maps a raw logistics trace code string to one of nine int constants, 0 to 8. The constants order
 * a parcel's progress from order creation through signing or failed signing, with DEFAULT for
 * anything unrecognized.
 */
package com.milavan.wireless.utils.domain;

public class LogisticDetailStatusUtil {
    public static final int CREATE_ORDER = 0;
    public static final int ALREADY_SHIP = 1;
    public static final int ALREADY_GOT = 2;
    public static final int TRANSORTING = 3;
    public static final int POSTING = 4;
    public static final int WAIT_PICK_UP = 5;
    public static final int ALREADY_SIGNED = 6;
    public static final int SIGN_FAIL = 7;
    public static final int DEFAULT = 8;

    /**
     * Several raw codes share one result: "TMS_STATION_IN" and "ARRIVAL" both give TRANSORTING
     * (3), and "TRADE_SUCCESS" gives ALREADY_SIGNED (6). Matching is exact and case-sensitive, so
     * "got" falls to DEFAULT (8). A null argument throws NullPointerException because a switch on
     * a String calls hashCode.
     */
    public static int parseStatus(String statusOriginal){
        // This starting value never survives, since every branch, default included, assigns
        // actualStatus.
        int actualStatus = 0;
        switch(statusOriginal){
            case "CREATE":{
                actualStatus = CREATE_ORDER;
                break;
            }
            case "CONSIGN":{
                actualStatus = ALREADY_SHIP;
                break;
            }case "TMS_ACCEPT":
            case "GOT":{
                actualStatus = ALREADY_GOT;
                break;
            }
            case "DEPARTURE":
            case "TMS_SENT_CITY":
            case "SENT_CITY":
            case "TMS_STATION_OUT":
            case "TMS_STATION_IN":
            case "ARRIVAL":{
                actualStatus = TRANSORTING;
                break;
            }
            case "TMS_DELIVERING":
            case "SENT_SCAN":{
                actualStatus = POSTING;
                break;
            }
            case "STA_INBOUND":{
                actualStatus = WAIT_PICK_UP;
                break;
            }
            case "TMS_SIGN":
            case "TRADE_SUCCESS":
            case "CANCEL_CONSIGN":
            case "STA_SIGN":
            case "SIGNED":{
                actualStatus = ALREADY_SIGNED;
                break;
            }
            case "TMS_FAILED":
            case "FAILED":{
                actualStatus = SIGN_FAIL;
                break;
            }
            default:{
                actualStatus = DEFAULT;
                break;
            }
        }
        return actualStatus;
    }
}
