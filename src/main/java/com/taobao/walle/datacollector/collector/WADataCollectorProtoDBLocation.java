/*
 * Writes one location reading from the collected data into ProtoDB by posting a task to the
 * handler reached through ProtoDBGlobal, then returns the parent class's save result. The posted
 * task runs later and reads the data dictionary only then, so any change to data made after save
 * returns reaches ProtoDB.
 */
package com.taobao.walle.datacollector.collector;

import com.ali.edgecomputing.ProtoDB;
import com.ali.edgecomputing.ProtoDBGlobal;

public class WADataCollectorProtoDBLocation extends WADataCollectorSqliteBase {
    
    @Override
    public long  save(){
        // With no data nothing is posted and the parent save is skipped; -1 tells the caller
        // nothing was stored.
        if(this.data == null){
            return -1l;
        }
        
        //save location
        ProtoDBGlobal.dv().handler().post(new Runnable(){
            @Override
            public void run()
            {
                // Each field is looked up twice, once for the null test and once for the value. A
                // missing key becomes 0, 0.0f or an empty wifi name, so a partial dictionary is
                // still written rather than skipped.
                ProtoDB.instance().location((float)(
                                                    null == WADataCollectorProtoDBLocation.this.data.dataDict.get("latitude")
                                                    ? 0.0f
                                                    : WADataCollectorProtoDBLocation.this.data.dataDict.get("latitude")),
                                            (float)(
                                                    null == WADataCollectorProtoDBLocation.this.data.dataDict.get("longitude")
                                                    ? 0.0f
                                                    : WADataCollectorProtoDBLocation.this.data.dataDict.get("longitude")),
                                            (float)(
                                                    null == WADataCollectorProtoDBLocation.this.data.dataDict.get("accuracy")
                                                    ? 0.0f
                                                    : WADataCollectorProtoDBLocation.this.data.dataDict.get("accuracy")),
                                            (String)(
                                                     null == WADataCollectorProtoDBLocation.this.data.dataDict.get("wifiName")
                                                     ? ""
                                                     : WADataCollectorProtoDBLocation.this.data.dataDict.get("wifiName")),
                                            (int)(
                                                  null == WADataCollectorProtoDBLocation.this.data.dataDict.get("wifiRSSI")
                                                  ? 0
                                                  : WADataCollectorProtoDBLocation.this.data.dataDict.get("wifiRSSI")),
                                            (int)(
                                                   null == WADataCollectorProtoDBLocation.this.data.dataDict.get("cityCode")
                                                  ? 0
                                                  : WADataCollectorProtoDBLocation.this.data.dataDict.get("cityCode")));
            }
        });    
              
        // Runs straight after posting and does not wait for the ProtoDB task, so this result says
        // nothing about whether that write has happened.
        return super.save();
    }
    
    
}
