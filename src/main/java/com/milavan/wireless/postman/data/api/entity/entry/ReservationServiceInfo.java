/*
 * Serializable reservation day: title, tip, formatted date, a selectable flag (true at
 * construction) with its disabled tip, and the list of time slots. getSelectedItem finds the slot
 * the user picked.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 预约服务信息
 */
public class ReservationServiceInfo  implements Serializable,IMTOPDataObject {

    private static final long serialVersionUID = 670033360628717868L;

    //提示信息
    public String tips;
    //格式化时间
    public String formatDate;
    //非可选项，不能选择
    public boolean dateSelectable = true;
    //标题信息
    public String title;
    //选择为不可选项时提示信息
    public String selectDisableTip;
    //时间列表
    public List<ServiceTimeInfo> timeList;

    /**
     * 获取到被用户选中的项，没有则返回 -1
     */
    public int getSelectedItem() {
        // Linear scan that returns the first flagged index, so with flags false, true, true the
        // result is 1.
        for (int i = 0;i < timeList.size();i++) {
            if (timeList.get(i).selectedByUser) {
                return i;
            }
        }
        return -1;
    }

}
