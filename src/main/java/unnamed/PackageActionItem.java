package unnamed;

import android.view.View;

/**
 * One action button under a package list row: its text, text colour, icon and click.
 */
public class PackageActionItem {
    public String text;
    public int colorRes;
    public int resId;
    public View.OnClickListener listener;
}
