/*
 * Holds the package mark, button mark and context for one button press.
 */
package unnamed;

import android.content.Context;

public class PackageButtonInfo {
    public String packageMark;
    public String buttonMark;
    public Context context;

    public PackageButtonInfo(Context context, String packageMark, String buttonMark) {
        this.packageMark = packageMark;
        this.buttonMark = buttonMark;
        this.context = context;
    }
}
