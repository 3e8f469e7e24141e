/*
 * Query and update options for upward request records. id and gmtCreateBefore start at -1. idList
 * starts empty and is reachable only through getIdList, which returns the list itself, so callers
 * add ids to it directly. statusUpdate holds the status to write, and limit caps the rows per
 * query. toString leaves out localId and limit.
 */
package com.milavan.wireless.cdss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpwardRequestOption implements Serializable {

    public long id = -1;

    public String userId;

    public String topic;

    /**
     * 请求本地唯一id
     */
    public String uuid;

    /**
     * 请求方法
     */
    public int method;

    /**
     * 请求返回状态
     */
    public int status;

    /**
     * 待更新的状态
     */
    public int statusUpdate;

    /**
     * 小于此创建时间的记录
     */
    public long gmtCreateBefore = -1;

    /**
     * 记录id列表
     */
    private List<Long> idList = new ArrayList<Long>();

    /**
     * 云端返回
     */
    public String localId;

    /**
     * 每次查询的条目数
     */
    public int limit;


    public List<Long> getIdList() {
        return idList;
    }

    @Override
    public String toString() {
        return "UpwardRequestOption{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", topic='" + topic + '\'' +
                ", uuid='" + uuid + '\'' +
                ", method=" + method +
                ", status=" + status +
                ", gmtCreateBefore=" + gmtCreateBefore +
                ", idList=" + idList +
                ", statusUpdate=" + statusUpdate +
                '}';
    }
}
