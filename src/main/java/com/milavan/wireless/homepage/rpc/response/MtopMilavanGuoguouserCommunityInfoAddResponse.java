package com.milavan.wireless.homepage.rpc.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to a community binding or recommendation choice; its data is not read.
 */
public class MtopMilavanGuoguouserCommunityInfoAddResponse extends BaseOutDo {

    public Object data;

    @Override
    public Object getData() {
        return data;
    }
}
