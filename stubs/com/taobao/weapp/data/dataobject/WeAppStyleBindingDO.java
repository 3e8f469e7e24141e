/* Stand-in for the WeApp page protocol's style binding: style name -> data pool path (or value). */
package com.taobao.weapp.data.dataobject;

import com.alibaba.fastjson.JSONObject;

public class WeAppStyleBindingDO extends JSONObject {
}
