/*
 * Merges a diff JSON tree into a source tree in place. The public entry points start the recursion
 * at a node named root. mergeDictionary first applies the diff's _opt_ block through the shared
 * PreRemoveProcessor, then walks each diff key, recursing into matching object or array children
 * and replacing or adding other values. mergeArray either matches elements by an id property named
 * in the parent's _opt_ block, through buildUniqueMap, or replaces the whole array. A false result
 * at any level stops the parent's loop and propagates up to the caller.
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
 * Json节点合并
 * 
 */
public class JsonNodeMerger implements NodeProcessorMerge {

	/**
	 * Shared by every merge; neither the merger nor PreRemoveProcessor keeps per-merge fields.
	 */
	private static PreRemoveProcessor preProcessor = new PreRemoveProcessor();
	private static JsonNodeMerger instance = new JsonNodeMerger();
	private static DeltaLogger logger = DeltaLoggerFactory.getLogger();

	private JsonNodeMerger() {
	}

	public static NodeProcessorMerge getInstance() {
		return instance;
	}

	@Override
	public boolean mergeArrayWithDiffByUniqueName(JSONArray srcArray, JSONArray diffArray, String uniqueName) {
		return this.mergeArray(srcArray, diffArray, "root", uniqueName);
	}

	@Override
	public boolean mergeDictionaryWithDiff(JSONObject srcObject, JSONObject diffDic) {
		return this.mergeDictionary(srcObject, diffDic, "root");
	}

	private boolean mergeDictionary(JSONObject srcDic, JSONObject diffDic, String nodeName) {
		// 合并对象错误标识
		boolean bError = false;

		if (srcDic != null) {
			if (diffDic != null) {
				// _opt_ maps a child key either to "_d_", which deletes it before merging, or to
				// the id property used to match elements of that child array.
				JSONObject optDic = diffDic.getJSONObject("_opt_");
				if (optDic != null) {
					// Deletions run before the walk, so a key marked _d_ that also appears in the
					// diff is removed and then re-added from the diff value.
					preProcessor.preRemoveWithOptDic(srcDic, optDic, nodeName);
				}
				// 遍历循环差量对象，处理每一个子节点
				Set<Map.Entry<String, Object>> entries = diffDic.entrySet();
				if (entries != null) {
					Iterator<Map.Entry<String, Object>> it = entries.iterator();
					if (it != null) {
						while (it.hasNext()) {
							Map.Entry<String, Object> entry = it.next();
							if (entry != null) {
								String key = entry.getKey();
								Object diffItem = entry.getValue();
								// 处理之后的合并对象
								Object srcItem = srcDic.get(key);
								// A null source child, whether absent or stored as JSON null,
								// falls through to the add branch.
								if (srcItem != null) {
									// 原始数据
									if (srcItem instanceof JSONObject && (diffItem == null || diffItem instanceof JSONObject)) {
										// node为对象
										logger.debug(MessageFormat.format("{0}子节点{1}内容是JSONObject", nodeName, key));
										// A diff value of another type replaces this child
										// directly. A null diff value leaves this child
										// unchanged.
										boolean bMergeResult = this.mergeDictionary((JSONObject) srcItem, (JSONObject) diffItem, key);
										if (!bMergeResult) {
											logger.error(MessageFormat.format("在处理{0}子节点{1}对象时发生错误，循环提前终止", nodeName, key));
											bError = true;
											break;
										}
									}
									else if (srcItem instanceof JSONArray && (diffItem == null || diffItem instanceof JSONArray)) {
										// node为数组
										logger.debug(MessageFormat.format("{0}子节点{1}内容是JSONArray", nodeName, key));
										// With no _opt_ entry for this key, uniqueName stays null
										// and mergeArray replaces the array wholesale; a null
										// diffItem leaves the array unchanged.
										String uniqueName = null;
										if (optDic != null) {
											uniqueName = (String) optDic.get(key);
										}
										boolean bMergeResult = this.mergeArray((JSONArray) srcItem, (JSONArray) diffItem, key, uniqueName);
										if (!bMergeResult) {
											logger.error(MessageFormat.format("在处理{0}子节点{1}数组时发生错误，循环提前终止。Unique:{2}", nodeName, key, uniqueName));
											bError = true;
											break;
										}
									}
									else {
										// node为基础类型，直接替换
										logger.debug(MessageFormat.format("待处理的 {0} 子节点 {1} 内容是基础类型", nodeName, key));
										// Type mismatches land here too: an object diff over a
										// scalar, or a scalar over an object, replaces the child
										// outright, and a null diff over a scalar puts null.
										srcDic.put(key, diffItem);
										logger.debug(MessageFormat.format("待处理的 {0} 子节点 {1} 的内容由【{2}】替换为【{3}】", nodeName, key, srcItem, diffItem));
									}
								}
								else {
									// The _opt_ instructions never get copied into a source that
									// lacks that key.
									if (!"_opt_".equals(key)) {
										// 字典没有此节点，直接添加到字典，但是排除操作信息节点
										logger.debug(MessageFormat.format("待处理 {0} 节点增加子节点 {1}。\n内容：{2}", nodeName, key, diffItem));
										srcDic.put(key, diffItem);
									}
								}
							}
						}
					}
				}
			}
			else {
				logger.error(MessageFormat.format("{0}子节点的差量数据为空，合并过程提前终止", nodeName));
				// A missing diff is not an error, so the source stays as it is and the merge
				// counts as successful.
				return true;
			}
		}
		else {
			logger.error(MessageFormat.format("{0}子节点的源数据不能为空", nodeName));
			return false;
		}

		// Keys handled before the failing one stay merged, so a false result can leave the source
		// partly updated.
		if (bError) {
			logger.error(MessageFormat.format("在处理{0}数组子节点时发生错误", nodeName));
			return false;
		}
		return true;
	}

	private boolean mergeArray(JSONArray srcArray, JSONArray diffArray, String nodeName, String uniqueName) {
		// 合并对象错误标识
		boolean bError = false;

		// If either array is null, nothing changes and the result is still true.
		if (srcArray != null && diffArray != null) {
			if (uniqueName != null) {
				// 将原始数组转换成基于uniqueName的字典
				Map<Object, JSONObject> srcMap = this.buildUniqueMap(srcArray, uniqueName, nodeName);
				// An unusable map fails the merge. An empty source array takes every keyed diff
				// element as new.
				if (srcMap != null && (srcMap.size() != 0 || srcArray.isEmpty())) {
					// 构建合并后的新的返回的数组
					JSONArray resultArray = new JSONArray();
					// 遍历合并数组中的差量对象
					Iterator<Object> it = diffArray.iterator();
					// Diff elements that are not objects or lack the id are dropped, and unmatched
					// source elements are not carried over. For example, src [{id:1},{id:2,a:1}]
					// with diff [{id:2,b:1}] becomes [{id:2,a:1,b:1}].
					while (it.hasNext()) {
						Object object = it.next();

						if (object instanceof JSONObject) {
							JSONObject diffDic = (JSONObject) object;
							// 比较差量字典的ID是否能在原数据中能找到对应ID
							Object uniqueId = diffDic.get(uniqueName);
							if (uniqueId != null) {
								JSONObject srcDic = srcMap.get(uniqueId);
								if (srcDic == null) {
									// 字典中没有对应的Id，直接添加到返回数组中
									logger.debug(MessageFormat.format("{0} 节点在本地原始数据里没有这个字典对象，新增对象。新增内容:{1}", nodeName, object));
									resultArray.add(object);
								}
								else {
									// 合并两个字典对象
									logger.debug(MessageFormat.format("{0} 节点在本地原始数据里找到字典对象，合并对象。\n原始内容:{1}\n替换内容:{2}", nodeName, srcDic, object));
									// Merges into the source element in place, so a nested _opt_
									// inside the diff element also applies to it.
									boolean bMergeResult = this.mergeDictionary(srcDic, diffDic, nodeName);
									if (!bMergeResult) {
										logger.error(MessageFormat.format("在处理 {0} Object节点是发生错误，循环提前终止", nodeName));
										bError = true;
										break;
									}
									resultArray.add(srcDic);
								}
							}
						}
					}
					// 清除原始数组的内容，添加合并之后的新数组
					if (!bError) {
						// Clearing and refilling keeps the caller's array object, so the parent
						// still refers to the merged content. On error the old elements stay,
						// though matched ones may already be modified.
						srcArray.clear();
						srcArray.addAll(resultArray);
					}
				}
				else {
					// Reached when a non-empty source yields an empty map: every element lacks the
					// id, or some element is null or not an object.
					logger.warn(MessageFormat.format("{0}节点的数组对象元素比较失败，因为使用唯一属性名 {1} 无法识别数组元素。", nodeName, uniqueName));
					return false;
				}
			}
			else {
				// 无法确认数组中对象的唯一标识，只能直接替换，不做合并处理
				int srcCount = srcArray.size();
				// The size is read before clearing so the log can report the old and new lengths.
				srcArray.clear();
				srcArray.addAll(diffArray);
				logger.warn(MessageFormat.format("未指定UniqueName，不知道 {0} 节点的数组内容，直接进行元素替换。原大小【{1}】，现大小【{2}】。", nodeName, srcCount, srcArray.size()));
			}
		}
		else {
			// 不处理节点没有差量数据的情况
			logger.warn(MessageFormat.format("{0}节点差量数据为空，合并过程提前终止", nodeName));
		}

		if (bError) {
			logger.error(MessageFormat.format("在处理{0}数组节点时发生错误", nodeName));
			return false;
		}
		return true;
	}

	/**
	 * Elements without the id are skipped, a duplicate id keeps the last element, and a single
	 * null or non-object element empties the whole map.
	 */
	private Map<Object, JSONObject> buildUniqueMap(JSONArray array, String uniqueName, String nodname) {
		// 构建uniqueId到dictionary的转换映射
		if (uniqueName != null && array != null) {
			Map<Object, JSONObject> map = new HashMap<Object, JSONObject>();
			boolean hasError = false;

			Iterator<Object> it = array.iterator();
			if (it != null) {
				while (it.hasNext()) {
					Object item = it.next();
					if (item != null && item instanceof JSONObject) {
						JSONObject dic = (JSONObject) item;
						Object uniqueId = dic.get(uniqueName);
						if (uniqueId != null) {
							map.put(uniqueId, dic);
						}
					}
					else {
						// 数组中的元素为空或不是字典
						hasError = true;
						break;
					}
				}
			}

			logger.debug(MessageFormat.format("{0} 数组转换后的字典：{1}", nodname, map));

			if (hasError) {
				map.clear();
				logger.warn(MessageFormat.format("{0} 节点的数组转换发生错误。（数组内元素可能不是字典）", nodname));
			}

			return map;
		}
		else {
			// 无法确认数组中对象的唯一标识，无法构建数组到字典的转换映射
			logger.warn(MessageFormat.format("{0}数组没有标识为唯一ID的属性名称，直接返回null", nodname));
		}
		return null;
	}
}
