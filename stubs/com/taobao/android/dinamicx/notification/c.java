// Stand-in for DinamicX (template renderer): one notification (finished templates hGw, failed templates hGx, updated templates).
package com.taobao.android.dinamicx.notification;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.List;

public class c {
    public List<DXTemplateItem> hGw = new ArrayList<>();
    public List<DXTemplateItem> hGx = new ArrayList<>();
    public List<Object> templateUpdateRequestList = new ArrayList<>();
}
