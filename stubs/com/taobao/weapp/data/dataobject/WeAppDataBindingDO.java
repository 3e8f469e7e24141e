/* Stand-in for the WeApp page protocol's data binding: data name -> data pool path (or value). */
package com.taobao.weapp.data.dataobject;

import com.alibaba.fastjson.JSONObject;

public class WeAppDataBindingDO extends JSONObject {
}
