// Stand-in for DinamicX (template renderer): one notification (finished, failed and updated templates).
package com.taobao.android.dinamicx.notification;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.List;

public class c {
    public List<DXTemplateItem> finishedTemplateItems = new ArrayList<>();
    public List<DXTemplateItem> failedTemplateItems = new ArrayList<>();
    public List<Object> templateUpdateRequestList = new ArrayList<>();
}
