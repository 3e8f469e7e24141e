/*
 * Keeps one compiled regular expression per company key, read from regex.json through
 * JsonSaveUtil, and lists the keys whose pattern matches a whole express number. loadData must run
 * before selectCompanyList can return anything. Entries with null values, or patterns that fail to
 * compile, are skipped.
 */
package com.milavan.wireless.cache.provider;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.JsonSaveUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class CompanyRegexProvider implements ICompanyRegexProvider {

    /**
     * Key to compiled pattern; never cleared, so a reload overwrites keys it finds but keeps keys
     * no longer in the file.
     */
    private final Map<String,Pattern> patterns;
    private JsonSaveUtil jsonSaveUtil;
    private static final String FILE_NAME = "regex.json";

    public CompanyRegexProvider(){
        patterns = new HashMap<String, Pattern>();
        jsonSaveUtil = JsonSaveUtil.getInstance(MilavanApplication.getInstance());
    }

    @Override
    public void loadData() {
        try{
            String data = jsonSaveUtil.getJsonFromFile(FILE_NAME);
            if (data == null) {
                Log.e("milavan", "fail to load company regex data");
            } else {
                JSONObject jsonObject = JSON.parseObject(data);
                for(Map.Entry<String, Object> entry : jsonObject.entrySet()){
                    String key = entry.getKey();
                    if (entry.getValue() != null) {
                        // Any JSON value is turned into its string form and compiled as the regex.
                        Pattern pattern = getPattern(entry.getValue().toString());
                        if (pattern != null) {
                            patterns.put(key,pattern);
                        }
                    }
                }
                Log.d("milavan","load regex success");
            }
        } catch (Exception e) {
            Log.e("milavan","fail to load data",e);
        }
    }

    private Pattern getPattern(String regex) {
        Pattern pattern = null;
        try {
            pattern = Pattern.compile(regex);
        } catch (Exception e) {
            // Logged and null returned so one bad pattern does not stop the others from loading.
            Log.e("milavan","fail to compile Pattern:" + regex,e);
        }
        return pattern;
    }

    @Override
    public ArrayList<String> selectCompanyList(String expressNo) {
        ArrayList<String> companyNames = new ArrayList<String>();
        if (!TextUtils.isEmpty(expressNo)) {
            for(Map.Entry<String,Pattern> entry : patterns.entrySet()){
                // matches() needs the whole number to fit the pattern, not just part of it.
                if(entry.getValue().matcher(expressNo).matches()){
                    // A key named other, in any letter case, is never returned even when its
                    // pattern matches.
                    if (!entry.getKey().equalsIgnoreCase("other")) {
                        companyNames.add(entry.getKey());
                    }
                }
            }
        }
        // Order follows HashMap iteration; an empty or null number, or no match, gives an empty
        // list.
        return companyNames;
    }
}
