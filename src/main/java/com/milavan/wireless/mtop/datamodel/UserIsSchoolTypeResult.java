/*
 * Serializable MTOP payload holding a single boolean result flag.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserIsSchoolTypeResult implements Serializable, IMTOPDataObject {
    public boolean result;
}
