/*
 * Serializable bean for one node on a package's map, with private fields behind plain getters and
 * setters that store and return values unchanged. Two flags mark the current node and the delivery
 * node. A node also carries an icon, a position text, its arrival time both as display text and as
 * a Date, and its coordinates.
 */
package com.milavan.wireless.mtop.response.data;

import java.io.Serializable;
import java.util.Date;

public class PackageMapDO implements Serializable {
    private boolean currentNode;

    private boolean deliveryNode;

    private String packageNodeIcon;

    private String positionDesc;

    private String arrivePositionTimeDesc;

    /**
     * Arrival time as a Date, kept apart from the preformatted text in arrivePositionTimeDesc. The
     * getter returns this same Date object, so changes made to it reach this bean.
     */
    private Date arrviePositionTime;

    /**
     * Boxed Double, so lng and lat may be null. Unboxing an unset value into a double throws
     * NullPointerException.
     */
    private Double lng;

    private Double lat;

    public boolean isCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(boolean currentNode) {
        this.currentNode = currentNode;
    }

    public boolean isDeliveryNode() {
        return deliveryNode;
    }

    public void setDeliveryNode(boolean deliveryNode) {
        this.deliveryNode = deliveryNode;
    }

    public String getPackageNodeIcon() {
        return packageNodeIcon;
    }

    public void setPackageNodeIcon(String packageNodeIcon) {
        this.packageNodeIcon = packageNodeIcon;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public String getArrivePositionTimeDesc() {
        return arrivePositionTimeDesc;
    }

    public void setArrivePositionTimeDesc(String arrivePositionTimeDesc) {
        this.arrivePositionTimeDesc = arrivePositionTimeDesc;
    }

    public Date getArrviePositionTime() {
        return arrviePositionTime;
    }

    public void setArrviePositionTime(Date arrviePositionTime) {
        this.arrviePositionTime = arrviePositionTime;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }
}
