package unnamed;

import android.content.Context;

import com.milavan.wireless.custom.adapter.SendPackageRecordListAdapter;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;

import java.util.List;

/**
 * The send-record rows of the record list, shown from the list that the fragment pages into and
 * refreshes itself; the fragment's pull-up loads the next page, so no loading row is added.
 */
public class SenderRecordAdapter extends SendPackageRecordListAdapter {

    public SenderRecordAdapter(Context context, List<TBSenderOrderInfoItem> list) {
        super(context, null);
        mList = list;
        mIsEnd = true;
    }
}
