/*
 * Lists the three deployment stages, each tied to a lowercase string; get maps such a string back
 * to its constant, or returns null when none matches.
 */
package com.milavan.wireless.components.init;

public enum Stage{
	TEST("test"),PRE("pre"),ONLINE("online");
	private String value;
	Stage(String value){
		this.value = value;
	}
	public String getValue() {
		return value;
	}
	public static Stage get(String val)
	{
		Stage[] redValue = Stage.values();
        for ( Stage sdValue : redValue )
        {
            if (sdValue.value.equals(val) )
                return sdValue;
        }
        return null;
	}
}
