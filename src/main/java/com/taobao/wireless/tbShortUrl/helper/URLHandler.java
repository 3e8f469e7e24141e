/*
 * Rewrites URLs between long and short forms using rule objects. encodeURL and decodeURL read the
 * rule's type, its pattern or id parameter name, its id-key list and its String.format template.
 * They pull values out of the URL, convert numeric ids with Convert64Util and fill the template.
 * getAppendParamURL and getAllParamURL rebuild query strings from URLParseUtil's parsed
 * parameters. Every method is static and no state is kept.
 */
package com.taobao.wireless.tbShortUrl.helper;

import com.taobao.wireless.tbShortUrl.entity.DecodeEntity;
import com.taobao.wireless.tbShortUrl.entity.EncodeEntity;
import com.taobao.wireless.tbShortUrl.util.Convert64Util;
import com.taobao.wireless.tbShortUrl.util.URLParseUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLHandler {
	public static String decodeURL(DecodeEntity deEntity, String url) {
		// A rule whose type is neither "pattern" nor "id" leaves the url unchanged.
		String result = url;
		if("pattern".equals(deEntity.getType())) {
			Pattern pattern = deEntity.getMatchPattern();
			Matcher matcher = pattern.matcher(url);
			String[] idKeys = deEntity.getIdName().split(",");
			// Empty strings rather than nulls, so template slots without a value print as nothing;
			// if find fails, the template is filled with blanks only.
			String[] params = getBlankVals(idKeys.length);
			if(matcher.find()) {
				int groupCount = matcher.groupCount();
				// Groups beyond the number of id keys are ignored; the key, not i, picks the group
				// number, while params[i] always feeds slot %(i+1)$s.
				if(groupCount>idKeys.length) {
					groupCount = idKeys.length;
				}
				for(int i=0;i<groupCount;i++) {
					String currKey = idKeys[i];
					// keys like "2N" copy the group as is, plain numbers are base-64 converted
					int preIndex = currKey.indexOf("N");
					if(preIndex>=0) {
						String preCount = currKey.substring(0,preIndex);
						int keyIndex = Integer.parseInt(preCount);
						String decode64Value = matcher.group(keyIndex);
						if(decode64Value != null) {
							params[i] = matcher.group(keyIndex);
						}
					}
					else {
						if(idKeys[i] != null) {
						String key = idKeys[i];
						String encode64Value = String.valueOf(Convert64Util.decode(matcher.group(Integer.parseInt(key))));
						params[i] = encode64Value;
						}
					}
					
				}
			}
			// The array is spread as varargs, so %1$s is params[0]. With pattern
			// "/w/([0-9a-zA-Z]+)([?0-9a-zA-Z&amp;_=.]*)" and keys "1,2N", "/w/abc?x=1" gives group
			// 1 "abc" (converted) and group 2 "?x=1" (copied), so a template
			// "...index.htm%2$s#account/%1$s/" ends in "index.htm?x=1#account/<converted abc>/".
			result = String.format(deEntity.getStringformat(), params);
			String appendParams = getAppendParams(url);
			if(appendParams != null && appendParams != "") {
				// The input's query is added only when the result lacks it; in the example above
				// "x=1" is already present, so nothing is appended.
				if(result.indexOf(appendParams)<0) {
					if(result.indexOf("?")>=0) {
						result = result + "&" + appendParams;
					}
					else {
						result = result + "?" + appendParams;
					}
					
				}	
			} 
		}
		else if("id".equals(deEntity.getType())) {
			String key = deEntity.getIdName();
			Map<String,String> urlParams = URLParseUtil.getURLParams(url);
			// A missing id parameter hands parseLong a null, which throws NumberFormatException;
			// the number prints in decimal.
			Long value = Long.parseLong(urlParams.get(key));
			result = String.format(deEntity.getStringformat(), value);
		}
		
		return result;
	}
	
	private static String[] getBlankVals(int length) {
		String[] result = new String[length];
		for(int i=0;i<length;i++) {
			result[i] = "";
		}
		return result;
	}
	
	/**
	 * Keeps only the rule's listed keys that occur in the url, in key order, joined by "&". With
	 * keys {"ut_sk"} and "?id=5&ut_sk=x" the result is "ut_sk=x". Returns null when no key occurs
	 * or the rule lists none.
	 */
	public static String getAppendParamURL(EncodeEntity enEntity, String url) {
		String result = null;
		if(enEntity.getParamkeys() != null && enEntity.getParamkeys().length != 0) {
			String[] paramkeys = enEntity.getParamkeys();
			Map<String,String> params = URLParseUtil.getURLParams(url);
			StringBuffer tempSB = new StringBuffer();
			for(String key: paramkeys) {
				if(params.get(key) != null) {
					tempSB.append(key).append("=").append(params.get(key)).append("&");
				}
			}
			if(tempSB.length()>0) {
				result = tempSB.substring(0, tempSB.length()-1);
			}
		}
		return result;
	}
	
	public static String getAllParamURL(EncodeEntity enEntity, String url) {
		String result = null;
		if(url != null && url != "") {
			Map<String,String> params = URLParseUtil.getURLParams(url);
			Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
			StringBuffer tempSB = new StringBuffer();
			while(iterator.hasNext()) {
				String key = iterator.next().getKey();
				// The id parameter is skipped case-insensitively; the others keep the map's
				// iteration order.
				if(!key.equalsIgnoreCase(enEntity.getIdName())) {
					tempSB.append(key).append("=").append(params.get(key)).append("&");
				}
				
			}
			if(tempSB.length()>0) {
				result = tempSB.substring(0, tempSB.length()-1);
			}
		}
		return result;
	}
	
	public static String encodeURL(EncodeEntity enEntity, String url) {
		String result = null;

		if("pattern".equals(enEntity.getType())) {
			Pattern pattern = enEntity.getMatchPattern();
			Matcher matcher = pattern.matcher(url);
			// Without a match the result stays null, unlike decodeURL, which always formats.
			if(matcher.find()) {
				String[] idKeys = enEntity.getIdName().split(",");
				String[] params = getBlankVals(idKeys.length);
				int groupCount = matcher.groupCount();
				if(groupCount>idKeys.length) {
					groupCount = idKeys.length;
				}
				for(int i=0;i<groupCount;i++) {
					String currKey = idKeys[i];
					// keys like "1N" copy the group as is, plain numbers are base-64 converted
					int preIndex = currKey.indexOf("N");
					if(preIndex>=0) {
						String preCount = currKey.substring(0,preIndex);
						int keyIndex = Integer.parseInt(preCount);
						String decode64Value = matcher.group(keyIndex);
						if(decode64Value != null) {
							params[i] = matcher.group(keyIndex);
						}
					}
					else {
						if(idKeys[i] != null) {
							String key = idKeys[i];
							// Plain keys must capture digits, or Long.valueOf throws
							// NumberFormatException. With groups "12" and "34", keys "1,2" and
							// template "/f/%2$s/%1$s", the result is "/f/" + encode(34) + "/" +
							// encode(12).
							Long value = Long.valueOf(matcher.group(Integer.parseInt(key)));
							String encode64Value = Convert64Util.encode(value);
							params[i] = encode64Value;
						}
					}
					
				}
			
				result = String.format(enEntity.getStringformat(), params);
			}
		}
		else if("id".equals(enEntity.getType())) {
			String key = enEntity.getIdName();
			Map<String,String> urlParams = URLParseUtil.getURLParams(url);
			String numValue = urlParams.get(key);
			if(numValue != null && numValue != "") {
				String value = Convert64Util.encode(Long.valueOf(numValue));
				result = String.format(enEntity.getStringformat(), value);
			}	
		}
		
		return result;
	}
	
	private static String getAppendParams(String url) {
		String result = null; 
		if(url != null && url != "") {
			// Everything after the first "?", including any "#" part; null when there is no "?".
			int connectorIndex = url.indexOf("?");
			if(connectorIndex>=0) {
				result = url.substring(connectorIndex+1);
			}
		}
		return result;
	}

}
