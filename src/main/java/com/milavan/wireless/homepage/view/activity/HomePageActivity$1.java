/*
 * Fragment lifecycle callback bound to a HomePageActivity. When a fragment's view is created, it
 * sets that view's bottom padding to the navigation_bar_height dimension and logs the fragment.
 * HomePageFragment, RecommendInnerFragment and DialogFragment instances are left untouched.
 */
package com.milavan.wireless.homepage.view.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.view.fragment.HomePageFragment;
import com.milavan.wireless.recommend.RecommendInnerFragment;

public class HomePageActivity$1 extends FragmentManager.FragmentLifecycleCallbacks {

    public HomePageActivity$1(final HomePageActivity applicationContext) {
        this.this$0 = applicationContext;
    }

    @Override
    public void onFragmentViewCreated(final FragmentManager fm, final Fragment f, final View v, final Bundle savedInstanceState) {
        // When a static IpChange is set, the call goes to it with the method's JVM signature and
        // its arguments, and the body below is skipped. When it is null, the normal path runs.
        final IpChange ipChange$$ = HomePageActivity$1.$ipChange;

        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch(
                    "onFragmentViewCreated.(Landroid/support/v4/app/FragmentManager;Landroid/support/v4/app/Fragment;Landroid/view/View;Landroid/os/Bundle;)V",
                    new Object[]{this, fm, f, v, savedInstanceState});
            return;
        }
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        boolean condition;
        // For example, a HomePageFragment or any DialogFragment gets condition false and no
        // padding, while any other fragment gets true.
        if (!(f instanceof HomePageFragment) && !(f instanceof RecommendInnerFragment) && !(f instanceof DialogFragment)) {
            condition = true;
        } else {
            condition = false;
        }
        if (condition) {
            if (v != null) {
                MilavanLog.i(HomePageActivity.access$100(HomePageActivity$1.this.this$0), "attached fragment: " + f.toString());
                // setPadding sets all four sides, so any left, top or right padding the view had
                // becomes 0. getDimension returns pixels as a float, and the int cast truncates
                // them.
                v.setPadding(0, 0, 0, (int) HomePageActivity$1.this.this$0.getResources().getDimension(R.dimen.navigation_bar_height));
            }
        }
    }

    public final HomePageActivity this$0;
    public static volatile transient IpChange $ipChange;
}
