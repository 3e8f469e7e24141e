package unnamed;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Opens a page's fragment over the current one (in the content area, or in a container) with a back
 * stack entry under its tag, and takes it off again.
 */
public class FragmentNavigator {

    /** A page opened less than this long ago (ms) still counts as opening: see isBusy. */
    private static final long BUSY_INTERVAL = 500;

    private static long sLastAddTime;

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, String tag) {
        sLastAddTime = SystemClock.uptimeMillis();
        fragmentManager.beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag, int containerId) {
        addFragment(fragmentManager, fragment, containerId, tag);
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        addFragment(fragmentManager, fragment, android.R.id.content, tag);
    }

    public static void add(FragmentManager fragmentManager, Fragment fragment, String tag) {
        addFragment(fragmentManager, fragment, tag);
    }

    /** Takes the fragment off with its back stack entry; one without an entry is removed. */
    public static void back(FragmentManager fragmentManager, Fragment fragment) {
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

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        back(fragmentManager, fragment);
    }

    public static void popBack(FragmentManager fragmentManager, Fragment fragment) {
        back(fragmentManager, fragment);
    }

    public static void popFragment(FragmentManager fragmentManager, Fragment fragment) {
        back(fragmentManager, fragment);
    }

    /** True while the page opened last is still opening, so a second tap opens nothing. */
    public static boolean isBusy() {
        return sLastAddTime != 0 && SystemClock.uptimeMillis() - sLastAddTime < BUSY_INTERVAL;
    }
}
