/*
 * Applies a JSON diff to local data in place. Dictionaries are merged key by key, recursing into
 * nested objects and arrays, and arrays are either replaced whole or merged element by element on
 * a unique key. processDictionary first lets the diff's "_opt_" entry delete keys through
 * DefaultNodeProcessorPre, then walks the diff, reading the same "_opt_" entry to find each array
 * child's unique key. processArrayWithDiff indexes the origin array with parseArray2Dictionary and
 * feeds matched pairs back into processDictionary. One shared instance is exposed, and "root" only
 * names the top node in logs.
 */
package com.taobao.wireless.trade.udp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.udp.log.DeltaLogger;
import com.taobao.wireless.trade.udp.log.DeltaLoggerFactory;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 默认合并节点实现
 */
public class DefaultNodeProcessorMerge implements NodeProcessorMerge {
    /**
     * DefaultNodeProcessorPre declares no instance fields, so one static instance can serve every
     * call.
     */
    private static DefaultNodeProcessorPre defaultNodeProcessorPre = new DefaultNodeProcessorPre();
    private static DefaultNodeProcessorMerge NODE_PROCESSOR_INSTANCE = new DefaultNodeProcessorMerge();

    private static DeltaLogger logger = DeltaLoggerFactory.getLogger();

    private DefaultNodeProcessorMerge() {
    }

    public static NodeProcessorMerge getInstance() {
        return NODE_PROCESSOR_INSTANCE;
    }

    @Override
    public boolean mergeArrayWithDiffByUniqueName(JSONArray targetDataArray, JSONArray diffDataArray, String uniqueName) {
        return processArrayWithDiff(targetDataArray, diffDataArray, "root", uniqueName);
    }

    @Override
    public boolean mergeDictionaryWithDiff(JSONObject targetDataDict, JSONObject diffDataDict) {
        return processDictionary(targetDataDict, diffDataDict, "root");
    }

    /**
     * Returns false only when the target is null or a nested merge fails. A failure stops the
     * walk, but keys handled before it stay changed, because every update is made in place.
     */
    private boolean processDictionary(JSONObject targetDataDict, JSONObject diffDataDict, String nodeName) {
        if (targetDataDict == null) {
            logger.error(MessageFormat.format("{0}子节点的源数据不能为空", nodeName));
            return false;
        }
        // 差量数据是否为空，决定是否需要合并
        if (diffDataDict == null) {
            logger.error(MessageFormat.format("{0}子节点的差量数据为空，合并过程提前终止", nodeName));
            return true;
        }
        // 预处理字典差量数据
        JSONObject optDictionary = diffDataDict.getJSONObject("_opt_");
        // Deletions run before the walk, so a key marked "_d_" that is also in the diff is removed
        // first and then added back from the diff as a new value. For example, _opt_
        // {"items":"_d_"} with diff items [3] drops the local list and puts [3] in its place
        // instead of merging.
        if (optDictionary != null) {
            defaultNodeProcessorPre.preRemoveWithOptDic(targetDataDict, optDictionary, nodeName);
        }

        boolean isError = false;
        Set<Map.Entry<String, Object>> diffEntrySet = diffDataDict.entrySet();
        if (diffEntrySet != null) {
            Iterator<Map.Entry<String, Object>> iterator = diffEntrySet.iterator();
            if (iterator != null) {
                Map.Entry<String, Object> entry;
                // 遍历字典元素
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    if (entry == null) {
                        continue;
                    }
                    String key = entry.getKey();
                    Object diffDataItem = entry.getValue();
                    // 确定子节点标识
                    String subNodeName = key;
                    Object originDataItem = targetDataDict.get(key);

                    // A key present locally is handled by the types on both sides. Object with
                    // object recurses, array with array merges, and any other pairing, such as an
                    // object locally and a string in the diff, overwrites the local value.
                    if (originDataItem != null) {
                        // Object 节点
                        if (originDataItem instanceof JSONObject && (diffDataItem == null || diffDataItem instanceof JSONObject)) {
                            logger.debug(MessageFormat.format("{0}子节点{1}内容是JSONObject", nodeName, subNodeName));

                            // A diff value of another type replaces the sub-object directly. Null
                            // leaves the sub-object unchanged.
                            boolean isSuccess = processDictionary((JSONObject) originDataItem, (JSONObject) diffDataItem,
                                    subNodeName);
                            if (!isSuccess) {
                                logger.error(MessageFormat.format("在处理{0}子节点{1}对象时发生错误，循环提前终止", nodeName,
                                        subNodeName));
                                isError = true;
                                break;
                            }
                        }
                        // Array 节点
                        else if (originDataItem instanceof JSONArray && (diffDataItem == null || diffDataItem instanceof JSONArray)) {
                            logger.debug(MessageFormat.format("{0}子节点{1}内容是JSONArray", nodeName, subNodeName));

                            String uniqueKey = null;
                            if (optDictionary != null) {
                                // A string in "_opt_" other than "_d_" names the unique key for
                                // the array child of the same name, e.g. {"skus":"skuId"}. Without
                                // one, that array is replaced whole.
                                uniqueKey = (String) optDictionary.get(subNodeName);
                            }

                            boolean isSuccess = processArrayWithDiff((JSONArray) originDataItem,
                                    (JSONArray) diffDataItem, subNodeName, uniqueKey);
                            if (!isSuccess) {
                                logger.error(MessageFormat.format("在处理{0}子节点{1}数组时发生错误，循环提前终止。Unique:{2}", nodeName,
                                        subNodeName, uniqueKey));
                                isError = true;
                                break;
                            }
                        }
                        // 基础数据类型节点，直接覆盖
                        else {
                            logger.debug(MessageFormat.format("待处理的 {0} 子节点 {1} 内容是基础类型", nodeName, subNodeName));

                            targetDataDict.put(key, diffDataItem);

                            logger.debug(MessageFormat.format("待处理的 {0} 子节点 {1} 的内容由【{2}】替换为【{3}】", nodeName,
                                    subNodeName, originDataItem, diffDataItem));
                        }
                    } else {
                        // The "_opt_" entry itself is skipped only when the target has no such
                        // key; any other new key takes the diff value as is.
                        if (!"_opt_".equals(subNodeName)) {
                            logger.debug(MessageFormat.format("待处理 {0} 节点增加子节点 {1}。\n内容：{2}", nodeName, subNodeName,
                                    diffDataItem));

                            targetDataDict.put(key, diffDataItem);
                        }
                    }
                }
            }
        }
        if (isError) {
            logger.error(MessageFormat.format("在处理{0}数组子节点时发生错误", nodeName));
            return false;
        }
        return true;
    }

    private boolean processArrayWithDiff(JSONArray originDataArray, JSONArray diffDataArray, String nodeName,
            String uniqueName) {
        // Null on either side leaves the array unchanged and counts as success.
        if (originDataArray == null || diffDataArray == null) {
            logger.warn(MessageFormat.format("{0}节点差量数据为空，合并过程提前终止", nodeName));
            return true;
        }
        if (uniqueName != null) {
            Map<Object, JSONObject> originDataDictionary = parseArray2Dictionary(originDataArray, uniqueName, nodeName);
            // This also fails when a non-empty origin holds a non-object or has no element carrying
            // the key. An empty origin takes every keyed diff element as new.
            if (originDataDictionary == null || (originDataDictionary.size() == 0 && !originDataArray.isEmpty())) {
                logger.warn(MessageFormat.format("{0}节点的数组对象元素比较失败，因为使用唯一属性名 {1} 无法识别数组元素。", nodeName, uniqueName));
                return false;
            }

            // 生成新数组(只会有数组对象元素)
            JSONArray newDiffArray = new JSONArray();
            boolean isError = false;

            // The result follows the diff's order. Each keyed diff object either joins as new or
            // merges into its matching local object, and local elements the diff does not name are
            // dropped. Example on "id": local [{id:1},{id:2,a:2}] with diff [{id:2,a:5},{id:3}]
            // gives [{id:2,a:5},{id:3}].
            Iterator<Object> iterator = diffDataArray.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    Object diff = iterator.next();

                    // Diff elements that are not objects or lack the key are left out of the
                    // result, so they disappear from the array.
                    if (!(diff instanceof JSONObject)) {
                        continue;
                    }
                    JSONObject diffObj = (JSONObject) diff;
                    Object identifier = diffObj.get(uniqueName);
                    if (identifier == null) {
                        continue;
                    }
                    JSONObject origin = originDataDictionary.get(identifier);
                    if (origin == null) {
                        logger.debug(MessageFormat.format("{0} 节点在本地原始数据里没有这个字典对象，新增对象。新增内容:{1}", nodeName, diff));
                        newDiffArray.add(diff);
                        continue;
                    } else {
                        logger.debug(MessageFormat.format(
                                "{0} 节点在本地原始数据里找到字典对象，合并对象。\n原始内容:{1}\n替换内容:{2}", nodeName, origin, diff));
                        // The nested call gets the array's node name, so an "_opt_" inside a diff
                        // element can also delete fields of the matched local object.
                        boolean processSuccess = processDictionary(origin, diffObj, nodeName);
                        if (!processSuccess) {
                            logger.error(MessageFormat.format("在处理 {0} Object节点是发生错误，循环提前终止", nodeName));
                            isError = true;
                            break;
                        }
                        newDiffArray.add(origin);
                    }
                }
            }

            // On failure the origin array keeps its old elements, though objects merged before the
            // failing one were already changed in place. Only on success is it cleared and
            // refilled from the new list.
            if (isError) {
                logger.error(MessageFormat.format("在处理{0}数组节点时发生错误", nodeName));
                return false;
            }
            // 清空被合并的数组
            originDataArray.clear();
            // 覆盖被合并的数组
            originDataArray.addAll(newDiffArray);
            return true;
        } else {
            // 不需要指定 UniqueName，直接替换数组内容
            int originSize = originDataArray.size();
            // Without a unique key, the diff's elements replace the origin's in the same array
            // instance the caller holds.
            originDataArray.clear();
            originDataArray.addAll(diffDataArray);
            logger.warn(MessageFormat.format("未指定UniqueName，不知道 {0} 节点的数组内容，直接进行元素替换。原大小【{1}】，现大小【{2}】。", nodeName,
                    originSize, originDataArray.size()));
            return true;
        }
    }

    // 数组转换为字典
    private Map<Object, JSONObject> parseArray2Dictionary(JSONArray array, String uniqueName, String nodeName) {
        // Returns null only for a missing key name or array. A null or non-object element yields
        // an empty map, which the caller treats as failure when the array is not empty.
        if (uniqueName == null || array == null) {
            logger.warn(MessageFormat.format("{0}数组没有标识为唯一ID的属性名称，直接返回null", nodeName));
            return null;
        }
        Map<Object, JSONObject> result = new HashMap<Object, JSONObject>();
        boolean isError = false;

        Iterator<Object> iterator = array.iterator();
        if (iterator != null) {
            // 遍历数据数组元素
            while (iterator.hasNext()) {
                Object data = iterator.next();
                if (data == null || !(data instanceof JSONObject)) {
                    isError = true;
                    break;
                }
                JSONObject dataDict = (JSONObject) data;
                // key 作为识别元素的唯一键
                Object identifier = dataDict.get(uniqueName);
                // Elements without the key are left out. If two share an identifier, the later one
                // wins, and only it can be matched by the diff.
                if (identifier != null) {
                    result.put(identifier, dataDict);
                }
            }
        }
        logger.debug(MessageFormat.format("{0} 数组转换后的字典：{1}", nodeName, result));
        if (isError) {
            result.clear();
            logger.warn(MessageFormat.format("{0} 节点的数组转换发生错误。（数组内元素可能不是字典）", nodeName));
        }
        return result;
    }
}
