/*
 * When safe mode starts, gives CDSS the application singleton as its app context and then calls
 * its reset, in that order.
 */
package com.milavan.wireless.components.safemode.action;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.components.safemode.ISafeModeAction;

public class SafeModeDoradoAction implements ISafeModeAction {
    @Override
    public void onSafeModeStart() {
        CDSSContext.setAppContext(MilavanApplication.getInstance());
        CDSS.reset();
    }
}
