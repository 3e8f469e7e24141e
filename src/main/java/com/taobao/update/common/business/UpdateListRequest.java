package com.taobao.update.common.business;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the gateway which update it offers this app build and device.
 */
public class UpdateListRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.atlas.getBaseUpdateList";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    public String name;

    public String group;

    public String version;

    public String md5;

    public long netStatus;

    public String brand;

    public String model;

    public String city;

    public String cpu_abi;

    public String androidVersion;

    @Override
    public String toString() {
        return "UpdateListRequest{name='" + name + "', group='" + group + "', version='" + version
                + "', netStatus=" + netStatus + ", brand='" + brand + "', model='" + model + "'}";
    }
}
