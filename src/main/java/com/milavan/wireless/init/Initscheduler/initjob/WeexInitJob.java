/*
 * Runs as an init job that passes fourteen hybrid-module names, each paired with a module class,
 * to WXSDKEngine.a in a fixed order.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.weex.modules.CNACCSModule;
import com.milavan.wireless.weex.modules.CNAddressBookModule;
import com.milavan.wireless.weex.modules.CNAlertView;
import com.milavan.wireless.weex.modules.CNCityPickerModule;
import com.milavan.wireless.weex.modules.CNHybridGGGoSchoolCourierModule;
import com.milavan.wireless.weex.modules.CNHybridGGMailAnnotationModule;
import com.milavan.wireless.weex.modules.CNHybridGGMailCompanySelectModule;
import com.milavan.wireless.weex.modules.CNHybridGGMailMapModule;
import com.milavan.wireless.weex.modules.CNHybridGGShareBoardModule;
import com.milavan.wireless.weex.modules.CNHybridUserTrackModule;
import com.milavan.wireless.weex.modules.CNNativeDetectorModule;
import com.milavan.wireless.weex.modules.CNNavigatorModule;
import com.milavan.wireless.weex.modules.CNPasteBoardModule;
import com.milavan.wireless.weex.modules.CNPicker;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

public class WeexInitJob implements IInitJob {
    /**
     * The args string is never read, so every run passes the same pairs.
     */
    @Override
    public void execute(String args) {
        // All calls share one try block, so a WXException from any call skips every pair below it.
        // The job then only prints the stack trace and returns normally.
        try {
            WXSDKEngine.a("CNHybridCityPicker", CNCityPickerModule.class);
            WXSDKEngine.a("CNHybridNativeDetector", CNNativeDetectorModule.class);
            WXSDKEngine.a("CNHybridNavigator", CNNavigatorModule.class);
            WXSDKEngine.a("CNHybridACCS", CNACCSModule.class);
            WXSDKEngine.a("CNHybridGGAddressBook", CNAddressBookModule.class);
            WXSDKEngine.a("CNHybridPasteBoard", CNPasteBoardModule.class);
            WXSDKEngine.a("CNHybridGGMailAnnotation", CNHybridGGMailAnnotationModule.class);
            WXSDKEngine.a("CNHybridGGMailMap", CNHybridGGMailMapModule.class);
            WXSDKEngine.a("CNHybridGGShareBoard", CNHybridGGShareBoardModule.class);
            WXSDKEngine.a("CNHybridUserTrack", CNHybridUserTrackModule.class);
            WXSDKEngine.a("CNHybridGGMailCompanySelect", CNHybridGGMailCompanySelectModule.class);
            WXSDKEngine.a("CNHybridGGGoSchoolCourier", CNHybridGGGoSchoolCourierModule.class);
            WXSDKEngine.a("CNHybridAlertView", CNAlertView.class);
            WXSDKEngine.a("CNHybridPickerView", CNPicker.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
