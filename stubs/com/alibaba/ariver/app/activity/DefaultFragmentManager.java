/* Stand-in for the mini-app kernel's default fragment manager: keeps the pages an app context shows,
 * in order, in the activity's container of that id. No page renders here, so no fragment is made. */
package com.alibaba.ariver.app.activity;

import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;

import java.util.ArrayList;
import java.util.List;

public class DefaultFragmentManager implements IFragmentManager {

    private final App app;
    private final int containerId;
    private final FragmentActivity activity;
    private final List<Page> pages = new ArrayList<>();

    public DefaultFragmentManager(App app, int containerId, FragmentActivity activity) {
        this.app = app;
        this.containerId = containerId;
        this.activity = activity;
    }

    @Override
    public void pushPage(Page page) {
        if (page != null && !pages.contains(page)) {
            pages.add(page);
        }
    }

    @Override
    public void removePage(Page page) {
        pages.remove(page);
    }

    public List<Page> getPages() {
        return new ArrayList<>(pages);
    }

    public int getContainerId() {
        return containerId;
    }
}
