/*
 * Loads the native BSPatch library once, at class initialization; if linking fails, loaded stays
 * false and the trace is printed.
 */
package com.taobao.bspatch;

public class BSPatch {  
	  
    static boolean loaded = false;  
      
    static{  
    	try{  
    		System.loadLibrary("BSPatch");  
    		loaded = true;  
    	}catch(java.lang.UnsatisfiedLinkError e){  
    		e.printStackTrace();  
    	}  
    }  
}
