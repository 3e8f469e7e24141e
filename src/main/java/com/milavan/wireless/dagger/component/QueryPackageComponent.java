/*
 * Declares an activity-scoped Dagger component, listing no modules, whose single method injects a
 * QueryPackageFragment.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.mvp.activities.fragments.QueryPackageFragment;

import dagger.Component;

/**
 * 查寄件用到的component
 */
@ActivityScope
@Component
public interface QueryPackageComponent {
    void inject(QueryPackageFragment packageListFragment);

}
