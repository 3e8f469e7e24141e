/*
 * Saves and reads single values in private SharedPreferences files, always as strings passed
 * through AnimItem.encode on write and AnimItem.decode on read. Each call reopens the named file
 * with MODE_PRIVATE. Writes go through commit, so they reach disk before the call returns.
 * Failures are swallowed: reads fall back to the default, and a failed write or removal is
 * dropped.
 */
package com.pellalix.tools.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceUtils {

    public static synchronized void clearInfo(Context context , String pref,String key){
        try{
            SharedPreferences   sharedPreferences = context.getSharedPreferences(pref,Context.MODE_PRIVATE);
            Editor editor = sharedPreferences.edit();
            editor.remove(key).commit();
        }catch (Exception e){

        }
    }
    public static boolean contains(Context context,String pref,String key){
        SharedPreferences   sharedPreferences = context.getSharedPreferences(pref,Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }
    /**
     * The target type comes from the runtime class of defaultT, so a null default hits the
     * unsupported-type branch and null comes back. Example: a stored value decoding to "42" with
     * default 0 yields 42, while "abc" makes Integer.valueOf throw and 0 is returned.
     * Boolean.valueOf gives false for anything but "true" in any letter case.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context,String pref,String key,T defaultT){
        try {
            if(contains(context,pref,key)){
                SharedPreferences   sharedPreferences = context.getSharedPreferences(pref,Context.MODE_PRIVATE);
                String privateKey= sharedPreferences.getString(key, "");
                privateKey= AnimItem.decode(privateKey);
                if(defaultT instanceof Integer){
                    return (T) Integer.valueOf(privateKey);
                } else if(defaultT instanceof Boolean){
                    return (T) Boolean.valueOf(privateKey);
                } else if(defaultT instanceof Long){
                    return (T) Long.valueOf(privateKey);
                }else if(defaultT instanceof String){
                    return (T) String.valueOf(privateKey);
                }else{
                    throw new Exception("unsupported type");
                }
            }
        } catch (Exception e) {
        }
        
        return defaultT;
    }

    /**
     * Any type is stored through its toString(), so get must later be called with a default of the
     * same type to parse it back. A null def throws inside the try and nothing is written.
     */
    public static <T> void put(Context context,String pref,String key,T def){
        
        try {
            SharedPreferences   sharedPreferences = context.getSharedPreferences(pref,Context.MODE_PRIVATE);
            String privateKey= AnimItem.encode(def.toString());
            Editor editor = sharedPreferences.edit();
            editor.putString(key,privateKey).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

}
