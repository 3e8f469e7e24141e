/*
 * Trail point for the order-dispatch topic. It adds a distance to the sender, which
 * TrailDataUpdateListener reads from the row's senderDistance key.
 */
package com.milavan.octans.trail.dto;

public class OrderDispatchTrailInfoDTO extends TrailInfoDTO {

    /**
     * 距离寄件人的远近
     */
    public double senderDistance;

    @Override
    public String toString() {
        // Keeps the base class label in the text and appends senderDistance.
        return "TrailInfoDTO{" +
            "userId=" + userId +
            ", bizKey='" + bizKey + '\'' +
            ", timestamp=" + timestamp +
            ", lon=" + lon +
            ", lat=" + lat +
            ", uuid='" + uuid + '\'' +
            ", senderDistance=" + senderDistance +
            '}';
    }
}
