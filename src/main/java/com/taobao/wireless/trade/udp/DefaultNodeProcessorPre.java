/*
 * Deletes keys from a JSON object as an options dictionary directs, before a diff is merged. Each
 * entry whose value is the string "_d_", in any letter case, removes the key of the same name from
 * the target.
 */
package com.taobao.wireless.trade.udp;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.udp.log.DeltaLogger;
import com.taobao.wireless.trade.udp.log.DeltaLoggerFactory;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 默认预处理节点内容实现
 */
public class DefaultNodeProcessorPre implements NodeProcessorPre {
    private static DeltaLogger logger = DeltaLoggerFactory.getLogger();

    @Override
    /**
     * 根据预删除字段列表删除数据内容中的数据
     * @param targetDataDict 数据内容
     * @param optDictionary 预删除字段字典
     * @param nodeName 节点名称，用于打印 log 辅助定位问题
     * @return 删除元素的数量，-1 表示执行失败
     */
    public int preRemoveWithOptDic(JSONObject targetDataDict, JSONObject optDictionary, String nodeName) {
        // A null target, options dictionary or node name returns -1 before anything is removed.
        if (optDictionary == null || targetDataDict == null || nodeName == null) {
            logger.warn("源数据、节点数据或节点名称不能为空");
            return -1;
        }
        // 记录删除元素的多少，-1 表示执行失败
        int removeItemNumber = 0;

        // 获取删除字典列表
        Set<Map.Entry<String, Object>> deleteEntrySet = optDictionary.entrySet();
        if (deleteEntrySet != null) {
            Iterator<Map.Entry<String, Object>> iterator = deleteEntrySet.iterator();
            if (iterator != null) {
                Map.Entry<String, Object> entry;
                // 遍历删除字典列表
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    if (entry == null) {
                        continue;
                    }
                    String subNodeName = entry.getKey();
                    Object isDelete = entry.getValue();
                    // Entries with a null name or value are skipped and not counted.
                    if (subNodeName == null || isDelete == null) {
                        continue;
                    }
                    // Other strings, such as a unique-key name for an array, and non-string values
                    // are passed over without changes.
                    if (isDelete instanceof String) {
                        // 执行删除
                        if ("_d_".equalsIgnoreCase((String) isDelete)) {
                            logger.debug(MessageFormat.format("预删除 {0} 节点下的数据", nodeName));
                            targetDataDict.remove(subNodeName);
                            // A marked key is counted even when the target has no such key, so the
                            // result is the number of "_d_" marks, not of keys actually removed.
                            removeItemNumber++;
                        }
                    } else {
                        logger.debug(MessageFormat.format("预删除 {0} 节点下没有预删除的数据，可能此节点是数组", nodeName));
                    }
                }
                return removeItemNumber;
            }
        } else {
            logger.warn("节点数据为空");
            return -1;
        }
        return removeItemNumber;
    }
}
