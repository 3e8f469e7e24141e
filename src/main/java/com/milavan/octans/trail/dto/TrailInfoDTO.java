/*
 * Plain data holder for one parsed trail point. Its uuid, built from the bizType and three of its
 * fields, is the key that tells new points from stored ones.
 */
package com.milavan.octans.trail.dto;

public class TrailInfoDTO {

    // 用户ID
    public long userId;

    // 业务主键
    public String bizKey;

    // 轨迹点产生时间戳
    public long timestamp;

    // 位置，经度
    public double lon;

    // 位置，纬度
    public double lat;

    // 数据唯一键
    public String uuid;

    // bizType + userId + bizKey + timestamp
    public String buildUuid(String bizType) {
        // A null bizType throws from the StringBuilder constructor, while a null bizKey is
        // appended as the text null.
        StringBuilder sb = new StringBuilder(bizType);
        sb.append(userId).append(bizKey).append(timestamp);
        return sb.toString();
    }

    @Override
    public String toString() {
        return "TrailInfoDTO{" +
            "userId=" + userId +
            ", bizKey='" + bizKey + '\'' +
            ", timestamp=" + timestamp +
            ", lon=" + lon +
            ", lat=" + lat +
            ", uuid='" + uuid + '\'' +
            '}';
    }
}
