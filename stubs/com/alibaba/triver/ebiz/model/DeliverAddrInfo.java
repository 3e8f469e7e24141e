/* Stand-in for the mini-app kit's delivery address: one address of the signed-in user, as the
 * gateway answers it (coordinates as text: x the latitude, y the longitude). */
package com.alibaba.triver.ebiz.model;

import java.io.Serializable;

public class DeliverAddrInfo implements Serializable {
    private String id;
    private String name;
    private String mobile;
    private String prov;
    private String city;
    private String cityCode;
    private String area;
    private String street;
    private String address;
    private String x;
    private String y;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getProv() { return prov; }
    public void setProv(String prov) { this.prov = prov; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getX() { return x; }
    public void setX(String x) { this.x = x; }
    public String getY() { return y; }
    public void setY(String y) { this.y = y; }
}
