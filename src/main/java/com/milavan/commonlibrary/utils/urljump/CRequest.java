/*
 * Splits a url at '?' and parses the part after it into a key/value map; parseQueryParams gets
 * that part from getQueryString, then splits on '&' and '='.
 */
package com.milavan.commonlibrary.utils.urljump;

import java.util.HashMap;
import java.util.Map;

/**
 * 跟url、param有关的方法
 *
 */
public class CRequest {

  public static String getBaseUrl(String url)
  {
    url = url.trim().toLowerCase();
    String splitBy = "[?]";
    String[] urlParts = url.split(splitBy);
    return (url.length() > 0 && urlParts.length > 1 && urlParts[0] != null) ?
        urlParts[0] : null;
  }

  private static String getQueryString(String url)
  {
    url = url.trim();
    String splitBy = "[?]";
    String[] urlParts = url.split(splitBy);
    // Only the text between the first and a second '?' is returned, e.g. "a?b" gives "b".
    return (url.length() > 1 && urlParts.length > 1 && urlParts[1] != null) ?
        urlParts[1] : null;
  }

  public static Map<String, String> parseQueryParams(String url)
  {
    Map<String, String> params = new HashMap<>();
    String queryString = getQueryString(url);
    if (queryString == null)
    {
      return params;
    }

    String splitBy = "[&]";
    String[] paramArray = queryString.split(splitBy);

    for (String param : paramArray)
    {
      String subSplit = "[=]";
      String[] keyValue = param.split(subSplit);
      // "k=" splits to just ["k"] because trailing empty strings are dropped, so it lands in the
      // else branch with value ""; an empty piece from "&&" is skipped; a repeated key keeps its
      // last value.
      if (keyValue.length > 1)
      {
        params.put(keyValue[0], keyValue[1]);
      }
      else if (!keyValue[0].isEmpty())
      {
        //针对key没有value的情况
        params.put(keyValue[0], "");
      }
    }
    return  params;
  }

}
