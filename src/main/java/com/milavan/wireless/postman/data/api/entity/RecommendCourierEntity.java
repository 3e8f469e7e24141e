/*
 * Describes one recommended courier with identity, company, served count, distance and rating
 * figures. Equality and hashing rest only on courierId, so collections treat two entries with the
 * same courierId as one.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.text.TextUtils;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 推荐快递员实体
 */
public class RecommendCourierEntity implements Serializable, IMTOPDataObject {

    private static final long serialVersionUID = -7781605640144362034L;
    
    public String userId;
    
    public String courierId;
    //姓名
    public String name;
    //公司
    public String company;
    
    public int serverdCount;
    //距离
    public double distance;
    //好评
    public double evaGoodRate;
    //差评
    public double evaBadRate;

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof RecommendCourierEntity)) {
            return false;
        }
        // An entity whose courierId is null or empty never compares equal to another entity. Two
        // such entries therefore both stay in a HashSet even though both hash to 0.
        return  !TextUtils.isEmpty(courierId) ? courierId.equals(((RecommendCourierEntity)o).courierId) : false;
    }

    @Override
    public int hashCode() {
        return courierId != null ? courierId.hashCode() : 0;
    }
}
