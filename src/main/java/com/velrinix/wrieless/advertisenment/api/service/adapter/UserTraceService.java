package com.velrinix.wrieless.advertisenment.api.service.adapter;

import java.util.HashMap;

/**
 * The tracking the app hands the ad engine: an ad shown or clicked on a page.
 */
public interface UserTraceService {
    void show(String pageSpm, String name, HashMap<String, String> args);

    void click(String pageSpm, String name, HashMap<String, String> args);
}
