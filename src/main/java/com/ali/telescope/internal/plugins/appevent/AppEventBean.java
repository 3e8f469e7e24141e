/*
 * Records an app foreground or background switch with its timestamp, where event code 1 maps to
 * the foreground protocol type and 2 to the background type.
 */
package com.ali.telescope.internal.plugins.appevent;

import com.ali.telescope.base.report.IReportBean;
import com.ali.telescope.internal.report.ProtocolConstants;

public class AppEventBean implements IReportBean {
    public long time;
    public short type;
    public AppEventBean(int eventType, long time){
        // Any other code leaves type at its default of 0.
        if(eventType==1)
            type = ProtocolConstants.TYPE_APP_FOREGROUND;
        else if(eventType ==2)
            type = ProtocolConstants.TYPE_APP_BACKGROUND;
        this.time = time;
    }
    @Override
    public long getTime() {
        return time;
    }

    @Override
    public short getType() {
        return type;
    }
}
