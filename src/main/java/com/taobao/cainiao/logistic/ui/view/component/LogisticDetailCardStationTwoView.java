/*
 * Shows a forecast card with a title, a subtitle and an optional link that opens a selection
 * dialog. The constructor inflates the layout into this LinearLayout and looks up the text views.
 * setData fills those views, logs a display event and wires the link, so that each tap logs a
 * click, loads the latest data into a single lazily created dialog and shows it.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.ForecastCardInfo;
import com.taobao.milavan.logistic.track.MilavanStatistics;

import java.util.HashMap;
import java.util.Map;

public class LogisticDetailCardStationTwoView extends LinearLayout {

    private Context mContext;
    private TextView mTitleTextView;
    private TextView mSubTitleTextView;
    private TextView mChoiceTextView;
    /**
     * Created on the first tap and then reused for every later tap.
     */
    private LogisticDetailStationTwoDialog mChoiceDialog;             //互选弹窗

    public LogisticDetailCardStationTwoView(Context context) {
        this(context,null);
    }

    public LogisticDetailCardStationTwoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LogisticDetailCardStationTwoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.logistic_detail_station_two_layout,this);
        initView();
        // Assigned after initView, which does not need it; only the click listener reads it later.
        mContext = context;
    }

    protected void initView(){
        mTitleTextView = (TextView) findViewById(R.id.title_textview);
        mSubTitleTextView = (TextView) findViewById(R.id.subtitle_textview);
        mChoiceTextView = (TextView) findViewById(R.id.choice_textview);
    }

    /**
     * A null info returns with the views untouched. The info and stationId are captured by the new
     * listener, so calling setData again replaces the listener with one bound to the new values.
     */
    public void setData(final ForecastCardInfo forecastCardInfo, final long stationId){
        if(forecastCardInfo == null){
            return ;
        }
        Map<String,String> extParams = new HashMap<String,String>();
        extParams.put("linkName", forecastCardInfo.linkName);
        MilavanStatistics.ctrlShow("Page_CNMailDetail","detail_pickupcard2.0_predictiondisplay",extParams);
        mTitleTextView.setText(forecastCardInfo.title);
        mSubTitleTextView.setText(forecastCardInfo.secondTitle);
        if(!TextUtils.isEmpty(forecastCardInfo.linkName)){
            mChoiceTextView.setVisibility(View.VISIBLE);
            mChoiceTextView.setText(forecastCardInfo.linkName);
            mChoiceTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> extParams1 = new HashMap<String, String>();
                    extParams1.put("linkName", forecastCardInfo.linkName);
                    MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_pickupcard2.0_predictionclick", extParams1);
                    if(mChoiceDialog == null){
                        mChoiceDialog = new LogisticDetailStationTwoDialog(mContext);
                    }
                    // Data is reloaded on every tap, so the reused dialog always reflects the most
                    // recent setData call.
                    mChoiceDialog.setData(forecastCardInfo,stationId);
                    showChoiceDialog();
                }
            });
        }else{
            mChoiceTextView.setVisibility(View.GONE);
        }
    }

    private void showChoiceDialog(){
        // Skips show when the dialog is already open, for example on a second tap.
        if(mChoiceDialog != null && !mChoiceDialog.isShowing()) {
            mChoiceDialog.show();
        }
    }
}
