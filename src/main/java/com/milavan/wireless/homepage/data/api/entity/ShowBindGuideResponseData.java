/*
 * Response fields: whether to show the guide, plus a mobile string.
 */
package com.milavan.wireless.homepage.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 判断是否展示绑定营销引导的mtop的返回对象
 */
public class ShowBindGuideResponseData implements IMTOPDataObject {
	public boolean showGuide;
	public String guideMobile;
}
