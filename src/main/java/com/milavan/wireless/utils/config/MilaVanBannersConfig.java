/*
 * Banner settings keyed by "milavan_banners": a reservation list of banners, each with an image
 * string and a link string, empty by default.
 */
package com.milavan.wireless.utils.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜鸟裹裹各个Banner图表信息
 */
public class MilaVanBannersConfig extends BaseConfig {
    public static String CONFIG_KEY = "milavan_banners";
    public List<Banner> reservation = new ArrayList<Banner>();

    public static class Banner {
        public String image = "";
        public String link = "";
    }
}
