package com.milavan.wireless.relation.response;

import com.milavan.wireless.relation.dto.MainPhoneBindOther;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The gateway's answer: the accounts bound to the phone number (data.result), each with how it is
 * bound.
 */
public class MtopMilavanGuoguoMobileBindAllUserResponse extends BaseOutDo {
    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public List<MainPhoneBindOther> result;
    }
}
