package unnamed;

import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.SendRushRecordFragment;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.PtrDefaultHandler;

/**
 * Pull-to-refresh of the send and rush order records: a pull starts only when the list is at its
 * top, and resets the presenter, which loads the first page again.
 */
public class RecordRefreshHandler implements PtrHandler {
    private final SendRushRecordFragment fragment;

    public RecordRefreshHandler(SendRushRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.mReservationRecordLV, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.mPresenter.reset();
    }
}
