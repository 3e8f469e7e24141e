/*
 * Serializable logistics company record. Identity depends on companyCode: equals and hashCode both
 * compare by that code when it passes StringUtil.isNotBlank, and otherwise fall back to Object
 * identity.
 */
package com.milavan.wireless.mtop.business.datamodel;

import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticCompanyInfoData implements Serializable,IMTOPDataObject {

	public String companyId;
	public String serviceTel;
	public String companyName;
	public String companyCode;
	public String companyIconName;
	public String pinyin;
	public String serailNum;
	/**
	 * Counts how many times the company was picked and confirmed; starts at 0.
	 */
	public int selectedTimes = 0;// 物流公司被选择确认的次数
	public String iconUrl100x100;

	@Override
	public String toString() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		// Null fields print as "null"; for example name "A", code "b" and icon "c" give "A b c"
		// followed by a newline.
		return companyName + " " + companyCode + " " + companyIconName
				+ "\n";
	}

	@Override
	public boolean equals(Object o) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		// With a non-blank companyCode and a LogisticCompanyInfoData argument, two objects with
		// code "x" are equal whatever their other fields; otherwise the result is reference
		// equality.
		return StringUtil.isNotBlank(companyCode)&&o instanceof LogisticCompanyInfoData?companyCode.equals(((LogisticCompanyInfoData) o).companyCode):super.equals(o);
	}

	@Override
	public int hashCode() {
		// Matches equals: a non-blank code gives the String hash, so equal codes land in the same
		// hash bucket; a blank code uses the identity hash.
		return StringUtil.isNotBlank(companyCode)?companyCode.hashCode():super.hashCode();
	}
}
