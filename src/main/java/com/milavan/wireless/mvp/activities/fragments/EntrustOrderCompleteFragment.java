/*
 * Shows the details of a completed entrust order: the requester's avatar, name, praise count,
 * student number, fee, time taken, the rating given and its tag labels, plus buttons to text or
 * call the requester. onCreateView inflates and binds the layout, hands itself to
 * EntrustOrderCompletePresent and reads two flags from SharedPreUtils. onViewCreated then shows
 * the loading state, sets the title bar, reads the order code and station id from the arguments to
 * start the presenter request, and wires the click listeners. Results arrive through updataView,
 * which stores the IntrustDetailData and fills the views, or through dismissDialog, which drops
 * the progress mask but leaves the loading view up.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.response.data.IntrustDetailData;
import com.milavan.wireless.mvp.activities.EntrustOrderActivity;
import com.milavan.wireless.mvp.activities.MagnifyPictureActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.EntrustOrderCompletePresent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IEntrustOrderCompleteView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ThumbnailsUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情界面
 */
public class EntrustOrderCompleteFragment extends BaseFragment implements IEntrustOrderCompleteView{

    /**
     * Positions in mPingJiaScoreConstance: the index of the order's score string in that list
     * selects the rating look in setEvaluateTypeBackground.
     */
    private final int GREAT_EVALUATE = 0;
    private final int NORMAL_EVALUATE = 1;
    private final int BAD_EVALUATE = 2;
    /**
     * Size passed to ThumbnailsUtil when building the avatar thumbnail URL.
     */
    private final int PICTURE_SIZE = 200;

    @Bind(R.id.entrust_order_complete_head_imageview)
    ImageView mHeadImageView;
    @Bind(R.id.entrust_order_complete_name)
    TextView mIntrustName; //姓名
    @Bind(R.id.entrust_order_complete_good_evaluate_num)
    TextView mGoodEvaluateNum; //好评人数
    @Bind(R.id.entrust_order_complete_student_num)
    TextView mIntrustStudentNum; //学号
    @Bind(R.id.entrust_order_complete_reward)
    TextView mReward; //费用
    @Bind(R.id.entrust_order_complete_time)
    TextView mTime; //耗时
    @Bind(R.id.entrust_order_complete_switch_bottom_button)
    Button mButton; //切换按钮
    @Bind(R.id.entrust_order_complete_call_layout)
    LinearLayout mCallLayout; //电话布局
    @Bind(R.id.entrust_order_complete_loading)
    RelativeLayout mLoadingView;
    @Bind(R.id.entrust_order_complete_message_layout)
    LinearLayout mMessageLayout;
    @Bind(R.id.entrust_order_complete_evaluate_type_image)
    ImageView mTypeImage;
    @Bind(R.id.entrust_order_complete_evaluate_type_text)
    TextView mTypeText;
    @Bind(R.id.entrust_order_complete_tips_layout)
    LinearLayout mTipsLayout;
    @Bind(R.id.entrust_order_complete_time_unit)
    TextView mTimeUnit;
    @Bind(R.id.entrust_order_complete_title)
    LinearLayout mTitleLayout;
    @Bind(R.id.entrust_order_complete_title_text)
    TextView mTitleLayoutText;
    @Bind(R.id.entrust_order_complete_close_title_button)
    Button mCloseTitleButton;


    /**
     * Created in the constructor, linked to this view in onCreateView, and returned by
     * getPresenter.
     */
    EntrustOrderCompletePresent mPresent;
    /**
     * Built from the application instance rather than the activity, so it is usable as soon as the
     * fragment is constructed.
     */
    SharedPreUtils sharedPreUtils=SharedPreUtils.getInstance(MilavanApplication.getInstance());
    private String mProxyOrderCode;
    private Long mStationId;
    private LinearLayout mLinearLayout;
    /**
     * Set in setHeadImage; while it is null, the avatar click does nothing.
     */
    String mHeadUrl;
    /**
     * Set only by updataView; the message and call listeners read intrustMobile from it.
     */
    IntrustDetailData mIntrustDetailData;

    /**
     * Order matters: entries 0, 1 and 2 must line up with GREAT_EVALUATE, NORMAL_EVALUATE and
     * BAD_EVALUATE.
     */
    private List<String> mPingJiaScoreConstance = new ArrayList<String>(){ {
        add("praise___zb___profile");
        add("normal___zb___profile");
        add("depraise___zb___profile");
    }};

    /**
     * Tags per row in showTips; computerMargin also assumes a row of three 100dp tags.
     */
    private final int TIPS_EACH_LINE_NUMBER=3;

    /**
     * The 3 is only an initial capacity, not a limit. Tags are refilled on every initData call.
     */
    private List<String> allTips=new ArrayList<String>(TIPS_EACH_LINE_NUMBER);

    /**
     * Loaded from preferences in onCreateView. When registerInfo is true, mButton is hidden; when
     * showTitle is false, initView hides the title banner.
     */
    private boolean registerInfo=true;
    private boolean showTitle=false;

    public EntrustOrderCompleteFragment(){
        mPresent = new EntrustOrderCompletePresent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a()?1:0);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view=inflater.inflate(R.layout.fragment_entrust_order_complete,container,false);
        // Fills every @Bind field through the generated binder; every later step assumes these
        // fields are non-null.
        ButterKnife.bind(this, view);
        mPresent.setView(this);
        registerInfo=sharedPreUtils.getRegisterCourier();
        showTitle=sharedPreUtils.getShowEntrustOrderTitle();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading state is set before getArgumentsData starts the request, so beginLoad cannot
        // overwrite a later successLoad or errorLoad.
        beginLoad();
        initTitleBae();
        getArgumentsData();
        initView();
    }

    /**
     * Casts the host to EntrustOrderActivity, so this fragment must be hosted there; the left
     * title button closes the whole activity.
     */
    private void initTitleBae(){
        ((EntrustOrderActivity)getActivity()).initTitleBar(R.string.entrust_order_complete_title, true, false, false);
        ((EntrustOrderActivity)getActivity()).getTitleBar().updateLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * The three load-state methods differ only in the mask flag and loading-view visibility.
     * Loading shows both, success hides both, and error drops the mask but keeps the loading view
     * visible.
     */
    private void beginLoad(){
        dex2jar0.b(dex2jar0.a()?1:0);
        showProgressMask(true);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void successLoad(){
        dex2jar0.b(dex2jar0.a()?1:0);
        showProgressMask(false);
        mLoadingView.setVisibility(View.GONE);
    }

    private void errorLoad(){
        dex2jar0.b(dex2jar0.a()?1:0);
        showProgressMask(false);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void getArgumentsData(){
        dex2jar0.b(dex2jar0.a()?1:0);
        // The keys must match those the caller puts in the arguments. getLong gives 0 when
        // station_id is missing; with no arguments at all, both fields stay null and the request
        // is made with them.
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            mProxyOrderCode = bundle.getString("entrust_order_id");
            mStationId = bundle.getLong("station_id");
        }
            mPresent.getEvaluateIntrustDetail(mProxyOrderCode, mStationId);
    }

    private void initView() {
        // When showTitle is true, the banner stays until its close button hides it; initData may
        // later hide or show it again based on the lottery fields.
        if(!showTitle){
            mTitleLayout.setVisibility(View.GONE);
        }else{
            mCloseTitleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dex2jar0.b(dex2jar0.a()?1:0);
                    mTitleLayout.setVisibility(View.GONE);
                }
            });
        }
        if(registerInfo){
            mButton.setVisibility(View.GONE);
        }else{
            mButton.setVisibility(View.VISIBLE);
        }
        mHeadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a()?1:0);
                if(mHeadUrl != null)
                    showParticularPic(mHeadUrl);
            }
        });

        mMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a()?1:0);
                // Both contact listeners show a toast instead of launching an intent when the
                // mobile is blank. SENDTO with an smsto: URI opens a messaging app addressed to
                // that number with an empty body.
                if(StringUtil.isBlank(mIntrustDetailData.intrustMobile)){
                    ToastUtil.show(getActivity(),R.string.phone_number_null);
                    return;
                }
                Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mIntrustDetailData.intrustMobile));
                it.putExtra("sms_body", "");
                getActivity().startActivity(it);
            }
        });

        mCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtil.isBlank(mIntrustDetailData.intrustMobile)){
                    ToastUtil.show(getActivity(),R.string.phone_number_null);
                    return;
                }
                // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mIntrustDetailData.intrustMobile));
                getActivity().startActivity(it);
            }
        });

        // Visible only when registerInfo is false; closes the host activity.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntrustOrderCompleteFragment.this.getActivity().finish();
            }
        });

    }

    private void initData(){

        successLoad(); //加载状态关闭

        mIntrustName.setText(mIntrustDetailData.intrustName);
        setHeadImage(mIntrustDetailData.intrustPicURL);
        // Each label is the localized prefix followed directly by the value, with no separator.
        mGoodEvaluateNum.setText(getResources().getString(R.string.crowdsource_entrustcomplete_greatnum)+mIntrustDetailData.intrustPraiseNumber);
        mIntrustStudentNum.setText(getResources().getString(R.string.crowdsource_entrustcomplete_studentnumber)+mIntrustDetailData.intrustStudentNo);
        // fee is narrowed to int, so any fraction is dropped: 12.9 shows as 12.
        mReward.setText(String.valueOf((int) mIntrustDetailData.fee));

        // consumedHours is a string that may end in a unit suffix; null is treated as "0" with no
        // unit.
        String hour=mIntrustDetailData.consumedHours;
        if(hour==null){
            hour="0";
        }

        // A day suffix is stripped by removing one trailing character, and an hour suffix by
        // removing two; the matched unit goes to mTimeUnit. Any other value is shown unchanged
        // with an empty unit.
        if(hour.endsWith(getResources().getString(R.string.crowdsource_entrustcomplete_day))){
            mTimeUnit.setText(getResources().getString(R.string.crowdsource_entrustcomplete_day));
            hour=hour.substring(0,hour.length()-1);
            mTime.setText(hour);
        }else if(hour.endsWith(getResources().getString(R.string.crowdsource_entrustcomplete_hour))){
            mTimeUnit.setText(getResources().getString(R.string.crowdsource_entrustcomplete_hour));
            hour=hour.substring(0,hour.length()-2);
            mTime.setText(hour);
        }else{
            mTime.setText(hour);
            mTimeUnit.setText("");
        }

        // showLotteryBanner is a boxed Boolean, so null is checked before unboxing. The banner
        // shows only when the flag is true and the content is not blank.
        if(mIntrustDetailData.showLotteryBanner!=null && mIntrustDetailData.showLotteryBanner){
            if(StringUtil.isBlank(mIntrustDetailData.lotteryBannerContent)){
                mTitleLayout.setVisibility(View.GONE);
            }else {
                mTitleLayout.setVisibility(View.VISIBLE);
                mTitleLayoutText.setText(mIntrustDetailData.lotteryBannerContent);
            }
        }else{
            mTitleLayout.setVisibility(View.GONE);
        }

        // indexOf gives -1 for a null or unlisted score. Then no branch in
        // setEvaluateTypeBackground matches, and the rating image and text stay as the layout
        // defines them.
        setEvaluateTypeBackground(mPingJiaScoreConstance.indexOf(mIntrustDetailData.addedToIntrustPingjiaScore));

        // Each tag key is turned into its label through pingjiaTagConstants. When the tag list is
        // null, allTips keeps its earlier contents and no rows are added.
        if(mIntrustDetailData.addedToIntrustPingjiaTags!=null){
            allTips.clear();
            for(String unit:mIntrustDetailData.addedToIntrustPingjiaTags){
                allTips.add(mIntrustDetailData.pingjiaTagConstants.get(unit));
            }
            showTips(allTips.size());
        }
    }


    /**
     * Each recognised type sets the matching selected drawable, label and text color together.
     */
    private void setEvaluateTypeBackground(int type){
        dex2jar0.b(dex2jar0.a()?1:0);
        if(type==GREAT_EVALUATE){
            mTypeImage.setImageResource(R.drawable.crowdsource_evaluate_good_selected);
            mTypeText.setText(R.string.crowdsource_evaluate_good);
            mTypeText.setTextColor(getResources().getColor(R.color.crowdsource_evaluate_type_selected_color));
        }else if(type==NORMAL_EVALUATE){
            mTypeImage.setImageResource(R.drawable.crowdsource_evaluate_general_selected);
            mTypeText.setText(R.string.crowdsource_evaluate_general);
            mTypeText.setTextColor(getResources().getColor(R.color.crowdsource_evaluate_type_selected_color_normal));
        }else if(type==BAD_EVALUATE){
            mTypeImage.setImageResource(R.drawable.crowdsource_evaluate_bad_selected);
            mTypeText.setText(R.string.crowdsource_evaluate_bad);
            mTypeText.setTextColor(getResources().getColor(R.color.crowdsource_evaluate_type_selected_color_bad));
        }
    }

    /**
     * Stores the full URL for the magnified view but loads a thumbnail URL sized by PICTURE_SIZE.
     * The bitmap is set by hand in onLoadingComplete, so a failed or cancelled load leaves the
     * current image.
     */
    public void setHeadImage(String url) {
        dex2jar0.b(dex2jar0.a()?1:0);
        this.mHeadUrl=url;
        String compressImageUrl=ThumbnailsUtil.getCustomCdnThumbURL(mHeadUrl, PICTURE_SIZE);

        ImageLoader.getInstance().loadImage(compressImageUrl,new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if(loadedImage!=null)
                    mHeadImageView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

        });
    }

    /**
     * Lays out tipsSize labels from allTips in centered rows of up to three. The loop runs
     * tipsSize/3 + 1 times, takes min(3, remaining) labels per row, and breaks when none remain.
     * With 5 tags, row 0 gets positions 0–2 and the remainder drops to 2, then row 1 gets 3–4.
     * With 3 tags, the second pass finds 0 left and breaks before adding a row.
     */
    private void showTips(int tipsSize){
        dex2jar0.b(dex2jar0.a()?1:0);
        float margin=computerMargin();
        int lineCount=tipsSize/TIPS_EACH_LINE_NUMBER;
        for(int lineIndex=0;lineIndex<=lineCount;lineIndex++) {

            mLinearLayout=new LinearLayout(getActivity());
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 15), DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 15), 0);
            mLinearLayout.setLayoutParams(layoutParams);
            mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

            int thisLineNumber=tipsSize>=TIPS_EACH_LINE_NUMBER?TIPS_EACH_LINE_NUMBER:tipsSize;
            if(thisLineNumber==0)
                break;

            for(int index=0;index<thisLineNumber;index++){
                Button tipsButton=new Button(getActivity());
                LinearLayout.LayoutParams layoutParams_button=new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(),100),DensityUtil.dip2px(getActivity(),40));
                layoutParams_button.gravity= Gravity.CENTER;
                // Only the second and later tags in a row get a left margin, the gap from
                // computerMargin.
                if(index!=0)
                    layoutParams_button.setMargins(DensityUtil.dip2px(getActivity(),margin),0,0,0);
                tipsButton.setLayoutParams(layoutParams_button);
                tipsButton.setBackgroundResource(R.drawable.crowdsource_evaluate_tips_selected);
                // Position in allTips is row × 3 + column; for example, row 1, column 1 is
                // position 4, which is also stored as the button's tag.
                Integer positonIndex=lineIndex*TIPS_EACH_LINE_NUMBER+index;
                tipsButton.setTag(positonIndex);
                tipsButton.setTextColor(getResources().getColor(R.color.white));
                tipsButton.setText(allTips.get(positonIndex));
                mLinearLayout.addView(tipsButton);
            }
            mLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Each row is appended to mTipsLayout; nothing here removes rows added earlier.
            mTipsLayout.addView(mLinearLayout);

            tipsSize=tipsSize-TIPS_EACH_LINE_NUMBER;
        }
    }

    /**
     * Returns the dp gap that spreads three 100dp tags across the screen width minus 15dp on each
     * side: (width − 30 − 300) / 2. On a 360dp-wide screen that is (360 − 30 − 300) / 2 = 15dp;
     * below 330dp the result is negative.
     */
    private float computerMargin(){
        dex2jar0.b(dex2jar0.a()?1:0);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float dpWidth = DensityUtil.px2dip(getActivity(),dm.widthPixels); //dp屏幕宽度
        //标签宽度100dp
        //整体左右margin 15dp
        return (dpWidth-30-300)/2;
    }

    /**
     * Passes the full-size URL to MagnifyPictureActivity under the is_pic_info key. The custom
     * transition is applied right after startActivity so it affects this launch.
     */
    final void showParticularPic(String picUrl) {
        dex2jar0.b(dex2jar0.a()?1:0);
        Bundle bundle = new Bundle();
        bundle.putString("is_pic_info", picUrl);
        Intent intent = new Intent(getActivity(), MagnifyPictureActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.pic_info_in,R.anim.pic_info_out);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresent;
    }

    @Override
    public void updataView(IntrustDetailData data) {
        mIntrustDetailData=data;
        initData();
    }

    @Override
    public void showToast(int id) {
        ToastUtil.show(getActivity(),id);
    }

    @Override
    public void showToast(String text) {
        ToastUtil.show(getActivity(),text);
    }

    @Override
    public void dismissDialog() {
        errorLoad();
    }
}
