/*
 * Shows a dimmed dialog pinned to the bottom of the screen with one tappable row per phone number,
 * and opens the dialer for the row that is tapped. Each constructor passes a contact list, a
 * single phone, or both to initView. initView inflates the layout, fills the phone container
 * through setPhoneLayout and styles the window. Each row comes from generateTextView, which logs a
 * display event when the row has a bury point id. A tap dismisses the dialog, notifies the
 * optional listener, starts the dialer, then logs the click and forwards the id to the JS manager.
 */
package com.taobao.milavan.logistic.component;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.response.model.ContactPhoneDTO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailDataManager;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

//呼叫电话的对话框
public class PhoneCallDialog extends Dialog {

    /**
     * Used to inflate the layout, build the rows and dividers, start the dialer activity and show
     * toasts.
     */
    private final Context mContext;
    /**
     * Only the three-argument list constructor sets this, so it is null otherwise and is checked
     * before each callback.
     */
    private ClickEventListener mClickEventListener;

    /** Hears which row was tapped: its bury point id (null for the single-number row). */
    public interface ClickEventListener {
        void onClickEvent(Object eventData);
    }

    public PhoneCallDialog(@NonNull Context context, String ldPhone) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        initView(null, ldPhone);
    }


    public PhoneCallDialog(@NonNull Context context, List<ContactPhoneDTO> stationContactPhones) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        initView(stationContactPhones, null);
    }

    /**
     * Station entry point whose row taps are also handed to the listener.
     */
    public PhoneCallDialog(@NonNull Context context, List<ContactPhoneDTO> stationContactPhones, ClickEventListener clickEventListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mClickEventListener = clickEventListener;
        initView(stationContactPhones, null);
    }

    /**
     * Both entry points at once: the list's phones, and ldPhone when the list has none.
     */
    public PhoneCallDialog(@NonNull Context context, List<ContactPhoneDTO> stationContactPhones, String ldPhone) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        initView(stationContactPhones, ldPhone);
    }

    /**
     * The constructors pass a list, a single phone, or both. A non-empty list takes
     * precedence over ldPhone.
     */
    private void initView(List<ContactPhoneDTO> stationContactPhones, String ldPhone) {
        // Inflated with a null root; the window attributes set below decide its width and height
        // in the dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.logistic_call_dialog_new, null);
        // The cast requires phone_layout to be a LinearLayout in the inflated layout.
        setPhoneLayout((LinearLayout) view.findViewById(R.id.phone_layout), stationContactPhones, ldPhone);
        Button mCancelBtn = (Button) view.findViewById(R.id.btn_popwindow_cancle);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The attributes are read, changed and then written back with setAttributes: full width,
        // content height, bottom gravity and a 0.5 dim behind.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setWindowAnimations(ContainerServiceManager.getInstance().getCommonDialogAnimStyle());
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.setContentView(view);
        // Back presses and touches outside close the dialog without calling the listener.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * 设置多电话布局
     */
    private void setPhoneLayout(LinearLayout layout, List<ContactPhoneDTO> stationContactPhones, String ldPhone) {
        //移除所有子view
        layout.removeAllViews();
        // A non-empty list always wins, even when every entry's phone is empty. For example, a
        // list holding one entry with an empty phone plus an ldPhone of "123" leaves the container
        // with no rows.
        if (stationContactPhones != null && stationContactPhones.size() > 0) {
            for (int i = 0; i < stationContactPhones.size(); i++) {
                // The top-background flag goes by list index, so if entry 0 is skipped for an
                // empty phone, no row gets the top drawable.
                ContactPhoneDTO model = stationContactPhones.get(i);
                // An empty phone is skipped. Later entries with valid phones still get their rows.
                if (TextUtils.isEmpty(model.phone)) {
                    //number为空，跳过
                    continue;
                }
                //send bi
                layout.addView(generateTextView(model.phone, model.phoneDes, i == 0, model.buryPointId), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 44)));
                //底部添加线
                if (i < stationContactPhones.size() - 1) {
                    // Dividers are placed by list index, not by rows shown. With three entries
                    // whose third phone is empty, a divider still follows the second row.
                    View line = new View(mContext);
                    line.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    layout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 1)));
                }
            }
        } else if (!TextUtils.isEmpty(ldPhone)) {
            // The single-number row has no description and no bury point id, so it logs no display
            // event and the listener receives null.
            layout.addView(generateTextView(ldPhone, "", true, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 44)));
        }
    }

    /**
     * 制造电话view
     */
    private TextView generateTextView(final String text, final String phoneDesc, boolean showBackground, final String buryPointId) {
        TextView view = new TextView(mContext);
        //customize view in here
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        // The first row gets the top drawable only on API 16 and above, where setBackground
        // exists; on older versions it keeps the default background. Every other row is white.
        if (showBackground) {
            //标注背景颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.logistic_detail_dialog_top_background));
            }
        } else {
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        view.setGravity(Gravity.CENTER);
        // The shown text is the description, two spaces, then the number, or just the number when
        // the description is empty. For example, "驿站" with "123" gives "驿站  123". The number alone
        // is passed as the last argument.
        LogisticDetailUIUtil.setTextViewHighLight(view, TextUtils.isEmpty(phoneDesc) ? text : phoneDesc + "  " + text, text);
        view.setMaxLines(1);
        //send bi
        if (!TextUtils.isEmpty(buryPointId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("buryPointId", buryPointId);
            // Logged while the row is built, which happens in the constructor, so a dialog that is
            // created but never shown still reports a display.
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_dialog_template_display", map);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, then the listener; the listener fires whether or not dialing
                // later succeeds.
                dismiss();
                if (mClickEventListener != null) {
                    mClickEventListener.onClickEvent(buryPointId);
                }
                if (!TextUtils.isEmpty(text)) {
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                    // rather than placing the call.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + text));
                    try {
                        // The click event and the JS upload run only if startActivity returns
                        // normally. When no dialer exists, a toast appears and nothing is logged.
                        mContext.startActivity(intent);
                        //send bi
                        HashMap<String, String> map = new HashMap<>();
                        // Unlike the display event, this map is filled even when buryPointId is
                        // null.
                        map.put("buryPointId", buryPointId);
                        MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_dialog_template_click", map);
                        // jsManager is static and may be null; the upload also needs a non-empty
                        // id.
                        if (LogisticDetailDataManager.jsManager != null && !TextUtils.isEmpty(buryPointId)) {
                            LogisticDetailDataManager.jsManager.uploadBuryPointId(buryPointId);
                        }
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show(mContext, "无法拨打电话");
                    }
                } else {
                    Toast.makeText(mContext, "号码为空", Toast.LENGTH_LONG).show();
                }

            }
        });

        return view;
    }
}
