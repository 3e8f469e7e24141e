/*
 * Field descriptor: the field name and whether the schema marks it as needing secret handling.
 */
package com.taobao.tql.dsschema;

public class SQLKeyObject
{
    public String  name;
    public boolean secret;
}
