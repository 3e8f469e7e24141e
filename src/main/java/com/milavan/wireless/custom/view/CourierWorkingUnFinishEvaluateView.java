/*
 * Presents one list item as a reusable row. Once inflation finishes, the annotated child views are
 * bound and click listeners are attached to the evaluate, telephone and message buttons. setValue
 * then stores the item and its position in fields that those listeners read when tapped. It also
 * fills the texts, the head picture and up to four remark buttons. The header layout is shown or
 * hidden separately through visibleTitle and goneTitle.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
import com.pnf.dex2jar0;

public class CourierWorkingUnFinishEvaluateView extends RelativeLayout{
	
	/**
	 * Kept from the constructor and used by the listeners to show toasts and dialogs and to start
	 * activities.
	 */
	Context context;
	
	@Bind(R.id.title)
	LinearLayout layout;
	
	@Bind(R.id.list_item_courier_working_unevaluate_type_text)
	TextView describeText;
	
	@Bind(R.id.list_item_courier_working_unevaluate_type_1)
	Button describeOne;
	
	@Bind(R.id.list_item_courier_working_unevaluate_type_2)
	Button describeTwo;
	
	@Bind(R.id.list_item_courier_working_unevaluate_type_3)
	Button describeThree;
	
	@Bind(R.id.list_item_courier_working_unevaluate_type_4)
	Button describeFour;
	
	@Bind(R.id.list_item_button_evaluate)
	Button evaluateButton;
	
	@Bind(R.id.list_item_courier_button_msg)
	Button msgButton;
	
	@Bind(R.id.list_item_courier_button_tel)
	Button telButton;
	
	@Bind(R.id.list_item_courier_working_unevaluate_time)
	TextView timeText;
	
	@Bind(R.id.list_item_courier_working_unevaluate_address)
	TextView addressText;
	
	@Bind(R.id.list_item_courier_working_unevaluate_money)
	TextView moneyText;
	
	@Bind(R.id.list_item_courier_working_unevaluate_name)
	TextView nameText;
	
	@Bind(R.id.list_item_courier_working_unevaluate_pic)
	ImageView headPic;
	
	/**
	 * The item last passed to setValue. It is null until then, and every click listener reads it.
	 */
	ZBWorkingInfo date;
	
	/**
	 * The row position, passed along by the evaluate listener.
	 */
	int position;
	
	
	/**
	 * Gender codes compared with clientGender to pick the default head picture; any other value
	 * falls back to the generic picture.
	 */
	private int  MAN_TYPE = 1;
	private int WOMAN_TYPE = 2;
	private int UNKNOW_TYPE = 0;
	
	public void visibleTitle() {
	    dex2jar0.mark(dex2jar0.isActive() ? 1 : 0);
	    layout.setVisibility(View.VISIBLE);
	}

	public void goneTitle() {
	    dex2jar0.mark(dex2jar0.isActive() ? 1 : 0);
	    layout.setVisibility(View.GONE);
	}
    
	public CourierWorkingUnFinishEvaluateView(Context context) {
		super(context);
		this.context = context;
	}
	public CourierWorkingUnFinishEvaluateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}
	public CourierWorkingUnFinishEvaluateView(Context context ,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	/**
	 * Binding runs here because child views exist only once inflation is done. It must come before
	 * InitListener, which sets listeners on the bound buttons.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		ButterKnife.bind(this);
		
		InitListener();
	}
	/**
	 * Each listener keeps a reference to this row rather than to an item, so taps always use the
	 * data from the latest setValue call.
	 */
	public void InitListener() {
		dex2jar0.mark(dex2jar0.isActive() ? 1 : 0);
		this.evaluateButton.setOnClickListener(new CourierWorkingUnFinishEvaluateView$1(this));
		this.telButton.setOnClickListener(new CourierWorkingUnFinishEvaluateView$2(this));
		this.msgButton.setOnClickListener(new CourierWorkingUnFinishEvaluateView$3(this));
	}
	
	/**
	 * Fills the row from one item. Every remark view's visibility is set explicitly, so a reused
	 * row does not keep the previous item's buttons.
	 */
	public void setValue(ZBWorkingInfo date, int position) {
		dex2jar0.mark(dex2jar0.isActive() ? 1 : 0);
		this.position = position;
		this.date = date;
		
		// The (int) cast drops any fraction, so a fee of 12.9 is shown as 12.
		this.moneyText.setText("" + (int)date.fee);
		this.nameText.setText(date.clientName);
		this.addressText.setText(date.address);
		this.timeText.setText(date.assignTime);
		
		//头像
		int pic = 0;
		if (date.clientGender == MAN_TYPE) {
			pic = R.drawable.default_head_pic_man;
		} else if (date.clientGender == WOMAN_TYPE) {
			pic = R.drawable.default_head_pic_woman;
		} else {
			pic = R.drawable.default_head_pic;
		}
		// The chosen default picture is passed twice to the loader, along with the client picture
		// URL.
		ImageLoaderHelper.getInstance().displayRemoteImage(date.clientPicURL, this.headPic, pic, pic);
		
		String[] additionalRemarks = null;
		int length = 0;
		// Remarks are colon separated, so "a:b:c" gives three parts. String.split drops trailing
		// empty parts: "a:b:" gives two, ":" gives none, and ":a" keeps an empty first part.
		if (date.additionalRemarks != null && !date.additionalRemarks.isEmpty()) {
			additionalRemarks = date.additionalRemarks.split(":");
			length = additionalRemarks.length;
		}
		if (additionalRemarks == null) {
			length = 0;
		}
		
		// Exactly one of the length branches below matches, since length is never negative.
		if (length == 1) {
			this.describeText.setVisibility(View.VISIBLE);
			this.describeOne.setVisibility(View.VISIBLE);
			this.describeTwo.setVisibility(View.GONE);
			this.describeThree.setVisibility(View.GONE);
			this.describeFour.setVisibility(View.GONE);
			this.describeOne.setText(additionalRemarks[0]);
		}
		if (length == 2) {
			this.describeText.setVisibility(View.VISIBLE);
			this.describeOne.setVisibility(View.VISIBLE);
			this.describeTwo.setVisibility(View.VISIBLE);
			this.describeThree.setVisibility(View.GONE);
			this.describeFour.setVisibility(View.GONE);
			this.describeOne.setText(additionalRemarks[0]);
			this.describeTwo.setText(additionalRemarks[1]);
		}
		if (length == 3) {
			this.describeText.setVisibility(View.VISIBLE);
			this.describeOne.setVisibility(View.VISIBLE);
			this.describeTwo.setVisibility(View.VISIBLE);
			this.describeThree.setVisibility(View.VISIBLE);
			this.describeFour.setVisibility(View.GONE);
			this.describeOne.setText(additionalRemarks[0]);
			this.describeTwo.setText(additionalRemarks[1]);
			this.describeThree.setText(additionalRemarks[2]);
		}
		// More than four parts still show only four; for example, "a:b:c:d:e" fills four buttons
		// and ignores e.
		if (length >= 4) {
			this.describeText.setVisibility(View.VISIBLE);
			this.describeOne.setVisibility(View.VISIBLE);
			this.describeTwo.setVisibility(View.VISIBLE);
			this.describeThree.setVisibility(View.VISIBLE);
			this.describeFour.setVisibility(View.VISIBLE);
			this.describeOne.setText(additionalRemarks[0]);
			this.describeTwo.setText(additionalRemarks[1]);
			this.describeThree.setText(additionalRemarks[2]);
			this.describeFour.setText(additionalRemarks[3]);
		}
		// With no remarks, the label and all buttons are hidden. Their old texts stay but are not
		// visible.
		if (length == 0) {
			this.describeText.setVisibility(View.GONE);
			this.describeOne.setVisibility(View.GONE);
			this.describeTwo.setVisibility(View.GONE);
			this.describeThree.setVisibility(View.GONE);
			this.describeFour.setVisibility(View.GONE);
		}
	}
}
