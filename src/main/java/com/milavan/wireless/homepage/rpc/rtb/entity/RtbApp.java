/*
 * App section of RtbOption, with a fixed name and bundle id and the version name read from the
 * application when each instance is created.
 */
package com.milavan.wireless.homepage.rpc.rtb.entity;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;

import java.io.Serializable;

public class RtbApp implements Serializable {
    /**
     * appName
     */
    public String name = "milavan";
    /**
     * app包名
     */
    public String bundle = "com.milavan.wireless";
    /**
     * App版本信息
     */
    public String ver = AppUtils.getAppVerName(MilavanApplication.getInstance());
}
