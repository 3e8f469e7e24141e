/*
 * An init job that clears the two cached package lists from ACache. Later reads then miss the
 * cache and start empty.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.acache.ACache;

import unnamed.InitJob;

public class AcacheInitJob implements InitJob {


    @Override
    public void execute(String s) {
        // Both keys are removed; the job ignores the string argument.
        ACache.get(MilavanApplication.getInstance()).remove("all_package_list");
        ACache.get(MilavanApplication.getInstance()).remove("tb_package_list");
    }
}
