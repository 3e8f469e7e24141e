/*
 * Runnable that carries one NetworkSpeed and, when run, passes it to
 * Monitor.NotifyNetworkQualityChanged; SpeedModel queues it through DelayTaskMgr when the computed
 * speed flips.
 */
package anetwork.channel.monitor.speed;

import anetwork.channel.monitor.Monitor;

class SpeedChangeNotifier implements Runnable {

        final SpeedModel speedModel ;
        final NetworkSpeed newSpeed ;

        SpeedChangeNotifier(SpeedModel model , NetworkSpeed speed){
            speedModel = model;
            newSpeed = speed;

        }

        @Override
        public void run() {
            Monitor.NotifyNetworkQualityChanged(newSpeed);
        }
    }
