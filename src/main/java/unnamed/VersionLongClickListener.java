package unnamed;

import android.view.View;
import android.widget.Toast;

import com.milavan.wireless.activities.AboutActivity;

/**
 * Long press on the about page's title: shows the install's ttid, the value the page keeps for
 * this.
 */
public class VersionLongClickListener implements View.OnLongClickListener {
    private final AboutActivity activity;

    public VersionLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        Toast.makeText(activity, activity.ttId, Toast.LENGTH_LONG).show();
        return true;
    }
}
