/*
 * Serializable holder pairing a code, two strings, related fields and a nullable eTag.
 */
package com.taobao.acds.tql.domain;

import java.io.Serializable;

public class Relation implements Serializable {

    public int dataCode;

    public String fn;

    public String ds;

    public RelationFiled[] relationFields;

    public Long eTag;

}
