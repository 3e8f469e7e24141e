/*
 * Holds the parameters of one tracking event under a key and resolves them on read. A subclass
 * instance is set up through initialize, which copies the tracker's parameters for that key into a
 * private map and records the tracker's file name; values are then added through the abstract put
 * methods. Every read goes through getParamValue, which replaces [name] placeholders with other
 * parameters of the same event. The bulk readers drop values that are empty, the literal "null",
 * or, when a file name is set, ignored by the spm rules.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.ju.track.TrackFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 埋点事件基类：按 key 持有参数，取值时解析 [name] 形式的变量配置。
 */
public abstract class TrackEvent {

    /**
     * Delimiter that joinValues puts between consecutive valid values.
     */
    public final static String SEPARATOR = "_";

    /**
     * Raw values as stored, with placeholders unresolved; null until initialize runs, and the read
     * methods treat null like an empty map.
     */
    protected Map<String, String> mParams;

    protected String key = null;
    /**
     * A non-null fileName switches on the extra spm check in isValidValue.
     */
    protected String fileName = null;

    /**
     * Matches a bracketed run of word characters such as [page_param3]; brackets do not nest, so
     * in [a[b]] only [b] matches.
     */
    private static final String PLACEHOLDER_REGEX = "\\[(\\w)+\\]";
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile(PLACEHOLDER_REGEX);

    public abstract TrackEvent putParam(String key, Object value);

    public abstract TrackEvent putAll(Map<String, String> map);

    public abstract TrackEvent putIfNotEmpty(String key, Object value);

    /**
     * String.valueOf turns a null key into the text "null"; the tracker's map is copied into a new
     * HashMap so later puts change only this event.
     */
    protected static <T extends TrackEvent> T initialize(ParamTracker tracker, T event, Object key) {
        String _key = String.valueOf(key);
        event.key = _key;
        event.mParams = new HashMap<String, String>();
        event.mParams.putAll(tracker.getParams(_key));
        String fName = tracker.getFileName();
        event.fileName = fName;
        return event;
    }

    public Map<String, String> getParams() {
        return getFilteredParams(false);
    }

    /**
     * 获取过滤后的参数
     *
     * @param ignoreFilter 是否忽略过滤
     */
    public Map<String, String> getFilteredParams(boolean ignoreFilter) {
        // Keys with empty names are skipped, values are resolved through getParam, and with
        // ignoreFilter false each value must also pass isValidValue.
        Map<String, String> params = new HashMap<String, String>();
        if (mParams != null && mParams.size() > 0) {
            for (String key : mParams.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    String v = getParam(key);
                    //若是spm类的埋点，则spm部分的信息需要做特殊处理，通过规则判断
                    if (ignoreFilter || isValidValue(v)) {
                        params.put(key, v);
                    }
                }
            }
        }
        return params;
    }

    public String[] getParamArray() {
        return buildParamArray(false);
    }

    /**
     * 构建 key=value 形式的参数数组，没有参数时返回 null
     *
     * @param ignoreFilter 是否忽略过滤
     */
    private String[] buildParamArray(boolean ignoreFilter) {
        // Iteration follows HashMap order, so element order is unspecified; the result is null,
        // not an empty array, when no entry survives filtering.
        String[] params = null;
        if (mParams != null && mParams.size() > 0) {
            List<String> list = new ArrayList<String>();
            for (String key : mParams.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    String v = getParam(key);
                    //若是spm类的埋点，则spm部分的信息需要做特殊处理，通过规则判断
                    if (ignoreFilter || isValidValue(v)) {
                        list.add(key + "=" + v);
                    }
                }
            }

            if (list.size() > 0) {
                params = new String[list.size()];
                list.toArray(params);
            }
        }
        return params;
    }

    private boolean isValidValue(String value) {
        // The literal "null" is rejected because getParam returns it for missing keys and
        // putParam2 stores a null value as that text.
        boolean isValid = !(TextUtils.isEmpty(value) || "null".equals(value));
        //若是spm类的埋点，则spm部分的信息需要做特殊处理，通过规则判断
        return fileName != null ? (isValid && !TrackFacade.SpmFacade.isSpmIgnored(value)) : isValid;
    }

    public String getParam(String key) {
        // Missing or empty values come back as the text "null", which the bulk readers later
        // filter out.
        return getParamValue(key, "null");
    }

    /**
     * 参数取值，支持取值时，指定默认值(例如key不存在，或者value为空的时候)
     * <pre>
     * 功能列表：
     * 1、解析key的value中各种变量配置，并填充完成后返回
     *
     * 使用说明：
     * 在配置的key0中使用[element_key1]、[page_key2]这样的配置。
     * 系统会在取得key0对应的value后，把其中的变量配置部分，替换成方括号内的key对应的实际值。
     *
     * e.g:
     * elementname_cid: "FlashSale_F2CH5_event_[page_param3]_region_show"
     * page_param3: "You Don't Say"
     * 最后出来的value就是：elementname_cid=FlashSale_F2CH5_event_You Don't Say_region_show
     * </pre>
     */
    public String getParamValue(String key, String defaultValue) {
        String value = defaultValue;
        if (!TextUtils.isEmpty(key) && mParams != null && mParams.size() > 0) {
            String rawValue = mParams.get(key);
            if (!TextUtils.isEmpty(rawValue)) {
                value = rawValue;
                // Each match is replaced by getParam of the bracket contents, which resolves its
                // own placeholders, so variables nest; e.g. "a_[p]" with p = "b_[q]" and q = "c"
                // yields "a_b_c", and an unknown name gives "a_null".
                Matcher matcher = PLACEHOLDER_PATTERN.matcher(value);
                StringBuffer sb = new StringBuffer();
                while (matcher.find()) {
                    String varStr = matcher.group();
                    String varName = varStr.substring(1, varStr.length() - 1);
                    String varValue = getParam(varName);
                    // quoteReplacement keeps any $ or \ in the substituted value literal instead
                    // of letting it be read as a group reference.
                    matcher.appendReplacement(sb, Matcher.quoteReplacement(varValue));
                }
                matcher.appendTail(sb);
                if (sb.length() > 0) {
                    value = sb.toString();
                }
            }
        }
        return value;
    }

    /**
     * 将有效的Values用SEPARATOR连接成字符串
     */
    public String joinValues() {
        // Values are joined in HashMap order, e.g. "x", "null" and "y" give "x_y" or "y_x"; an
        // event with no valid value yields an empty string.
        if (mParams != null && mParams.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            boolean isMark = false;
            for (String name : mParams.keySet()) {
                String value = getParam(name);
                if (isValidValue(value)) {
                    if (isMark) {
                        buffer.append(SEPARATOR);
                    }
                    buffer.append(value);
                    isMark = true;
                }
            }
            return buffer.toString();
        }
        return "";
    }

    /**
     * 取出指定keys对应的参数值
     */
    public Map<String, String> getParamsFor(String... keys) {
        // No filtering happens here: every requested key appears in the result, with "null" for a
        // missing one.
        Map<String, String> map = new HashMap<String, String>();
        if (keys != null) {
            for (String key : keys) {
                map.put(key, getParam(key));
            }
        }
        return map;
    }

    @Override
    public String toString() {
        // Falls back to Object.toString when no valid parameter exists.
        String[] list = buildParamArray(false);
        if (list != null) {
            return Arrays.asList(list).toString();
        }
        return super.toString();
    }

    public String getSortedParamsWithKey() {
        String[] list = buildParamArray(false);
        if (list != null) {
            List<String> arr = Arrays.asList(list);
            // Arrays.asList is fixed-size, so the sorted list is copied before the _key entry is
            // appended; that entry stays last whatever the sort order.
            Collections.sort(arr);
            List<String> sortedList = new ArrayList<String>(arr);
            sortedList.add(new StringBuilder().append("_key=").append(getKey()).toString());
            return sortedList.toString();
        }
        return super.toString();
    }

    public String getKey() {
        // Gives the text "null" when initialize has not set a key.
        return key == null ? "null" : key;
    }
}
