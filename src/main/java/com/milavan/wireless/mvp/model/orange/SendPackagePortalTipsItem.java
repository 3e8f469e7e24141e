/*
 * mtop data object for one label tip on a portal entry, holding its colors and text. toString
 * prints all three fields, with textColor under the key TextColor.
 */
package com.milavan.wireless.mvp.model.orange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SendPackagePortalTipsItem implements IMTOPDataObject{
	public String backgroundColor;
	public String textColor;
	public String labelText;
	@Override
	public String toString() {
		return "SendPackagePortalTipsItem{" +
				"backgroundColor='" + backgroundColor + '\'' +
				", labelText='" + labelText + '\'' +
				", TextColor='" + textColor + '\'' +
				'}';
	}
}
