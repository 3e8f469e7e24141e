/*
 * Renders one row for an order waiting to be taken: setValue copies a ZBWaitForTakeOrdersInfo into
 * the child views, choosing a gender-based default avatar, turning colon-separated remarks into up
 * to four tag buttons and mapping client tag keys through a caller-supplied map onto up to three
 * more buttons. Child views are looked up again in onFinishInflate, since lookups made in the
 * constructors run before inflation adds the children. setListener tags the grab button with the
 * position from the latest setValue, so setValue has to be called first for that tag to be
 * current.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.mtop.datamodel.ZBWaitForTakeOrdersInfo;
import com.milavan.wireless.utils.StringUtil;

import java.util.Map;

import unnamed.AppResources;
import unnamed.ImageLoader;

public class CourierWaitListItemView extends RelativeLayout {

    Button cancelTagButton;

    Button fourthTagButton;

    ImageView avatarImage;

    Button robTicketButton;

    TextView address;

    TextView money;

    TextView tagTypeText;

    TextView createOrderTime;

    Button firstTagButton;

    Button secondTagButton;

    Button waitTypeOneButton;
    Button waitTypeTwoButton;
    Button waitTypeThreeButton;

    /**
     * Row position from the last setValue, read by setListener for the button's position tag.
     */
    private int mPosition;

    private View.OnClickListener listener;

    /**
     * Pieces of the last non-blank remark; kept between binds but only read inside setValue.
     */
    private String remarkParts[];

    private int remarkCount;

    /**
     * Values of clientGender that pick the male or female default avatar; any other value uses the
     * neutral one.
     */
    private int genderMale = 1;
    private int genderFemale = 2;
    private int genderUnknown = 0;


    public CourierWaitListItemView(Context context) {
        super(context);
        this.initView();
    }

    public CourierWaitListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    public CourierWaitListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    /**
     * Binds the fields to children by id; a lookup returns null for any child not attached yet, as
     * happens in the constructors.
     */
    private void initView() {
        robTicketButton = (Button) this.findViewById(AppResources.ViewIds.list_item_courier_button);
        waitTypeOneButton = (Button) this.findViewById(AppResources.ViewIds.wait_type_one);
        waitTypeTwoButton = (Button) this.findViewById(AppResources.ViewIds.wait_type_two);
        waitTypeThreeButton = (Button) this.findViewById(AppResources.ViewIds.wait_type_three);
        tagTypeText = (TextView) this.findViewById(AppResources.ViewIds.list_item_courier_wait_type_text);
        firstTagButton = (Button) this.findViewById(AppResources.ViewIds.list_item_courier_wait_type_1);
        secondTagButton = (Button) this.findViewById(AppResources.ViewIds.list_item_courier_wait_type_2);
        cancelTagButton = (Button) this.findViewById(AppResources.ViewIds.list_item_courier_wait_type_3);
        fourthTagButton = (Button) this.findViewById(AppResources.ViewIds.list_item_courier_wait_type_4);
        createOrderTime = (TextView) this.findViewById(AppResources.ViewIds.list_item_courier_wait_time);
        address = (TextView) this.findViewById(AppResources.ViewIds.list_item_courier_wait_address);
        money = (TextView) this.findViewById(AppResources.ViewIds.list_item_courier_text_money);
        avatarImage = (ImageView) this.findViewById(AppResources.ViewIds.list_item_courier_wait_pic);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are attached only after inflation finishes, so the children are looked up again
        // here before the button's listener is set.
        this.initView();
        this.robTicketButton.setOnClickListener(listener);
    }

    /**
     * Stores the listener and applies it at once; onFinishInflate also applies the stored
     * listener, which is still null if setListener has not run. The position tag uses mPosition,
     * so it reflects the last setValue, not a later one.
     */
    public void setListener(View.OnClickListener lis){
        listener = lis;
        // View.setTag with a key requires the key to be a resource id; position and proxy order
        // code are stored on the same button under separate keys.
        this.robTicketButton.setTag(AppResources.ViewIds.position, Integer.valueOf(mPosition));
        this.robTicketButton.setOnClickListener(listener);
    }

    /**
     * Needs inflation to have run, since it dereferences the child fields, and a non-null info.
     * Each branch sets every button's visibility because the same view may be bound again with
     * other data.
     */
    public void setValue(ZBWaitForTakeOrdersInfo info, Map<String, String> tagList, int position) {

        int tag;

        mPosition = position;

        robTicketButton.setTag(AppResources.ViewIds.proxycode, info.proxyOrderCode);

        robTicketButton.setText(this.getResources().getString(AppResources.StringIds.list_item_courier_button_text));

        // clientGender 1 picks the male drawable, 2 the female one, and anything else, such as 0,
        // the neutral default.
        if (info.clientGender == genderMale) {
            tag = AppResources.DrawableIds.default_head_pic_man;
        } else if (info.clientGender == genderFemale) {
            tag = AppResources.DrawableIds.default_head_pic_woman;
        } else {
            tag = AppResources.DrawableIds.default_head_pic;
        }

        // The same gender drawable serves as placeholder and failure image; a URI is set only for
        // a non-empty URL.
        AnyImageViewParam param = new AnyImageViewParam();
        if (!TextUtils.isEmpty(info.clientPicURL)) {
            param.setImageURI(Uri.parse(info.clientPicURL));
        }
        param.setPlaceholderImage(tag);
        param.setFailureImage(tag);
        ImageLoader.getInstance().loadImage(avatarImage, param);

        // The cast drops any fraction before display, so a fee of 12.9 shows as 12.
        money.setText(String.valueOf((int)(info.fee)));
        address.setText(info.address);
        createOrderTime.setText(info.createTime);


        String remark = info.additionalRemarks;

        if (StringUtil.isBlank(remark)) {

            tagTypeText.setVisibility(GONE);
            firstTagButton.setVisibility(GONE);
            secondTagButton.setVisibility(GONE);
            cancelTagButton.setVisibility(GONE);
            fourthTagButton.setVisibility(GONE);


        } else {
            // split drops trailing empty pieces: "a:b:c" gives three tags, "a:b:" gives two, and
            // "a:b:c:d:e" fills all four buttons and ignores the fifth piece. A remark made only
            // of colons yields zero pieces, matches no branch below, and leaves the four buttons
            // as they were.
            remarkParts = remark.split(":");
            remarkCount = remarkParts.length;
            tagTypeText.setVisibility(VISIBLE);
            if (remarkCount == 1) {
                firstTagButton.setVisibility(VISIBLE);
                secondTagButton.setVisibility(GONE);
                cancelTagButton.setVisibility(GONE);
                fourthTagButton.setVisibility(GONE);
                firstTagButton.setText(remarkParts[0]);
            }
            if (remarkCount == 2) {
                firstTagButton.setVisibility(VISIBLE);
                secondTagButton.setVisibility(VISIBLE);
                cancelTagButton.setVisibility(GONE);
                fourthTagButton.setVisibility(GONE);
                firstTagButton.setText(remarkParts[0]);
                secondTagButton.setText(remarkParts[1]);
            }

            if (remarkCount == 3) {
                firstTagButton.setVisibility(VISIBLE);
                secondTagButton.setVisibility(VISIBLE);
                cancelTagButton.setVisibility(VISIBLE);
                fourthTagButton.setVisibility(GONE);
                firstTagButton.setText(remarkParts[0]);
                secondTagButton.setText(remarkParts[1]);
                cancelTagButton.setText(remarkParts[2]);
            }
            if (remarkCount >= 4) {
                firstTagButton.setVisibility(VISIBLE);
                secondTagButton.setVisibility(VISIBLE);
                cancelTagButton.setVisibility(VISIBLE);
                fourthTagButton.setVisibility(VISIBLE);
                firstTagButton.setText(remarkParts[0]);
                secondTagButton.setText(remarkParts[1]);
                cancelTagButton.setText(remarkParts[2]);
                fourthTagButton.setText(remarkParts[3]);
            }

        }
        // Client tags are keys whose labels come from tagList; a key missing from the map gives a
        // null label.
        if (info.clientTags == null || info.clientTags.size() == 0) {
            waitTypeOneButton.setVisibility(GONE);
            waitTypeTwoButton.setVisibility(GONE);
            waitTypeThreeButton.setVisibility(GONE);

        } else {

            int count = info.clientTags.size();
            // Without a map the count is forced to 0, which falls through to the last branch and
            // hides all three buttons.
            if(tagList == null){
                count = 0;
            }
            if (count == 1) {
                waitTypeOneButton.setVisibility(VISIBLE);
                waitTypeTwoButton.setVisibility(GONE);
                waitTypeThreeButton.setVisibility(GONE);
                waitTypeOneButton.setText(tagList.get(info.clientTags.get(0)));
            } else if (count == 2) {
                waitTypeOneButton.setVisibility(VISIBLE);
                waitTypeTwoButton.setVisibility(VISIBLE);
                waitTypeThreeButton.setVisibility(GONE);
                waitTypeOneButton.setText(tagList.get(info.clientTags.get(0)));
                waitTypeTwoButton.setText(tagList.get(info.clientTags.get(1)));
            } else if (count == 3) {
                waitTypeOneButton.setVisibility(VISIBLE);
                waitTypeTwoButton.setVisibility(VISIBLE);
                waitTypeThreeButton.setVisibility(VISIBLE);
                waitTypeOneButton.setText(tagList.get(info.clientTags.get(0)));
                waitTypeTwoButton.setText(tagList.get(info.clientTags.get(1)));
                waitTypeThreeButton.setText(tagList.get(info.clientTags.get(2)));
            } else {
                waitTypeOneButton.setVisibility(GONE);
                waitTypeTwoButton.setVisibility(GONE);
                waitTypeThreeButton.setVisibility(GONE);
            }
        }

    }


}
