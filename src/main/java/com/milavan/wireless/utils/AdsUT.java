package com.milavan.wireless.utils;

import com.velrinix.wrieless.advertisenment.api.service.adapter.UserTraceService;
import com.milavan.wireless.components.statistics.MilavanUT;

import java.util.HashMap;

/**
 * Forwards advertising show and click traces to MilavanUT control events with the same page spm,
 * name and args.
 */
public class AdsUT implements UserTraceService {
    @Override
    public void show(String pageSpm, String name, HashMap<String, String> args) {
        MilavanUT.ctrlShowWithProperties(pageSpm,name,args);

    }

    @Override
    public void click(String pageSpm, String name, HashMap<String, String> args) {
        MilavanUT.ctrlClick(pageSpm,name,args);
    }
}
