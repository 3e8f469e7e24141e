// Stand-in for the gateway SDK's signing helper (mtopsdk.security.util): turns a request's
// parameters into the signer's input: "INPUT", the parameters sorted by name as name=value joined
// by '&'.
package mtopsdk.security.util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SecurityUtils {

    public static Map<String, String> toSignParamMap(HashMap<String, String> params, String appKey) {
        if (params == null) {
            return null;
        }
        StringBuilder input = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (input.length() > 0) {
                input.append('&');
            }
            input.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("INPUT", input.toString());
        return map;
    }
}
