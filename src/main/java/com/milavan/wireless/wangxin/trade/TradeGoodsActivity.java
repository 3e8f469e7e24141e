/*
 * Hosts the goods-picking screen for one trade. onCreate reads the trade id, lpCode and mailNo
 * from the launching intent, registers itself as the presenter's view and starts the query under a
 * progress mask. The presenter answers through updateDataSource or queryGoodsInfoFailed. A
 * non-empty list is shown in a TradeGoodsFragment, which calls onSelectedCallback when the user
 * sends, and the chosen goods go back to the caller as the activity result. Every method first
 * checks the static $ipChange hook; when it is set, the method hands the call to it and skips its
 * own body.
 */
package com.milavan.wireless.wangxin.trade;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.wangxin.trade.data.TradeGoodInfo;

import java.util.ArrayList;

public class TradeGoodsActivity extends BaseFragmentActivity implements ITradeGoodsInfoContract.View,
        TradeGoodsFragment.TradeGoodSelectedCallback{

    public static transient volatile IpChange $ipChange;
    /**
     * Created with the activity, so the presenter exists before onCreate calls setView on it.
     */
    private TradeGoodsPresenter mPresenter = new TradeGoodsPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_trade_goods);
        setPageName("Page_CNContact");

        // Must come before the query so the presenter has a view to report results or failure to.
        mPresenter.setView(this);

        // The mask stays up until updateDataSource, queryGoodsInfoFailed or a back press hides it.
        showProgressMask(true, true, true);

        // getLongExtra yields 0 when the extra is absent, which the check below treats as no trade
        // and closes the screen.
        Long tradeId = getIntent().getLongExtra("tradeId", 0L);
        String lpCode = getIntent().getStringExtra("LPCode");
        String mailNo = getIntent().getStringExtra("mailNo");
        if (tradeId <= 0L) {
            finish();
            return;
        }

        mPresenter.queryTradeGoodsInfo(tradeId, lpCode, mailNo);
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BasePresenter) change.ipc$dispatch("fc5d881a", new Object[]{this});
        }
        return this.mPresenter;
    }

    @Override
    public void updateDataSource(ArrayList<TradeGoodInfo> dataSource, boolean isAgreeRefund) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3684d83f", new Object[]{this, dataSource, new Boolean(isAgreeRefund)});
            return;
        }
        showProgressMask(false);

        if (dataSource != null && dataSource.size() > 0) {
            // A lone item is marked selected so the adapter draws it checked. The fragment adds a
            // single item to its selection, so the icon and the send state agree.
            if (dataSource.size() == 1) {
                dataSource.get(0).selected = true;
            }

            // The list is non-empty here, so newInstance never takes its null branch.
            TradeGoodsFragment fragment = TradeGoodsFragment.newInstance(dataSource, isAgreeRefund);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.trade_goods, fragment)
                    .commit();
        } else {
            // An empty or null list closes the screen after a short notice instead of showing an
            // empty picker.
            Toast.makeText(TradeGoodsActivity.this, "暂无商品数据！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void queryGoodsInfoFailed() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("265a70a0", new Object[]{this});
            return;
        }
        showProgressMask(false);
        Toast.makeText(TradeGoodsActivity.this, "获取商品数据失败！", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onBackPressed() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("88afc63", new Object[]{this});
            return;
        }
        // Hides the mask before closing. No result is set, so the caller receives RESULT_CANCELED.
        showProgressMask(false);
        finish();
    }

    @Override
    public void onSelectedCallback(ArrayList<TradeGoodInfo> tradeGoodInfos) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("492d4c64", new Object[]{this, tradeGoodInfos});
            return;
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra("tradeGoodsInfoListSelected", tradeGoodInfos);
        // The caller reads the picked goods under tradeGoodsInfoListSelected with result code
        // 10001. The list is the fragment's own selection list.
        setResult(10001, result);
        finish();
    }

    // Lets a hot patch call the superclass implementation.
    public static Object ipc$super(TradeGoodsActivity activity, String name, Object... args) throws InstantReloadException {
        // Only the one method name whose hash is checked here is routed, to onCreate; any other
        // name throws.
        if (name.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/wangxin/trade/TradeGoodsActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
