/*
 * Renders one row for a finished or cancelled order: setValue shows the fee, client name, assign
 * time and a gender-based default avatar, picks a watermark from status and options, and shows an
 * evaluation label and color found by looking up the score key in three index-aligned lists. It
 * then fills up to six tag buttons from the client tag keys through a caller-supplied label map.
 * Children are looked up again in onFinishInflate because the constructors run before inflation
 * adds them.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.mtop.datamodel.ZBWorkingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppResources;
import unnamed.ImageLoader;

public class CourierWorkFinishView extends RelativeLayout {

    Button thirdTagButton;

    Button fourthTagButton;

    Button fifthTagButton;

    Button sixthTagButton;

    Button firstTagButton;

    Button secondTagButton;

    /**
     * Tag keys of the last bound info; onFinishInflate starts it empty and setValue replaces it
     * with info.clientTags, which may be null.
     */
    ArrayList<String> tagList;


    ImageView avatarImage;

    ImageView watermarkImage;

    TextView nameText;

    TextView moneyText;

    TextView tagTypeText;

    TextView assignTimeText;

    TextView entrustText;

    LinearLayout layout;

    /**
     * Known score keys; a key's position here indexes evaluateLabels and evaluateColors, so all
     * three must keep the same order and length.
     */
    private List<String> mPingJiaScoreConstance = new ArrayList<String>() {
        {
            add("praise___zb___profile");
            add("normal___zb___profile");
            add("depraise___zb___profile");
        }
    };

    /**
     * Display labels for the score keys, in the same order as mPingJiaScoreConstance.
     */
    private List<String> evaluateLabels = new ArrayList<String>() {
        {
            add("好评");
            add("中评");
            add("差评");
        }
    };

    /**
     * Text colors per score, index-aligned with the two lists above; for example, the second key
     * selects the second label and the normal color.
     */
    private int[] evaluateColors = {AppResources.ColorIds.crowdsource_evaluate_type_selected_color, AppResources.ColorIds.crowdsource_evaluate_type_selected_color_normal, AppResources.ColorIds.crowdsource_evaluate_type_selected_color_bad};

    /**
     * clientGender 1 and 2 select the male and female avatars; any other value uses the neutral
     * default.
     */
    private int genderMale = 1;
    private int genderFemale = 2;
    private int genderUnknown = 0;

    public CourierWorkFinishView(Context context) {
        super(context);
        this.initView();
    }

    public CourierWorkFinishView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    public CourierWorkFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    /**
     * Field names and view ids differ in order: thirdTagButton is type_5, fourthTagButton type_3
     * and fifthTagButton type_4, and setValue fills tags in field order.
     */
    private void initView() {
        layout = (LinearLayout) this.findViewById(AppResources.ViewIds.title);
        firstTagButton = (Button) this.findViewById(AppResources.ViewIds.list_item_courier_working_finish_type_1);
        secondTagButton = (Button) this.findViewById(AppResources.ViewIds.list_item_courier_working_finish_type_2);
        thirdTagButton = (Button) this.findViewById(AppResources.ViewIds.list_item_courier_working_finish_type_5);
        fourthTagButton = (Button) this.findViewById(AppResources.ViewIds.list_item_courier_working_finish_type_3);
        fifthTagButton = (Button) this.findViewById(AppResources.ViewIds.list_item_courier_working_finish_type_4);
        sixthTagButton = (Button) this.findViewById(AppResources.ViewIds.list_item_courier_working_finish_type_6);
        tagTypeText = (TextView) this.findViewById(AppResources.ViewIds.list_item_courier_working_finish_type_text);
        nameText = (TextView) this.findViewById(AppResources.ViewIds.list_item_courier_working_finish_name);
        moneyText = (TextView) this.findViewById(AppResources.ViewIds.list_item_courier_working_finish_money);
        assignTimeText = (TextView) this.findViewById(AppResources.ViewIds.list_item_courier_working_finish_time);
        avatarImage = (ImageView) this.findViewById(AppResources.ViewIds.list_item_courier_working_finish_pic);
        watermarkImage = (ImageView) this.findViewById(AppResources.ViewIds.mytask_watermark);
        entrustText = (TextView) this.findViewById(AppResources.ViewIds.list_item_courier_working_finish_entrust_text);
    }

    /**
     * Lookups from the constructors ran before the children were added, so they are repeated here
     * once the layout is inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initView();
        this.tagList = new ArrayList<String>();
    }

    /**
     * Needs inflation to have run and a non-null info; tagListMap may be null only when there are
     * no client tags, since each tag label is read from it.
     */
    public void setValue(ZBWorkingInfo info, Map<String, String> tagListMap) {

        int tag;

        // Any fractional fee is dropped by the cast, so 7.5 shows as 7.
        moneyText.setText(String.valueOf((int)(info.fee)));
        nameText.setText(info.clientName);
        assignTimeText.setText(info.assignTime);

        if (info.clientGender == genderMale) {
            tag = AppResources.DrawableIds.default_head_pic_man;
        } else if (info.clientGender == genderFemale) {
            tag = AppResources.DrawableIds.default_head_pic_woman;
        } else {
            tag = AppResources.DrawableIds.default_head_pic;
        }

        // The gender drawable is both placeholder and failure image; a URI is set only for a
        // non-empty URL.
        AnyImageViewParam param = new AnyImageViewParam();
        if (!TextUtils.isEmpty(info.clientPicURL)) {
            param.setImageURI(Uri.parse(info.clientPicURL));
        }
        param.setPlaceholderImage(tag);
        param.setFailureImage(tag);
        ImageLoader.getInstance().loadImage(avatarImage, param);

        // Cleared first so a rebound view does not keep an earlier watermark when neither status
        // below matches.
        watermarkImage.setImageDrawable(null);
        if (info.status == -1) {
            watermarkImage.setImageResource(AppResources.DrawableIds.mytask_cancelled_watermark);
        }

        // Finished needs status 3 and the bit of value 2 set in options: options 6 gives 6 & 2 = 2
        // and shows it, while options 5 gives 0 and shows none. Status -1 and 3 exclude each
        // other, so at most one watermark is set.
        if (info.status == 3 && (info.options & 2) == 2) {
            watermarkImage.setImageResource(AppResources.DrawableIds.mytask_finished_watermark);

        }

        // The evaluation row is hidden when no known score was given or the order is cancelled.
        if (info.addedToClientPingjiaScore == null || info.status == -1
                || !mPingJiaScoreConstance.contains(info.addedToClientPingjiaScore)) {
            tagTypeText.setVisibility(GONE);
            entrustText.setVisibility(GONE);
        } else {
            entrustText.setVisibility(VISIBLE);
            tagTypeText.setVisibility(VISIBLE);
            // The key is known to be in the list here, so index is 0 to 2; the third key, for
            // example, selects the third label and the bad color.
            int index = mPingJiaScoreConstance.indexOf(info.addedToClientPingjiaScore);
            entrustText.setText(evaluateLabels.get(index));
            entrustText.setTextColor(this.getResources().getColor(evaluateColors[index]));
        }

        // The cast requires clientTags to be an ArrayList or null; any other List type throws
        // ClassCastException.
        this.tagList = (ArrayList<String>) info.clientTags;
        // A null list counts as zero tags, handled by the branch that hides all six buttons.
        int count = tagList == null ? 0 : info.clientTags.size();
        // Each branch shows the first count buttons in field order and hides the rest, labeling
        // each with the map value for the matching key; a key absent from the map gives a null
        // label.
        if (count == 1) {
            firstTagButton.setVisibility(VISIBLE);
            secondTagButton.setVisibility(GONE);
            thirdTagButton.setVisibility(GONE);
            fourthTagButton.setVisibility(GONE);
            fifthTagButton.setVisibility(GONE);
            sixthTagButton.setVisibility(GONE);

            firstTagButton.setText(tagListMap.get(tagList.get(0)));
        }
        if (count == 2) {
            firstTagButton.setVisibility(VISIBLE);
            secondTagButton.setVisibility(VISIBLE);
            thirdTagButton.setVisibility(GONE);
            fourthTagButton.setVisibility(GONE);
            fifthTagButton.setVisibility(GONE);
            sixthTagButton.setVisibility(GONE);

            firstTagButton.setText(tagListMap.get(tagList.get(0)));
            secondTagButton.setText(tagListMap.get(tagList.get(1)));
        }
        if (count == 3) {
            firstTagButton.setVisibility(VISIBLE);
            secondTagButton.setVisibility(VISIBLE);
            thirdTagButton.setVisibility(VISIBLE);
            fourthTagButton.setVisibility(GONE);
            fifthTagButton.setVisibility(GONE);
            sixthTagButton.setVisibility(GONE);

            firstTagButton.setText(tagListMap.get(tagList.get(0)));
            secondTagButton.setText(tagListMap.get(tagList.get(1)));
            thirdTagButton.setText(tagListMap.get(tagList.get(2)));
        }
        if (count == 4) {
            firstTagButton.setVisibility(VISIBLE);
            secondTagButton.setVisibility(VISIBLE);
            thirdTagButton.setVisibility(VISIBLE);
            fourthTagButton.setVisibility(VISIBLE);
            fifthTagButton.setVisibility(GONE);
            sixthTagButton.setVisibility(GONE);

            firstTagButton.setText(tagListMap.get(tagList.get(0)));
            secondTagButton.setText(tagListMap.get(tagList.get(1)));
            thirdTagButton.setText(tagListMap.get(tagList.get(2)));
            fourthTagButton.setText(tagListMap.get(tagList.get(3)));
        }

        if (count == 5) {
            firstTagButton.setVisibility(VISIBLE);
            secondTagButton.setVisibility(VISIBLE);
            thirdTagButton.setVisibility(VISIBLE);
            fourthTagButton.setVisibility(VISIBLE);
            fifthTagButton.setVisibility(VISIBLE);
            sixthTagButton.setVisibility(GONE);

            firstTagButton.setText(tagListMap.get(tagList.get(0)));
            secondTagButton.setText(tagListMap.get(tagList.get(1)));
            thirdTagButton.setText(tagListMap.get(tagList.get(2)));
            fourthTagButton.setText(tagListMap.get(tagList.get(3)));
            fifthTagButton.setText(tagListMap.get(tagList.get(4)));
        }

        // Six or more tags fill every button; keys past the sixth are not shown, so eight tags
        // show only the first six.
        if (count >= 6) {
            firstTagButton.setVisibility(VISIBLE);
            secondTagButton.setVisibility(VISIBLE);
            thirdTagButton.setVisibility(VISIBLE);
            fourthTagButton.setVisibility(VISIBLE);
            fifthTagButton.setVisibility(VISIBLE);
            sixthTagButton.setVisibility(VISIBLE);

            firstTagButton.setText(tagListMap.get(tagList.get(0)));
            secondTagButton.setText(tagListMap.get(tagList.get(1)));
            thirdTagButton.setText(tagListMap.get(tagList.get(2)));
            fourthTagButton.setText(tagListMap.get(tagList.get(3)));
            fifthTagButton.setText(tagListMap.get(tagList.get(4)));
            sixthTagButton.setText(tagListMap.get(tagList.get(5)));
        }

        if (count == 0) {

            firstTagButton.setVisibility(GONE);
            secondTagButton.setVisibility(GONE);
            thirdTagButton.setVisibility(GONE);
            fourthTagButton.setVisibility(GONE);
            fifthTagButton.setVisibility(GONE);
            sixthTagButton.setVisibility(GONE);

        }

    }

}
