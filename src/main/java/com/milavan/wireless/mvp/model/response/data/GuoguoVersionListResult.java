package com.milavan.wireless.mvp.model.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GuoguoVersionListResult implements IMTOPDataObject {
    public List<GuoguoVersionListBean> result;
}
