/*
 * Shows the stored history of tracking-number queries, loaded from cache by the presenter, which
 * pushes data back through swapData. Tapping an entry opens its logistics page through Router with
 * a bundle built from the entry. A long press asks for confirmation, then deletes that one entry
 * by company code and mail number; the clear button confirms, then deletes all entries. The
 * presenter is created in onCreate with the recent-query API from the app component, so it exists
 * before the views and listeners that call it.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.EmptyResultView;

import java.util.List;

import javax.annotation.Nullable;

import unnamed.AlertDialogBuilder;
import unnamed.AppResources;
import unnamed.LogisticsBundleFactory;
import com.milavan.wireless.custom.adapter.RecentSearchAdapter;
import com.milavan.wireless.mvp.presenter.SearchHistoryPresenter;
import com.milavan.wireless.mvp.view.IPackageListNewView;
import unnamed.SpmTracker;

public class SearchHistoryListFragment extends BaseFragment implements IPackageListNewView {

    TitleBarView mTitleBarView;
    EmptyResultView areaEmptyWrapper;

    ListView mListview;
    Button mClearHistory;
    SearchHistoryPresenter mPresenter;
    /**
     * Used to resolve the courier company name shown on the logistics page.
     */
    CpcodeToCpInfoUtil cpInfoUti = CpcodeToCpInfoUtil.getInstance(MilavanApplication.getInstance());

    private RecentSearchAdapter mSearchHistoryListNewAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7906153");
        // The presenter is given this view both in its constructor and through attachView.
        mPresenter = new SearchHistoryPresenter(this, getAppComponent().getRecentQueryHistoryAPI());
        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutIds.fragment_search_history, container, false);
        initView(view);
        // Runs after initView because the title bar field is set there; the null check covers a
        // layout without it.
        initTitleView();
        return view;
    }

    private void initView(View view) {
        mTitleBarView = (TitleBarView) view.findViewById(AppResources.ViewIds.send_fragment_titleBarView);
        mListview = (ListView) view.findViewById(AppResources.ViewIds.search_history_listview);
        areaEmptyWrapper = (EmptyResultView) view.findViewById(AppResources.ViewIds.search_history_empty_result);
        mClearHistory = (Button) view.findViewById(AppResources.ViewIds.clear_history);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Removes the activity window's background drawable once the activity exists.
        getActivity().getWindow().setBackgroundDrawable(null);
    }

    //标题栏
    public void initTitleView() {
        if (mTitleBarView != null) {
            mTitleBarView.setTitle(AppResources.StringIds.home_mailno_query_record);
            mTitleBarView.setBackVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTListView();
    }

    private void initTListView() {
        // The empty view shows a hint text and image whenever the adapter holds zero items.
        areaEmptyWrapper.emptyLayoutOnlyAnnotation(getString(AppResources.StringIds.hint_search_empty), AppResources.DrawableIds.empty_package);
        mListview.setEmptyView(areaEmptyWrapper);
        mSearchHistoryListNewAdapter = new RecentSearchAdapter(getActivity());
        // The adapter already exists before the cache load is requested, so a swapData callback
        // from this request has something to bind into.
        mPresenter.getPackageListFromCache();
        mListview.setAdapter(mSearchHistoryListNewAdapter);

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions below zero and items that are not RecentQueryDTO are ignored, so such
                // taps do nothing.
                if (position >= 0 &&
                        mSearchHistoryListNewAdapter.getItem(position) instanceof RecentQueryDTO) {
                    RecentQueryDTO queryDTO = (RecentQueryDTO) mSearchHistoryListNewAdapter.getItem
                            (position);
                    // Looks the name up from the company code and the stored name, falling back to
                    // the unknown-company string.
                    String cpname = cpInfoUti.refindCpName(queryDTO.getCompanyCode(), queryDTO
                                    .getCompanyName(), getString(AppResources.StringIds
                                    .unkonw_cpname)
                    );
                    // The final false argument is passed through to the bundle factory unchanged.
                    final Bundle extras = LogisticsBundleFactory.createCompanyBundle(
                            queryDTO.getMailNo(),
                            cpname,
                            queryDTO.getCompanyCode(),
                            false);
                    Router.from(getActivity())
                            .withExtras(extras)
                            .toUri("guoguo://go/logistic");
                }

            }
        });
        mListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed for invalid items.
                if (position < 0 ||
                        !(mSearchHistoryListNewAdapter.getItem(position) instanceof RecentQueryDTO)) {
                    return false;
                }

                final RecentQueryDTO queryItem = (RecentQueryDTO)mSearchHistoryListNewAdapter
                        .getItem(position);

                if (null == queryItem) {
                    return false;
                }
                new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                        .setTitle(AppResources.StringIds.app_name)
                        .setMessage(AppResources.StringIds.packate_alertdlg_delete)
                        .setPositiveButton(AppResources.StringIds.confirm_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The single entry is identified by the pair of company code and
                                // mail number.
                                mPresenter.deleteFromScanList(queryItem.getCompanyCode(), queryItem
                                        .getMailNo());
                            }
                        })
                        .setNegativeButton(AppResources.StringIds.confirm_cancel, null)
                        .setCancelable(true)
                        .create()
                        .show();

                // Returning true consumes the long press, so the item's click handler does not
                // also fire.
                return true;
            }
        });
        mClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.ctrlClick("clickclearbutton");
                new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                        .setCanceledOnTouchOutside(true)
                        .setMessage("确认全部清除?")
                        .setNegativeButton(AppResources.StringIds.cancel, null)
                        .setPositiveButton(AppResources.StringIds.confirm, new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is closed before the presenter is asked to delete
                                // every entry.
                                dialog.dismiss();
                                mPresenter.deleteAll();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    @Override
    public void setClearButtonGone() {
        // Called by the presenter when there is no history to clear.
        mClearHistory.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The inherited flag is cleared before super.onResume runs.
        needUnregisteOnPause = false;
        super.onResume();
    }

    @Override
    public void swapData(List<RecentQueryDTO> mailNumbers) {
        // Replaces the adapter's data with the list from the presenter; an empty list brings up
        // the empty view.
        mSearchHistoryListNewAdapter.bindData(mailNumbers);
    }

    @Override
    public void showToast(int messageId) {
        ToastUtil.show(getActivity(), messageId);
    }

    @Override
    public SearchHistoryPresenter getPresenter() {
        return mPresenter;
    }

}
