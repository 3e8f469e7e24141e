package unnamed;

import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.custom.view.PackageListItemView;

/**
 * Click on a package row's mail number: hands the number view to the row's sub-view listener,
 * when one is set.
 */
public class PackageMailnoClickListener implements View.OnClickListener {

    private final PackageListItemView itemView;

    public PackageMailnoClickListener(PackageListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (itemView.mOnSubViewClickLinstener != null) {
            itemView.mOnSubViewClickLinstener.onMainNoViewClick((TextView) v);
        }
    }
}
