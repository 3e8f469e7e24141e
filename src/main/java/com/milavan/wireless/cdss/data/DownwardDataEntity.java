/*
 * Carries one downward data row together with its feature, topic and user id. The type field takes
 * one of the three TYPE_ constants: normal, no subscriber found, or a failed callback.
 */
package com.milavan.wireless.cdss.data;

import java.io.Serializable;

public class DownwardDataEntity implements Serializable {

    /**
     * 正常数据
     */
    public static final int TYPE_NORMAL = 0;

    /**
     * 该条目数据未找到对应的订阅者的错误类型
     */
    public static final int TYPE_NO_PROCESSER = 1;

    /**
     * 每条目回调错误类型
     */
    public static final int TYPE_PROCESS_FAILED = 2;

    public String feature;

    public String topic;

    public String userId;

    public DataRowDO dataRow;

    public int type;

    public DownwardDataEntity(){

    }

    public DownwardDataEntity(DataRowDO dataRow){
        this.dataRow = dataRow;
    }

}
