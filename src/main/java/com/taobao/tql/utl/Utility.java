/*
 * Renders an exception's stack trace into a string through an in-memory PrintWriter, and returns
 * an empty string if writing fails.
 */
package com.taobao.tql.utl;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public class Utility {
	public static String getExceptionStack(Exception e){
		String ret = "";
		try{
			// 10240 is only the initial capacity; the buffer grows for longer traces.
			ByteArrayOutputStream buf=new ByteArrayOutputStream(10240);  
		    PrintWriter out=new PrintWriter(buf,true);  
		 
		    e.printStackTrace(out);
		    out.flush();  
		    // Decodes the bytes with the platform default charset.
		    ret = buf.toString();  
			out.close();
			buf.close();
			
		}catch(Exception te){
			te.printStackTrace();
		}
		return ret;
	}
}
