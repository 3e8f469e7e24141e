package com.milavan.wireless.components.bifrost.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *  export type AppMonitorAlarmModule = {
 module: string;
 point: string;
 errorCode: string;
 errorMessage: string;
 };
 */

public class AppMonitorAlarmModule implements IMTOPDataObject {
    public String module ;
    public String point ;
    public String errorCode ;
    public String errorMessage ;
}
