// Stand-in for the maker's backend gateway SDK (mtopsdk): request objects to requests, answer bodies
// to answer objects (through com.alibaba.fastjson).
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopConvert {

    private static final String TAG = "mtopsdk.MtopConvert";

    /**
     * API_NAME, VERSION, NEED_ECODE and NEED_SESSION of the object (static or not, any visibility)
     * name the API; every other field that is set is a request parameter, as text (objects as JSON).
     * A subclass's field wins over a superclass's of the same name.
     */
    public static MtopRequest inputDoToMtopRequest(Object inputDo) {
        MtopRequest request = new MtopRequest();
        if (inputDo == null) {
            return request;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        boolean named = false;
        boolean versioned = false;
        boolean ecode = false;
        boolean session = false;
        for (Class<?> c = inputDo.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isSynthetic()) {
                    continue;
                }
                String name = field.getName();
                int modifiers = field.getModifiers();
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(Modifier.isStatic(modifiers) ? null : inputDo);
                } catch (Exception e) {
                    TBSdkLog.w(TAG, "can not read field " + name, e);
                    continue;
                }
                if ("API_NAME".equals(name)) {
                    if (!named && value != null) {
                        request.setApiName(value.toString());
                        named = true;
                    }
                } else if ("VERSION".equals(name)) {
                    if (!versioned && value != null) {
                        request.setVersion(value.toString());
                        versioned = true;
                    }
                } else if ("NEED_ECODE".equals(name)) {
                    if (!ecode && value instanceof Boolean) {
                        request.setNeedEcode((Boolean) value);
                        ecode = true;
                    }
                } else if ("NEED_SESSION".equals(name)) {
                    if (!session && value instanceof Boolean) {
                        request.setNeedSession((Boolean) value);
                        session = true;
                    }
                } else if (value != null && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !params.containsKey(name)) {
                    params.put(name, value instanceof String || value instanceof Number || value instanceof Boolean
                            || value instanceof Character ? String.valueOf(value) : JSON.toJSONString(value));
                }
            }
        }
        request.dataParams = params;
        request.setData(JSON.toJSONString(params));
        return request;
    }

    /** The answer body parsed into the answer class; null when there is no body or it does not parse. */
    public static BaseOutDo jsonToOutputDO(byte[] jsonData, Class<?> outClass) {
        if (jsonData == null || outClass == null) {
            return null;
        }
        try {
            return (BaseOutDo) JSON.parseObject(new String(jsonData, Charset.forName("UTF-8")), outClass);
        } catch (RuntimeException e) {
            TBSdkLog.e(TAG, "can not parse the answer into " + outClass.getName(), e);
            return null;
        }
    }

    public static BaseOutDo mtopResponseToOutputDO(MtopResponse response, Class<?> outClass) {
        return response == null ? null : jsonToOutputDO(response.getBytedata(), outClass);
    }
}
