package com.milavan.wireless.mvp.activities.fragments.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Puts the pages' fragments on screen: the first fragment of a page into its container, later ones
 * over it on the back stack (so Back returns to the one below), and takes one off again.
 */
public class CNFragmentController {

    /**
     * The page's first fragment, filling the whole content area.
     */
    public static void initFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        initFragment(fragmentManager, fragment, tag, android.R.id.content);
    }

    public static void initFragment(FragmentManager fragmentManager, Fragment fragment, String tag, int containerId) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * A fragment over the current one, filling the content area; Back removes it.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        addFragmentForDialog(fragmentManager, fragment, android.R.id.content, tag);
    }

    /**
     * A fragment laid over the current one in containerId, like a dialog; Back removes it.
     */
    public static void addFragmentForDialog(FragmentManager fragmentManager, Fragment fragment, int containerId, String tag) {
        fragmentManager.beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Takes the fragment off: one added over another goes with its back stack entry, a page's first
     * fragment is removed.
     */
    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (hasBackStackEntry(fragmentManager, fragment.getTag())) {
            fragmentManager.popBackStack(fragment.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private static boolean hasBackStackEntry(FragmentManager fragmentManager, String tag) {
        if (tag == null) {
            return false;
        }
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (tag.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        return false;
    }
}
