/*
 * Outcome a processor returns for one item; statusCode starts at 1000, dataStatus at 5.
 */
package com.taobao.acds.core.updatelog;

public class Result {

    public int statusCode = 1000;
        
    public String subCode;
    
    public String subMsg;
    
    public boolean success;
    
    public int dataStatus = 5;
}
