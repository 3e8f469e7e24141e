/*
 * Shows a package's goods name or user note next to an icon and lets the user edit that note.
 * setGoodsInfo must run first: it stores the package, picks the text from the server note, a
 * locally saved mark or the first item's name, and loads the tag or source icon. Inline editing
 * swaps the text view for the edit field. setNote commits the text, sends it to the server and
 * registers the view on the default EventBus, so onEvent gets the save result. It caches the note
 * locally on success and reopens the editor on failure; the edit icon opens a separate remark
 * editor instead.
 */
package com.taobao.cainiao.logistic.ui.view.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.newpackagelist.hybrid.js.model.AnnotationInfoEntity;
import com.milavan.wireless.components.dao.DataTranslator;
import com.milavan.wireless.components.event.AddPackageRemarkEvent;
import com.milavan.wireless.mvp.model.impl.mtop.AddPackageRemarkApi;
import com.milavan.wireless.packagelist.remark.PackageRemarkManager;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.util.GuoGuoLogisticDetailDataUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;

import de.greenrobot.event.EventBus;

public class NewLogisticNoteView extends LinearLayout implements View.OnClickListener{

    /**
     * Used only to cap the cursor position in setEditable; the text itself is not truncated here.
     */
    private final int MAX_REMARK_LENGTH = 16;
    private TextView mGoodsNameTextView;
    private EditText mGoodsNameEdit;
    private ImageView mGoodsIcon;
    private ImageView mGoodsTag;
    private ImageView mEditIcon;
    /**
     * Null until setGoodsInfo runs; the save path reads its codes, so setGoodsInfo must come
     * before a note is committed.
     */
    private LogisticsPackageDO mBagDatas;
    /**
     * Text chosen for display; saveStorageMark compares the committed note against it to skip
     * storing an unchanged value.
     */
    private String mGoodsName;
    private final EventBus mEventBus;
    /**
     * Holds the last note committed inline or returned by the remark editor; getDialogParam and
     * the save calls read it.
     */
    private String mRemark;
    /**
     * Lets the text watcher skip the first text change, so only later changes are tracked as input
     * clicks.
     */
    private Boolean isFirstInit = true;
    private long mPackageId;
    /**
     * Read from the package's extra attributes in setGoodsInfo; when true the source icon stays
     * hidden.
     */
    private boolean isNewVersion = false;

    public NewLogisticNoteView(Context context) {
        this(context, null);

    }

    public NewLogisticNoteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLogisticNoteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        mEventBus = EventBus.getDefault();
    }

    public void initView() {
        // Every constructed view reports one display event, before any data is bound.
        MilavanStatistics.ctrlShow("Page_CNMailDetail","markplace_display");
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_goods_note, this);
        mGoodsNameTextView = (TextView) findViewById(R.id.goods_name_textview);
        mGoodsNameEdit = (EditText)findViewById(R.id.goods_name_edit);
        mGoodsIcon = (ImageView)findViewById(R.id.goods_icon);
        mGoodsTag = (ImageView)findViewById(R.id.goods_tag);
        mEditIcon = (ImageView)findViewById(R.id.edit_icon);
        // Any editor action, such as pressing done, commits the note; returning false keeps the
        // default IME handling.
        mGoodsNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                setNote();
                return false;
            }
        });
        mEditIcon.setOnClickListener(this);
        mGoodsNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In the non-encrypted path, setGoodsInfo's setText on the edit field usually
                // triggers this first change.
                if(isFirstInit) {
                    isFirstInit = false;
                } else {
                    MilavanStatistics.ctrlClick("Page_CNMailDetail","inputmark_click");
                }
            }
        });
    }

    /**
     * A null package leaves the view untouched; otherwise every field and icon is recomputed, so
     * this may be called again with new data.
     */
    public void setGoodsInfo(LogisticsPackageDO b, long packageId) {
        if (b == null) {
            return;
        }
        this.mBagDatas = b;
        mPackageId = packageId;
        isNewVersion = false;
        if (mBagDatas.extPackageAttr != null) {
            isNewVersion = mBagDatas.extPackageAttr.NEW_LOGISTICS_DETAIL_PATTERN_SERVICE;
        }
        boolean hasGoodsTag = false;
        // Only the first goods entry is used; with no usable entry the default name string is the
        // starting text.
        if (mBagDatas.goodsList != null && mBagDatas.goodsList.size() > 0 && mBagDatas.goodsList.get(0) != null) {
            mGoodsNameTextView.setVisibility(VISIBLE);
            LogisticsDetailGoodsDO goods = mBagDatas.goodsList.get(0);
            mGoodsName = goods.goodsName;
            // A first-item icon takes the tag slot and hides the source icon; if it fails to load,
            // the tag is hidden and the source icon stays hidden.
            if (goods.attr != null && !TextUtils.isEmpty(goods.attr.FIRST_ITEM_ICON)) {
                hasGoodsTag = true;
                mGoodsTag.setVisibility(VISIBLE);
                mGoodsIcon.setVisibility(GONE);
                // Load callbacks may arrive off the UI thread, so view changes are posted through
                // runOnUiThread.
                ImageLoaderSupport.getInstance().loadImage(goods.attr.FIRST_ITEM_ICON, new ImageLoadService.ImageLoadCallback() {
                    @Override
                    public void onCompleted(final String s, final Bitmap bitmap) {
                        LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mGoodsTag.setImageBitmap(bitmap);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable th) {
                        LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mGoodsTag.setVisibility(GONE);
                            }
                        });
                    }
                });
            }
        } else {
            mGoodsName = NewLogisticNoteView.this.getResources().getString(R.string.new_logistic_default_goods_name);
        }
        // Precedence: a server note beats a locally stored mark, which beats the goods name; the
        // local lookup tries the cp_mailNo key first, then the order code.
        if(mBagDatas.extPackageAttr != null && !TextUtils.isEmpty(mBagDatas.extPackageAttr.userRemark)){
            mGoodsName = mBagDatas.extPackageAttr.userRemark;
        }else if(GuoGuoLogisticDetailDataUtil.hasMark(mBagDatas)){
            mGoodsName = SharedPreMarkUtils.getInstance().getLogisticDetailMark(mBagDatas.brandCodeOrResCode + "_" + mBagDatas.mailNo);
            if(TextUtils.isEmpty(mGoodsName)){
                mGoodsName = SharedPreMarkUtils.getInstance().getLogisticDetailMark(mBagDatas.orderCode);
            }
        }
        // Encrypted packages show fixed text and lose the edit icon; the edit field keeps whatever
        // text it had.
        if(GuoGuoLogisticDetailDataUtil.isShowEncryptedCard(mBagDatas)){
            mGoodsNameTextView.setText(getResources().getString(R.string.new_logistic_encrypted_package));
            mEditIcon.setVisibility(GONE);
        }else {
            mGoodsNameTextView.setText(mGoodsName);
            mGoodsNameEdit.setText(mGoodsNameTextView.getText());
            mEditIcon.setVisibility(VISIBLE);
        }
        // This fallback runs after the text is set, so it changes only the stored name used for
        // comparison, not the shown text.
        if(TextUtils.isEmpty(mGoodsName)){
            mGoodsName = getResources().getString(R.string.new_logistic_default_goods_name);
        }
        // The source icon loads only when no goods tag was found.
        if(b.extPackageAttr != null && !hasGoodsTag) {
            ImageLoaderSupport.getInstance().loadImage(DataTranslator.getPackageSourceUrl(b.extPackageAttr.iconFromSource), new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String uri, final Bitmap bitmap) {
                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mGoodsIcon.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {
                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mGoodsIcon.setVisibility(GONE);
                        }
                    });
                }
            });
        }
        // This runs right after the load starts. A bitmap that arrives later changes only the
        // icon's content, not its visibility. A shown goods tag keeps the icon hidden.
        mGoodsIcon.setVisibility(isNewVersion || hasGoodsTag ? GONE : VISIBLE);
    }

    /**
     * Unlike onClick, an unset package id becomes "0" here rather than an empty string.
     */
    private AnnotationInfoEntity getDialogParam() {
        AnnotationInfoEntity info = new AnnotationInfoEntity();
        info.packageId = String.valueOf(mPackageId);
        info.cpCode = mBagDatas.brandCodeOrResCode;
        info.mailNo = mBagDatas.mailNo;
        info.orderCode = mBagDatas.orderCode;
        info.remark = mRemark;
        return info;
    }

    /**
     * Copies the edit field's text into the label so the label matches what is being committed.
     */
    public void setReadOnly() {
        mGoodsNameTextView.setText(mGoodsNameEdit.getText());
        mGoodsNameTextView.setVisibility(VISIBLE);
        mGoodsNameEdit.setVisibility(GONE);
    }

    /**
     * Acts only while the edit field is hidden, so repeated calls do not refocus or reopen the
     * keyboard.
     */
    public void setEditable() {
        if (mGoodsNameEdit.getVisibility() == GONE) {
            //设置不可见
            mGoodsNameTextView.setVisibility(GONE);
            mGoodsNameEdit.setVisibility(VISIBLE);
            mGoodsNameEdit.setFocusableInTouchMode(true);
            mGoodsNameEdit.setFocusable(true);
            mGoodsNameEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mGoodsNameEdit, 0);
            }
            if (!TextUtils.isEmpty(mGoodsNameEdit.getText())) {
                // For a 20-character note the cursor goes to 16; for a 5-character note it goes to
                // the end, 5.
                mGoodsNameEdit.setSelection(Math.min(mGoodsNameEdit.getText().length(), MAX_REMARK_LENGTH));
            }
        }
    }

    /**
     * Compares the event's x and y against the edit field's visible on-screen rectangle; a touch
     * outside commits the note if the field takes focus.
     */
    public void hideKeyBoard(MotionEvent ev) {
        Rect rect = new Rect();
        mGoodsNameEdit.getGlobalVisibleRect(rect);
        if (!rect.contains((int) ev.getX(), (int) ev.getY())) {
            if(mGoodsNameEdit.requestFocus()) {
                setNote();
            }
        }
    }

    /**
     * Order matters: setReadOnly copies the field's text to the label before the note is read and
     * sent.
     */
    private void setNote() {
        MilavanStatistics.ctrlClick("Page_CNMailDetail","inputmarkfinish_click");
        setReadOnly();
        mRemark = mGoodsNameEdit.getText().toString();

        //同步到服务端
        requestSave();

        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mGoodsNameEdit.getWindowToken(), 0);
        }
    }

    /**
     * Registering only when not yet registered avoids EventBus rejecting a second registration for
     * repeated saves.
     */
    private void requestSave() {
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        // The result returns later as an AddPackageRemarkEvent handled by onEvent.
        AddPackageRemarkApi.getInstance().addRemark(mBagDatas.getTradeIdLong(), mBagDatas.mailNo, mBagDatas.brandCodeOrResCode, mBagDatas.orderCode, mRemark, "GUOGUO");
    }

    /**
     * Stores under brandCodeOrResCode_mailNo when both are set, else under orderCode, matching the
     * lookup in setGoodsInfo. For example, "ABC" and "123" give the key "ABC_123". Empty or
     * unchanged notes are not stored.
     */
    private void saveStorageMark(){
        if(mBagDatas != null && !TextUtils.isEmpty(mRemark) && !mRemark.equals(mGoodsName)) {
            if(!TextUtils.isEmpty(mBagDatas.brandCodeOrResCode) && !TextUtils.isEmpty(mBagDatas.mailNo)){
                SharedPreMarkUtils.getInstance().setLogisticDetailMark(mBagDatas.brandCodeOrResCode + "_" + mBagDatas.mailNo, mRemark);
            }else if(!TextUtils.isEmpty(mBagDatas.orderCode)){
                SharedPreMarkUtils.getInstance().setLogisticDetailMark(mBagDatas.orderCode, mRemark);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_icon) {
            if (this.mBagDatas == null) {
                return;
            }
            RemarkInfo info = new RemarkInfo();
            // A zero package id is sent as an empty string.
            info.packageId = mPackageId != 0 ? String.valueOf(mPackageId) : "";
            info.cpCode = this.mBagDatas.brandCodeOrResCode;
            info.mailNo = this.mBagDatas.mailNo;
            info.orderCode = this.mBagDatas.orderCode;
            // The callback updates only the label and mRemark; it neither stores the note locally
            // nor touches the edit field.
            PackageRemarkManager.getInstance(getContext())
                    .setRemarkCallback(new PackageRemarkManager.RemarkCallback() {
                        @Override
                        public void onResult(PackageRemarkManager.RemarkResult remarkResult) {
                            if (remarkResult != null && remarkResult.success && remarkResult.remarkInfo != null){
                                mRemark = remarkResult.remarkInfo.remarkText;
                                mGoodsNameTextView.setText(mRemark);
                            }
                        }
                    })
                    .editRemark(info);
        }
    }

    /**
     * EventBus calls this by its onEvent name once requestSave has registered the view, so it
     * receives every AddPackageRemarkEvent while registered, including those for other packages.
     */
    public void onEvent(final AddPackageRemarkEvent event) {
        final String toast;
        if (event.isSuccess()) {
            toast = getResources().getString(R.string.package_item_mark_save_success);
            saveStorageMark();
        } else {
            toast = event.getErrorDesc();
            // On failure the editor reopens so the user can retry; it is posted because the event
            // may arrive on the thread that posted it.
            post(new Runnable() {
                @Override
                public void run() {
                    setEditable();
                }
            });
        }
        // The toast is posted too, showing either the success string or the server's error text.
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(getContext(), toast);
            }
        });
    }

    /**
     * Unregistering here drops the bus's reference to a view that is no longer shown; a detached
     * view gets no more save results.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }
}
