/*
 * Serializable holder for the list of relation entries in a response.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RelationResult implements Serializable, IMTOPDataObject {
	public List<RelationResultBean> result;
}
