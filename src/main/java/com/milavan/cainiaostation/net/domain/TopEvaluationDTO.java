package com.milavan.cainiaostation.net.domain;

import java.io.Serializable;

/**
 * One evaluation that the user wrote for a station: who, when, the stars, the text and the package.
 */
public class TopEvaluationDTO implements Serializable {
    private String name;
    private String headUrl;
    private String star;
    private String date;
    private String content;
    private EvaluationPackageMessageDTO item;

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getStar() {
        return star;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public EvaluationPackageMessageDTO getItem() {
        return item;
    }
}
