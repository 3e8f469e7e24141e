/* Stand-in for the mini-app kernel (a host program): the one web container service. */
package com.alipay.mobile.nebula.util;

import com.alipay.mobile.h5container.service.H5Service;

public class H5ServiceUtils {

    private static final H5Service SERVICE = new H5Service();

    public static H5Service getH5Service() {
        return SERVICE;
    }
}
