/*
 * Pulls the list to render out of a response object and tags each item with its template, using
 * the protocol data that CubeXProDataHelper cached for the same indexId. extractRenderArray finds
 * the array by the data mapping key. bindRenderData then keeps only items whose component type
 * appears in the cell mapping, and it adds a template object to each kept item. It also passes
 * layout grouping to CubeXDataParseHelper. parseProData must have run for indexId first, or the
 * lookups fall back to empty defaults.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cubex.entity.Children;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 渲染数据处理工具类，数据经过处理返回，用于渲染模板
 * */
public class CubeXRenderDataHelper {

    private static final String TAG = "CubeXRenderDataHelper";

    /**
     * 从网络请求获取的数据中读到模板渲染用的数据
     * */
    public static JSONArray extractRenderArray(String indexId, JSONObject data) {
        if(data == null){
            return null;
        }
        JSONArray array = null;
        try {
            // A key without a dot is read directly as an array at the top level of data.
            if (!CubeXProDataHelper.getDataMappingKey(indexId).contains(".")) {
                array = data.getJSONArray(CubeXProDataHelper.getDataMappingKey(indexId));
            } else {
                // A dotted key is walked one segment at a time: for "result.items", data.result
                // must be an object and its items an array. The walk stops at the first array, or
                // with no result at a missing or primitive segment.
                String[] dataMappingKeys = CubeXProDataHelper.getDataMappingKey(indexId).split("\\.");
                JSONObject finalDataObject = data;
                for (String key : dataMappingKeys) {
                    Object dataSegment = finalDataObject.get(key);
                    if (dataSegment instanceof JSONObject) {
                        finalDataObject = finalDataObject.getJSONObject(key);
                    } else if (dataSegment instanceof JSONArray) {
                        array = (JSONArray) dataSegment;
                        break;
                    } else {
                        break;
                    }
                }
            }
        }catch (Exception e){
            // Errors are logged and reported with code 2007, and the method carries on to the
            // check below.
            MilavanLog.e(TAG,"processRenderData error:" + e.getMessage());
            CubeXAppMonitor.reportError(indexId, null, "CubeX_DataManager_Model",
                    2007, e.getMessage());
        }

        // A null or empty array yields null instead of an empty array. Otherwise the method
        // returns the result of bindRenderData, which is never null.
        return array == null ||array.isEmpty()?null: bindRenderData(indexId, array);
    }

    /**
     * 将网络请求数据与模板信息绑定
     * */
    public static JSONArray bindRenderData(String indexId,JSONArray dataArray) {
        JSONArray dataAndLocalTemplateArray = new JSONArray();
        try {
            // One layout bean is shared across all items, so layout grouping state carries from
            // one item to the next.
            CubeXLayoutBean cubeXLayoutBean = new CubeXLayoutBean();
            int dataLength = dataArray.size();
            List<String> templateList = new ArrayList<>();
            for(int i = 0; i < dataLength; i++) {
                // 对于每一项数据
                JSONObject data = dataArray.getJSONObject(i);
                if(data == null){
                    continue;
                }
                // The component type is read from the field named by bizKey. If that is empty, it
                // is read from materialContentMapper instead.
                String componentType = data.getString(CubeXProDataHelper.getBizKey(indexId));
                if(TextUtils.isEmpty(componentType) && data.getJSONObject("materialContentMapper") != null){
                    //说明业务key在素材内容（materialContentMapper）里,进行兜底处理
                    componentType = data.getJSONObject("materialContentMapper").getString(CubeXProDataHelper.getBizKey(indexId));
                }

                // 使用CellMapping配置的数据匹配提取模板信息，未匹配到模板的数据不返回
                if(CubeXProDataHelper.getCellMapping(indexId) != null && CubeXProDataHelper.getCellMapping(indexId).containsKey(componentType)) {
                    // Items whose type is not a key of the cell mapping are left out of the
                    // result.
                    JSONObject template = new JSONObject();
                    String templateName = CubeXProDataHelper.getCellMapping(indexId).getString(componentType);
                    // An empty template name also drops the item. The first child whose component
                    // type equals the template name fills name, url and version. If none matches,
                    // the item still gets an empty template object.
                    if(!TextUtils.isEmpty(templateName) && CubeXProDataHelper.getChildrenList(indexId) != null) {
                        for (Children children : CubeXProDataHelper.getChildrenList(indexId)) {
                            // 根据组件类型找到对应的组件，对拿到的数据(templateUrl，version, componentName)重新赋值
                            if (templateName.equals(children.getComponentType())) {
                                template.put("name", children.getComponentType());
                                template.put("url", children.getTemplateUrl());
                                template.put("version", children.getVersion());
                                break;
                            }
                        }
                        // 每一组数据object都放入"template"
                        data.put("template", template);

                        // The template object is written into the input item itself, so the
                        // objects in dataArray are changed. When the type also has a layout
                        // mapping, its layout config is the mapping entry named by the layout
                        // type, or null for an empty layout type. The index i counts positions in
                        // the input array, not in the result.
                        if (CubeXProDataHelper.getLayoutMapping(indexId) != null && CubeXProDataHelper.getLayoutMapping(indexId).containsKey(componentType)) {
                            String layoutType = CubeXProDataHelper.getLayoutMapping(indexId).getString(componentType);
                            CubeXDataParseHelper.updateLayoutGroup(i, cubeXLayoutBean, dataArray, layoutType, TextUtils.isEmpty(layoutType) ? null : CubeXProDataHelper.getLayoutMapping(indexId).getJSONObject(layoutType));
                        }
                        // Kept items are appended in input order.
                        dataAndLocalTemplateArray.add(data);
                    }
                }
            }
        }catch (Exception e) {
            // On an exception, the items bound so far are still returned after logging and
            // reporting code 2008.
            MilavanLog.e(TAG,"bindDxWithData error"+e.getMessage());
            CubeXAppMonitor.reportError(indexId, null, "CubeX_DataManager_Model",
                    2008, e.getMessage());
        }
        return  dataAndLocalTemplateArray;
    }

}
