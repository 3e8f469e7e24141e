/*
 * Writes the $select query option. After the fixed $select= prefix it writes either an asterisk or
 * the comma-separated SelectItem list, depending on the select-all flag.
 */
package com.taobao.odata.express.queryoptions;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

import java.util.List;

public class Select extends ODataExpression {
    private SelectItem fSelectItem;
    private List<SelectItem> others;

    /**
     * Defaults to false. When true it takes precedence, so fSelectItem and others are ignored and
     * may be null.
     */
    private boolean isSelectAll = false;


    @Override
    public void interpreter(InterContext action) {
        action.builder().append("$select");
        action.builder().append("=");

        if (this.isSelectAll) {
            action.builder().append("*");
        } else {
            // Item mode needs fSelectItem set. Each extra item gets a leading comma, so Name and
            // Price render as $select=Name,Price.
            fSelectItem.interpreter(action);
            if (others != null) {
                for (SelectItem si : others) {
                    action.builder().append(",");
                    si.interpreter(action);
                }
            }
        }


    }

    public SelectItem getfSelectItem() {
        return fSelectItem;
    }

    public Select setfSelectItem(SelectItem fSelectItem) {
        this.fSelectItem = fSelectItem;
        return this;
    }

    public List<SelectItem> getOthers() {
        return others;
    }

    public Select setOthers(List<SelectItem> others) {
        this.others = others;
        return this;
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    public Select setIsSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
        return this;
    }
}
