package com.taobao.milavan.logistic.response;

/**
 * The answer of the station package count query, as the card views of this package read it.
 */
public class MtopMilavanCntsStationPackageNumGetResponse extends com.taobao.cainiao.logistic.response.MtopMilavanCntsStationPackageNumGetResponse {
}
