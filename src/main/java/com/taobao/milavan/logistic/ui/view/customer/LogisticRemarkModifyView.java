/*
 * Shows a package's remark and a button that adds or edits it. setGoodsInfo takes the remark from
 * the entry param. If that is empty, it falls back to locally stored remarks, first by carrier
 * code plus mail number and then by order code. updateRemarkDisplay then sets the label and the
 * button text. A click builds a RemarkInfo from the stored param and hands it to
 * PackageRemarkManager, and a successful result replaces the remark and refreshes the display.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.packagelist.remark.PackageRemarkManager;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;

/**
 * 物流详情备注修改View
 */
public class LogisticRemarkModifyView extends LinearLayout implements View.OnClickListener{

    private TextView remarkView;
    private Button modifyButton;

    /**
     * Set only by setGoodsInfo with a non-null param; until then onClick returns at once. A later
     * null param hides the view but keeps the previous value.
     */
    private LogisticDetailEntryParam goodsInfo;

    private String remark;

    private Context mContext;

    public LogisticRemarkModifyView(Context context) {
        this(context, null);
    }

    public LogisticRemarkModifyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticRemarkModifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_goods_remark_modify, this);
        remarkView = findViewById(R.id.goods_remark_tv);
        modifyButton = findViewById(R.id.goods_remark_modify_btn);
        modifyButton.setOnClickListener(this);
    }

    public void setGoodsInfo(LogisticDetailEntryParam detailEntryParam){
        if(detailEntryParam == null){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Must be assigned before getRemark runs, because getRemark reads the carrier, mail and
        // order fields from it.
        this.goodsInfo = detailEntryParam;
        this.remark = detailEntryParam.userRemark;
        if(TextUtils.isEmpty(this.remark)){
            this.remark = getRemark();
        }
        updateRemarkDisplay();
    }

    private void updateRemarkDisplay() {
        // An empty remark shows blank text and the "add" label; any other remark is prefixed and
        // shows the "modify" label.
        if(TextUtils.isEmpty(remark)){
            remarkView.setText("");
            modifyButton.setText(getResources().getString(R.string.logistic_goods_remark_add));
        }else {
            remarkView.setText("备注内容：" + remark);
            modifyButton.setText(getResources().getString(R.string.logistic_goods_remark_modify));
        }
    }


    /**
     * 获取cp和运单对应的备注
     */
    private String getRemark() {
        // The key joins carrier code and mail number with an underscore, for example "CP" and
        // "123" give "CP_123". A null part becomes the text "null" through string concatenation.
        String remark = SharedPreMarkUtils.getInstance().getLogisticDetailMark(goodsInfo.cpCode + "_" +goodsInfo.mailNo);
        if(TextUtils.isEmpty(remark)){
            // Used only when the carrier and mail number key yields nothing; the order code is
            // then the lookup key.
            return SharedPreMarkUtils.getInstance().getLogisticDetailMark(goodsInfo.orderCode);
        }else {
            return remark;
        }
    }

    @Override
    public void onClick(View v) {
        if(goodsInfo == null) return;

        RemarkInfo info = new RemarkInfo();
        // A packageId of 0 is sent as an empty string; any other value is sent as its decimal
        // text, for example 42 becomes "42".
        info.packageId = goodsInfo.packageId!=0?String.valueOf(goodsInfo.packageId):"";
        info.cpCode = goodsInfo.cpCode;
        info.mailNo = goodsInfo.mailNo;
        info.orderCode = goodsInfo.orderCode;

        PackageRemarkManager.RemarkCallback remarkCallback = new PackageRemarkManager.RemarkCallback() {
            @Override
            public void onResult(PackageRemarkManager.RemarkResult remarkResult) {
                // A null result, a failed result or a missing remarkInfo leaves the current remark
                // and display unchanged.
                if(remarkResult != null && remarkResult.success && remarkResult.remarkInfo != null){
                    remark = remarkResult.remarkInfo.remarkText;
                    updateRemarkDisplay();
                }
            }
        };

        // The callback is registered on the manager instance first and editRemark is called in the
        // same chain with the info built above.
        PackageRemarkManager.getInstance(getContext()).setRemarkCallback(remarkCallback).editRemark(info);

    }
}
