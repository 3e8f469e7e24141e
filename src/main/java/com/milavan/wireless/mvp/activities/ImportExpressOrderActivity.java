/*
 * Lists the phone numbers bound to the user and lets them add or remove numbers. onCreate looks up
 * the views and passes this activity to the presenter. It then reads the launch flag, sets up the
 * title bar and asks the presenter for the bound numbers. The callbacks onBindedMobiles and
 * onBindedMobilesEmpty switch between the bound and unbound view groups and fill or clear the
 * list. Long-pressing a number opens an unbind dialog, and a successful unbind triggers a new
 * query. Both bind buttons open BindMobileActivity; a RESULT_OK for request code 10 triggers a new
 * query and a delayed success toast.
 */
package com.milavan.wireless.mvp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.mtop.response.data.CNUserMobileDTO;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.akc;
import unnamed.aqo;
import unnamed.aqw;
import unnamed.are;
import unnamed.ato;
import unnamed.aux;

public class ImportExpressOrderActivity extends BaseActivity implements are {

    private TitleBarView mTitleBarView;
    private Button mFirstBindingBtn;
    private Button mBindingBtn;
    private ViewGroup mUnbindedViewGroup;
    private ViewGroup mBindedViewGroup;
    private ListView mBindedMobilesLV;

    /**
     * Created with the field, so getPresenter returns it even before onCreate runs.
     */
    private aqo mPresenter = new aqo();

    /**
     * True only when the launching intent sets IS_FROM_BIND_PHONE_GUIDE; it affects nothing but
     * the title bar.
     */
    private boolean mIsFromPhoneGuide;

    public static final String IS_FROM_BIND_PHONE_GUIDE = "is_from_bind_phone_guide";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setPageName("Page_CNBindPackagePhone");
        super.onCreate(savedInstanceState);

        setContentView(ato.f.import_express_order_by_mobile_layout);

        // Must come first, because the init methods after it and every callback use the view
        // fields it assigns.
        initView();
        mPresenter.a(this);
        initParams();
        initTitlebarView();
        initUnbindView();
        queryBindedMobile();
    }

    private void initParams() {
        if (null != getIntent()) {
            mIsFromPhoneGuide = getIntent().getBooleanExtra(IS_FROM_BIND_PHONE_GUIDE, false);
        }
    }

    private void initTitlebarView() {
        mTitleBarView.X(ato.g.bind_mobile);
        // From the guide, the title bar gains a right-hand "done" action that only finishes this
        // screen.
        if (mIsFromPhoneGuide) {
            mTitleBarView.T(true);
            mTitleBarView.setRightTipsAndIcon(getString(ato.g.common_done), 0, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }


    private void initUnbindView() {
        mFirstBindingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                akc.ctrlClick("clickphonebinding");
                // Passes null instead of a list of existing numbers, unlike the other bind button.
                BindMobileActivity.Nav2Me(ImportExpressOrderActivity.this, "ADD_MOBILE", null);
            }
        });
    }

    private void initView() {
        mTitleBarView = (TitleBarView) findViewById(ato.e.import_order_by_mobile_titlebar);
        mUnbindedViewGroup = (ViewGroup) findViewById(ato.e.unbinded_view_group);
        mBindedViewGroup = (ViewGroup) findViewById(ato.e.binded_view_group);
        mBindedMobilesLV = (ListView) findViewById(ato.e.binded_mobiles_LV);
        mFirstBindingBtn = (Button) findViewById(ato.e.first_binding_btn);
        mBindingBtn = (Button) findViewById(ato.e.binding_btn);
        mBindingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                akc.ctrlClick("clickphonebinding");
                // Reads the numbers from the MobileAdapter set in initMobilesListView. Only the
                // mobile strings go into the list handed to BindMobileActivity.
                List<CNUserMobileDTO> data = ((MobileAdapter) mBindedMobilesLV.getAdapter()).getData();

                ArrayList<String> bindedMobilePhones = new ArrayList<>();
                for (CNUserMobileDTO dto : data) {
                    bindedMobilePhones.add(dto.mobile);
                }
                BindMobileActivity.Nav2Me(ImportExpressOrderActivity.this, "ADD_MOBILE", bindedMobilePhones);
            }
        });
    }

    private void queryBindedMobile() {
        this.mPresenter.queryBindedMobile();
    }

    /**
     * Only the unbind button acts: it hands the item's mid to the presenter's cg. The cancel
     * button has no listener.
     */
    private void showUnbindConfirmDialog(final String mobileId) {
        new aux.a(this)
                .c(ato.g.unbind_mobile_dialog_message)
                .a(ato.g.cancel, null)
                .b(ato.g.unbind, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mPresenter.cg(mobileId);
                    }
                })
                .a()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK is handled; any other code or result is ignored.
        if (requestCode == 10) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    queryBindedMobile();
                    // The success toast is posted 500 ms later, after the new query has been
                    // started.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(ato.g.bind_phone_success));
                        }
                    }, 500);
                    break;
            }
        }
    }

    @Override
    public void onBindedMobiles(List<CNUserMobileDTO> bindedMobilePhones) {
        // Non-empty results show the bound group and build a new adapter; the empty callback below
        // hides that group and clears the adapter.
        switchBindView(true);
        initMobilesListView(bindedMobilePhones);
    }

    @Override
    public void onBindedMobilesEmpty() {
        switchBindView(false);
        mBindedMobilesLV.setAdapter(null);
    }

    @Override
    public void onUnbindMobileSuccess() {
        // A new query refreshes the list so the removed number disappears; failure leaves the
        // screen as it is.
        queryBindedMobile();
    }

    @Override
    public void onUnbindMobileFail() {

    }

    @Override
    public aqw getPresenter() {
        return mPresenter;
    }

    /**
     * Exactly one of the two groups is visible at any time.
     */
    private void switchBindView(boolean isBinded) {
        mBindedViewGroup.setVisibility(isBinded ? View.VISIBLE : View.GONE);
        mUnbindedViewGroup.setVisibility(isBinded ? View.GONE : View.VISIBLE);
    }

    private void initMobilesListView(List<CNUserMobileDTO> dataList) {
        mBindedMobilesLV.setAdapter(new MobileAdapter(this, dataList));
        // The listener is set again on every refresh. It returns true so the long press is
        // consumed.
        mBindedMobilesLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                CNUserMobileDTO dto = (CNUserMobileDTO) adapterView.getAdapter().getItem(i);
                showUnbindConfirmDialog(dto.mid);
                return true;
            }
        });

        // Caps binding at five numbers: a list of 4 leaves the bind button enabled, and 5 or more
        // disables it. A null list enables it.
        if (null != dataList && dataList.size() >= 5) {
            mBindingBtn.setEnabled(false);
        } else {
            mBindingBtn.setEnabled(true);
        }
    }

    /**
     * Wraps the given list as is; the bind button reads it back through getData. Item ids are
     * simply positions.
     */
    class MobileAdapter extends BaseAdapter {

        private Context mContext;
        private List<CNUserMobileDTO> mData;

        public MobileAdapter(Context context, List<CNUserMobileDTO> list) {
            this.mContext = context;
            this.mData = list;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Recycles rows: it inflates and builds a holder only when no view is passed in,
            // stores it in the tag, and reuses the tagged holder later to skip the lookup.
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(mContext)
                        .inflate(ato.f.binded_mobiles_list_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            CNUserMobileDTO dto = mData.get(i);
            holder.mobileText.setText(dto.mobile);

            return view;
        }

        public List<CNUserMobileDTO> getData() {
            return mData;
        }

        class ViewHolder {
            public TextView mobileText;

            public ViewHolder(View contentView) {
                mobileText = (TextView) contentView.findViewById(ato.e.mobile_phone);
            }
        }
    }
}
