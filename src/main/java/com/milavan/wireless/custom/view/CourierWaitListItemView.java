/*
 * Renders one waiting order as a list row: a button, the client's picture, the fee, address and
 * creation time, up to four remark buttons and up to three client tag buttons. onFinishInflate
 * binds the child views through ButterKnife. setValue then fills them from a
 * ZBWaitForTakeOrdersInfo and a map from tag ids to display names, and setListener attaches the
 * click handler to the button. setValue should run before setListener, because setListener tags
 * the button with the position that setValue stores.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.ZBWaitForTakeOrdersInfo;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

import java.util.Map;

public class CourierWaitListItemView extends RelativeLayout {

    @Bind(R.id.list_item_courier_button)
    Button robTicketButton;
    @Bind(R.id.wait_type_one)
    Button typeOne;
    @Bind(R.id.wait_type_two)
    Button typeTwo;
    @Bind(R.id.wait_type_three)
    Button typeThree;
    @Bind(R.id.list_item_courier_wait_type_text)
    TextView typeText;
    @Bind(R.id.list_item_courier_wait_type_1)
    Button describeOne;
    @Bind(R.id.list_item_courier_wait_type_2)
    Button describeTwo;
    @Bind(R.id.list_item_courier_wait_type_3)
    Button describeThree;
    @Bind(R.id.list_item_courier_wait_type_4)
    Button describeFour;
    @Bind(R.id.list_item_courier_wait_time)
    TextView createOrderTime;
    @Bind(R.id.list_item_courier_wait_address)
    TextView address;
    @Bind(R.id.list_item_courier_text_money)
    TextView money;
    @Bind(R.id.list_item_courier_wait_pic)
    ImageView headPic;

    /**
     * Number of colon-separated remark pieces from the last setValue call; it picks which remark
     * branch runs.
     */
    private int typr;
    private String[] typeList;
    /**
     * Gender codes compared with info.clientGender to pick the fallback head picture; any other
     * value gets the generic picture.
     */
    private int MAN_TYPE = 1;
    private int WOMAN_TYPE = 2;
    private int UNKNOW_TYPE = 0;
    private View.OnClickListener listener;
    /**
     * Row position saved by setValue and attached to the button as a tag by setListener, so the
     * clicked view carries its row.
     */
    private int mPosition;

    public CourierWaitListItemView(Context context) {
        super(context);
    }

    public CourierWaitListItemView(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    public CourierWaitListItemView(Context context,AttributeSet attributeSet,int defInt) {
        super(context,attributeSet,defInt);
    }

    @Override
    protected void onFinishInflate() {
        // ButterKnife.bind fills the @Bind fields and has to run here, because the children exist
        // only after inflation. The button is then fetched again by id and given whatever listener
        // is stored.
        super.onFinishInflate();
        ButterKnife.bind(this);
        robTicketButton = (Button)findViewById(R.id.list_item_courier_button);
        robTicketButton.setOnClickListener(listener);
    }

    /**
     * Needs onFinishInflate to have run, since robTicketButton is dereferenced. The position tag
     * takes mPosition as it is at this call: setValue(info, map, 5) followed by setListener(l)
     * tags the button with 5.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
        robTicketButton.setTag(R.id.position,mPosition);
        robTicketButton.setOnClickListener(listener);
    }

    public void setValue(ZBWaitForTakeOrdersInfo info,Map<String,String> tagMap,int position) {
        mPosition = position;
        // The order code rides on the button as a tag under R.id.proxycode, next to the position
        // tag set by setListener.
        robTicketButton.setTag(R.id.proxycode,info.proxyOrderCode);
        robTicketButton.setText(getResources().getString(R.string.list_item_courier_button_text));

        int defaultPic;
        if (info.clientGender == MAN_TYPE) {
            defaultPic = R.drawable.default_head_pic_man;
        } else if (info.clientGender == WOMAN_TYPE){
            defaultPic = R.drawable.default_head_pic_woman;
        } else {
            defaultPic = R.drawable.default_head_pic;
        }
        // The chosen drawable is passed twice to displayRemoteImage along with the remote URL.
        ImageLoaderHelper.getInstance().displayRemoteImage(info.clientPicURL, headPic, defaultPic, defaultPic);

        // The int cast truncates toward zero: a fee of 12.9 shows as "12" and -3.7 as "-3".
        money.setText(String.valueOf((int)info.fee));
        address.setText(info.address);
        createOrderTime.setText(info.createTime);
        String remarks = info.additionalRemarks;
        if (StringUtil.isBlank(remarks)) {
            typeText.setVisibility(GONE);
            describeOne.setVisibility(GONE);
            describeTwo.setVisibility(GONE);
            describeThree.setVisibility(GONE);
            describeFour.setVisibility(GONE);
        } else {
            // Remarks are split on colons, so "a:b:c" fills three buttons. split drops trailing
            // empty pieces, so "a:b:" fills only two. More than four pieces fill the four buttons.
            typeList = remarks.split(":");
            // Text made only of colons, such as "::", splits into no pieces, so typr is 0 and no
            // branch below runs: the label is shown while the four buttons keep the visibility
            // they already had.
            typr = typeList.length;
            typeText.setVisibility(VISIBLE);
            // These are separate ifs, but only one can match typr. Each shows the first typr
            // buttons, hides the rest and fills the shown ones in order.
            if (typr == 1) {
                describeOne.setVisibility(VISIBLE);
                describeTwo.setVisibility(GONE);
                describeThree.setVisibility(GONE);
                describeFour.setVisibility(GONE);
                describeOne.setText(typeList[0]);
            }
            if (typr == 2) {
                describeOne.setVisibility(VISIBLE);
                describeTwo.setVisibility(VISIBLE);
                describeThree.setVisibility(GONE);
                describeFour.setVisibility(GONE);
                describeOne.setText(typeList[0]);
                describeTwo.setText(typeList[1]);
            }
            if (typr == 3) {
                describeOne.setVisibility(VISIBLE);
                describeTwo.setVisibility(VISIBLE);
                describeThree.setVisibility(VISIBLE);
                describeFour.setVisibility(GONE);
                describeOne.setText(typeList[0]);
                describeTwo.setText(typeList[1]);
                describeThree.setText(typeList[2]);
            }
            if (typr >= 4) {
                describeOne.setVisibility(VISIBLE);
                describeTwo.setVisibility(VISIBLE);
                describeThree.setVisibility(VISIBLE);
                describeFour.setVisibility(VISIBLE);
                describeOne.setText(typeList[0]);
                describeTwo.setText(typeList[1]);
                describeThree.setText(typeList[2]);
                describeFour.setText(typeList[3]);
            }
        }

        // Client tags are shown by their display names from tagMap
        if (info.clientTags == null || info.clientTags.size() == 0) {
            typeOne.setVisibility(GONE);
            typeTwo.setVisibility(GONE);
            typeThree.setVisibility(GONE);
        } else {
            // A null tagMap forces num to 0, which sends control to the final else branch, so get
            // is never called on null.
            int num = info.clientTags.size();
            if (tagMap == null) {
                num = 0;
            }
            if (num == 1) {
                typeOne.setVisibility(VISIBLE);
                typeTwo.setVisibility(GONE);
                typeThree.setVisibility(GONE);
                // A tag id missing from tagMap makes get return null, which the button receives as
                // its text.
                typeOne.setText(tagMap.get(info.clientTags.get(0)));
            } else if (num == 2) {
                typeOne.setVisibility(VISIBLE);
                typeTwo.setVisibility(VISIBLE);
                typeThree.setVisibility(GONE);
                typeOne.setText(tagMap.get(info.clientTags.get(0)));
                typeTwo.setText(tagMap.get(info.clientTags.get(1)));
            } else if (num == 3) {
                typeOne.setVisibility(VISIBLE);
                typeTwo.setVisibility(VISIBLE);
                typeThree.setVisibility(VISIBLE);
                typeOne.setText(tagMap.get(info.clientTags.get(0)));
                typeTwo.setText(tagMap.get(info.clientTags.get(1)));
                typeThree.setText(tagMap.get(info.clientTags.get(2)));
            } else {
                // More than three tags lands here as well and hides all three buttons. Unlike the
                // remarks, extra tags are not cut down to the first three.
                typeOne.setVisibility(GONE);
                typeTwo.setVisibility(GONE);
                typeThree.setVisibility(GONE);
            }
        }
    }
}
