/*
 * Collapses the UsrLogisticStatus enum into six coarser int stages, 0 to 5, by looking up the raw
 * string and then switching on the resulting enum value.
 */
package com.milavan.wireless.utils.domain;

/**
 * 转换物流状态
 * @see UsrLogisticStatus
 */
public class LogisticStatusUtil {
    public static final int WAIT_CREATE_ORDER = 0;
    public static final int WAIT_GOT = 1;
    public static final int TRANSORT = 2;
    public static final int DILIVERY = 3;
    public static final int SIGNED = 4;
    public static final int DEFAULT = 5;
    public static final String INBOUND = "STA_INBOUND";

    /**
     * CREATE_ORDER maps to WAIT_CREATE_ORDER (0), but CREATE joins GOT at WAIT_GOT (1). FAILED,
     * STA_SIGN and STA_BUYER_REJECT share SIGNED (4) with SIGNED, so the result cannot tell them
     * apart. Other enum values give DEFAULT (5), and if the lookup returns null the switch throws
     * NullPointerException.
     */
    public static int parseStatus(String statusOriginal){
        UsrLogisticStatus status = UsrLogisticStatus.get(statusOriginal);
        int actualStatus = 0;
        switch (status){
            case CREATE_ORDER:{
                actualStatus = WAIT_CREATE_ORDER;
                break;
            }
            case CREATE:
            case GOT:{
                actualStatus = WAIT_GOT;
                break;
            }
            case ON_THE_ROAD:{
                actualStatus = TRANSORT;
                break;
            }
            case SENT:
            case STA_INBOUND:
            case SENT_SCAN:{
                actualStatus = DILIVERY;
                break;
            }
            case SIGNED:
            case FAILED:
            case STA_SIGN:
            case STA_BUYER_REJECT:{
                actualStatus = SIGNED;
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
