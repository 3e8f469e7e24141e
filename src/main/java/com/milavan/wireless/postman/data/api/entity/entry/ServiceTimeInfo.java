/*
 * One time slot on a day, with selection state, a hint, a maximum pickup time in minutes and two
 * ordering ints. Equality depends only on date, start time and end time.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import android.text.TextUtils;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 服务时间信息，描述一天中可用的服务时间
 */

public class ServiceTimeInfo implements Serializable,IMTOPDataObject {

    private static final long serialVersionUID = 7629586863898823626L;
    
    //日期 2016-07-18
    public String date;

    //开始时间 13:00
    public String startTime;

    //结束时间 14:00
    public String endTime;

    //是否可选
    public boolean selectable;

    //用户是否选中此项
    public boolean selectedByUser;

    //用户选中的文本信息
    public String selectedHint;

    //此订单最大揽件时间(分钟)
    public int maxPickupTime;

    public int timeOrder;

    public int dayTag;


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ServiceTimeInfo)) {
            return false;
        }
        // A slot missing any of the three values equals nothing. Otherwise, two slots with the
        // same date, a 13:00 start and a 14:00 end are equal even if one is selected and the other
        // is not.
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        ServiceTimeInfo info = (ServiceTimeInfo) o;
        return date.equals(info.date) && startTime.equals(info.startTime) && endTime.equals(info.endTime);
    }
}
