/*
 * Collects receiver name, phone, address, gender, a reward and up to four remark tags for an
 * entrust order, then hands the filled EntrustOrderFillInfo to the presenter for submission.
 * onCreateView binds the views and attaches the presenter. onViewCreated then loads tag texts and
 * intent extras, lays out the tag buttons, wires the listeners and prefills fields from per-user
 * storage or a user lookup. Tag selection lives in selectedTips and unselectedTips, which hold
 * indexes valid in both allTips and tipsButtons. The presenter calls back through the view
 * interface to move on to order confirmation, reset the button, toast or show progress.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.SelfPickBagesListUpdateEvent;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mtop.business.datamodel.EntrustOrderFillInfo;
import com.milavan.wireless.mvp.activities.EntrustOrderActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.EntrustOrderFillInfoPresent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IEntrustOrderFilInfoView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.PhoneParser;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 信息填写界面
 */

public class EntrustOrderFillInfoFragment extends BaseFragment implements IEntrustOrderFilInfoView {
    @Bind(R.id.entrue_fill_info_name)
    EditText mName;
    @Bind(R.id.entrue_fill_info_phone)
    EditText mPhone;
    @Bind(R.id.entrue_fill_info_address)
    EditText mAdress;
    @Bind(R.id.entrust_fill_info_reward_edittext)
    EditText mReward;
    @Bind(R.id.fill_info_fragment_button)
    Button mCommitButton;

    @Bind(R.id.entrue_fill_info_layout)
    LinearLayout mTipsLayout;
    @Bind(R.id.entrue_fill_info_male)//男
            RadioButton mMaleRadioButton;
    @Bind(R.id.entrue_fill_info_female)//女
            RadioButton mFemaleRadioButton;
    @Bind(R.id.entrue_fill_info_sex)//性别radiogroup
            RadioGroup mSexRadioGroup;

    @Bind(R.id.entrust_fill_info_reward_layout)
    LinearLayout mRewardLayout;

    /**
     * Holds only the row most recently built by showTips, which replaces it on each loop pass.
     */
    private LinearLayout mLinearLayout;
    private static final String TAG = "EntrustOrderFillInfoFragment";
    private CNUserDTO mCNUserDTO;

    private static final int SEX_MALE = 1;//男性
    private static final int SEX_FEMALE = 2;//女性
    private static final int SEX_NORMAL = 0;
    String mStationOrderId;
    Long mStationId;
    String mProxyOrderId;

    enum ButtonStatus {
        NORAML, PRESSED, DISABLED
    }

    /**
     * This presenter receives the view in onCreateView and is returned from getPresenter.
     */
    EntrustOrderFillInfoPresent mPresent = new EntrustOrderFillInfoPresent();
    /**
     * Read from the intent, defaulting to -2 when the extra is absent.
     */
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entrust_order_fill_info, container, false);
        // The bound fields are null until this runs. Binding also installs the @OnTextChanged
        // watchers for isShowCommitButton.
        ButterKnife.bind(this, view);
        mPresent.setView(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData has to come first because showTips reads allTips. With three mutual and four
        // multiple tags, showTips receives 7.
        initData();
        showTips(allTips.size());
        initView();
        // This runs after initView, so the sex radio listener and the text watchers already exist.
        // Prefilled text and radio checks then update sexType and the commit button through them.
        autoCompleteEnrusterInfo();
        initTitleBae();
    }

    /**
     * Assumes the host activity is an EntrustOrderActivity; the casts fail otherwise. The left
     * title button finishes the whole activity.
     */
    private void initTitleBae() {
        ((EntrustOrderActivity) getActivity()).initTitleBar(R.string.entrust_order_complete_title, true, false, false);
        ((EntrustOrderActivity) getActivity()).getTitleBar().updateLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().finish();
            }
        });
    }


    /**
     * Mutual tags come first and take indexes 0 to 2; resetTipsButtonStatus depends on this order.
     * The four multiple tags follow at indexes 3 to 6.
     */
    private void initData() {
        //互斥标签组合
        allTips.addAll(mutualTipsOne);
        //复合标签组合
        allTips.addAll(multipleTips);

        mStationOrderId = getActivity().getIntent().getStringExtra("station_order_id");
        // When the extra is absent, the station id falls back to 0.
        mStationId = getActivity().getIntent().getLongExtra("station_id",0);
        mProxyOrderId = getActivity().getIntent().getStringExtra("entrust_order_id");
        position = getActivity().getIntent().getIntExtra("is_item_position",-2);
    }

    /**
     *  自动补全信息
     */
    private void autoCompleteEnrusterInfo(){
        boolean isCompleted = false;
        String userId = RuntimeUtils.getInstance().getUserId();
        if(StringUtil.isNotBlank(userId)){
            String localName = mPresent.getStringStorage("entrust_order_info_name" + userId);
            String localPhone = mPresent.getStringStorage("entrust_order_info_phone" + userId);
            String localAdress = mPresent.getStringStorage("entrust_order_info_address" + userId);
            long localSex = mPresent.getLongStorage("entrust_order_info_sex" + userId);
            if(StringUtil.isNotBlank(localName)){
                mName.setText(localName);
                isCompleted = true;
            }
            if(StringUtil.isNotBlank(localPhone)){
                mPhone.setText(localPhone);
                isCompleted = true;
            }
            if(StringUtil.isNotBlank(localAdress)){
                mAdress.setText(localAdress);
            }
            //1-male  2-female
            if(localSex==SEX_MALE)
                mMaleRadioButton.setChecked(true);
            else if(localSex==SEX_FEMALE)
                mFemaleRadioButton.setChecked(true);
        }

        if(!isCompleted){
            mPresent.getCNUserDTO();
        }

    }

    private void initView() {
        // Tapping anywhere in the reward row moves focus into the reward field.
        mRewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReward.requestFocus();
            }
        });
        // sexType only changes when a radio is checked, so it stays 0 until the user or the
        // prefill picks one, and InputNotValid rejects 0.
        mSexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.entrue_fill_info_male)
                    sexType =SEX_MALE;
                else if(checkedId==R.id.entrue_fill_info_female)
                    sexType = SEX_FEMALE;
            }
        });

        mCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // InputNotValid shows its own toast for the first failing check. A click simply
                // stops here.
                if (InputNotValid()) {
                    return;
                }
                String phoneString = mPhone.getText().toString();
                mEntrustOrderFillInfo.phone = Long.parseLong(phoneString);
                mEntrustOrderFillInfo.rewardAmount = Integer.parseInt(mReward.getText().toString());
                mEntrustOrderFillInfo.receiverAddress = mAdress.getText().toString();
                mEntrustOrderFillInfo.receiverName = mName.getText().toString();
                mEntrustOrderFillInfo.gender =sexType;
                mEntrustOrderFillInfo.remark = "";
                // The remark joins the selected tag texts with no separator, in the order the tags
                // were selected. Selecting tag 4 and then tag 0 puts tag 4's text first.
                for (int i = 0; i < selectedTips.size(); i++) {
                    mEntrustOrderFillInfo.remark += allTips.get(selectedTips.get(i));
                }
                mEntrustOrderFillInfo.stationOrderId = mStationOrderId;
                // The same key prefixes that autoCompleteEnrusterInfo reads are passed on with the
                // order info.
                mPresent.requestForSubmitOrderInfo(mEntrustOrderFillInfo, "entrust_order_info_name", "entrust_order_info_phone", "entrust_order_info_address", "entrust_order_info_sex");
            }
        });

        // When the reward field loses focus while empty, it is filled with the default of 10.
        mReward.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //没有焦点状态才进行设置默认数字为10
                if(!hasFocus&& StringUtil.isEmpty(mReward.getText().toString())){
                    mReward.setText("10");
                }
            }
        });
        // A phone number that fails validation only triggers a toast on blur. Submission is
        // blocked later by InputNotValid.
        mPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    return;
                if(StringUtil.isEmpty(mPhone.getText().toString()))
                    return;

                String phone = mPhone.getText().toString();
                if (!PhoneParser.validateMobile(phone)) {
                    ToastUtil.show(getActivity(), R.string.entrust_toast_phone_error);
                }


            }
        });
        mAdress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    return;
                if(StringUtil.isEmpty(mAdress.getText().toString()))
                    return;

                String address = mAdress.getText().toString();
                // Addresses longer than 20 characters get a warning toast here and are rejected
                // again at submit.
                if (address.length() > ADDRESS_MAX_LIMIT) {
                    ToastUtil.show(getActivity(), R.string.entrust_toast_address_error);
                }
            }
        });

        // A View keeps a single focus listener. The mName listener set near the end of this method
        // replaces this one.
        mName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    return;
            }
        });

        mReward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text returns early here. The @OnTextChanged binding still re-checks the
                // button for an empty field.
                if (s == null || s.length() == 0)
                    return;
                // Any value below 1, such as "0", is replaced by "1". That setText re-enters this
                // watcher with "1", which passes the check.
                if(Integer.valueOf(s.toString())<REWARD_MAX_LIMIT){
                    mReward.setText("1");
                }

               isShowCommitButton(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0)
                    return;

                isShowCommitButton(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mAdress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0)
                    return;

               isShowCommitButton(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus.
                isToabaoName = true;

            }
        });
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0)
                    return;

                isShowCommitButton(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnTextChanged(value={
            R.id.entrust_fill_info_reward_edittext,R.id.entrue_fill_info_name,R.id.entrue_fill_info_phone,R.id.entrue_fill_info_address},callback = OnTextChanged.Callback.TEXT_CHANGED)
    void isShowCommitButton(CharSequence s){
        if(!StringUtil.isEmpty(mName.getText().toString())
                && !StringUtil.isEmpty(mPhone.getText().toString())
                &&!StringUtil.isEmpty(mAdress.getText().toString())
                &&!StringUtil.isEmpty(mReward.getText().toString())
                ){
            setCommitButtonState(true);
        }else{
            setCommitButtonState(false);
        }
    }

    /**
     * Enabled state, background and text colour change together, so the button's look always
     * matches whether it can be clicked.
     */
    public void setCommitButtonState(boolean state){
        if(true==state){
            mCommitButton.setEnabled(true);
            mCommitButton.setBackgroundResource(R.drawable.entrust_submit_btn);
            mCommitButton.setTextColor(Color.WHITE);
        }else{
            mCommitButton.setEnabled(false);
            mCommitButton.setBackgroundResource(R.drawable.creat_order_disable);
            mCommitButton.setTextColor(getResources().getColor(R.color.gray110));
        }
    }

    /**
     * Checks run in a fixed order, and the first failure toasts and returns true. The order is
     * name byte length, sex, phone, address length, reward minimum, then station order id.
     */
    final boolean InputNotValid() {
        String name = mName.getText().toString();
        String phone = mPhone.getText().toString();
        String adress = mAdress.getText().toString();
        String reward = mReward.getText().toString();

        int nameLength = 0;
        try {
            // The name is measured in GBK bytes against a limit of 10. Five Chinese characters at
            // two bytes each pass, six fail, and ten ASCII letters pass. If the encoding is
            // unavailable, the length becomes 100 so the check fails.
            nameLength = name.toString().getBytes(CODING).length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            nameLength = 100;
        }
        if (nameLength > 10) {
            ToastUtil.show(getActivity(), R.string.entrust_toast_name_error);
            return true;
        }
        // Only SEX_MALE (1) and SEX_FEMALE (2) are accepted; the initial 0 is rejected.
        if(sexType==0 || sexType > 2){
            ToastUtil.show(getActivity(),R.string.entrust_toast_sex_error);
            return  true;
        }

        if (!PhoneParser.validateMobile(phone)) {
            ToastUtil.show(getActivity(), R.string.entrust_toast_phone_error);
            return true;
        }
        if (adress.length() > ADDRESS_MAX_LIMIT) {
            ToastUtil.show(getActivity(), R.string.entrust_toast_address_error);
            return true;
        }
        try {
            if (Integer.valueOf(reward) < REWARD_MAX_LIMIT) {
                ToastUtil.show(getActivity(), R.string.entrust_toast_reward_small_error);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mStationOrderId comes from the intent, so an order opened without that extra cannot be
        // submitted.
        if (mStationOrderId == null) {
            ToastUtil.show(getActivity(), R.string.entrust_toast_station_id_error);
            return true;
        }
        return false;
    }

    /**
     * Builds one horizontal row per three tags. For 7 tags, row is 2 and the loop runs 3 times.
     * lastRole goes 7, 4, 1, giving 3, 3 and 1 buttons. When the count is a multiple of 3, the
     * last pass has eachCount 0 and adds no row.
     */
    private void showTips(int tipsNumber) {
        float margin = computerMargin();
        int eachCount = 0;
        int row = tipsNumber / this.TIPS_EACH_LINE_NUMBER;
        int col = TIPS_EACH_LINE_NUMBER;
        int lastRole = tipsNumber;
        for (int i = 0; i <= row; i++) {
            mLinearLayout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.setMargins(DensityUtil.dip2px(getActivity(), 15),
                    DensityUtil.dip2px(getActivity(), 20),
                    DensityUtil.dip2px(getActivity(), 15), 0);
            mLinearLayout.setLayoutParams(linearLayoutParams);
            mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            if (lastRole >= col)
                eachCount = col;
            else eachCount = lastRole;

            if (eachCount != 0) {
                for (int j = 0; j < eachCount; j++) {
                    Button button = new Button(getActivity());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 100),
                            DensityUtil.dip2px(getActivity(), 40));
                    layoutParams.gravity = Gravity.CENTER;
                    if (j != 0) {
                        // Only buttons after the first in a row get the computed left gap. The
                        // row's own 15dp side margins cover the edges.
                        layoutParams.setMargins(DensityUtil.dip2px(getActivity(), margin), 0, 0, 0);
                    }
                    button.setLayoutParams(layoutParams);
                    button.setBackgroundResource(R.drawable.create_order_add_normal);
                    // The tag is the button's position in allTips. Since buttons are appended in
                    // the same order, it is also its index in tipsButtons.
                    button.setTag(i * col + j);
                    button.setTextColor(getResources().getColor(R.color.entrust_fill_info_tips_text_normal));
                    button.setText(allTips.get(i * col + j));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // isSelected records whether four tags were already chosen before this
                            // click.
                            boolean isSelected = isTipsButtonFull();
                            Button currentButton = (Button) v;
                            if (selectedTips.contains((Integer) currentButton.getTag())) {//已经被选中
                                EntrustOrderFillInfoFragment.this.setTipsButtonStatus(currentButton, ButtonStatus.NORAML);
                                modifyOtherButtonStatus(true);
                                // The Integer cast makes remove drop the matching value rather
                                // than the element at that position.
                                selectedTips.remove((Integer) currentButton.getTag());
                                unselectedTips.add((Integer) currentButton.getTag());
                            } else {//正常状态
                                if (!isSelected) {
                                    EntrustOrderFillInfoFragment.this.setTipsButtonStatus(currentButton, ButtonStatus.PRESSED);
                                    selectedTips.add((Integer) currentButton.getTag());
                                    unselectedTips.remove((Integer) currentButton.getTag());
                                    boolean hasFullTips = isTipsButtonFull();
                                    // Reaching four selections disables every remaining unselected
                                    // button; staying below four keeps them normal.
                                    modifyOtherButtonStatus(!hasFullTips);
                                }
                                // With the form full, !isSelected is false, and the clicked button
                                // is drawn normal instead of pressed.
                                resetTipsButtonStatus(!isSelected, currentButton);
                            }
                        }
                    });
                    mLinearLayout.addView(button);
                    tipsButtons.add(button);
                    unselectedTips.add((Integer) button.getTag());

                }
                mTipsLayout.addView(mLinearLayout);
            }

            lastRole -= this.TIPS_EACH_LINE_NUMBER;
        }
    }

    /**
     * Tags 0 to 2 are mutually exclusive. Pressing one resets the other two and removes them from
     * selectedTips. For example, with {0,3,4} selected, a click on 1 first gives {0,3,4,1}, which
     * is full and disables the rest. The reset then drops 0, leaving {3,4,1}, and re-enables the
     * others. Tags outside that range just show pressed or normal.
     */
    final void resetTipsButtonStatus(boolean isSelected, Button button) {
        Integer index = (Integer) button.getTag();
        if (index >= 0 && index < this.mutualTipsOne.size()) {
            if (isSelected) {
                boolean removed = false;
                for (int i = 0; i < this.mutualTipsOne.size(); i++) {
                    if (i == index) {
                        setTipsButtonStatus(tipsButtons.get(index), ButtonStatus.PRESSED);
                    } else {
                        setTipsButtonStatus(tipsButtons.get(i), ButtonStatus.NORAML);
                        // Boxing i removes the value i from the list, not the element at index i.
                        if (selectedTips.remove((Integer) i)) {
                            unselectedTips.add(i);
                            removed = true;
                        }
                    }
                }
                // The enabled state is refreshed only when a selection was actually dropped, since
                // only that can bring the count back below four.
                if (removed) {
                    modifyOtherButtonStatus(!isTipsButtonFull());
                }
            } else
                setTipsButtonStatus(button, ButtonStatus.NORAML);
        } else {
            ButtonStatus buttonStatus = ButtonStatus.NORAML;
            if (isSelected)
                buttonStatus = ButtonStatus.PRESSED;
            else
                buttonStatus = ButtonStatus.NORAML;
            setTipsButtonStatus(button, buttonStatus);
        }

    }

    public void setTipsButtonStatus(Button button, ButtonStatus buttonStatus) {
        switch (buttonStatus) {
            case NORAML:
                button.setClickable(true);
                button.setTextColor(getResources().getColor(R.color.entrust_fill_info_tips_text_normal));
                button.setBackgroundResource(R.drawable.create_order_add_normal);
                break;
            // PRESSED leaves clickability unchanged, so a selected button can still be clicked to
            // deselect it.
            case PRESSED:
                button.setTextColor(getResources().getColor(R.color.entrust_fill_info_tips_text_pressed));
                button.setBackgroundResource(R.drawable.create_order_add_selected);
                break;
            case DISABLED:
                button.setClickable(false);
                button.setTextColor(getResources().getColor(R.color.entrust_fill_info_tips_text_disabled));
                button.setBackgroundResource(R.drawable.create_order_add_disabled);
                break;
        }
    }

    private void modifyOtherButtonStatus(boolean status) {
        // Only unselected buttons change state. Selected ones keep their pressed look whether the
        // limit is reached or not.
        for (Integer a : unselectedTips) {
            ButtonStatus buttonStatus = ButtonStatus.DISABLED;
            if (status) {
                buttonStatus = ButtonStatus.NORAML;
            } else buttonStatus = ButtonStatus.DISABLED;
            setTipsButtonStatus(tipsButtons.get(a), buttonStatus);
        }
    }

    private boolean isTipsButtonFull() {
        // The tag limit is four selections.
        return (selectedTips.size() >= TIPS_MAX_LIMITE) ? true : false;
    }

    /**
     * Margin is the screen width in dp minus the 15dp margins on both sides and three 100dp
     * buttons, split over the two gaps. A 360dp screen gives (360 - 30 - 300) / 2 = 15dp.
     */
    private float computerMargin() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float currentScreenWidth = DensityUtil.px2dip(getActivity(), dm.widthPixels);
        float buttonWidth = 100;
        float distance = 15;
        float totalWidth = buttonWidth * 3;
        // 三个按钮总宽度，屏幕剩余空间，分别为两按钮间距，则有下面的计算方式
        float margin = (currentScreenWidth - 2 * distance - totalWidth) / (TIPS_EACH_LINE_NUMBER - 1);
        return margin;
    }

    /**
     * GBK is the encoding used to measure the name's byte length.
     */
    private final String CODING = "GBK";
    private final int TIPS_EACH_LINE_NUMBER = 3;

    //设置常数最大值，最小值。
    private final int TIPS_MAX_LIMITE = 4;//最多选择标签个数

    /**
     * Despite its name, this is the lower bound: rewards below 1 are reset by the watcher and
     * rejected at submit.
     */
    private final int REWARD_MAX_LIMIT = 1;//悬赏最小个数
    private final int ADDRESS_MAX_LIMIT=20;//正常显示编辑框中的，地址最大值


    /**
     * selectedTips and unselectedTips together hold each tag index once. Clicks move indexes
     * between them.
     */
    List<Integer> selectedTips = new ArrayList<Integer>();
    List<Integer> unselectedTips = new ArrayList<Integer>();
    List<Button> tipsButtons = new ArrayList<Button>();
    private List<String> multipleTips;
    private List<String> allTips = new ArrayList<String>();

    /**
     * These tags occupy indexes 0 to 2 of allTips and are handled as a mutually exclusive group.
     */
    List<String> mutualTipsOne = new ArrayList<String>() {
        {
            add("不要送到自取柜");
            add("货在门口就行");
            add("到付送出");
        }
    };


    {
        // Instance initializer that runs before initData copies these four tags after the mutual
        // ones.
        multipleTips = new ArrayList<String>() {
            {
                add("包裹较轻");
                add("易碎品");
                add("笨重物品");
                add("衣物为主");
            }
        };
    }

    /**
     * A single info object is reused across submit clicks. Every submitted field is overwritten
     * each time, and remark is reset to "" before the tags are appended.
     */
    EntrustOrderFillInfo mEntrustOrderFillInfo = new EntrustOrderFillInfo();
    private boolean isToabaoName = false;
    /**
     * This value is copied into the order's gender field at submit.
     */
    int sexType = SEX_NORMAL;//0:normal   1: male  2: female

    @Override
    public void switchToDetailFragment(String proxyOrderCode) {
        ((EntrustOrderActivity) getActivity()).confirmOrder(mStationId,proxyOrderCode);
        SelfPickBagesListUpdateEvent event = new SelfPickBagesListUpdateEvent(0);
        event.stationId = mStationId;
        event.proxyOrderCode = proxyOrderCode;
        event.proxyOrderStatus = 1;
        event.proxyOrderOptions = 0;
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void resetCommitButton(int text, boolean status) {

        setCommitButtonState(status);
        mCommitButton.setText(text);

    }

    @Override
    public void showToast(int message) {
        ToastUtil.show(getActivity(),message);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(getActivity(),message);
    }

    @Override
    public void getCNUserDTOSuccess(CNUserDTO cnUserDTO) {
        if (StringUtil.isBlank(mName.getText().toString()) && StringUtil.isBlank(mPhone.getText().toString())){
            mPhone.setText(cnUserDTO.getMobilePhone());
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return this.mPresent;
    }

    @Override
    public void showProgressDialog(boolean show) {
        // The progress mask is shown or hidden according to the presenter's flag.
        showProgressMask(show);
    }
}
