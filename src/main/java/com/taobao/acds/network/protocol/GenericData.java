/*
 * A serializable holder for ACDS data that carries either a single string value or a list of
 * sub-entries, plus an ACDS error code and message.
 */
package com.taobao.acds.network.protocol;

import java.io.Serializable;
import java.util.List;

final public class GenericData implements Serializable {

    public String value;
    public List<GenericSubData> listValue;
    public String errorCode; //除开系统级别的错误，acds通用错误码
    public String errorMsg;  //acds错误描述
    /**
     * One entry of a list value, with its own sub key, sub version and string value; fields a
     * constructor does not set stay null.
     */
    static public final class GenericSubData implements Serializable {
        public String subKey;
        public String subVersion;
        public String value;
        
        public GenericSubData(){}
        
        public GenericSubData(String value){
        	this.value = value;
        }
        
        public GenericSubData(String subKey, String subVersion, String value){
        	this.subKey = subKey;
        	this.subVersion = subVersion;
        	this.value = value;
        }
    }
}
