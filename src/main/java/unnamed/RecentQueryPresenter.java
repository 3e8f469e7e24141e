/*
 * Presenter for recent express queries that reads and clears the stored history and looks up
 * courier companies by mail number. It updates a CpInfoView from two bus events: a company picked
 * elsewhere, and its own lookup's reply.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.List;

public class RecentQueryPresenter extends BasePresenter {
    /**
     * Used as the request source tag on lookups and as a filter on replies. Since it is the
     * class's simple name, every RecentQueryPresenter accepts replies to any of them.
     */
    private final String TAG = RecentQueryPresenter.class.getSimpleName();

    RecentQueryHistory recentQueryRepository = RecentQueryHistoryStore.getInstance(SharedPreUtils.getInstance());
    private CpInfoView view;
    private CpByMailNoApi logisticsRequestManager;

    public RecentQueryPresenter(CpInfoView view) {
        logisticsRequestManager = CpByMailNoApi.getInstance();
        this.view = view;
    }

    public List<RecentQueryDTO> getRecentQueries() {
        List<RecentQueryDTO> dtoList = recentQueryRepository.getAllRecentQueries();
        return dtoList;
    }

    public boolean saveRecentQuery(RecentQueryDTO recentQueryDTO) {
        return recentQueryRepository.removeRecentQuery(recentQueryDTO);
    }

    public void clearHistory() {
        recentQueryRepository.removeAll();
    }

    /**
     * Only a successful response whose from value is from_home or from_query_page updates the
     * view. CompanyQueryPresenter.selectCompany is one place that posts it.
     */
    public void onEvent(ExpressCompanyResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                if (response.getFrom().equals("from_home") || response.getFrom().equals("from_query_page")) {
                    view.updateCPInfo(response.getCompanyCode(), response.getCompanyName());
                }
            }
        }
    }

    /**
     * The source is set on the shared CpByMailNoApi instance just before the query, so it tags
     * this request.
     */
    public void queryByNumber(String mailNo) {
        logisticsRequestManager.setRequestSource(TAG);
        logisticsRequestManager.queryCpByMailNo(mailNo);
    }

    /**
     * Replies tagged with another source are ignored, so lookups from other screens do not change
     * this view.
     */
    public void onEvent(CpInfoListResponse response) {
        if (response != null && TAG.equals(response.requestSource)) {
            view.updateCPInfo(response.data);
        }
    }
}
