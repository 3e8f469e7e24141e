/*
 * Reply body holding one string result, which stays null until it is filled in.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryResult implements IMTOPDataObject {
    public String result;
}
