/*
 * Screen for choosing a send address: it shows a city, an address field and one list, which holds
 * either saved search history or POI search results. While the field has focus, a Timer posts
 * ticks to a Handler at an interval read from SharedPreUtils. Each tick runs queryPOI, which asks
 * the presenter for POIs only when the trimmed text changed, and reloads history when the field is
 * empty. The presenter's callbacks refill mPOIData, the same list instance the adapter reads.
 * is_location_recommend_flag switches between results mode and history mode, which adds a footer
 * row that clears history.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.entity.POIInfoEntity;
import com.milavan.wireless.postman.presentation.presenter.ChooseSendAddressListPresenter;
import com.milavan.wireless.postman.presentation.view.IChooseSendAddressListView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.SystemUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.pnf.dex2jar0;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SendAddressListFragment extends BaseFragment implements IChooseSendAddressListView {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBar;
    @Bind(R.id.poi_tv)
    TextView mPoiTV;
    @Bind(R.id.address_edit)
    EditText mAddressET;
    @Bind(R.id.tv_choose_address_title)
    TextView mChooseAddressTitleTV;
    @Bind(R.id.poi_lv)
    ListView mPoiLV;
    View mContentView;
    /**
     * The only message id the handler acts on; onDestroyView also uses it to drop queued ticks.
     */
    private static final int EMPTY_MSG = 0;
    /**
     * Last trimmed text sent to the presenter, compared on each tick so unchanged text causes no
     * new query.
     */
    private String lastSearchText = "";
    public static final String TAG = SendAddressListFragment.class.getName();


    private POIAdapter mPOIAdapter;
    private String mPOI; // 选择的定位
    /**
     * The adapter keeps this exact list, so each change is followed by notifyDataSetChanged rather
     * than a new assignment.
     */
    List<POIInfoEntity> mPOIData; //POI数据
    /**
     * true means results mode with no footer; false means history mode, where the adapter adds one
     * footer row after a non-empty list.
     */
    boolean is_location_recommend_flag = true; //搜索推荐点
    ChooseSendAddressListPresenter mPresenter = new ChooseSendAddressListPresenter();
    Timer timer = new Timer(); // 应用于poi查询，关键词输入监听
    /**
     * TimerTask.run executes on the Timer's own thread, so it only posts a message and leaves the
     * view work to the handler.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
            handler.sendEmptyMessage(EMPTY_MSG);
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A tick queued before ButterKnife.unbind nulled mAddressET is ignored here instead of
            // touching views that are gone.
            if (msg.what == EMPTY_MSG && mAddressET != null) {
                queryPOI();
            }
        }
    };

    @Override

    public void onCreate(Bundle savedInstanceState) {
        dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7897766");
        // Arguments bring the starting list under "poiList" and the city text under "city".
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("poiList");
            if (serializable != null) {
                mPOIData = (List) serializable;
            } else {
                // A missing list becomes an empty one, so later clear and addAll calls work.
                mPOIData = new ArrayList<>();
            }
            mPOI = bundle.getString("city");
        }
        // Registers this fragment as the presenter's view, so onQuerySuccess and onQueryFail come
        // back here.
        mPresenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
        mContentView = inflater.inflate(R.layout.fragment_choose_send_address, null);
        // Binding must happen before onViewCreated, whose init methods use these fields.
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
        super.onViewCreated(view, savedInstanceState);
        // Tapping the page background hides the keyboard.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
                SystemUtils.hideSoftKeyBoard(activity, mAddressET);
            }
        });
        // initPOIListView creates mPOIAdapter, which querySearchHistory later needs when the field
        // gains focus.
        initTitleBar();
        initPOIListView();
        initEditText();
        initLocate();
    }

    private void initLocate() {
        mPoiTV.setText(mPOI);
    }

    private void initEditText() {
        mAddressET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
                if (hasFocus) {
                    // History shows right away on focus, before the first tick can replace it.
                    querySearchHistory();
                    // A cancelled Timer or TimerTask cannot be scheduled again, so losing focus
                    // nulls them and gaining focus builds new ones here.
                    if (timer == null) {
                        timer = new Timer();
                    }
                    if (task == null) {
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
                                handler.sendEmptyMessage(EMPTY_MSG);
                            }
                        };
                    }
                    if (timer != null && task != null) {
                        // With a delay of 0, the first tick runs at once; later ticks follow the
                        // interval stored in preferences.
                        timer.schedule(task, 0, SharedPreUtils.getInstance(activity).getPoiKeyRequestIntervalTimeKey());
                    }
                } else {
                    // Losing focus stops polling and drops the timer. A later focus gain creates
                    // a fresh timer and task.
                    if (task != null) {
                        task.cancel();
                        task = null;
                    }
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Stopping the timer and removing queued EMPTY_MSG messages keeps ticks from arriving
        // after the views are unbound.
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeMessages(EMPTY_MSG);
    }

    @Override
    public void onQueryFail() {
        dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
        // Clears any shown entries and shows a network error toast; the title keeps the loading
        // text set by queryPOI.
        cleanListViewIfNeed();
        ToastUtil.show(MilavanApplication.getInstance(), R.string.net_exception);
    }

    @Override
    public void onQuerySuccess(List<POIInfoEntity> poiInfoEntities) {
        dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
        // Non-empty results switch to results mode and replace the list. Empty results clear it
        // and show the no-results title; in history mode an empty list gives a count of 0, so no
        // footer shows either.
        if (poiInfoEntities.size() > 0) {
            is_location_recommend_flag = true;
            mChooseAddressTitleTV.setText(R.string.recommend_according_locate);
            cleanListViewIfNeed();
            mPOIData.addAll(poiInfoEntities);
        } else {
            mChooseAddressTitleTV.setText(R.string.search_net_null);
            mPOIData.clear();
        }
        mPOIAdapter.notifyDataSetChanged();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initTitleBar() {
        mTitleBar.updateTitle(R.string.choose_send_location);
        mTitleBar.hiddenRightButton(true);
    }

    private void initPOIListView() {
        mPOIAdapter = new POIAdapter(mPOIData);
        mPoiLV.setAdapter(mPOIAdapter);
        mPoiLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In history mode with 3 entries, the count is 4 and position 3 is the footer. So
                // a tap saves, notifies and closes for any real entry, and clears the history only
                // for the footer.
                if (is_location_recommend_flag || position != mPOIData.size()) {
                    mPresenter.save(mPOIData.get(position));
                    mPresenter.notifyAddress(mPOIData.get(position));
                    activity.finish();
                } else { // 删除历史记录
                    cleanListViewIfNeed();
                    mPresenter.removeAll();
                    mChooseAddressTitleTV.setText(R.string.search_history_null);
                }
            }
        });

        mPoiLV.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
                // Any scroll state change hides the keyboard from the content view.
                SystemUtils.hideSoftKeyBoard(activity, mContentView);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    final void queryPOI() {
        dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
        if (mAddressET.getText() == null || TextUtils.isEmpty(mAddressET.getText().toString())) {
            // Resetting lastSearchText means retyping text that was sent before will query again.
            lastSearchText = "";
            querySearchHistory();
        } else {
            String address = mAddressET.getText().toString().trim();
            // Polling sends a query only when the trimmed text changes. lastSearchText is reset
            // when the field is cleared, so typing the same text again queries again.
            if (!lastSearchText.equals(address)) {
                lastSearchText = address;
                mChooseAddressTitleTV.setText(R.string.search_loading);
                mPresenter.queryPOI(address, mPOI);
            }
        }
    }

    final void cleanListViewIfNeed() {
        // Only notifies the adapter when there was something to remove.
        if (mPOIData.size() != 0) {
            mPOIData.clear();
            mPOIAdapter.notifyDataSetChanged();
        }
    }

    final void querySearchHistory() {
        dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
        // History is looked up by the cityCode of the first entry shown. If the list is empty, no
        // lookup happens, and the title reports no history.
        if (mPOIData != null && mPOIData.size() > 0) {
            String cityCode = mPOIData.get(0).cityCode;
            mPOIData.clear();
            mPOIData.addAll(mPresenter.getAll(cityCode));
        }
        if (mPOIData.size() > 0) {
            mChooseAddressTitleTV.setText(R.string.search_history);
        } else {
            mChooseAddressTitleTV.setText(R.string.search_history_null);
        }
        mPOIAdapter.notifyDataSetChanged();
        // The flag changes after the list is refilled, so the adapter starts counting the footer
        // row for this history.
        is_location_recommend_flag = false;
    }

    /**
     * Reads the fragment's is_location_recommend_flag, so its row count depends on the current
     * mode and not only on the list.
     */
    class POIAdapter extends BaseAdapter {
        private List<POIInfoEntity> poiList;

        public POIAdapter(List<POIInfoEntity> poiList) {
            this.poiList = poiList;
        }

        @Override
        public int getCount() {
            dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
            // Examples: a null list gives 0; results mode with 5 entries gives 5; history mode
            // with 2 entries gives 3; history mode with 0 entries gives 0.
            int len = 0;
            if (poiList != null) {
                if (is_location_recommend_flag) {
                    len = poiList.size();
                } else if (poiList.size() > 0) {
                    len = poiList.size() + 1;
                }
            }
            return len;
        }

        @Override
        public Object getItem(int position) {
            // The footer position has no entity and returns null.
            return position < poiList.size() ? poiList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
            final ViewHolder holder;
            if (position < poiList.size()) {
                // Recycled views are reused only when tagged with a ViewHolder, because a footer
                // view carries an Integer tag and has no row fields.
                if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                    convertView = LayoutInflater.from(SendAddressListFragment.this.getActivity()).inflate(R.layout.poi_list_item, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                POIInfoEntity entity = poiList.get(position);

                holder.poiNameTV.setText(entity.poiAddress);
                // A non-blank town is put in front of the address, e.g. town "A" and address "B"
                // show as "AB".
                String address = StringUtil.isNotBlank(entity.town) ? entity.town + entity.address : entity.address;
                holder.detailAddressTV.setText(address);
            } else {
                // The footer is inflated fresh each time and tagged with its position, so it is
                // never reused as an entry row.
                convertView = LayoutInflater.from(SendAddressListFragment.this.getActivity()).inflate(R.layout.poi_list_foot, null);
                convertView.setTag(position);
            }

            return convertView;
        }

        /**
         * Holds one row's views, filled by ButterKnife.bind when the row is first inflated.
         */
        class ViewHolder {
            @Bind(R.id.poi_name_tv)
            public TextView poiNameTV;
            @Bind(R.id.address_detail_tv)
            public TextView detailAddressTV;
            @Bind(R.id.view_divider)
            public View dividerView;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
