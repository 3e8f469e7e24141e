/*
 * Mtop data object for the self-mobile query, holding an integer user status and a list of mobile
 * strings.
 */
package com.milavan.wireless.homepage.rpc.response;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguouserRegisterSelfmobileQueryResponseData implements IMTOPDataObject {

	public int userStatus;

	public ArrayList<String> uicMobiles;

}
