/*
 * Shows a guide page that offers to add the account's own phone number or another person's number,
 * and closes itself when a matching bind-success event arrives. onCreate lays out the views
 * through initView, which masks the phone number passed in the intent and wires the three click
 * handlers. It then reads the source tag into from, gives it a default, and registers with
 * EventBus. The add-own handler first tries a PickUpComponent action through jumpToOldCubxPage,
 * and opens the input_mobile_number route only when no action is built. onDestroy undoes the
 * EventBus registration.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.pickup.datamodel.BindRelationParams;
import com.milavan.wireless.relation.dto.PhoneInputDTO;
import com.milavan.wireless.utils.StringUtil;

import de.greenrobot.event.EventBus;

import unnamed.StatisticsTracker;

/**
 * @title 绑定推荐页面
 */
@TryCatchMonitor(moduleName = "QueryPackage")
public class NullPackageBindGuideActivity extends BaseActivity {
  /**
   * When set, each method of this class hands its own call and arguments to this object and
   * returns what it gives, instead of running its own body; the anonymous listeners below carry
   * their own copy of this field.
   */
  public static transient volatile IpChange $ipChange;
    /**
     * Intent extra key for the account phone number, which is shown masked in the phone info line.
     */
    public static String PHONE_PARAMS = "PHONE_PARAMS";
    /**
     * Default for from when the intent gives none, and also the from value a
     * PhoneOrRelationBindSuccess event must carry to close this page.
     */
    public static final String BIND_SOURCE_BIND_MORE = "loginBindMore";
    /**
     * Intent extra key for the source tag that is stored in from.
     */
    public static String FROM_PARAMS = "from";
    private final String TAG = getClass().getSimpleName();
    private View mCloseLayout;
    private View mAddTextView;
    private View mBindTextView;
    private TextView mPhoneInfoTextView;
    /**
     * Source tag read in onCreate; after onCreate it is never empty, and the fallback routes of
     * both bind handlers copy it into BindRelationParams.from.
     */
    private String from ;
    /**
     * comeFrom value, sent only with the own-number fallback route.
     */
    private static final String BIND_COME_SOURCE_BIND_MORE = "LOGIN_BIND_GUIDE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
        return;
      }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.null_package_bind_guide_layout);
        // initView runs before from is read, but the click handlers read from only when tapped, so
        // they see the value set just below.
        initView();
        // If reading the extra fails, the failure is reported and logged and from stays null, then
        // gets its default below.
        try{
            if(getIntent() != null){
                from = getIntent().getStringExtra(FROM_PARAMS);
            }
        }catch (Exception e){
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/mvp/activities/NullPackageBindGuideActivity", "",
                    "onCreate", 0);
            MilavanLog.w(TAG,e.getMessage());
        }
        // Example: started with no from extra, or with an empty one, the page uses loginBindMore.
        if(TextUtils.isEmpty(from)){
            from = BIND_SOURCE_BIND_MORE;
        }
        // Records one display of the page for each onCreate.
        StatisticsTracker.ctrlClickEventPlain("Page_NoPackage", "No_package_add_number_display");
        // greenrobot EventBus rejects a second register of the same subscriber, so registration is
        // checked first; registering is what lets onEventMainThread receive bind-success events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private void initView(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
          return;
        }
        mCloseLayout = findViewById(R.id.close_layout);
        mAddTextView = findViewById(R.id.add_textview);
        mBindTextView = findViewById(R.id.bind_textview);
        mPhoneInfoTextView = (TextView)findViewById(R.id.phone_info_textview);
        try {
            String phonNum = null;
            // containsKey is checked before the read; any exception in this block is reported and
            // logged, and the phone line keeps its layout visibility.
            if(getIntent() != null && getIntent().getExtras().containsKey(PHONE_PARAMS)){
                phonNum = getIntent().getStringExtra(PHONE_PARAMS);
            }
            if(!TextUtils.isEmpty(phonNum)){
                mPhoneInfoTextView.setVisibility(View.VISIBLE);
                // Masks the middle four digits of the first 3+4+4 digit run, so 13812345678
                // becomes 138 **** 5678; a value with no such run is shown unmasked after the
                // label.
                String phoneNumText = "账户手机号：" + phonNum.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1 **** $2");
                mPhoneInfoTextView.setText(phoneNumText);
            }else{
                mPhoneInfoTextView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/mvp/activities/NullPackageBindGuideActivity", "",
                    "initView", 0);
            MilavanLog.w(TAG, e.getMessage());
        }

        mAddTextView.setOnClickListener(new View.OnClickListener() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
              return;
            }
                // gotoBindPage(true) tells whether a PickUpComponent action was built and run;
                // only when it was not is the number input page opened, with these params as JSON
                // under the input key.
                if(!gotoBindPage(true)){
                    BindRelationParams params = new BindRelationParams();
                    params.bindType = "bind_type_usual";
                    params.from = from;
                    params.comeFrom = BIND_COME_SOURCE_BIND_MORE;
                    Bundle bundle = new Bundle();
                    bundle.putString("input", JSON.toJSONString(params));
                    Router.from(v.getContext()).withExtras(bundle).toUri("guoguo://go/input_mobile_number");
                }
                // The click is tracked whichever route was taken.
                StatisticsTracker.ctrlClickEventPlain("Page_NoPackage", "No_package_add_own_number_clicked");
            }
        });

        mBindTextView.setOnClickListener(new View.OnClickListener() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
              return;
            }
                // Same fallback shape as the own-number handler, but with bind_type_other and no
                // comeFrom.
                if(!gotoBindPage(false)) {
                    BindRelationParams params = new BindRelationParams();
                    params.from = from;
                    params.bindType = "bind_type_other";
                    Bundle bundle = new Bundle();
                    bundle.putString("input", JSON.toJSONString(params));
                    Router.from(v.getContext()).withExtras(bundle).toUri("guoguo://go/input_mobile_number");
                }
                StatisticsTracker.ctrlClickEventPlain("Page_NoPackage", "No_package_add_relative_number_clicked");
            }
        });

        mCloseLayout.setOnClickListener(new View.OnClickListener() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
              return;
            }
                // Closes the page without binding anything.
                NullPackageBindGuideActivity.this.finish();
                StatisticsTracker.ctrlClickEventPlain("Page_NoPackage", "No_package_skip_clicked");
            }
        });
    }

    /**
     * Returns true when navigation was started here. For mine it defers to jumpToOldCubxPage,
     * whose result can be false; otherwise it opens the relation_add route and reports true
     * unconditionally.
     */
    private boolean gotoBindPage(boolean mine){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          return ((Boolean) ipChange.ipc$dispatch("9f1355a2", new Object[]{this, new Boolean(mine)})).booleanValue();
        }
        if(mine){
            //自己绑定
            return jumpToOldCubxPage(mine);
        }else{
            //绑定他人
            Router.from(this).toUri("guoguo://go/relation_add");
            return true;
        }
    }


    private boolean jumpToOldCubxPage(boolean addMine){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          return ((Boolean) ipChange.ipc$dispatch("6437811c", new Object[]{this, new Boolean(addMine)
              })).booleanValue();
        }
                // Builds the payload sent as JSON in the data param: input_type is 1 for the own
                // number and 5 otherwise, and close and warn are both sent as the string false.
                PhoneInputDTO phoneInputDTO = new PhoneInputDTO();
                phoneInputDTO.close = "false";
                if(addMine){
                    phoneInputDTO.input_type = "1";
                }else{
                    phoneInputDTO.input_type = "5";
                }
                phoneInputDTO.warn = "false";
                ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                        .setActionName("RelationNewRouter").addParam("subAction", "action_phone_input")
                        .addParam("addMine", addMine)
                        .addParam("data", JSON.toJSONString(phoneInputDTO)).build();
                // A null action means nothing was started, so returning false lets the caller use
                // its own route.
                if(componentAction != null){
                    componentAction.doAction();
                    return true;
                }
        return false;
    }

    @Override
    public void onDestroy() {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("a6532022", new Object[]{this});
        return;
      }
        super.onDestroy();
        // Unregisters only if registered, mirroring onCreate, so no events reach a destroyed page.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public BasePresenter getPresenter() {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
      }
        // No presenter backs this page, so BaseActivity receives null.
        return null;
    }

    /**
     * By the onEventMainThread naming rule of greenrobot EventBus, this is called on the main
     * thread for each posted EventMessage while the page is registered.
     */
    public void onEventMainThread(EventMessage eventMessage) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("988acdb", new Object[]{this, eventMessage});
        return;
      }
        if (eventMessage == null) {
            return;
        }
        // Two events close the page. PhoneOrRelationBindSuccess_DX closes it whatever its args.
        // PhoneOrRelationBindSuccess closes it only when its args map has from equal to
        // loginBindMore. For example, args {from: loginBindMore} closes it, while null args or
        // another from leave it open.
        if(StringUtil.equals("PhoneOrRelationBindSuccess_DX", eventMessage.eventName)){
            //DX 绑定成功后返回的
            this.finish();
        }else if((StringUtil.equals("PhoneOrRelationBindSuccess", eventMessage.eventName)
                && eventMessage.args != null && StringUtil.equals(BIND_SOURCE_BIND_MORE, eventMessage.args.get("from")))){
            //绑定成功后返回的
            this.finish();
        }
    }
}
