/* Stand-in for the WeApp page protocol's component node: its id and type, its bindings and events, its
 * children, and where it sits (tree level, list row, foreach item). */
package com.taobao.weapp.data.dataobject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeAppComponentDO implements Serializable, Cloneable {

    public String id;
    public String viewId;
    public String type;
    public int level;
    public boolean isLoad;
    public List<WeAppComponentDO> subViews;
    public WeAppStyleBindingDO styleBinding;
    public WeAppDataBindingDO dataBinding;
    public List<WeAppEventDO> events;
    public WeAppForeachDO foreach;
    public WeAppComponentDO headerView;
    public List<Object> pagingApi = new ArrayList<Object>();
    public boolean isForeachSubview;
    public boolean isListContainForeach;
    public int foreachArraySize;
    public boolean isLazyLoadOpen;
    public int lazyQutaHeight;
    /** For a component-library node: the module's name. */
    public String moduleType;
    /** For a component-library node: the values put in for the module's "#{key}" placeholders. */
    public Map<String, Object> initMapping;

    /** 1-based item of the foreach that made this node; 0 when none. */
    private int foreachIndex;
    /** Row of the list this node is bound to; -1 when it is not in a list. */
    private int listIndex = -1;

    /**
     * The node's component type. A "container" (or untyped) node is typed by its style: a
     * scrolling one ("scroll" 1) is a "scrollView", else its "layout" ("linearLayout",
     * "frameLayout", "absoluteLayout") if it names one.
     */
    public String getType() {
        if ((type == null || type.length() == 0 || "container".equals(type)) && styleBinding != null) {
            Object scroll = styleBinding.get("scroll");
            if (scroll != null && "1".equals(String.valueOf(scroll))) {
                return "scrollView";
            }
            Object layout = styleBinding.get("layout");
            if (layout instanceof String && ((String) layout).length() > 0) {
                return (String) layout;
            }
        }
        return type;
    }

    public boolean isFromForEach() {
        return isForeachSubview;
    }

    public boolean isFromList() {
        return listIndex >= 0;
    }

    public int getForeachIndex() {
        return foreachIndex;
    }

    public void setForeachIndex(int foreachIndex) {
        this.foreachIndex = foreachIndex;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    /** A deep copy (each foreach item and list row binds its own copy of the template); null if it cannot be copied. */
    @Override
    public WeAppComponentDO clone() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            return (WeAppComponentDO) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
