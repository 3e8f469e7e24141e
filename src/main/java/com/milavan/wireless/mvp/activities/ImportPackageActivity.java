/*
 * Shows a grid of package-import sources plus a bind-phone entry, and drives both through
 * ImportPackagePresenter, which calls back into the ImportPackageView methods implemented here.
 * onCreate attaches the presenter, binds the views and then asks it to load packages; results come
 * back through showImportPackageList, showBindPhoneNum and queryDataError. Tapping a grid cell
 * first makes sure the app user is logged in and clears that user's badge for the item's domain.
 * It then opens a reusable option dialog with a logout action, reloads the list, or routes to a
 * third-party login screen with the item's URLs packed in a Bundle.
 */
package com.milavan.wireless.mvp.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.response.data.ImportPackageItem;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.badge.BadgeKey;
import com.milavan.wireless.utils.badge.BadgeManager;
import com.milavan.wireless.widget.view.EmptyResultView;
import com.milavan.wireless.widget.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BasePresenter;
import unnamed.CommonDialog;
import unnamed.ImageLoader;
import unnamed.ImportPackagePresenter;
import unnamed.ImportPackageView;
import unnamed.LoginListener;
import unnamed.LoginManager;
import unnamed.Tracker;

public class ImportPackageActivity extends BaseActivity implements ImportPackageView {

    /**
     * Row height in dip: setGridViewHeightBasedOnChildren converts it to pixels and multiplies it
     * by the row count.
     */
    public static final int GRID_VIEW_HEIGHT = 125;
    /**
     * Compared with importType in packageOperation; items of this type never open the option
     * dialog, whether logged in or not.
     */
    private static String IMPORT_TYPE_TAOBAO = "taobao";
    private TitleBarView mTitleBar;
    private ScrollGridView mImportPackageGridView;
    private EmptyResultView mEmptyHintViewGroup;
    private TextView mBindPhoneNumTextView;
    private RelativeLayout mBindPhoneViewGroup;
    private Button mBindPhoneButton;
    private ImportPackageAdapter mImportPackageAdapter;
    private LinearLayout mHaveBindPhoneViewGroup;
    private TextView mBindPhoneTextContent;
    private TextView mBindPhoneTextDescription;
    private BadgeManager badgeManager = BadgeManager.getInstance();
    private Context mContext;
    /**
     * Built on the first showOptionDialog call and kept for later taps; hidePackageOptionDialog
     * and showLogoutConfirm both dismiss it.
     */
    private Dialog packageOptionDialog;
    // Item the option dialog currently acts on; the dialog itself is reused
    private ImportPackageItem optionDialogItem;

    private ImportPackagePresenter importPackagePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.8026385");
        setPageName("Page_CNimportpackage");
        mContext = this;
        needUnregisteOnPause = false;
        setContentView(R.layout.import_package_layout);
        // The presenter is created and attached before initData runs, so the view is already set
        // when loadImportPackages reports back.
        importPackagePresenter = new ImportPackagePresenter();
        importPackagePresenter.attachView(this);
        // Must run before the init methods below, because each of them dereferences the view
        // fields assigned here.
        findViewByIds();
        initTitleBar();
        initGridView();
        initBindView();
        initData();
    }

    private void findViewByIds() {
        mTitleBar = (TitleBarView) findViewById(R.id.import_package_title_bar);
        mImportPackageGridView = (ScrollGridView) findViewById(R.id.import_package_grid_view);
        mEmptyHintViewGroup = (EmptyResultView) findViewById(R.id.import_package_empty_view);
        mBindPhoneNumTextView = (TextView) findViewById(R.id.import_package_bind_phone_num);
        mBindPhoneViewGroup = (RelativeLayout) findViewById(R.id.bind_phone_layout);
        mBindPhoneButton = (Button) findViewById(R.id.import_package_no_bind_phone_button);
        mHaveBindPhoneViewGroup = (LinearLayout) findViewById(R.id.import_package_have_bind_phone_view);
        mBindPhoneTextContent = (TextView)findViewById(R.id.import_package_bind_phone_text_content);
        mBindPhoneTextDescription = (TextView)findViewById(R.id.import_package_bind_phone__text_description);
    }

    private void initBindView() {
        // The whole bind-phone area is the tap target. The "bind" click is tracked only while the
        // no-bind button is visible, which showBindPhoneNum sets when the bound count is null or
        // not positive.
        mBindPhoneViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navToBindPhoneList();
                if (mBindPhoneButton.getVisibility() == View.VISIBLE) {
                    Tracker.ctrlClick("bind");
                }
            }
        });
    }

    private void navToBindPhoneList() {
        Tracker.updateSpmUrl("a312p.8026385.1.1");
        Router.from(mContext).toUri("guoguo://go/bindphone");
    }

    private void initData() {
        importPackagePresenter.loadImportPackages();

    }


    private void initTitleBar() {
        mTitleBar.X(R.string.import_package);
        mTitleBar.U(true);
    }

    /**
     * Height is the converted row height times rowCount, so three rows get three times one row's
     * pixel height and a rowCount of 0 collapses the grid to zero height.
     */
    private void setGridViewHeightBasedOnChildren(GridView gridview, int rowCount) {
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        params.height = DroidUtils.convertDipToPixel(mContext, GRID_VIEW_HEIGHT) * rowCount;
        gridview.setLayoutParams(params);
    }

    private void initGridView() {
        mImportPackageAdapter = new ImportPackageAdapter(this);
        mImportPackageGridView.setAdapter(mImportPackageAdapter);
        mImportPackageGridView.setFocusable(false);
        mImportPackageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // pos is zero-based and the spm suffix is one-based, so the first cell (pos 0)
                // reports "a312p.8026385.area.1".
                Tracker.updateSpmUrlNoPage("Page_CNimportpackage","Button-import" ,
                        "a312p.8026385.area." + (pos + 1));
                final ImportPackageItem importPackageItem = (ImportPackageItem) mImportPackageAdapter.getItem(pos);
                // The holder comes from the tag set in getView. If this user's domain badge is
                // still showing, the cell is switched from the relogin label back to the tip text
                // right away, before packageOperation clears the badge.
                ImportPackageAdapter.ViewHolder holder = (ImportPackageAdapter.ViewHolder)view.getTag();
                if (holder != null && badgeManager.isShowBadge(BadgeKey.getImportPackageDomainBadgeKey(RuntimeUtils.getInstance().getUserId(), importPackageItem.domain))) {
                     Tracker.ctrlClick("reimport" + (pos + 1));
                     holder.reloginTextView.setVisibility(View.GONE);
                     holder.tipTextView.setVisibility(View.VISIBLE);
                     holder.tipTextView.setText(getResources().getString(R.string.no_bind_third_package));
                }

                handleImportPackageClickAction(importPackageItem);
            }
        });

        mEmptyHintViewGroup.emptyLayoutOnlyAnnotation(
            getString(R.string.empty_data_tip_text),
            R.drawable.empty_data_tip_picture);
    }



    /**
     * A logged-out user gets a listener that runs packageOperation once login succeeds, and only
     * then is login started, so the tapped item is handled after login completes.
     */
    public void handleImportPackageClickAction(final ImportPackageItem importPackageItem) {
        if (!RuntimeUtils.isLogin()) {
            LoginManager.getInstance().addListener(new LoginListener() {
                @Override
                public void onLoginOK(LoginManager loginManager) {
                    packageOperation(importPackageItem);
                }
            });
            RuntimeUtils.login();
        } else {
            packageOperation(importPackageItem);
        }
    }

    private void packageOperation(final ImportPackageItem importPackageItem) {
        // The badge is cleared only when a user id is present, because the key is built from that
        // id and the item's domain.
        if (!TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) {
            BadgeManager.getInstance().clearBadge(BadgeKey.getImportPackageDomainBadgeKey(RuntimeUtils.getInstance().getUserId(), importPackageItem.domain));
        }
        if (importPackageItem.hasLogined) { //如果已经登陆.
            // Logged-in items of the IMPORT_TYPE_TAOBAO type take no action here.
            if (!IMPORT_TYPE_TAOBAO.equals(importPackageItem.importType)) {
                showOptionDialog(importPackageItem);
            }
        } else {   //没有登陆
            if (IMPORT_TYPE_TAOBAO.equals(importPackageItem.importType)) {
                // A logged-out item of that type only triggers a fresh list load; no login screen
                // is opened.
                importPackagePresenter.loadImportPackages();
            } else {
                // These extras go to the thirdcompanylogin route, keyed by the string names set
                // below.
                Bundle bundle = new Bundle();
                bundle.putString("company_name_key", importPackageItem.getImportTitle());
                bundle.putString("login_url_key", importPackageItem.loginUrl);
                String loginSuccessUrl = importPackageItem.loginSuccessUrl;
                // A non-empty URL list overrides the single loginSuccessUrl and is passed on as
                // one comma-joined string.
                if (importPackageItem.getLoginSuccessUrlList() != null && !importPackageItem.getLoginSuccessUrlList().isEmpty()) {
                    loginSuccessUrl = contactUrl(importPackageItem.getLoginSuccessUrlList());
                }
                // The two prefix lists are added only when they are non-empty. They are copied
                // into ArrayList because putStringArrayList accepts only that type.
                if (importPackageItem.getCookieUrlPrexList() != null && importPackageItem.getCookieUrlPrexList().size() > 0) {
                    bundle.putStringArrayList("cookie_url_prexlist", new ArrayList(importPackageItem.getCookieUrlPrexList()));
                }
                if (importPackageItem.getLoginSuccessUrlPrexExcludes() != null && importPackageItem.getLoginSuccessUrlPrexExcludes().size() > 0) {
                    bundle.putStringArrayList("login_success_prex_exclude", new ArrayList(importPackageItem.getLoginSuccessUrlPrexExcludes()));
                }
                bundle.putString("login_success_url_key", loginSuccessUrl);
                bundle.putString("cookie_url_key", importPackageItem.getCookieUrlKey());
                bundle.putString("domain_key", importPackageItem.domain);
                bundle.putBoolean("need_reload", importPackageItem.getNeedReload());
                bundle.putString("reload_url", importPackageItem.getReloadUrl());
                Router.from(mContext).withExtras(bundle).toUri("guoguo://go/thirdcompanylogin");
            }
        }
    }

    /**
     * Each URL is followed by a comma, including the last one: ["a", "b"] becomes "a,b,", and an
     * empty list gives "".
     */
    private String contactUrl(List<String> loginSuccessUrlList) {
        StringBuilder stringBuilder = new StringBuilder();
        for(String url : loginSuccessUrlList) {
            stringBuilder.append(url).append(",");
        }
        return stringBuilder.toString();
    }

    @Override
    public BasePresenter getPresenter() {
        return importPackagePresenter;
    }

    @Override
    public void showImportPackageList(List<ImportPackageItem> list) {
        // A null or empty result leaves the current grid content and the empty view's visibility
        // untouched.
        if (list != null && !list.isEmpty()) {
            // Clearing before addAll makes each reload replace the cells instead of appending
            // duplicates.
            mImportPackageAdapter.clear();
            mImportPackageAdapter.addAll(list);
            mEmptyHintViewGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBindPhoneNum(Integer numOfBindMobile) {
        // A null count is treated like zero: the no-bind text and button are shown, and
        // "binddisplay" is tracked on every such call.
        if (numOfBindMobile != null && numOfBindMobile > 0) {
            mBindPhoneTextContent.setText(getString(R.string.bind_mobile));
            mBindPhoneTextDescription.setText(getString(R.string.bind_phone_have_bind_description));
            mHaveBindPhoneViewGroup.setVisibility(View.VISIBLE);
            mBindPhoneNumTextView.setText(String.valueOf(numOfBindMobile));
            mBindPhoneButton.setVisibility(View.GONE);
        }
        else {
            mBindPhoneTextContent.setText(getString(R.string.bind_mobile));
            mBindPhoneTextDescription.setText(getString(R.string.bind_phone_no_bind_description));
            mHaveBindPhoneViewGroup.setVisibility(View.GONE);
            mBindPhoneButton.setVisibility(View.VISIBLE);
            Tracker.ctrlClick("binddisplay");

        }
    }

    @Override
    public void queryDataError() {
        // Only reveals the empty view; any cells already in the adapter stay in place.
        mEmptyHintViewGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLogoutSuccess() {
        ToastUtil.show(this, getResources().getString(R.string.third_package_logout_success));
    }

    @Override
    public void showLogoutFailture() {
        ToastUtil.show(this, getResources().getString(R.string.list_error));
    }

    @Override
    public void hidePackageOptionDialog() {
        if (packageOptionDialog != null) {
            packageOptionDialog.dismiss();
        }
    }

    @Override
    public void showSyncImportSuccess(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            ToastUtil.show(this, tips);
        }
    }

    @Override
    public void showSyncImportFailture() {
        ToastUtil.show(this, getResources().getString(R.string.list_error));
    }

    @Override
    public void showUploadCookieSuccess() {
        // After a successful cookie upload the list is reloaded, so login names and badges are
        // refreshed from the presenter.
        showToast(R.string.bind_phone_success);
        importPackagePresenter.loadImportPackages();
    }

    @Override
    public void showUploadCookieFailture() {
        ToastUtil.show(this, getResources().getString(R.string.list_error));
    }


    /**
     * Binds ImportPackageItem entries from the inherited list into grid cells, reusing each cell's
     * ViewHolder through the view tag.
     */
    class ImportPackageAdapter extends BaseListAdapter<ImportPackageItem> {

        public ImportPackageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new cell is inflated only when none is being recycled. Recycled cells carry their
            // holder in the tag, so child lookups happen once per cell.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.import_package_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ImportPackageItem item = list.get(i);
            AnyImageViewParam param = new AnyImageViewParam();
            // With an empty icon string, no URI is set, but the image is still loaded with
            // round-as-circle enabled.
            if(!TextUtils.isEmpty(item.importIcon)){
                param.setImageURI(Uri.parse(item.importIcon));
            }
            param.setRoundAsCircle(true);
            ImageLoader.getInstance().loadImage(holder.iconView,param);
            // An empty title is explicitly set to "" so a recycled cell does not keep the previous
            // item's name.
            if(!TextUtils.isEmpty(item.getImportTitle())){
                holder.nameTextView.setText(item.getImportTitle());
            } else {
                holder.nameTextView.setText("");
            }
            // Visibility is reset on every bind because a recycled cell may still be showing
            // another item's relogin label. The tip shows loginName, or the no-bind placeholder
            // when it is empty.
            holder.reloginTextView.setVisibility(View.GONE);
            holder.tipTextView.setVisibility(View.VISIBLE);
            holder.tipTextView.setText(TextUtils.isEmpty(item.loginName) ? getResources().getString(R.string.no_bind_third_package) : item.loginName);
            String userId = RuntimeUtils.getInstance().getUserId();
            // The relogin label replaces the tip only when a user id exists and the domain badge
            // is set. The display is tracked with a one-based index on every bind, including
            // rebinds while scrolling.
            if (!TextUtils.isEmpty(userId) && badgeManager.isShowBadge(BadgeKey.getImportPackageDomainBadgeKey(userId, item.domain))) {
                Tracker.ctrlClick("reimportdisplay" + (i + 1));
                holder.tipTextView.setVisibility(View.GONE);
                holder.reloginTextView.setVisibility(View.VISIBLE);
            }
            return view;
        }

        /**
         * Caches the four child views of an import_package_item cell so getView does not look them
         * up again.
         */
        class ViewHolder {
            public AnyImageView iconView;

            public TextView tipTextView;

            public TextView nameTextView;

            public TextView reloginTextView;

            public ViewHolder(View view) {
                iconView = (AnyImageView) view.findViewById(R.id.import_package_item_icon);
                tipTextView = (TextView) view.findViewById(R.id.import_package_item_icon_tip);
                nameTextView = (TextView) view.findViewById(R.id.import_package_item_name);
                reloginTextView = (TextView) view.findViewById(R.id.import_package_item_relogin_tv);
            }
        }
    }

    private void showOptionDialog(final ImportPackageItem packageItem) {
        // Updated before each show, because the click listener is created only once and must act
        // on the item most recently tapped, not on the first one.
        optionDialogItem = packageItem;
        if (packageOptionDialog == null) {
            packageOptionDialog = new Dialog(this, R.style.dialog);
            View inflatView = getLayoutInflater().inflate(R.layout.import_package_option_dialog_layout, null);
            TextView logoutOpView = (TextView)inflatView.findViewById(R.id.import_package_logout_op);
            packageOptionDialog.setContentView(inflatView);
            logoutOpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field rather than the captured parameter, for the same reuse
                    // reason.
                    showLogoutConfirm(optionDialogItem);
                }
            });
        }
        packageOptionDialog.show();
    }

    private void showLogoutConfirm(final ImportPackageItem packageItem) {
        // The option dialog is closed before the confirmation appears. The negative button has a
        // null listener, so cancelling does nothing further.
        packageOptionDialog.dismiss();
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setMessage(getString(R.string.import_package_logout_confirm, packageItem.getImportTitle()))
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout is requested by the item's domain, captured when this
                        // confirmation was built.
                        importPackagePresenter.logoutPackage(packageItem.domain);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null).create();
        dialog.show();
    }

}
