/*
 * Replace response payload exposing one public result string, null until assigned.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData implements IMTOPDataObject {
    public String result;
}
