package com.taobao.cainiao.logistic.ui.view.entity;

import com.taobao.milavan.logistic.response.model.PingjiaOrderDTO;

import java.util.Map;

/**
 * One reason the user can pick in the report dialog: a tag of a rating vote, with the rating
 * scene, module and order it is sent under.
 */
public class UserReportSingleChoiceEntity {
    public String text;
    public String moduleId;
    public long sceneId;
    public PingjiaOrderDTO pingjiaOrderDTO;
    public Map<String, String> ratedCodes;
    public String pingjiaTitle;
    public boolean hasPingJia;
}
