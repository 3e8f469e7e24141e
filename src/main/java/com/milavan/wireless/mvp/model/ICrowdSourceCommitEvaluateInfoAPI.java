package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mtop.business.response.data.CrowdSourceEvaluateMtopData;

/**
 * The calls of CrowdSourceCommitEvaluateInfoAPI, as its callers reach it.
 */
public interface ICrowdSourceCommitEvaluateInfoAPI {

    void commitEvaluateInfo(CrowdSourceEvaluateMtopData crowdSourceEvaluateMtopData);
}
