/*
 * Converts between java.util.Properties and simpler String forms. toMap copies entries into a
 * HashMap, toProperties builds a Properties from paired key and value arrays, and load and save
 * read a UTF-8 stream and write a file. The I/O helpers catch exceptions and print their stack
 * traces instead of throwing, so callers get an empty or partly filled result rather than an
 * error.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class PropertiesUtils {
	
	/**
	 * 将properties 转化成 Map
	 */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static Map<String,String> toMap(Properties properties){
    	// A fresh mutable map is returned even for null or empty input, so callers never receive
    	// null here.
    	Map<String,String> map = new HashMap<String,String>();
    	if(properties == null || properties.size() == 0){
    		return map;
    	}
    	
    	// stringPropertyNames also includes keys from the defaults table and leaves out entries
    	// whose key or value is not a String; getProperty then falls back to those defaults.
    	Set<String> propertyNames = properties.stringPropertyNames(); 
    	Iterator<String> propertyNameIt = propertyNames.iterator(); 
    	while(propertyNameIt.hasNext()) { 
    		String key = propertyNameIt.next();
    		map.put(key, properties.getProperty(key));
    	} 
    	
    	return map;
    }
    
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String formatProperties(Properties properties){
    	// Null or empty input yields null.
    	if(properties == null || properties.size() == 0){
    		return null;
    	}
    	String[] result = new String[properties.size()];
    	int index=0;
    	properties.toString();
    	Set<String> propertyNames = properties.stringPropertyNames(); 
    	Iterator<String> propertyNameIt = propertyNames.iterator(); 
    	while(propertyNameIt.hasNext()) { 
    		String key = propertyNameIt.next();
    		result[index]=key+properties.getProperty(key);
    		index++;
    	} 
    	return null;
    }
    
    public static Properties toProperties(String[] keyArray,String[] valueArray){
		Properties properties = new Properties();
		if(keyArray == null || valueArray == null){
			return properties;
		}
		//两边长度不一致时只取共同部分
		int count = Math.min(keyArray.length, valueArray.length);
		for(int i=0;i<count;i++){
			// A pair is dropped when either side is null or empty, e.g. keys {"a","","c"} with
			// values {"1","2",""} give only a=1; a repeated key keeps its last value.
			if(TextUtils.isEmpty(keyArray[i]) || TextUtils.isEmpty(valueArray[i])){
				continue;
			}
			properties.put(keyArray[i], valueArray[i]);
		}
    	return properties;
    }
    
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static Properties load(Context context,InputStream input){
    	Properties per = new Properties();
    	try {
			// The stream is decoded as UTF-8 rather than the ISO-8859-1 that
			// Properties.load(InputStream) assumes. It is not closed here, so the caller keeps
			// ownership. A failure, including a null stream, leaves whatever entries were parsed
			// before it.
			per.load(new InputStreamReader(input,"UTF-8")); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return per;
    }
    
    public static void save(Context context,String path,Properties properties){
        FileOutputStream out = null;
        try{  
            // Passing false truncates any existing file, so it ends up holding only these
            // properties; store writes a comment line and a timestamp line before them.
            out = new FileOutputStream(path,false);
            properties.store(out,  
                    "");  
        }catch(Exception e){  
            e.printStackTrace(); 
        }finally{
            // The stream stays null when opening the file failed, so it is closed only if it was
            // created; a failure while closing is printed too.
            if(out != null){
                try{
                    out.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }  
    }
}
