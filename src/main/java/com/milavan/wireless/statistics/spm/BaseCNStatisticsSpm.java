package com.milavan.wireless.statistics.spm;

/**
 * spm 基类，配置 spm url 固定配置
 *
 */
public interface BaseCNStatisticsSpm {

    /**
     * Leading segment of every spm id. Ids read a312p.<page>.<area>.<index>.
     */
    String SPM_URL_APP = "a312p";
    String SPM_URL_SEPARATOR = ".";
}
