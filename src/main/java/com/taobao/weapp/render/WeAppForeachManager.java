/*
 * Expands a container's foreach setting into one child component per Map element of an array, read
 * from the data pool or from literal text, between a start and end index with a step. doForeach
 * first reuses children from earlier runs, hides any left over, then clones the template for the
 * remaining elements and adds the clones to the container. The constructor registers this object
 * for data changes on the array's key, and each change reruns doForeach. destroy releases the
 * children built here.
 */
package com.taobao.weapp.render;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.component.WeAppContainer;
import com.taobao.weapp.data.WeAppDataChangeListener;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.utils.ConfigUtils;
import com.taobao.weapp.utils.StringUtils;
import com.taobao.weapp.utils.WeAppJsonUtils;
import com.taobao.weapp.utils.WeAppLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeAppForeachManager implements WeAppDataChangeListener {
    protected WeAppContainer mComponent;
    protected WeAppComponentDO mComponentDO;
    protected List<WeAppComponentDO> mForeachAddViews = new ArrayList<WeAppComponentDO>();
    protected List<WeAppComponent> mForeachSubComponents = new ArrayList<WeAppComponent>();

    public WeAppForeachManager(WeAppContainer weAppContainer) {
        mComponent = weAppContainer;
        if (mComponent != null) {
            this.mComponentDO = weAppContainer.getConfigurableViewDO();
        }

        registerDataChangedListener();
    }

    public void doForeach() {
        if (mComponent == null || mComponent.getRealView() == null) {
            return;
        }

        if (mComponentDO != null && mComponentDO.foreach != null) {
            String startValue = mComponentDO.foreach.start;
            String endValue = mComponentDO.foreach.end;
            String stepValue = mComponentDO.foreach.step;
            String arrayValue = mComponentDO.foreach.array;

            // Missing or unreadable bounds become 0 through getIntValueByKey. With end 0 and step
            // 0 on a 5-element array, the code below turns them into end 5 and step 1, so indices
            // 0 to 4 are visited.
            int startIndex = getIntValueByKey(startValue);
            int endIndex = getIntValueByKey(endValue);
            int step = getIntValueByKey(stepValue);
            List<?> array = getArrayValueByKey(arrayValue);

            if (array == null || array.size() <= 0) {
                return;
            }

            // An end at or below zero means the whole array, and a larger end is clamped so
            // array.get never reads past the last element.
            if (endIndex <= 0) {
                endIndex = array.size();
            } else if (endIndex > array.size()) {
                endIndex = array.size();
            }

            if (step < 1) {
                step = 1;
            }

            WeAppComponentDO foreachTemplate = mComponentDO.foreach.template;

            if (foreachTemplate == null) {
                return;

            }

            if (ConfigUtils.isApkDebugable()) {
                WeAppLogUtils.printViewStateLog(mComponent, "doForeach", true, "");
            }
            int i = 0;
            // Existing children are reused, one per visited index. A non-Map element still uses up
            // a slot, because continue advances both i and startIndex. With 2 old children, start
            // 0, step 1 and 5 elements, the old ones are refreshed for indices 0 and 1, and new
            // ones are built for 2, 3 and 4.
            for (; i < mForeachSubComponents.size() && startIndex < endIndex; i++, startIndex += step) {
                WeAppComponent foreachComponent = mForeachSubComponents.get(i);
                if (foreachComponent == null || !(array.get(startIndex) instanceof Map)) {
                    continue;
                }

                // The stored index is one-based, so array index 0 is shown as 1.
                foreachComponent.configurableViewDO.setForeachIndex(startIndex + 1);
                foreachComponent.refreshView(this.mComponentDO.getListIndex());
            }

            // Children past the visited range are hidden rather than removed, so they stay in the
            // list for the next run.
            for (; i < mForeachSubComponents.size(); i++) {
                WeAppComponent foreachComponent = mForeachSubComponents.get(i);
                if (foreachComponent != null && foreachComponent.getView() != null) {
                    foreachComponent.getView().setVisibility(View.GONE);
                }
            }

            ViewGroup foreachParent = mComponent.getRealView();
            int viewIndex = i;

            // Picks up where reuse stopped, since startIndex was advanced by the first loop.
            for (int itemIndex = startIndex; itemIndex < endIndex; itemIndex += step) {
                Object itemObject = array.get(itemIndex);
                if (!(itemObject instanceof Map)) {
                    continue;
                }

                WeAppComponentDO newforeachDO = foreachTemplate.clone();
                if (newforeachDO != null) {
                    // The id joins a running view counter with the hash of the foreach setting,
                    // for example auto_foreach_view_2_ followed by the hash for the third child,
                    // so the children of one container get distinct ids.
                    newforeachDO.viewId = "auto_foreach_view_" + viewIndex + "_" +
                            mComponentDO.foreach.hashCode();
                    if (mComponentDO.subViews == null) {
                        mComponentDO.subViews = new ArrayList<WeAppComponentDO>();
                    }

                    newforeachDO.isForeachSubview = true;
                    // 当前循环的下标以前一个为准，数组的初始下标为0，比显示的值少1
                    newforeachDO.setForeachIndex(itemIndex + 1);
                    // 记录循环所涉及到的数组大小
                    newforeachDO.foreachArraySize = array.size();
                    // The clone goes into mForeachAddViews and the built component into
                    // mForeachSubComponents, and the latter list is what the next run reuses.
                    mForeachAddViews.add(newforeachDO);
                    WeAppComponent subComponent = mComponent.generateAndAddSubView(newforeachDO, i,
                            foreachParent, false, (Map) itemObject);
                    mForeachSubComponents.add(subComponent);
                    mComponent.notifyDataSetChanged();
                    viewIndex++;
                }
            }
        }

    }

    public int getIntValueByKey(String valueKey) {
        int value = 0;
        if (null != valueKey) {
            // Keys starting with "$" or "&" are resolved in the data pool. The value's text is
            // parsed as a float and truncated, so 3.7 becomes 3. A digits-only literal such as
            // "10" is parsed directly, and anything else, including "-1" or "2.5", gives 0.
            if (valueKey.startsWith("$") || valueKey.startsWith("&")) {
                Object valueObject = this.mComponent.mDataManager.getObjectFromDataPool(valueKey);
                if (valueObject != null) {
                    value = (int) Float.parseFloat(valueObject.toString());
                }
            } else if (TextUtils.isDigitsOnly(valueKey)) {
                value = (int) Float.parseFloat(valueKey);
            }
        }

        return value;
    }

    public List<?> getArrayValueByKey(String valueKey) {
        List<?> value = null;
        if (null != valueKey) {
            if (valueKey.startsWith("$") || valueKey.startsWith("&")) {
                Object valueObject = this.mComponent.mDataManager.getObjectFromDataPool(valueKey);
                // A pooled value that is not a List yields null, which makes doForeach return
                // early.
                if ((valueObject == null) || !(valueObject instanceof List)) {
                    return null;
                }
                value = (List<?>) valueObject;
            } else {
                // Any other text is handed to WeAppJsonUtils.getList to be read as a list of
                // objects.
                value = WeAppJsonUtils.getList(valueKey, Object.class);
            }
        }

        return value;
    }


    @Override
    public void onDataChange(Map<String, Object> params, Map<String, Object> data) {
        // The parameters are not inspected; every notification reruns the whole expansion.
        doForeach();
    }

    protected void registerDataChangedListener() {
        // Runs from the constructor after mComponentDO is set and depends on that order. Only
        // foreach settings that are not from a list get a listener.
        if (mComponentDO != null && mComponentDO.foreach != null
                && mComponentDO.foreach.array != null && !mComponentDO.isFromList()) {
            String arrayExp = mComponentDO.foreach.array;
            if (arrayExp.indexOf("${") >= 0) {
                // Takes the text between "${" and the first "}", so "${items}" registers under
                // "items".
                String keyName = StringUtils.substring(arrayExp, "${".length(), arrayExp.indexOf("}"));
                mComponent.getEngine().registerDataChangeListener(keyName, this);
            }

        }
    }

    public void destroy() {
        if (mForeachAddViews != null) {
            mForeachAddViews.clear();
        }
        if (mForeachSubComponents != null) {
            // Each created child is destroyed before the list is cleared.
            for (WeAppComponent component : mForeachSubComponents) {
                if (component != null) {
                    component.destroy();
                }
            }
            mForeachSubComponents.clear();
        }
    }
}
