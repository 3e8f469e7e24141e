/*
 * Startup banner data with an image, a link and text, plus level, frequency and start and end
 * dates kept as plain strings.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class StartUpBanner implements IMTOPDataObject {

	public String id;

	public String image;

	public String level;

	public String endDate;

	public String frequency;

	/**
	 * link：跳转链接
	 */
	public String link;

	public String name;

	public String startDate;

	public String title;

	public String subTitle;

	public String content;
}
