/*
 * Registers a creator under the key "search" with the FragmentCreatorMgr singleton; it returns a
 * RelativesAndFriendsFragment built from the bundle when the name equals
 * "RelativesAndFriendsFragment", ignoring case, and null for any other name.
 */
package com.milavan.wireless.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milavan.wireless.FragmentCreatorMgr;
import com.milavan.wireless.pickup.view.fragment.RelativesAndFriendsFragment;

public class FragmentCreator {

    public static void registerFragmentCreators() {
        FragmentCreatorMgr.getInstance().registerCreator("search", new FragmentCreatorMgr.IFragmentCreator() {
            @Override
            public Fragment createFragment(String name, Bundle bundle) {
                if ("RelativesAndFriendsFragment".equalsIgnoreCase(name)) {
                    return RelativesAndFriendsFragment.newInstance(bundle);
                }
                return null;
            }
        });
    }

}
