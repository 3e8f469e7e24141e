/*
 * Declares an activity-scoped Dagger component, listing no modules, that can inject either of two
 * package-list fragment base classes.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.packagelist.presentation.view.fragment.AbstractPackageListFragment;

import dagger.Component;

/**
 * packageList组件
 */
@ActivityScope
@Component
public interface PackageListComponent {
    /**
     * 初始化packageList
     *
     * @param packageListFragment packageList
     */
    void inject(AbstractPackageListFragment packageListFragment);

    /**
     * This overload takes the same-named fragment class from another package; Java picks between
     * the two by the argument's declared type.
     */
    void inject(com.milavan.wireless.mvp.activities.fragments.packagelist.AbstractPackageListFragment packageListFragment);

}
