package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.wopc.common.ApiType;
import com.taobao.windmill.bundle.wopc.model.License;
import com.taobao.windmill.bundle.wopc.model.LicenseList;

/**
 * Reads a mini app's licences from its app info: by API kind ("mtop"), a list of licences, each
 * {"name": api, "needWua": "true"|"false"}. Null for no licences.
 */
public class LicenseParser {

    public static LicenseList parse(JSONObject licenses) {
        if (licenses == null) {
            return null;
        }
        LicenseList list = new LicenseList();
        for (String type : licenses.keySet()) {
            JSONArray ofType = licenses.getJSONArray(type);
            for (int i = 0; ofType != null && i < ofType.size(); i++) {
                JSONObject item = ofType.getJSONObject(i);
                License license = new License();
                license.name = item.getString("name");
                license.needWua = item.getString("needWua");
                list.addLicense(type, license);
            }
        }
        return list;
    }

    /** The key of an API kind in the licences. */
    public static String toLicenseType(ApiType type) {
        return type.name().toLowerCase();
    }
}
