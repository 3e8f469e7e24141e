/*
 * Complaint screen for a courier. The user picks one of seven reasons from a grid and submits it.
 * onCreate attaches the presenter and hands it the arguments. onCreateView binds the views, and
 * onViewCreated wires the title bar, grid and submit button. Submit stays disabled until a grid
 * cell is tapped, so a reason index exists before any submission. The presenter reports back
 * through showComplainSuccess or showComplainFailure, and both close the loading dialog opened on
 * submit.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DroidUtils;

import unnamed.BasePresenter;
import com.milavan.wireless.mvp.view.ISendComplaintView;
import unnamed.FragmentNavigator;
import unnamed.LoadingDialog;
import unnamed.R;
import unnamed.SendComplaintPresenter;

/**
 * des:投诉快递员页面
 */
public class SendComplaintFragment extends BaseFragment implements ISendComplaintView {
    public static final  String  TAG             = SendComplaintFragment.class.getSimpleName();
    public static final  String  EXTRA_KEY_send_code = "send_code";
    public static final  String  EXTRA_KEY_send_type = "send_type";

    //投诉内容Value
    public static final String[] COMPLAINT_VALUE = {
        "9393",
        "9394",
        "9388",
        "9389",
        "9392",
        "9390",
        "9395"
    };
    //投诉内容label,跟Value一一对应
    public static final String[] COMPLAINT_LABEL = {
        "未及时上门收件",
        "拒绝上门",
        "货物破损",
        "货物丢失",
        "派送延误",
        "服务态度不佳",
        "多收运费"
    };
    private String mSendType;
    private String mSendCode;

    TitleBarView          mTitleBar;
    GridView              mComplaintGV;
    Button                mSubmitComplaintBtn;

    private LoadingDialog           mProgressDialog;
    /**
     * Created with the fragment. It is attached in onCreate before it receives any parameters.
     */
    private SendComplaintPresenter mPresenter       = new SendComplaintPresenter();

    //基本信息的初始化
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle complaintBundle = getArguments();
        // Attach first, so the presenter can call back into this view once initParams or a later
        // submission runs.
        mPresenter.attachView(this);
        // Without arguments, initParams is skipped. The submit check on getComplainContent and
        // getSendCode then decides whether anything is sent.
        if (complaintBundle != null) {
            mPresenter.initParams(complaintBundle);
        }
    }

    //加载布局文件
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View swipeView;
        swipeView = inflater.inflate(R.layout.send_complaint_layout, null);
        // The fields bound here must exist before onViewCreated runs, because it uses all three
        // without null checks.
        initView(swipeView);
        return swipeView;
    }

    //投诉页面相关view的配置
    private void initView(View swipeView) {
        mTitleBar = (TitleBarView) swipeView.findViewById(R.id.title_bar);
        mComplaintGV = (GridView) swipeView.findViewById(R.id.complaint_gv);
        mSubmitComplaintBtn = (Button) swipeView.findViewById(R.id.submit_complaint_btn);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //添加进度条dialog
        mProgressDialog = new LoadingDialog(activity, "投诉中...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mTitleBar.setTitleRes(R.string.send_complaint);
        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.popFragment(getFragmentManager(), SendComplaintFragment.this);
            }
        });
        mComplaintGV.setAdapter(new ComplaintAdapter());
        mComplaintGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // The click stores the tapped index and redraws the grid. Tapping position 2
                // highlights "货物破损", and the previously highlighted cell returns to the unselected
                // style.
                ComplaintAdapter complaintAdapter = (ComplaintAdapter) mComplaintGV.getAdapter();
                complaintAdapter.setSelectedPosition(position);
                complaintAdapter.notifyDataSetChanged();

                // Enabling submit only after a selection means getSelectedPosition no longer
                // returns -1 when the reason is looked up.
                mSubmitComplaintBtn.setEnabled(true);
            }
        });
        mSubmitComplaintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplaintAdapter complaintAdapter = (ComplaintAdapter) mComplaintGV.getAdapter();
                // The selected index picks the value at the same index. Position 2 gives
                // COMPLAINT_VALUE[2], the value paired with the label "货物破损".
                String reason = COMPLAINT_VALUE[complaintAdapter.getSelectedPosition()];
                // If either presenter field is empty, the failure toast shows and nothing is sent.
                if (TextUtils.isEmpty(mPresenter.getComplainContent()) || TextUtils.isEmpty(mPresenter.getSendCode())) {
                    Toast.makeText(activity, "投诉失败", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog opens before the request, and each result callback closes it.
                    mProgressDialog.show();
                    mPresenter.submitComplaint(reason);
                }
            }
        });
        // Submit starts disabled because no reason has been chosen yet.
        mSubmitComplaintBtn.setEnabled(false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showComplainSuccess() {
        mProgressDialog.dismiss();
        Toast.makeText(activity, "已投诉", Toast.LENGTH_SHORT).show();
        // On success the screen removes itself from the back stack. On failure it stays open so
        // the user can retry.
        FragmentNavigator.popFragment(getFragmentManager(), this);
    }

    @Override
    public void showComplainFailure() {
        mProgressDialog.dismiss();
        Toast.makeText(activity, "投诉失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Grid adapter with one TextView cell per reason. selectedPosition is -1 when no cell is
     * chosen, otherwise the index of the highlighted cell.
     */
    class ComplaintAdapter extends BaseAdapter {

        int selectedPosition = -1;

        @Override
        public int getCount() {
            return COMPLAINT_VALUE.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is the submit value, not the displayed label.
            return COMPLAINT_VALUE[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView container;
            if (convertView == null) {
                // Size, gravity and text size are set only on new cells (34dp tall, 14sp text).
                // Recycled cells keep them, so only the colours, background and text are set on
                // every call.
                container = new TextView(activity);
                container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DroidUtils
                    .convertDipToPixel(activity,
                                       34.0F)));
                container.setGravity(Gravity.CENTER);
                container.setTextSize(14.0F);
            } else {
                container = (TextView) convertView;
            }
            // Colour and background are reapplied on every call so a recycled cell never keeps
            // another position's selected state.
            if (selectedPosition == position) {
                container.setTextColor(Color.WHITE);
                container.setBackgroundResource(R.drawable.common_orange_shape_sel);

            } else {
                container.setTextColor(0xFFE55400);
                container.setBackgroundResource(R.drawable.common_orange_shape);
            }

            // Labels are read by the same index as the values, so both arrays must stay the same
            // length and order.
            container.setText(COMPLAINT_LABEL[position]);
            return container;
        }

        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }
    }


}
