/*
 * Serializable holder for the list of recommended-friend entries in a response.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecommendFriendResult implements Serializable, IMTOPDataObject {
	public List<RecommendFriendResultBean> result;
}
