/*
 * Shows the trade's goods as a checkable list and reports the user's picks to the host activity.
 * newInstance packs the goods and refund flag into arguments, and onCreate unpacks them.
 * onCreateView wires the cancel and send buttons, and onViewCreated binds the adapter and
 * preselects a lone item. onItemClick flips an item's selected flag, keeps mSelectGoods in step
 * and lets the send button be clicked only while something is picked. Sending hands mSelectGoods
 * to the host, which onAttach requires to implement TradeGoodSelectedCallback. Every method defers
 * to the $ipChange hook when it is set.
 */
package com.milavan.wireless.wangxin.trade;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.wangxin.trade.data.TradeGoodInfo;

import java.util.ArrayList;
import java.util.List;

public class TradeGoodsFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, IAdapterCallback {

    public static transient volatile IpChange $ipChange;
    /**
     * Implemented by the host activity; receives the picked goods when send is pressed.
     */
    public interface TradeGoodSelectedCallback {
        void onSelectedCallback(ArrayList<TradeGoodInfo> tradeGoodInfos);
    }

    /**
     * Goods read from the arguments in onCreate; stays null if no arguments were given.
     */
    private List<TradeGoodInfo> mDataSource;
    private TradeGoodsAdapter mAdapter;
    /**
     * Refund-agreed flag read from the arguments.
     */
    private boolean mAgreeRefund;
    private ListView mTradeGoodsListView;
    private Button mSendButton;
    /**
     * Picked goods in click order; handed whole to the listener on send.
     */
    private ArrayList<TradeGoodInfo> mSelectGoods = new ArrayList<>();
    /**
     * Set in onAttach and cleared in onDetach, so the send click depends on the fragment being
     * attached.
     */
    private TradeGoodSelectedCallback mListener;

    /**
     * Returns null for a null or empty list, so callers must pass at least one item. Otherwise the
     * list and flag travel in the arguments bundle.
     */
    public static TradeGoodsFragment newInstance(ArrayList<TradeGoodInfo> tradeGoodInfos, boolean isAgreeRefund) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TradeGoodsFragment) change.ipc$dispatch("1a1620ad", new Object[]{tradeGoodInfos, new Boolean(isAgreeRefund)});
        }
        if (tradeGoodInfos != null && tradeGoodInfos.size() > 0) {
            TradeGoodsFragment tradeGoodsFragment = new TradeGoodsFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelableArrayList("tradeGoodsInfoList", tradeGoodInfos);
            arguments.putBoolean("agreedRefund", isAgreeRefund);
            tradeGoodsFragment.setArguments(arguments);
            return tradeGoodsFragment;
        }

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.mDataSource = getArguments().getParcelableArrayList("tradeGoodsInfoList");
            this.mAgreeRefund = getArguments().getBoolean("agreedRefund");
        } else {
            // Without arguments there is nothing to show, so the host activity is closed.
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View dialogRoot = inflater.inflate(R.layout.fragment_wx_trade_goods_list, container, false);

        mTradeGoodsListView = (ListView)dialogRoot.findViewById(R.id.wx_trade_goods_list_view);
        Button cancelButton = (Button)dialogRoot.findViewById(R.id.wx_trade_goods_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Cancel closes the host without setting a result.
                getActivity().finish();
            }
        });

        mSendButton = (Button)dialogRoot.findViewById(R.id.wx_trade_goods_send);
        mSendButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                MilavanStatistics.ctrlClick("sendgoods");
                // Passes the live selection list, not a copy; the host puts it into its result
                // intent and finishes.
                mListener.onSelectedCallback(mSelectGoods);
            }
        });

        return dialogRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6ee9d22d", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // The fragment is passed as the adapter's callback, which is why it implements
        // IAdapterCallback.
        mAdapter = new TradeGoodsAdapter(getActivity(), this);

        if (mDataSource != null && mDataSource.size() > 0) {
            // A single item arrives already marked selected by the activity. It is added to the
            // selection and send is enabled without a click.
            if (mDataSource.size() == 1) {
                mSelectGoods.addAll(mDataSource);
                // onCreateView runs before this, so the button is normally set; the check guards
                // the case where it is not.
                if (mSendButton != null) {
                    mSendButton.setBackgroundResource(R.drawable.wx_trade_good_send_bg);
                    mSendButton.setClickable(true);
                }
            }
            mAdapter.bindData(mDataSource, false);
        }
        mAdapter.setLoadFinished(true);
        mTradeGoodsListView.setAdapter(mAdapter);
        mTradeGoodsListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dafa70", new Object[]{this, parent, view, new Integer(position), new Long(id)});
            return;
        }
        // The item is taken through the adapter; the cast relies on the bound list holding
        // TradeGoodInfo.
        TradeGoodInfo tradeGoodInfo = (TradeGoodInfo)mAdapter.getItem(position);
        if (tradeGoodInfo != null && view != null) {
            // The icons are updated directly on the clicked row instead of refreshing the whole
            // list.
            ImageView selectedIcon = (ImageView)view.findViewById(R.id.wx_trade_good_item_selected);
            ImageView unselectedIcon = (ImageView)view.findViewById(R.id.wx_trade_good_item_unselected);

            // Toggle: a selected item is removed from mSelectGoods (the first equal entry) and
            // unchecked, otherwise it is appended and checked. For example, clicking A then B
            // gives [A, B], and clicking A again leaves [B].
            if (tradeGoodInfo.selected) {
                selectedIcon.setVisibility(View.GONE);
                unselectedIcon.setVisibility(View.VISIBLE);
                mSelectGoods.remove(tradeGoodInfo);
                tradeGoodInfo.selected = false;
            } else {
                selectedIcon.setVisibility(View.VISIBLE);
                unselectedIcon.setVisibility(View.GONE);
                mSelectGoods.add(tradeGoodInfo);
                tradeGoodInfo.selected = true;
            }
        }
        // Send is clickable only while at least one item is picked. With [B] it stays enabled;
        // after B is removed it turns grey and unclickable.
        if (mSelectGoods.size() > 0) {
            mSendButton.setBackgroundResource(R.drawable.wx_trade_good_send_bg);
            mSendButton.setClickable(true);
        } else {
            mSendButton.setBackgroundResource(R.drawable.wx_trade_good_send_disabled_bg);
            mSendButton.setClickable(false);
        }
        // Logged on every click, including one whose item is null.
        MilavanStatistics.ctrlClick("choosegoods");
    }

    @Override
    public void onDestroyView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1b8f9ee7", new Object[]{this});
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a141669d", new Object[]{this, context});
            return;
        }
        super.onAttach(context);
        // The host must implement the callback; any other context fails here instead of at the
        // first send.
        if (context instanceof TradeGoodSelectedCallback) {
            this.mListener = (TradeGoodSelectedCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement TradeGoodSelectedCallback");
        }
    }

    @Override
    public void onDetach() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7ed0f9d9", new Object[]{this});
            return;
        }
        super.onDetach();
        // Dropped so that a detached fragment keeps no reference to the old activity.
        mListener = null;
    }

    // Lets a hot patch call the superclass implementation.
    public static Object ipc$super(TradeGoodsFragment fragment, String name, Object... args) throws InstantReloadException {
        // Maps each patched method's name hash to the matching superclass call; unknown names
        // throw.
        switch (name.hashCode()) {
            case -1589549411:
                fragment.super$onAttach((Context) args[0]);
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                return null;
            case 462397159:
                fragment.super$onDestroyView();
                return null;
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                return null;
            case 2127624665:
                fragment.super$onDetach();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/wangxin/trade/TradeGoodsFragment"));
        }
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BasePresenter) change.ipc$dispatch("fc5d881a", new Object[]{this});
        }
        // No presenter backs this fragment.
        return null;
    }

    @Override
    public void onLoadNewPage() {
        // Has no body of its own; only a hot patch gives it behaviour.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c526bcb1", new Object[]{this});
        }
    }

    private void super$onAttach(Context context) {
        super.onAttach(context);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void super$onDetach() {
        super.onDetach();
    }
}
