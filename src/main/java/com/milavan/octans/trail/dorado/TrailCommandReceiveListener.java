/*
 * Handles a CDSS clear-data command by deleting the stored trails for the command's topic. It
 * reports the DAO's boolean result back to CDSS as the command outcome.
 */
package com.milavan.octans.trail.dorado;

import com.milavan.octans.persistence.OctansSQLiteDAO;
import com.milavan.wireless.cdss.CommandReceiveListener;
import com.milavan.wireless.cdss.utils.LOG;

public class TrailCommandReceiveListener implements CommandReceiveListener {

    @Override
    public boolean onClearDataCommand(String topic) {
        if (LOG.debugMode) {
            LOG.i("cdss-octans", "TrailCommandReceiveListener.onClearDataCommand() enter topic=" + topic);
        }
        return OctansSQLiteDAO.getInstance().clearTrails(topic);
    }

}
