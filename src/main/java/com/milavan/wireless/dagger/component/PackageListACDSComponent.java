/*
 * Declares the single entry point that fills a PackageListACDSFragment's members, under the
 * activity scope annotation.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.mvp.activities.fragments.packagelist.PackageListACDSFragment;

@ActivityScope
public interface PackageListACDSComponent {

    void inject(PackageListACDSFragment packageListACDSFragment);
}
