package com.milavan.wireless.hybrid.model.common;

/**
 * The common errors a hybrid call answers with, under the WindVane result codes.
 */
public enum WindVaneJsCallBackCommonErrorType {
    CN_HYBRID_MSG_RET_EXP("HY_EXCEPTION"),
    CN_HYBRID_MSG_RET_NO_HANDLER("HY_NO_HANDLER"),
    CN_HYBRID_MSG_RET_PARAM_ERR("HY_PARAM_ERR");

    public final String error;

    WindVaneJsCallBackCommonErrorType(String error) {
        this.error = error;
    }
}
