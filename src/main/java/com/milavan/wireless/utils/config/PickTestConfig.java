/*
 * Station config filled by CNConfigContainer.loadStationIDs, keyed by "abtest_stationIds", with
 * separate lists of ids and urls that are empty by default.
 */
package com.milavan.wireless.utils.config;

import java.util.ArrayList;
import java.util.List;

public class PickTestConfig extends BaseConfig {
    public static String CONFIG_KEY = "abtest_stationIds";
    public List<String> id = new ArrayList<String>();
    public List<String> url = new ArrayList<String>();
}
