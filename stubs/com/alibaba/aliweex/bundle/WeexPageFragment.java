/* Stand-in for the Weex container's page fragment: the app's Weex pages are activities here, so no fragment hosts nested pages. */
package com.alibaba.aliweex.bundle;

import android.support.v4.app.Fragment;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;

public class WeexPageFragment extends Fragment {

    /** The nested container showing that instance; none is kept. */
    public NestedContainer getNestedContainer(WXSDKInstance instance) {
        return null;
    }
}
