/*
 * Builds Jx9 script snippets from a small query text. genConditionJx9WithQuery finds a
 * condition(...) call in the query and genSortJx9WithQuery finds a sort(...) call; each hands the
 * matched text to parseCondition or parseSort and wraps the result in a function definition. All
 * methods are static and keep no state. Each answers null whenever an expected piece is missing or
 * empty, so null means no filter or no ordering could be built.
 */
package com.taobao.acds.database.dao.data;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ACDSQueryConvert {
	
	/*format:"xxx = ? and yyy = ?" ->  value:["aaa",bbb]" and return "xxx = aaa and yyy = bbb" */
	public static String parseCondition(String condition){
    	// The first quoted text is the template and the first bracketed list after it holds the
    	// values. The values are split on bare commas and are neither trimmed nor unquoted, so
    	// spaces and quotes pass into the result as written.
    	if (!TextUtils.isEmpty(condition)) {
    		// A match here only shows that a value list exists. If a later step finds nothing, the
    		// method falls through to null rather than taking the else branch.
    		Pattern valuePattern = Pattern.compile("\".+?\"(\\s)*,(\\s)*\\[.+?(,.+?)*\\]");
    		Matcher valueMatcher = valuePattern.matcher(condition);
    		if (valueMatcher.find()) {
    			String temp = valueMatcher.group();
    			Log.d("param", temp);
    			if (!TextUtils.isEmpty(temp)) {
    				valuePattern = Pattern.compile("\".+?\"");
    				valueMatcher = valuePattern.matcher(temp);
    				if (valueMatcher.find()) {
    					String format = valueMatcher.group();
    					if (!TextUtils.isEmpty(format)) {
        					format = format.substring(1, format.length()-1);
        					Log.d("format", format);
        					valuePattern = Pattern.compile("\\[.+?(,.+?)*\\]");
        					valueMatcher = valuePattern.matcher(temp);
        					if (valueMatcher.find()) {
        						String v = valueMatcher.group();
        						if (!TextUtils.isEmpty(v)) {
        							v = v.substring(1, v.length()-1);
        							Log.d("value", v);
        							Pattern p = Pattern.compile(",");
        							String[] values = p.split(v);
        							
        							StringBuffer newCondition = new StringBuffer();
        							int beginIndex = 0;
        							// Each ? takes the next value in order, and a ? past the end
        							// of the list is dropped. Example: template a = ? and b = ?
        							// with list ["x",2] gives a = "x" and b = 2, while ["x", 2]
        							// gives b =  2 with the space kept.
        							for(int i = 0; i < format.length(); i++){ 
        								String oneWord = format.substring(i, i+1);
        								if(oneWord.equals("?")){ 
        									if(values.length > beginIndex){
            									newCondition.append(values[beginIndex]);
        									}
        									beginIndex++;
        								} else {
        									newCondition.append(oneWord);
        								} 
        							}
        							
        							if (!TextUtils.isEmpty(newCondition)) {
            							return newCondition.toString();
        							}
        						}
        						
        					}
    					}
    				}
    			}
    		} else {
    			// Without a value list the quoted text is returned unchanged, so a condition with
    			// no placeholders passes straight through.
    			valuePattern = Pattern.compile("\".+?\"");
				valueMatcher = valuePattern.matcher(condition);
				if (valueMatcher.find()) {
					String format = valueMatcher.group();
					if (!TextUtils.isEmpty(format)) {
    					format = format.substring(1, format.length() - 1);
    					return format;
					}
				}
    		}
    	}
    	
    	return null;
    }

	//format:'order("key=asc")'   ->{"key",1}    format:'order("key=desc")' -> {"key", 2}
    public static HashMap<String, Object> parseSort(String order){
    	if (!TextUtils.isEmpty(order)) {
			Pattern p = Pattern.compile("\".+?\"");
			Matcher m = p.matcher(order);
			if (m.find()) {
				String sortStr = m.group();
				if (!TextUtils.isEmpty(sortStr)) {
					sortStr = sortStr.substring(1, sortStr.length() - 1);
					Log.d("sortStr", sortStr);
					
					// Pattern.split drops trailing empty parts, so "key=" yields one part and then
					// null, and anything after a second = is ignored. Any direction other than
					// exactly asc or desc also gives null.
					p = Pattern.compile("=");
					String[] sot = p.split(sortStr);
					if (sot.length > 1) {
						String key = sot[0];
						String value = sot[1];
						HashMap<String, Object> para = new HashMap<String, Object>();
						if (value.equals("asc")) {
							para.put("key", key);
							para.put("value", 1);
							return para;
						} else if (value.equals("desc")) {
							para.put("key", key);
							para.put("value", 2);
							return para;
						}
					}
				}
			}
		}
    	
    	return null;
    }
    
    /**
     * Matches condition("...", ...); with optional spaces and a required semicolon. The whole
     * match goes to parseCondition, which picks out the template and list itself. The resulting
     * text is pasted unescaped into the if of a function that returns TRUE for accepted records.
     */
    public static String genConditionJx9WithQuery(String query){
    	if (!TextUtils.isEmpty(query)) {
			Pattern p = Pattern.compile("condition(\\s)*\\((\\s)*\".+?\"((\\s)*,(\\s)*.+?)*(\\s)*\\)(\\s)*;");
			Matcher m = p.matcher(query);
			if (m.find()) {
				String conStr = m.group();
				if (conStr != null) {
					String condition = parseCondition(conStr);
					Log.d("condition", condition);
					if(!TextUtils.isEmpty(condition)) {
						String condFunc = String.format(
							    "$condFunc = function($rec){" +
							    "    if(%s)" +
							    "       return TRUE;" +
							    "    return FALSE;" +
							    "}"
							,condition);
						return condFunc;
					}
				}
				
			}
		}
    	return null;
    }
    
    /**
     * Example: sort("price=desc"); gives $sortFunc = function($left, $right){if($left.price <
     * $right.price)return 1;return -1;} and asc swaps in >. The comparator never returns 0, so
     * equal keys compare as -1.
     */
    public static String genSortJx9WithQuery(String query){
    	if (!TextUtils.isEmpty(query)) {
			Pattern p = Pattern.compile("sort(\\s)*\\((\\s)*\".+?\"(\\s)*\\)(\\s)*;");
			Matcher m = p.matcher(query);
			if (m.find()) {
				String sortStr = m.group();
				Log.d("sortStr", sortStr);
				if (!TextUtils.isEmpty(sortStr)) {
					HashMap<String, Object> sot = parseSort(sortStr);
					
					if (sot != null && sot.size() == 2) {
						String key = (String)sot.get("key");
						Integer sort = (Integer)sot.get("value");
						if (key != null && sort != null) {
			                String sortFunc = null;
			                if(sort.intValue() == 1){
			                    sortFunc = String.format(
			                        "$sortFunc = function($left, $right){" +
			                        "if($left.%s %s $right.%s)return 1;" +
			                         "return -1;" +
			                        "}", key, ">", key);
			                }else if(sort.intValue() == 2){
			                    sortFunc = String.format(
			                        "$sortFunc = function($left, $right){" +
			                        "if($left.%s %s $right.%s)return 1;" +
			                         "return -1;" +
			                        "}", key, "<", key);
			                }
			                return sortFunc;
						}
					}
				}
			}
		}
    	return null;
    }
}
