/*
 * Binds TopEvaluationDTO rows from the base class's mList into review rows showing avatar, star
 * rating, date, reviewer name and review text. When tagContentText is set, the text goes through
 * StringUtil.highlight with that tag and the select colour. An adapter built with inputType 1 also
 * fills a package panel from each evaluation's item. Rows are recycled through a ViewHolder kept
 * in the view's tag, so any view this method does not set keeps whatever a previous row left in
 * it.
 */
package com.milavan.cainiaostation.activitys.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.cainiaostation.activitys.adapter.base.IStationAdapterCallback;
import com.milavan.cainiaostation.activitys.adapter.base.StationEasyBaseAdapter;
import com.milavan.cainiaostation.net.domain.EvaluationPackageMessageDTO;
import com.milavan.cainiaostation.net.domain.TopEvaluationDTO;
import com.milavan.commonsharelibrary.utils.StringUtil;
import com.milavan.wireless.R;
import unnamed.ImageLoader;

import java.util.List;

public class EvaluationContentAdapter extends StationEasyBaseAdapter<TopEvaluationDTO> {

    private Context context;
    /**
     * When non-empty, every row's content is rendered through StringUtil.highlight with this text.
     */
    private String tagContentText;
    private LayoutInflater inflater;
    private List<TopEvaluationDTO> evaluationDTOList;
    /**
     * Only the value 1 shows the package panel. Any other value never touches that panel's
     * visibility.
     */
    private int inputType;

    public void setTagContentText(String tagContentText) {
        this.tagContentText = tagContentText;
    }

    public EvaluationContentAdapter(Context context, IStationAdapterCallback callback, int inputType) {
        super(context, callback);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inputType = inputType;
    }

    @Override
    protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated when there is no view to reuse or its tag holds something other
        // than this ViewHolder.
        if(convertView ==null || !(convertView.getTag() instanceof ViewHolder)){
            convertView = inflater.inflate(R.layout.st_home_evaluation_content_layout,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.homeEvaluationLogoView = (AnyImageView) convertView.findViewById(R.id.st_home_evaluation_logo_view);
            viewHolder.homeEvaluationUserName = (TextView) convertView.findViewById(R.id.st_home_evaluation_user_name);
            viewHolder.homeEvaluationRatingbarView = (RatingBar) convertView.findViewById(R.id.st_home_evaluation_ratingbar_view);
            viewHolder.homeEvaluationTimeView = (TextView) convertView.findViewById(R.id.st_home_evaluation_time_view);
            viewHolder.homeEvaluationContent = (TextView) convertView.findViewById(R.id.st_home_evaluation_content);
            viewHolder.evaluatePackageMainLayout = (LinearLayout) convertView.findViewById(R.id.st_evaluate_package_main_layout);
            viewHolder.evaluatePackageLogoView = (AnyImageView) convertView.findViewById(R.id.st_evaluate_package_logo_view);
            viewHolder.evaluationPackageTitleView = (TextView) convertView.findViewById(R.id.st_evaluation_package_title_view);
            viewHolder.evaluationPickupTimeView = (TextView) convertView.findViewById(R.id.st_evaluation_pickup_time_view);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TopEvaluationDTO evaluationDTO = mList.get(position);
        // When the head URL is empty, the image view is hidden so a recycled row's image is not shown.
        if(!TextUtils.isEmpty(evaluationDTO.getHeadUrl())){
            viewHolder.homeEvaluationLogoView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(viewHolder.homeEvaluationLogoView, evaluationDTO.getHeadUrl());
        }else{
            // INVISIBLE rather than GONE keeps the avatar's space in the row.
            viewHolder.homeEvaluationLogoView.setVisibility(View.INVISIBLE);
        }
        viewHolder.homeEvaluationRatingbarView.setRating(Float.valueOf(evaluationDTO.getStar()));
        viewHolder.homeEvaluationTimeView.setText(evaluationDTO.getDate());
        viewHolder.homeEvaluationUserName.setText(evaluationDTO.getName());
        // With no tag text, the plain content is set, which also clears highlighting left by a
        // recycled row.
        if(!TextUtils.isEmpty(tagContentText)){
            int tagColor = context.getResources().getColor(R.color.st_evaluation_tag_select_color);
            SpannableStringBuilder spannableStringBuilder = StringUtil.highlight(evaluationDTO.getContent(), tagContentText, tagColor);
            viewHolder.homeEvaluationContent.setText(spannableStringBuilder);
        }else{
            viewHolder.homeEvaluationContent.setText(evaluationDTO.getContent());
        }

        // For other input types the package panel keeps the state of the layout or of the recycled
        // row.
        if(inputType==1){
            EvaluationPackageMessageDTO packageMessageDTO = evaluationDTO.getItem();
            // An evaluation without an item hides the whole panel with GONE, removing its space
            // from the row.
            if(packageMessageDTO!=null){
                viewHolder.evaluatePackageMainLayout.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(packageMessageDTO.getPicUrl())){
                    viewHolder.evaluatePackageLogoView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(viewHolder.evaluatePackageLogoView, packageMessageDTO.getPicUrl());
                }else{
                    // INVISIBLE keeps the package logo's space, unlike the GONE used for the whole
                    // panel.
                    viewHolder.evaluatePackageLogoView.setVisibility(View.INVISIBLE);
                }
                viewHolder.evaluationPackageTitleView.setText(TextUtils.isEmpty(packageMessageDTO.getName()) ? "" : packageMessageDTO.getName());
                // The pickup line is the st_home_pickup_time_msg_txt prefix followed by the raw
                // pickup time; an empty time gives an empty line rather than a bare prefix.
                viewHolder.evaluationPickupTimeView.setText(TextUtils.isEmpty(packageMessageDTO.getPickupTime()) ? "" : context.getResources().getString(R.string.st_home_pickup_time_msg_txt)+packageMessageDTO.getPickupTime());
            }else{
                viewHolder.evaluatePackageMainLayout.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Caches the nine child views, which are looked up once per inflated row.
     */
    class ViewHolder{
        AnyImageView homeEvaluationLogoView;
        TextView homeEvaluationUserName;
        RatingBar homeEvaluationRatingbarView;
        TextView homeEvaluationTimeView;
        TextView homeEvaluationContent;
        LinearLayout evaluatePackageMainLayout;
        AnyImageView evaluatePackageLogoView;
        TextView evaluationPackageTitleView;
        TextView evaluationPickupTimeView;
    }
}
