/*
 * Holder for the intrust person's name, student id, mobile, picture and assign time, general tags
 * and a string-to-string map; praise number starts at 0.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNStationProxyOrderTakingIntrustRes implements IMTOPDataObject {

	public String intrustName;
	public String intrustStudentId;
	public String intrustMobile;
	public String intrustPicURL;
	public int intrustPraiseNumber = 0;
	public String assignTime;
	public List<String> intrustGeneralTags;
	public Map<String, String> pingjiaTagConstants;
}
