package unnamed;

import android.content.ComponentName;
import android.content.Context;

import com.milavan.commonlibrary.utils.shortcutbadger.ShortcutBadgeException;

import java.util.List;

/**
 * Interface for new badge count implementers.
 */
public interface BadgeUpdater {

  /**
   * Returns the packages of the supported launchers.
   *
   * @return A list of packages names.
   */
  public List<String> getLauncherPackages();

  /**
   * Method used to update badge count into launcher.
   *
   * @param context      context.
   * @param componentName the launch activity that belongs to your package.
   * @param badgeCount   the badge count to set.
   * @throws ShortcutBadgeException
   */
  public void applyBadgeCount(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;
}
