package unnamed;

import android.view.View;

/**
 * What a tips bar shows: its text and what a tap on it does.
 */
public class TipsViewEntity {
    public String showText;
    public View.OnClickListener clickListener;
}
