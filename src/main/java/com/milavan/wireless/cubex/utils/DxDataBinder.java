/*
 * Attaches DinamicX template descriptors (name, url, version) to server data items so they can be
 * rendered. findArrayByPath locates the item array through the business type's mapping key and
 * hands it to bindDxData. bindDxData resolves each item's component type, either copies a
 * server-supplied protocol or matches the type against the business's cell mapping and children
 * list, and may update layout grouping. Only items that resolve to a registered section or to a
 * mapped template are kept. Failures are logged and reported to the monitor with codes 2007 and
 * 2008.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cubex.entity.Children;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.cubex.sections.CubeXSectionMgr;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedBackHelperV3;

/**
 * dx数据和dx模板进行绑定
 */
public class DxDataBinder {

    private static final String TAG = "i";
    private static final String VIP3_HORIZONTAL_BAR = "vip3_horizontal_bar";

    /**
     * 查找指定key对应的数组数据并进行dx绑定
     */
    public static JSONArray findArrayByPath(final String businessType, JSONObject jsonObject) {
        JSONArray array = null;
        if (jsonObject == null) {
            return null;
        }

        try {
            // A mapping key without dots is read directly. A dotted key such as "data.list" is
            // walked one object at a time. The first JSONArray met ends the walk, even before the
            // last segment, and any non-object value stops it with no result.
            if (!CubeXDataManager2.getDataMappingKey(businessType).contains(".")) {
                array = jsonObject.getJSONArray(CubeXDataManager2.getDataMappingKey(businessType));
            } else {
                String[] arr = CubeXDataManager2.getDataMappingKey(businessType).split("\\.");
                JSONObject newData = jsonObject;
                for (String key : arr) {
                    Object object = newData.get(key);
                    if (object instanceof JSONArray) {
                        array = (JSONArray) object;
                        break;
                    } else if (object instanceof JSONObject) {
                        newData = (JSONObject) object;
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "processRenderData error:" + e.getMessage());
            CubeXAppMonitor.reportSingle(businessType, null,
                "CubeX_DataManager_Model", 2007, e.getMessage());
        }
        // A missing or empty array returns null instead of an empty result.
        if (array != null && !array.isEmpty()) {
            return bindDxData(businessType, array);
        }
        return null;
    }

    /**
     * 绑定dx数据到dx模板
     */
    public static JSONArray bindDxData(final String businessType, JSONArray array) {
        JSONArray resultArray = new JSONArray();
        try {
            // One layout bean is shared by every item in the loop, so layout grouping state
            // carries over from item to item.
            CubeXLayoutBean cubeXLayoutBean = new CubeXLayoutBean();
            if (array == null) {
                return resultArray;
            }
            int length = array.size();
            List<String> componentTypeList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                Boolean needBind = item.getBoolean("needNativeBindDx");
                // 如果服务端配置，这个模块的数据不需要绑定DX，则将数据进行原路返回
                if (needBind != null && !needBind && item.containsKey("render") && item.getJSONObject("render") != null) {
                    JSONObject render = item.getJSONObject("render");
                    // 组件化部件
                    if (render.containsKey("protocol") && render.getJSONObject("protocol") != null) {
                        JSONObject protocol = render.getJSONObject("protocol");
                        JSONObject templateJSONObject = new JSONObject();
                        templateJSONObject.put("name", protocol.getString("componentType"));
                        templateJSONObject.put("url", protocol.getString("templateUrl"));
                        templateJSONObject.put("version", protocol.getString("version"));
                        item.put("template", templateJSONObject);
                        resultArray.add(item);
                        continue;
                    }
                }

                String componentType = item.getString(CubeXDataManager2.getBizKey(businessType));
                // 已注册的组件直接加入结果
                if (CubeXSectionMgr.Companion.getSectionListManager().containsKey(componentType)) {
                    resultArray.add(item);
                    continue;
                }

                // With no type under the business key, the material content mapper is checked
                // next. A non-empty question-type field then overrides whatever was found.
                if (TextUtils.isEmpty(componentType)) {
                    // 去物料内容中找componentType
                    if (item.getJSONObject("materialContentMapper") != null) {
                        componentType = item.getJSONObject("materialContentMapper").getString(CubeXDataManager2.getBizKey(businessType));
                    }

                    // 问题反馈模块比较特殊，去questionType字段中取值
                    String questionType = item.getString(FeedBackHelperV3.INSTANCE.getQuestionTypeKey());
                    if (!TextUtils.isEmpty(questionType)) {
                        componentType = questionType;
                    }
                }
                if (TextUtils.equals(componentType, VIP3_HORIZONTAL_BAR)) {
                    MilavanLog.e(TAG, "start vip3_horizontal_bar:" + CubeXDataManager2.getCellMapping(businessType));
                }
                // 如果服务端配置了常规的组件，就去匹配模板并填充模板类型
                if (CubeXDataManager2.getCellMapping(businessType) != null && CubeXDataManager2.getCellMapping(businessType).containsKey(componentType)) {
                    String componentClass = CubeXDataManager2.getCellMapping(businessType).getString(componentType);
                    JSONObject templateJSONObject = new JSONObject();
                    if (TextUtils.equals(componentType, VIP3_HORIZONTAL_BAR)) {
                        MilavanLog.e(TAG, "vip3_horizontal_bar componentType:" + componentClass + "," + (CubeXDataManager2.getChildrenList(businessType) == null ? "null" : CubeXDataManager2.getChildrenList(businessType).size()));
                    }
                    // An empty component class or a missing children list also drops the item. If
                    // no child matches, the item is still kept, with an empty template object.
                    if (!TextUtils.isEmpty(componentClass) && CubeXDataManager2.getChildrenList(businessType) != null) {
                        for (Children component : CubeXDataManager2.getChildrenList(businessType)) {
                            if (TextUtils.equals(componentType, VIP3_HORIZONTAL_BAR)) {
                                MilavanLog.e(TAG, "vip3_horizontal_bar 开始遍历:" + component.getComponentType());
                            }
                            if (componentClass.equals(component.getComponentType())) { // 匹配
                                templateJSONObject.put("name", component.getComponentType()); // 组件名
                                String templateUrl = component.getTemplateUrl();
                                // When the child has no template url or version of its own, the
                                // value is taken from its extra info.
                                if (TextUtils.isEmpty(templateUrl) && component.getExtraInfo() != null) {
                                    templateUrl = component.getExtraInfo().getAndroidDinamicCdnUrl();
                                }
                                String version = component.getVersion();
                                if (TextUtils.isEmpty(version) && component.getExtraInfo() != null) {
                                    version = component.getExtraInfo().getDinamicTemplateVersion();
                                }
                                templateJSONObject.put("url", templateUrl); // 模板下载地址
                                templateJSONObject.put("version", version);
                                break;
                            }
                        }
                        item.put("template", templateJSONObject); // 组件模板
                        // The layout mapping is read twice: first componentType gives a
                        // layout-size key, then that key gives its extra-params object. The
                        // current index and the whole source array are passed so grouping can take
                        // neighbouring items into account.
                        if (CubeXDataManager2.getLayoutMapping(businessType) != null && CubeXDataManager2.getLayoutMapping(businessType).containsKey(componentType)) {
                            String layoutSize = CubeXDataManager2.getLayoutMapping(businessType).getString(componentType);
                            JSONObject extraParams = null;
                            if (!TextUtils.isEmpty(layoutSize)) {
                                extraParams = CubeXDataManager2.getLayoutMapping(businessType).getJSONObject(layoutSize);
                            }
                            CubeXDataParseHelper.updateLayoutGroup(i, cubeXLayoutBean, array, layoutSize, extraParams);
                        }
                        resultArray.add(item);
                    }
                }
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "bindDxWithData error" + e.getMessage());
            CubeXAppMonitor.reportSingle(businessType, null,
                "CubeX_DataManager_Model", 2008, e.getMessage());

        }
        // After an exception, the items bound before the failure are still returned.
        return resultArray;
    }

}
