/*
 * Renders one order as a list row: client name, picture, fee and assignment time, a status
 * watermark, an evaluation label, and up to six client tag buttons. onFinishInflate binds the
 * child views. setValue then fills them from a ZBWorkingInfo and a map from tag ids to display
 * names. Three parallel collections (score codes, label strings and colour resources) turn the
 * evaluation code into a label and a colour through a shared index. visibleTitle and goneTitle
 * toggle the header container independently of setValue.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.ZBWorkingInfo;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourierWorkFinishView extends RelativeLayout {

    @Bind(R.id.list_item_courier_working_finish_type_1)
    Button describeOne;
    @Bind(R.id.list_item_courier_working_finish_type_2)
    Button describeTwo;
    /**
     * The buttons bound to type_5, type_3 and type_4 are the third, fourth and fifth tag slots, so
     * on-screen tag order follows field order, not id suffix.
     */
    @Bind(R.id.list_item_courier_working_finish_type_5)
    Button describeThree;
    @Bind(R.id.list_item_courier_working_finish_type_3)
    Button describeFour;
    @Bind(R.id.list_item_courier_working_finish_type_4)
    Button describeFive;
    @Bind(R.id.list_item_courier_working_finish_type_6)
    Button describeSix;
    @Bind(R.id.list_item_courier_working_finish_type_text)
    TextView describeText;
    @Bind(R.id.list_item_courier_working_finish_name)
    TextView nameText;
    @Bind(R.id.list_item_courier_working_finish_money)
    TextView moneyText;
    @Bind(R.id.list_item_courier_working_finish_time)
    TextView timeText;
    @Bind(R.id.list_item_courier_working_finish_pic)
    ImageView headPic;
    @Bind(R.id.mytask_watermark)
    ImageView watermark;
    @Bind(R.id.title)
    LinearLayout layout;
    @Bind(R.id.list_item_courier_working_finish_entrust_text)
    TextView entrustText;

    /**
     * setValue replaces this with info.clientTags on each call; the empty list made in
     * onFinishInflate only lasts until the first call.
     */
    ArrayList<String> list;
    private int MAN_TYPE = 1;
    private int WOMAN_TYPE = 2;
    private int UNKNOW_TYPE = 0;

    /**
     * Score codes accepted for the evaluation label. A code's index selects the matching entries
     * in mPingJiaScoreText and mColorList, so all three collections must keep the same length and
     * order.
     */
    private List<String> mPingJiaScoreConstance = new ArrayList<String>() {
        {
            add("praise___zb___profile");
            add("normal___zb___profile");
            add("depraise___zb___profile");
        }
    };

    private List<String> mPingJiaScoreText = new ArrayList<String>() {
        {
            add("好评");
            add("中评");
            add("差评");
        }
    };

    /**
     * Colour resource ids indexed in step with the score codes, so the third code gets the third
     * colour.
     */
    private int[] mColorList = new int[] {
            R.color.crowdsource_evaluate_type_selected_color,
            R.color.crowdsource_evaluate_type_selected_color_normal,
            R.color.crowdsource_evaluate_type_selected_color_bad
    };

    public CourierWorkFinishView(Context context) {
        super(context);
    }

    public CourierWorkFinishView(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    public CourierWorkFinishView(Context context, AttributeSet attributeSet, int defaultInt) {
        super(context, attributeSet, defaultInt);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here, after inflation, so setValue, visibleTitle and goneTitle all
        // depend on this having run first.
        ButterKnife.bind(this);
        list = new ArrayList<String>();
    }

    /**
     * Shows the header container bound from R.id.title; goneTitle removes it from the layout
     * entirely, not just from sight.
     */
    public void visibleTitle() {
        layout.setVisibility(VISIBLE);
    }

    public void goneTitle() {
        layout.setVisibility(GONE);
    }

    public void setValue(ZBWorkingInfo info,Map<String,String > tagMap) {
        // The int cast truncates toward zero, so a fee of 25.8 shows as "25".
        moneyText.setText(String.valueOf((int)info.fee));
        nameText.setText(info.clientName);
        timeText.setText(info.assignTime);
        int defaultPic;
        // Gender 1 or 2 picks a gendered default picture and any other code the generic one; the
        // same drawable goes twice to displayRemoteImage with the remote URL.
        if (info.clientGender == MAN_TYPE) {
            defaultPic = R.drawable.default_head_pic_man;
        } else if (info.clientGender == WOMAN_TYPE){
            defaultPic = R.drawable.default_head_pic_woman;
        } else {
            defaultPic = R.drawable.default_head_pic;
        }
        ImageLoaderHelper.getInstance().displayRemoteImage(info.clientPicURL, headPic, defaultPic, defaultPic);
        // Status -1 shows the cancelled watermark; other rows start without one.
        watermark.setImageDrawable(null);
        if (info.status == -1) {
            watermark.setImageResource(R.drawable.mytask_cancelled_watermark);
        }
        // Status 3 gets the finished watermark only when bit 0x02 of options is set: options 6
        // (binary 110) qualifies, but options 4 (binary 100) does not and keeps the cleared
        // watermark. The status checks exclude each other, so at most one image is set.
        if (info.status == 3 && (info.options & 0x02) == 0x02) {
            watermark.setImageResource(R.drawable.mytask_finished_watermark);
        }

        // A cancelled order hides the evaluation even when a score is present, as does an unknown
        // score code.
        if (info.addedToClientPingjiaScore == null || info.status == -1
                || !mPingJiaScoreConstance.contains(info.addedToClientPingjiaScore)) {
            describeText.setVisibility(GONE);
            entrustText.setVisibility(GONE);
        } else {
            entrustText.setVisibility(VISIBLE);
            describeText.setVisibility(VISIBLE);
            // index is always 0 to 2 here, because this branch runs only after contains succeeded.
            // For example, "normal___zb___profile" gives 1, which selects the second label and the
            // second colour.
            int index = mPingJiaScoreConstance.indexOf(info.addedToClientPingjiaScore);
            entrustText.setText(mPingJiaScoreText.get(index));
            // mColorList holds resource ids, so each is resolved to a colour value through
            // getResources before being applied.
            entrustText.setTextColor(getResources().getColor(mColorList[index]));
        }
        // The cast requires info.clientTags to be an ArrayList or null; any other List
        // implementation throws ClassCastException here.
        list = (ArrayList<String>) info.clientTags;

        int num;
        if (list == null) {
            num = 0;
        } else {
            num= info.clientTags.size();
        }
        // Counts from 1 to 6 each set all six buttons. tagMap has no null check here, so it must
        // be non-null whenever tags exist. More than six tags fill the six buttons.
        if (num == 1) {
            describeOne.setVisibility(VISIBLE);
            describeTwo.setVisibility(GONE);
            describeThree.setVisibility(GONE);
            describeFour.setVisibility(GONE);
            describeFive.setVisibility(GONE);
            describeSix.setVisibility(GONE);
            describeOne.setText(tagMap.get(list.get(0)));
        }
        if (num == 2) {
            describeOne.setVisibility(VISIBLE);
            describeTwo.setVisibility(VISIBLE);
            describeThree.setVisibility(GONE);
            describeFour.setVisibility(GONE);
            describeFive.setVisibility(GONE);
            describeSix.setVisibility(GONE);
            describeOne.setText(tagMap.get(list.get(0)));
            describeTwo.setText(tagMap.get(list.get(1)));
        }
        if (num == 3) {
            describeOne.setVisibility(VISIBLE);
            describeTwo.setVisibility(VISIBLE);
            describeThree.setVisibility(VISIBLE);
            describeFour.setVisibility(GONE);
            describeFive.setVisibility(GONE);
            describeSix.setVisibility(GONE);
            describeOne.setText(tagMap.get(list.get(0)));
            describeTwo.setText(tagMap.get(list.get(1)));
            describeThree.setText(tagMap.get(list.get(2)));
        }
        if (num == 4) {
            describeOne.setVisibility(VISIBLE);
            describeTwo.setVisibility(VISIBLE);
            describeThree.setVisibility(VISIBLE);
            describeFour.setVisibility(VISIBLE);
            describeFive.setVisibility(GONE);
            describeSix.setVisibility(GONE);
            describeOne.setText(tagMap.get(list.get(0)));
            describeTwo.setText(tagMap.get(list.get(1)));
            describeThree.setText(tagMap.get(list.get(2)));
            describeFour.setText(tagMap.get(list.get(3)));
        }
        if (num == 5) {
            describeOne.setVisibility(VISIBLE);
            describeTwo.setVisibility(VISIBLE);
            describeThree.setVisibility(VISIBLE);
            describeFour.setVisibility(VISIBLE);
            describeFive.setVisibility(VISIBLE);
            describeSix.setVisibility(GONE);
            describeOne.setText(tagMap.get(list.get(0)));
            describeTwo.setText(tagMap.get(list.get(1)));
            describeThree.setText(tagMap.get(list.get(2)));
            describeFour.setText(tagMap.get(list.get(3)));
            describeFive.setText(tagMap.get(list.get(4)));
        }
        // Only the first six tags are read: with 8 tags, list.get(6) and list.get(7) are never
        // touched.
        if (num >= 6) {
            describeOne.setVisibility(VISIBLE);
            describeTwo.setVisibility(VISIBLE);
            describeThree.setVisibility(VISIBLE);
            describeFour.setVisibility(VISIBLE);
            describeFive.setVisibility(VISIBLE);
            describeSix.setVisibility(VISIBLE);
            describeOne.setText(tagMap.get(list.get(0)));
            describeTwo.setText(tagMap.get(list.get(1)));
            describeThree.setText(tagMap.get(list.get(2)));
            describeFour.setText(tagMap.get(list.get(3)));
            describeFive.setText(tagMap.get(list.get(4)));
            describeSix.setText(tagMap.get(list.get(5)));
        }
        // num is 0 both for a null tag list and for an empty one, so both cases hide all six
        // buttons.
        if (num == 0) {
            describeOne.setVisibility(GONE);
            describeTwo.setVisibility(GONE);
            describeThree.setVisibility(GONE);
            describeFour.setVisibility(GONE);
            describeFive.setVisibility(GONE);
            describeSix.setVisibility(GONE);
        }
    }
}
