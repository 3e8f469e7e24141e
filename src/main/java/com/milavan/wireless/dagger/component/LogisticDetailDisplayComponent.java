/*
 * Declares an activity-scoped Dagger component, listing no modules, whose only job is to inject a
 * LogisticDetailDisplayFragment.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.mvp.activities.fragments.LogisticDetailDisplayFragment;

import dagger.Component;

@ActivityScope
@Component
public interface LogisticDetailDisplayComponent {
    void inject(LogisticDetailDisplayFragment logisticDetailDisplayFragment);

}
