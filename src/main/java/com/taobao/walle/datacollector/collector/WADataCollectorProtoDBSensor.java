/*
 * Routes one accelerometer or gyroscope sample from the collected data into ProtoDB, choosing the
 * call by the data's subType. The write is posted as a task to the handler reached through
 * ProtoDBGlobal, so the dictionary is read when the task runs, while save returns as soon as the
 * task is queued.
 */
package com.taobao.walle.datacollector.collector;

import com.ali.edgecomputing.ProtoDB;
import com.ali.edgecomputing.ProtoDBGlobal;

public class WADataCollectorProtoDBSensor extends WADataCollectorProtoDBBase {

    @Override
    public long  save(){
        // Null data queues nothing and returns -1, unlike the 0 returned once a task has been
        // posted.
        if(this.data == null){
            return -1l;
        }
        
        //save
        ProtoDBGlobal.dv().handler().post(new Runnable(){
            @Override
            public void run()
            {
                // Only the exact subTypes "acce" and "gyro" produce a write; any other subType,
                // say "mag", still runs the task but stores nothing.
                if (WADataCollectorProtoDBSensor.this.data.subType.equals("acce"))
                {
                    // Keys "0", "1" and "2" hold the three axis values in order. A missing axis is
                    // sent as 0.0f, so {"0":1.5} becomes (1.5, 0, 0).
                    ProtoDB.instance().acceEvent((float)(
                                                         null == WADataCollectorProtoDBSensor.this.data.dataDict.get("0")
                                                         ? 0.0f
                                                         : WADataCollectorProtoDBSensor.this.data.dataDict.get("0")),
                                                 (float)(
                                                         null == WADataCollectorProtoDBSensor.this.data.dataDict.get("1")
                                                         ? 0.0f
                                                         : WADataCollectorProtoDBSensor.this.data.dataDict.get("1")),
                                                 (float)(
                                                         null == WADataCollectorProtoDBSensor.this.data.dataDict.get("2")
                                                         ? 0.0f
                                                         : WADataCollectorProtoDBSensor.this.data.dataDict.get("2")));
                }
                else if (WADataCollectorProtoDBSensor.this.data.subType.equals("gyro"))
                {
                    // Same three-key layout and zero defaults as the accelerometer branch, passed
                    // to gyroEvent instead.
                    ProtoDB.instance().gyroEvent((float)(
                                                         null == WADataCollectorProtoDBSensor.this.data.dataDict.get("0")
                                                         ? 0.0f
                                                         : WADataCollectorProtoDBSensor.this.data.dataDict.get("0")),
                                                 (float)(
                                                         null == WADataCollectorProtoDBSensor.this.data.dataDict.get("1")
                                                         ? 0.0f
                                                         : WADataCollectorProtoDBSensor.this.data.dataDict.get("1")),
                                                 (float)(
                                                         null == WADataCollectorProtoDBSensor.this.data.dataDict.get("2")
                                                         ? 0.0f
                                                         : WADataCollectorProtoDBSensor.this.data.dataDict.get("2")));
                }
            }
        });    
              
        // Unlike the location collector, this save does not call the parent save. It returns 0
        // before the posted write has run, so it cannot report that write's outcome.
        return 0l;
    }

}
