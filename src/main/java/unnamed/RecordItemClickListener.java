package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mvp.activities.SendRecordDetailActivity;

/**
 * Opens the detail of the send record that was clicked, by its sender type and order code.
 */
public class RecordItemClickListener implements AdapterView.OnItemClickListener {
    private final Fragment fragment;

    public RecordItemClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof TBSenderOrderInfoItem) || fragment.getActivity() == null) {
            return;
        }
        TBSenderOrderInfoItem.OrderBaseInfo baseInfo = ((TBSenderOrderInfoItem) item).getBaseInfo();
        if (baseInfo == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), SendRecordDetailActivity.class);
        intent.putExtra(SendRecordDetailActivity.Record_Type, baseInfo.getSenderType());
        intent.putExtra(SendRecordDetailActivity.Record_OrderCode, baseInfo.getSenderOrderCode());
        fragment.startActivity(intent);
    }
}
