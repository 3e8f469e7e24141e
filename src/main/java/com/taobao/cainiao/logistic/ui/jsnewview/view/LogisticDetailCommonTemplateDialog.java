/*
 * Shows a centered, full-width confirmation dialog built from a ConfirmDialogModel. The
 * constructor inflates the layout, sizes the window, looks up the views and makes the dialog their
 * click listener, then binds the model. bindModel shows or hides the title, subtitle, image and
 * buttons from the model's fields, and chooses tinted button backgrounds depending on whether a
 * secondary button exists. Clicks reach an optional ConfirmDialogActionListener as one of three
 * string keys, unless setButtonListeners has taken the two buttons over.
 */
package com.taobao.cainiao.logistic.ui.jsnewview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.model.ConfirmDialogModel;
import com.taobao.milavan.logistic.util.LogisticViewUtils;

/**
 * 通用的确认提示框
 */

public class LogisticDetailCommonTemplateDialog extends Dialog implements View.OnClickListener {

	/**
	 * These keys are passed to the listener callbacks, so a caller can tell the controls apart by
	 * string as well as by method.
	 */
	public static final String MAIN_BUTTON_KEY = "main";
	public static final String SUB_BUTTON_KEY = "sub";
	public static final String CANCEL_BUTTON_KEY = "cancel";
	private final Context mContext;
	private ImageView contentImage;
	private TextView titleTextView;
	private TextView subTitleTextView;
	private Button subButton;
	private Button mainButton;
	private ImageView closeImage;
	/**
	 * Null until setActionListener is called, and while it is null onClick ignores every click.
	 */
	private ConfirmDialogActionListener actionListener;
	/**
	 * Spacer between the two buttons, shown and hidden together with the secondary button.
	 */
	private View subButtonPlaceholder;

	public LogisticDetailCommonTemplateDialog(@NonNull Context context, ConfirmDialogModel model) {
		super(context, R.style.logistic_detail_customer_dialog);
		mContext = context;
		// initView must run before bindModel, because bindModel writes into the views that
		// initView looks up.
		initView();
		bindModel(model);
	}

	private void initView() {
		// The content view has to be set before the findViewById calls below, otherwise they find
		// nothing.
		setContentView(R.layout.milavan_logistic_detail_common_template_dialog);
		setLayout();
		subButtonPlaceholder = findViewById(R.id.view_button_sub_placeholder);
		mainButton = (Button) findViewById(R.id.btn_main);
		subButton = (Button) findViewById(R.id.btn_sub);
		titleTextView = (TextView) findViewById(R.id.tv_title);
		subTitleTextView = (TextView) findViewById(R.id.tv_title_sub);
		contentImage = (ImageView) findViewById(R.id.iv_content);
		closeImage = (ImageView) findViewById(R.id.iv_close);
		// All three controls route to this dialog's onClick, which tells them apart by view id.
		mainButton.setOnClickListener(this);
		subButton.setOnClickListener(this);
		closeImage.setOnClickListener(this);
	}

	/**
	 * Can be called again after construction to rebind. A null model returns early and leaves
	 * every view as it was.
	 */
	public void bindModel(ConfirmDialogModel model) {
		if (model == null) {
			return;
		}
		if (!TextUtils.isEmpty(model.title)) {
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(model.title);
		} else {
			titleTextView.setVisibility(View.GONE);
		}
		// The subtitle text and its highlighted part are handled by the shared view helper, not by
		// this method.
		LogisticViewUtils.setHighlightedText(subTitleTextView, model.text, model.textHighLight);
		if (model.mainButton != null) {
			mainButton.setVisibility(View.VISIBLE);
			mainButton.setText(model.mainButton.text);
		} else {
			mainButton.setVisibility(View.GONE);
		}
		// A single filter tints both button backgrounds with the stroke color. SRC_ATOP keeps each
		// drawable's shape and paints the color only over its opaque pixels.
		PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.logistic_detail_common_storke_color) , PorterDuff.Mode.SRC_ATOP);
		// With a secondary button, the main and secondary buttons each get their own two-button
		// background.
		if (model.subButton != null) {
			subButton.setVisibility(View.VISIBLE);
			subButtonPlaceholder.setVisibility(View.VISIBLE);
			subButton.setText(model.subButton.text);
			// Context.getDrawable(int) needs API 21, so on older versions the buttons keep the
			// backgrounds set in the layout.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Drawable mainBackground = getContext().getDrawable(R.drawable.logistic_detail_confirm_dialog_main_button);
				Drawable subBackground = getContext().getDrawable(R.drawable.logistic_detail_confirm_dialog_sub_button);
				if (mainBackground != null) {
					mainBackground.setColorFilter(colorFilter);
				}
				if (subBackground != null) {
					subBackground.setColorFilter(colorFilter);
				}
				// If the lookup returned null, this removes the button's background instead of
				// leaving the layout default.
				mainButton.setBackgroundDrawable(mainBackground);
				subButton.setBackgroundDrawable(subBackground);
			}

		} else {
			// With only the main button, it gets a separate single-button background, and the
			// secondary button and spacer are hidden.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Drawable mainBackground = getContext().getDrawable(R.drawable.logistic_detail_confirm_dialog_main_button_single);
				if(mainBackground != null){
					mainBackground.setColorFilter(colorFilter);
				}
				mainButton.setBackgroundDrawable(mainBackground);
			}
			subButton.setVisibility(View.GONE);
			subButtonPlaceholder.setVisibility(View.GONE);
		}
		// The image view is shown only when there is a non-empty URL. Otherwise it is hidden so it
		// takes no space.
		if (!TextUtils.isEmpty(model.imageUrl)) {
			contentImage.setVisibility(View.VISIBLE);
			LogisticViewUtils.loadScaledImage(contentImage, model.imageUrl, false, 0);
		} else {
			contentImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Makes the window span the full width, fit its content in height and sit at the center of the
	 * screen.
	 */
	private void setLayout() {
		final Window dialogWindow = this.getWindow();
		if (dialogWindow != null) {
			View decorView = dialogWindow.getDecorView();
			// Clearing the theme's decor padding lets the MATCH_PARENT width reach the screen
			// edges.
			decorView.setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置高度
			dialogWindow.setAttributes(lp);
			dialogWindow.setGravity(Gravity.CENTER);
		}
	}

	/**
	 * 设置按钮动作
	 *
	 * @param mainBtnClickListener
	 * @param subBtnClickListener
	 */
	public void setButtonListeners(View.OnClickListener mainBtnClickListener, View.OnClickListener subBtnClickListener) {
		// This replaces the dialog as listener for both buttons. After the call, onClick only
		// receives close-icon clicks, so actionListener gets only cancelBtnClick.
		mainButton.setOnClickListener(mainBtnClickListener);
		subButton.setOnClickListener(subBtnClickListener);
	}

	@Override
	public void onClick(View view) {
		// No listener means nothing happens on any click, including the close icon, since this
		// method never dismisses the dialog.
		if (actionListener == null) {
			return;
		}
		int i = view.getId();
		if (i == R.id.btn_main) {
			actionListener.mainBtnClick(MAIN_BUTTON_KEY);

		} else if (i == R.id.btn_sub) {
			actionListener.subBtnClick(SUB_BUTTON_KEY);

		} else if (i == R.id.iv_close) {
			actionListener.cancelBtnClick(CANCEL_BUTTON_KEY);

		}
	}

	public void setActionListener(ConfirmDialogActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Each callback receives the matching key constant: main, sub or cancel.
	 */
	public interface ConfirmDialogActionListener {
		void mainBtnClick(String key);

		void subBtnClick(String key);

		void cancelBtnClick(String key);
	}
}
