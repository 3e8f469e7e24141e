/*
 * Wraps a single string result returned by a query.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryResult implements IMTOPDataObject {
    public String result;
}
