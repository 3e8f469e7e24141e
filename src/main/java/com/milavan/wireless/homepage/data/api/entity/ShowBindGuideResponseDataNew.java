/*
 * Response variant adding status and a status message, with the mobile under currentBindingMobile.
 */
package com.milavan.wireless.homepage.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 判断是否展示绑定营销引导的mtop的返回对象(新的API)
 */
public class ShowBindGuideResponseDataNew implements IMTOPDataObject {
	public boolean showGuide;
	public String currentBindingMobile;
	public String statusMessage;
	public String status;
}
