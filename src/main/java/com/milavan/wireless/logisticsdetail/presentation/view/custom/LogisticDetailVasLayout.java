/*
 * Shows one of four appointment cards for a shipment's value-added service, picked from the status
 * string in an AppointmentService. bindAppointment checks the data and hands off to a show method.
 * Each show method makes its own card visible, hides the other three, logs an exposure event,
 * fills the card's texts and installs a click listener that routes to the appointment URL. Every
 * constructor calls initView after super, so all card and child views are looked up once, and
 * bindAppointment can be called again to switch cards in place.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.logisticsdetail.data.api.entity.AppointmentService;

import unnamed.AppResources;
import unnamed.LogisticDetailPresenter;
import unnamed.LogisticDetailView;
import unnamed.SpmTracker;

/**
 * 物流详情页面顶部增值服务相关UI
 * 用户可根据{@link #bindAppointment(AppointmentService)}绑定数据
 */

public class LogisticDetailVasLayout extends LinearLayout {

    private final static String TAG = LogisticDetailVasLayout.class.getSimpleName();
    private View notCreatedCard;  // 还没预约未创建状态卡片
    private Button notCreatedActionButton; // 卡片上的action按钮
    private TextView notCreatedStatusView; // 显示标题状态等

    private View createdCard;  // 已预约未支付的卡片
    private TextView createdTimeView; // 显示预约时间
    private Button createActionButton; // 支付卡片的action

    private View paidCard;
    private TextView paidTimeView;

    private View finishedCard;
    private TextView finishedTextView;

    private Context mContext;
    private LogisticDetailView parentView;
    private LogisticDetailPresenter mPresenter;


    public LogisticDetailVasLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailVasLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here with null attributes and style 0.
     */
    public LogisticDetailVasLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * LinearLayout's four-argument constructor exists only from API 21, hence the target
     * annotation; the setup is the same as on the three-argument path.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LogisticDetailVasLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's children directly to this vertical
        // LinearLayout, so the card ids below are found inside it.
        LayoutInflater.from(getContext()).inflate(AppResources.layout.logistic_detail_vas_layout, this);
        //初始化预约卡片view
        notCreatedCard = findViewById(AppResources.id.vas_not_create_card);
        // Each child is searched for within its own card, so these lookups depend on the card view
        // found just above.
        notCreatedActionButton = (Button) notCreatedCard.findViewById(AppResources.id.vas_not_create_action);
        notCreatedStatusView = (TextView) notCreatedCard.findViewById(AppResources.id.vas_not_create_status);
        //初始化创建卡片view
        createdCard = findViewById(AppResources.id.vas_created_card);
        createdTimeView = (TextView) createdCard.findViewById(AppResources.id.vas_created_time);
        createActionButton = (Button) createdCard.findViewById(AppResources.id.vas_create_action_button);
        // 初始化支付卡片
        paidCard = findViewById(AppResources.id.vas_paid_card);
        paidTimeView = (TextView) paidCard.findViewById(AppResources.id.vas_paid_time);
        // 初始化完成卡片
        finishedCard = findViewById(AppResources.id.vas_finished_card);
        finishedTextView = (TextView) finishedCard.findViewById(AppResources.id.vas_finished_text);

    }

    public void setPresenter(LogisticDetailPresenter presenter) {
        mPresenter = presenter;
    }

    public void setParentView(LogisticDetailView view) {
        parentView = view;
    }

    /**
     * 将预约数据绑定到ui
     *
     * @param appointment 预约数据
     *
     * @return true  如果成功将数据绑定到UI上
     * false 如果数据有问题不能正确的绑定到UI上
     */
    public boolean bindAppointment(final AppointmentService appointment) {
        // 校验数据
        if (null == appointment) {
            return false;
        }
        // Empty or null status with canAppointment true shows the booking card. Empty status with
        // canAppointment false logs a warning and returns false. Otherwise the status string
        // selects a card, and an unknown status returns false. On every false path no visibility
        // changes, so the previously shown card stays.
        boolean result;
        final String appointmentStatus = appointment.appointmentStatus;
        final boolean canAppointment = appointment.canAppointment;
        // 当预约状态为空且可以预约
        if (TextUtils.isEmpty(appointmentStatus) && canAppointment) {
            showNotCreatedCard(appointment);
            result = true;
        } else if (TextUtils.isEmpty(appointmentStatus)) {
            Log.w(TAG, "Invalid appointment status from server");
            result = false;
        } else {
            // 不同的预约状态，执行不同的展示
            switch (appointmentStatus) {
                case "ORDER_STATUS_NEW_CREATED":
                    showCreatedCard(appointment);
                    result = true;
                    break;
                // A canceled appointment falls back to the same booking card as one never created,
                // with the texts the data supplies.
                case "ORDER_STATUS_CANCELED":
                    showNotCreatedCard(appointment);
                    result = true;;
                    break;
                // Paid and taken share one card; fulfilled and closed share another below.
                case "ORDER_STATUS_PAID":
                case "ORDER_STATUS_TAKEN":
                    showPaidCard(appointment);
                    result = true;
                    break;
                case "ORDER_STATUS_FULFILLED":
                case "ORDER_STATUS_CLOSED":
                    showFinishedCard(appointment);
                    result = true;
                    break;
                // An unrecognised status leaves the cards as they were and reports failure to the
                // caller.
                default:
                    result = false;
            }
        }
        return result;
    }

    /**
     * The button and status texts come from appointmentButtonTitle and appointmentTitle. This
     * button is the only click path in the class that also logs a click event before routing.
     */
    private void showNotCreatedCard(final AppointmentService appointment) {
        notCreatedCard.setVisibility(VISIBLE);
        SpmTracker.trackExposure("Page_CNMailDetail", "detail_datedisplay");
        notCreatedActionButton.setText(appointment.appointmentButtonTitle);
        notCreatedStatusView.setText(appointment.appointmentTitle);

        // The listener captures this call's appointment; a later bind replaces it, so a click
        // routes to the most recently bound URL.
        notCreatedActionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.trackClick("Page_CNMailDetail", "detail_date");
                Router.from(mContext).toUri(appointment.appointmentUrl);

            }
        });

        createdCard.setVisibility(GONE);
        paidCard.setVisibility(GONE);
        finishedCard.setVisibility(GONE);

    }

    /**
     * Shows the booked window as "start - end", for example "09:00 - 12:00" from
     * appointmentTimeStart and appointmentTimeEnd, and routes the button to appointmentUrl.
     */
    private void showCreatedCard(final AppointmentService appointment) {
        notCreatedCard.setVisibility(GONE);
        createdCard.setVisibility(VISIBLE);
        SpmTracker.trackExposure("Page_CNMailDetail", "detail_datedisplay");
        createdTimeView.setText(String.format("%s - %s",
                appointment.appointmentTimeStart, appointment.appointmentTimeEnd));
        createActionButton.setText(appointment.appointmentButtonTitle);

        createActionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.from(mContext).toUri(appointment.appointmentUrl);

            }
        });

        paidCard.setVisibility(GONE);
        finishedCard.setVisibility(GONE);

    }

    /**
     * Here the whole card is clickable rather than a button, and it shows the same "start - end"
     * window.
     */
    private void showPaidCard(final AppointmentService appointment) {
        notCreatedCard.setVisibility(GONE);
        createdCard.setVisibility(GONE);
        paidCard.setVisibility(VISIBLE);
        SpmTracker.trackExposure("Page_CNMailDetail", "detail_datedisplay");
        paidTimeView.setText(String.format("%s - %s",
                appointment.appointmentTimeStart, appointment.appointmentTimeEnd));
        paidCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.from(mContext).toUri(appointment.appointmentUrl);

            }
        });

        finishedCard.setVisibility(GONE);

    }


    /**
     * Shows appointmentTitle and, like the paid card, makes the whole card clickable.
     */
    private void showFinishedCard(final AppointmentService appointment) {
        notCreatedCard.setVisibility(GONE);
        createdCard.setVisibility(GONE);
        paidCard.setVisibility(GONE);
        finishedCard.setVisibility(VISIBLE);
        SpmTracker.trackExposure("Page_CNMailDetail", "detail_datedisplay");
        finishedTextView.setText(appointment.appointmentTitle);

        finishedCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.from(mContext).toUri(appointment.appointmentUrl);

            }
        });
    }

}
