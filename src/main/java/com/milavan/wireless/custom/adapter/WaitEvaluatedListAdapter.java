/*
 * Binds each ExpressItemInfo waiting for a logistics evaluation to a list row. A row shows the
 * carrier name, mail number, status text, a Taobao flag, a package picture and an evaluate button.
 * Rows are reused through the holder kept in the view's tag. The button's click listener is made
 * once per inflated row and reads the current item from the button's tag, which every bind
 * overwrites. Clicking an item not yet evaluated passes the mail number, carrier code and name,
 * and order code in a Bundle to Nav, which opens the logistic evaluation URI.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.constants.EvaluationConstants;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.uikit.view.TImageView;
import com.milavan.wireless.uikit.view.feature.ImageLoadFeature;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ThumbnailsUtil;
import com.milavan.wireless.utils.navigation.Nav;

/**
 * 待评价列表Adapter.
 *
 */
public class WaitEvaluatedListAdapter extends CNBaseAdapter<ExpressItemInfo> {

    class EvaluateReceiptViewHolder {
        TImageView goodsPic;
        ImageLoadFeature imageFeature;
        TextView cpName;
        TextView mailNo;
        TextView logisticStatus;
        View flagTaobao;
        TextView evaluateButton;
    }

    /**
     * Shared by the bind code and the click listener, so the carrier name shown in the row matches
     * the one passed to the evaluation page.
     */
    CpcodeToCpInfoUtil cpInfoUti;

    public WaitEvaluatedListAdapter(Context context, IAdapterCallback adapterCallback) {
        super(context, adapterCallback);
        cpInfoUti = CpcodeToCpInfoUtil.getInstance(context);
    }

    @Override
    public View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        EvaluateReceiptViewHolder holder = null;

        if (convertView != null && convertView.getTag() instanceof EvaluateReceiptViewHolder) {
            holder = (EvaluateReceiptViewHolder) convertView.getTag();
        } else {
            holder = new EvaluateReceiptViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_waiting_evaluate_item, null);
            holder.cpName = (TextView) convertView
                    .findViewById(R.id.waiting_evaluation_cpname);
            holder.mailNo = (TextView) convertView.findViewById(R.id.waiting_evaluation_mailno);
            holder.logisticStatus = (TextView) convertView.findViewById(R.id.waiting_evaluation_lgstatus);
            holder.flagTaobao = convertView.findViewById(R.id.flag_taobao);
            holder.goodsPic = (TImageView) convertView.findViewById(R.id.waiting_receipt_goods_pic);

            // The image feature is attached once per inflated row; icon_cplogo_default serves as
            // both the placeholder and the error image.
            holder.imageFeature = new ImageLoadFeature();
            holder.goodsPic.addFeature(holder.imageFeature);
            holder.imageFeature.setPlaceHoldImageResId(R.drawable.icon_cplogo_default);
            holder.imageFeature.setErrorImageResId(R.drawable.icon_cplogo_default);
            holder.evaluateButton = (TextView) convertView
                    .findViewById(R.id.waiting_evaluation_op_pingjia);

            // The listener is not tied to a position; it relies on the evaluateButton tag that
            // each bind sets further down.
            holder.evaluateButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ExpressItemInfo expressItem = (ExpressItemInfo) v.getTag();
                    // A null status counts as 0, the same rule the bind code uses, so the button's
                    // look and its click behaviour agree.
                    int status = expressItem.evaluateStatus == null ? 0 : expressItem.evaluateStatus;
                    if (status != EvaluationConstants.ALREADY_EVALUATE.getValue()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mail_number", expressItem.mailNo);
                        bundle.putString("company_code", expressItem.partnerCode);
                        bundle.putString("company_name", cpInfoUti.refindCpName(expressItem.partnerCode, expressItem.partnerName));
                        bundle.putString("order_code", expressItem.orderCode);
                        Nav.from(mContext).withExtras(bundle).toUri("http://milavan.com/logistic_evaluation");
                    }
                }
            });

            convertView.setTag(holder);
        }

        ExpressItemInfo itemInfo = (ExpressItemInfo) getItem(position);

        holder.cpName.setText(cpInfoUti.refindCpName(itemInfo.partnerCode, itemInfo.partnerName));

        holder.mailNo.setText(itemInfo.mailNo);

        holder.logisticStatus.setText(itemInfo.logisticStatusDesc);

        int flagTaobao = itemInfo.isTBPackage() ? View.VISIBLE : View.GONE;

        holder.flagTaobao.setVisibility(flagTaobao);

        // Updated on every bind so a recycled row's listener acts on this row's item, not an
        // earlier one.
        holder.evaluateButton.setTag(itemInfo);

        // Null becomes 0. Only the ALREADY_EVALUATE and WAIT_EVALUATE values change the button's
        // text, colour and background.
        int evaluateStatus = 0;
        if (itemInfo.evaluateStatus != null) {
            evaluateStatus = itemInfo.evaluateStatus;
        }

        if (evaluateStatus
                == EvaluationConstants.ALREADY_EVALUATE.getValue()) {
            holder.evaluateButton.setText(R.string.bag_has_evaluation);
            holder.evaluateButton.setTextColor(mContext.getResources().getColor(R.color.txt_gray9));
            holder.evaluateButton.setBackgroundResource(R.drawable.already_evaluate_op_pingjia);

        } else if (evaluateStatus
                == EvaluationConstants.WAIT_EVALUATE.getValue()) {
            holder.evaluateButton.setText(R.string.logistic_evaluation);
            holder.evaluateButton.setTextColor(mContext.getResources().getColor(R.color.phone_color_blue));
            holder.evaluateButton.setBackgroundResource(R.drawable.common_button_edge_blue_selector);
        }

        String picUrl = "";
        // Uses a 200-size CDN thumbnail of the first package picture. Without recordDetail the URL
        // stays empty and the else branch below is taken.
        if (itemInfo.recordDetail != null) {
            picUrl = ThumbnailsUtil.getCustomCdnThumbURL(itemInfo.recordDetail.firstPackagePicUrl, 200);
        }

        // Both branches set a URL, so every bind replaces whatever URL the reused image view held
        // for its earlier item.
        if (StringUtil.isNotBlank(picUrl)) {
            holder.imageFeature.setImageUrl(picUrl.toString());
        } else {
            holder.imageFeature.setImageUrl("");
        }
        return convertView;
    }
}
