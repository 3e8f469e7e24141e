/*
 * Maps the application's Stage to a numeric environment code through a lazily created singleton:
 * TEST gives 1, PRE gives 3, and ONLINE, any other stage or a null stage gives 4.
 */
package com.milavan.wireless.components.hybrid.utils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;

public class HybridNativeDetectorUtils {
    private static HybridNativeDetectorUtils instance;
    private HybridNativeDetectorUtils(){
    }
    public static HybridNativeDetectorUtils getInstance(){
        if (instance == null){
            instance = new HybridNativeDetectorUtils();
        }
        return instance;
    }

    public int getEnviroment(){
        Stage stage = MilavanApplication.getInstance().getStage();
        // Starts at 4, so any stage outside the three checked keeps the ONLINE code.
        int type = 4;
        if (Stage.TEST == stage){
            type = 1;
        }
        else if (Stage.PRE == stage){
            type = 3;
        }
        else if (Stage.ONLINE == stage){
            type = 4;
        }
        return type;
    }
}
