/*
 * Count picker that, once inflated from XML, loads a layout with plus and minus buttons and a
 * count label into itself, then steps an int count by one per click. Each click runs doAddAction
 * or doSubAction. These change the count, re-enable the opposite button, clamp the count against
 * the active limit mode (disabling the button that hit it), redraw the label and then notify the
 * CountChangeListner. The mode, min and max are plain fields that the clamping helpers read at
 * call time.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

/*
 * 自定义 数量 选择器, 共有 三个 子view ： 加  减  文字显示
 */
public class AddSubNumberPicker extends LinearLayout {
	
	/** Type_Unsign_Number */
	public final static int TYPE_UNSIGN_NUMBER = 1;
	
	public final static int TYPE_MAX_LIMIT = 2;
	
	public final static int TYPE_MIN_LIMIT = 3;
	
	public final static int TYPE_RANGE_LIMIT = 4;
	
	/**
	 * Starts at 1 and is not checked against any limit until a click or a limit setter runs.
	 */
	int count = 1;
	/**
	 * 0 matches none of the TYPE_ constants, so neither clamping helper acts and count can fall
	 * below zero or keep growing until a mode is set.
	 */
	private int typeCountLimit = 0;
		
	private int maxLimit;
	private int minLimit;
	
	private Button addBtn;
	private TextView tvCount;
	private Button subBtn;
	private View.OnClickListener clickListener;
	
	private Context context;
	
	
	public AddSubNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public AddSubNumberPicker(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	protected void onFinishInflate() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		super.onFinishInflate();
		// Child views exist only from here on, so a picker built in code and never inflated from
		// XML has null buttons and label. The limit setters and click actions need this step to
		// have run first.
		View rootView  = LayoutInflater.from(this.context).inflate(R.layout.add_sub_number_picker_layout, this);
		tvCount = (TextView)rootView.findViewById(R.id.tv_count);
		addBtn = (Button) rootView.findViewById(R.id.bt_add);
		subBtn = (Button) rootView.findViewById(R.id.bt_sub);
		clickListener = createClickListner();

		addBtn.setOnClickListener(clickListener);
		subBtn.setOnClickListener(clickListener);
		setNumberText();
	}
	
    private void setSubBtnStatus() {
	    dex2jar0.b(dex2jar0.a() ? 1 : 0);
	    switch (typeCountLimit) {
		// Only the lower bound is handled here: unsigned mode floors at 0, min and range modes
		// floor at minLimit, and max mode is ignored. For example, with range 1..5 and count 1,
		// minus gives 0, which is reset to 1, and minus is disabled.
		case TYPE_UNSIGN_NUMBER:	if(count <= 0) {
										count = 0;
										subBtn.setEnabled(false);
									}
									break;
		case TYPE_MIN_LIMIT: 		if(count <= minLimit) {
										count = minLimit;
										subBtn.setEnabled(false);
									}
									break;
		case TYPE_RANGE_LIMIT :		if(count <= minLimit) {
										count = minLimit; 
										subBtn.setEnabled(false);
									}
									break;
		}
    }
	

	private View.OnClickListener createClickListner() {
		View.OnClickListener clickListner = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dex2jar0.b(dex2jar0.a() ? 1 : 0);
				int id = v.getId();
				if(id == R.id.bt_add) {
					doAddAction();
					// Fires after clamping, so the listener receives the stored value, not the
					// out-of-range intermediate one.
					if(countChangeListner != null) {
						countChangeListner.onCountChanged(count);
					}
				} else if(id == R.id.bt_sub) {
					doSubAction();
					if(countChangeListner != null) {
						countChangeListner.onCountChanged(count);
					}
				}
			}
		};
		return clickListner;
	}

	
	public int getCount() {
		return count;
	}

	/** Shows the given count; the limits apply from the next add or subtract. */
	public void setCount(int count) {
		this.count = count;
		if (tvCount != null) {
			setNumberText();
		}
	}

	
	private void setNumberText() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		this.tvCount.setText(count + "");
	}
	
	final void doAddAction() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		count ++;
		// Leaving the lower bound always re-enables minus, because this runs before the upper
		// clamp.
		subBtn.setEnabled(true);
		setAddBtnStatus();
		setNumberText();
	}

	private void setAddBtnStatus() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		// Max and range modes cap at maxLimit. For example, with max 3 and count 3, plus gives 4,
		// which becomes 3 with plus disabled; only doSubAction turns plus back on.
		if(typeCountLimit == TYPE_MAX_LIMIT && count >= maxLimit) {
			count = maxLimit;
			addBtn.setEnabled(false);
		} else if(typeCountLimit == TYPE_RANGE_LIMIT && count >= maxLimit) {
			count = maxLimit;
			addBtn.setEnabled(false);
		}
	}

	final void doSubAction() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		count --;
		addBtn.setEnabled(true);
		setSubBtnStatus();
		setNumberText();
	}

	
	public int getTypeCountLimit() {
		return typeCountLimit;
	}

	/**
	 * Set this before the limits, because setMaxLimit and setMinLimit check the mode at once, and
	 * changing the mode later does not re-check the current count.
	 */
	public void setTypeCountLimit(int typeCountLimit) {
		this.typeCountLimit = typeCountLimit;
	}

	public int getMaxLimit() {
		return maxLimit;
	}

	public void setMaxLimit(int maxLimit) {
		this.maxLimit = maxLimit;
		setAddBtnStatus();
	}

	public int getMinLimit() {
		return minLimit;
	}

	public void setMinLimit(int minLimit) {
		this.minLimit = minLimit;
		// Applies the new floor to the current count at once and redraws the label. For example,
		// min 2 with count 1 shows 2 and disables minus.
		setSubBtnStatus();
		setNumberText();
	}
	
	
	private void showToast(String content) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		Toast.makeText(this.context, content, Toast.LENGTH_SHORT).show();
	}
	
	private boolean isNull(Object obj) {
		if(obj == null) return true;
		return false;
	}
	
	public static interface CountChangeListner {
		void onCountChanged(int count);
	}
	
	CountChangeListner countChangeListner;

	public void setCountChangeListner(CountChangeListner countChangeListner) {
		this.countChangeListner = countChangeListner;
	}
	
	
}
