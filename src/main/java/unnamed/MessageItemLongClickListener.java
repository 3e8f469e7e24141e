package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.milavan.wireless.acds.business.datamodel.MCMessageInfo;
import com.milavan.wireless.mvp.activities.fragments.MyMessageFragment;

/**
 * A long press on one of "my messages" offers to delete it.
 */
public class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final MyMessageFragment fragment;

    public MessageItemLongClickListener(MyMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showDeleteDialog((MCMessageInfo) parent.getItemAtPosition(position));
        return true;
    }
}
