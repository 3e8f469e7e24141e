/*
 * Response holder with two courier lists, serverdCourierList and distanceCourierList. Their
 * elements compare by courierId, and nothing here stops the same courier from appearing in both
 * lists.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 推荐快递员列表实体
 */
public class RecommendCourierListEntity implements Serializable, IMTOPDataObject {

    private static final long serialVersionUID = -7781605640144362034L;
    
    public List<RecommendCourierEntity> serverdCourierList;
    
    public List<RecommendCourierEntity> distanceCourierList;
    
}
