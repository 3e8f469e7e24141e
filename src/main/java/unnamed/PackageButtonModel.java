/*
 * Plain holder for a button's text, style and resource ids, and its click listener.
 */
package unnamed;

import android.view.View;

public class PackageButtonModel {

    public String text;
    public int styleRes;
    public int resId;
    public View.OnClickListener listener;
}
