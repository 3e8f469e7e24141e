package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The station's package counts: signed for by the station and expected there, for this package's
 * station alone and for all the user's stations.
 */
public class MtopMilavanCntsStationPackageNumGetResponseData implements IMTOPDataObject {
    public int agentSignNum;
    public int predictAgentSignNum;
    public int allAgentSignNum;
    public int allPredictAgentSignNum;
}
