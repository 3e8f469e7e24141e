/*
 * Declares an activity-scoped Dagger component, listing no modules, that injects an
 * ImportPackageActivity.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.mvp.activities.ImportPackageActivity;

import dagger.Component;

@ActivityScope
@Component
public interface ImportPackageComponent {
    void inject(ImportPackageActivity activity);

}
