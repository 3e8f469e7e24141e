/*
 * Shows the result of a package query by mail number in a logistic card, and lets the user pick a
 * courier company, add a remark and open the package's logistics detail with an automatic import.
 * startQuery passes the mail number and an optional cpCode to the presenter. The presenter was
 * built with this view as its listener, and overridden callbacks such as updateSearchResult and
 * updateCPInfo switch the card between its result and empty layouts and log display events. Card
 * clicks are wired in initLogisticCard. A detail click may first show a note dialog, then
 * jumpToImport sets importStarted, so the next onVisible refreshes the presenter once. The remark
 * text lives in the presenter and is mirrored on the card.
 */
package com.milavan.wireless.widget.search;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.doradoControl.CDSSConstantHelper;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.api.HybridDoradoApi;
import com.milavan.wireless.components.hybrid.model.DoradoQueryModel;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticDetailJumpHelper;
import com.milavan.wireless.mvp.model.ImportInfoItem;
import com.milavan.wireless.mvp.presenter.MainSearchLogisticCardPresenter;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.packagelist.remarkdialog.PackageRemarkTextEditDialog;
import com.milavan.wireless.trace.packageimport.PackageImportTracer;
import com.milavan.wireless.trace.packageimport.TracerProvider;
import com.milavan.wireless.widget.view.PackageMainSearchLogisticCard;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.StatisticsTracker;
import unnamed.BaseDialogBuilder;
import unnamed.TextDialogBuilder;

public class MainSearchMailNoResultView extends SearchResultWidget implements MainSearchLogisticCardPresenter.QueryEvent {
    /**
     * Shared by every instance. When it is non-null, each method below forwards its call (a key
     * string plus this and the arguments) to it and returns that result instead of running its own
     * body. When it is null, the bodies run as written.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;
    /**
     * Context for the company selector, dialogs, router and detail jump. The remark dialog appears
     * only when this is a FragmentActivity.
     */
    private final Context mContext;
    public PackageMainSearchLogisticCard logisticCard;
    private MainSearchLogisticCardPresenter presenter;
    /**
     * Last value passed to updateSearchResult, null included. getSearchResult hands it out only
     * while the card shows its result layout. The detail and import path reads
     * presenter.getSearchData() instead.
     */
    private SearchPackageInfoData searchResult;
    /**
     * Set at the end of jumpToImport and consumed by onVisible, which refreshes the presenter once
     * and clears it.
     */
    private boolean importStarted;

    /**
     * Page key for every statistics event sent from this view, also given to the card.
     */
    private String pageName = "Page_CNMailSearch";

    /**
     * Optional. When null, the jump gets a null PackageImportTracer. Otherwise onTrace() is called
     * once per jump.
     */
    private TracerProvider tracer;

    /**
     * Passed unchanged to the detail jump. It stays null until setQuerySourceId is called.
     */
    private String mQuerySourceId;

    /**
     * Both shorter constructors chain to the three-argument one, so all setup happens there.
     */
    public MainSearchMailNoResultView(@NonNull Context context) {
        this(context, null);
    }

    public MainSearchMailNoResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainSearchMailNoResultView(@NonNull Context context, @Nullable AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this view as root attaches the layout to it. This must come before
        // findViewById, or logisticCard would be null and initLogisticCard would fail.
        LayoutInflater.from(context).inflate(R.layout.widget_main_search_mail_no_result, this);

        logisticCard = (PackageMainSearchLogisticCard) findViewById(
                R.id.main_package_search_logistic_card);

        // The presenter reports back through this view. With auto query off, a query only starts
        // when startQuery calls queryPackage.
        presenter = new MainSearchLogisticCardPresenter(context, this);
        presenter.setAutoQuery(false);
        // Runs last because the card listeners use both logisticCard and presenter.
        initLogisticCard();
    }

    public void openCompanySelector() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a2882d63", new Object[]{this});
            return;
        }
        // The same selector call ("cp_type_all") is made by the card's select-company event and by
        // the empty-layout action button.
        presenter.showCompanySelector(mContext, "cp_type_all");
    }

    /** The search page's "change company" action: the same company selector. */
    public void changeCpCompany() {
        openCompanySelector();
    }

    /**
     * Gives the card its page name and one listener. The listener handles company selection, the
     * detail click (note dialog, then jumpToImport), the empty-layout action and remark editing,
     * and each click is logged under pageName.
     */
    private void initLogisticCard() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a29644e4", new Object[]{this});
            return;
        }
        logisticCard.setPageName(pageName);
        logisticCard.setQueryLogisticCardEvent(new PackageMainSearchLogisticCard.QueryLogisticCardEvent() {
            @Override
            public void onSelectCompany() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("cc74c3c9", new Object[]{this});
                    return;
                }
                presenter.showCompanySelector(mContext, "cp_type_all");
            }

            @Override
            public void onLogisticDetailClick() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e976f15f", new Object[]{this});
                    return;
                }
                // Uses the presenter's data, not the searchResult field. When it is null nothing
                // opens, but the click is still logged below.
                SearchPackageInfoData searchResult = presenter.getSearchData();

                if (searchResult != null) {
                    // The jump runs at once when no blocking note exists. Otherwise it runs only
                    // after the user picks the dialog's minor button.
                    showImportNoteDialog(searchResult, new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            jumpToImport();
                        }
                    });
                }
                StatisticsTracker.ctrlClickOn(pageName, "inputresult_intodetali_button_click");
            }

            @Override
            public void onEmptyActionBtnClick() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("923987b7", new Object[]{this});
                    return;
                }
                openCompanySelector();
                StatisticsTracker.ctrlClickOn(pageName, "inputresult_selectcp_button_click");
            }

            @Override
            public void onRemarkClick() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("adffe290", new Object[]{this});
                    return;
                }
                // A fresh dialog is made on every click and prefilled with the presenter's current
                // remark.
                PackageRemarkTextEditDialog dialog = new PackageRemarkTextEditDialog();
                dialog.setOnConfirmClickListener(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            return (Unit) ipChange.ipc$dispatch("c9923577", new Object[]{this, s});
                        }
                        return saveRemark(s);
                    }

                    // Stores the text in the presenter, which is the source for the jump's
                    // RemarkInfo and the import-success log, and shows it on the card. A null
                    // content is stored and logged as null. It returns null instead of
                    // Unit.INSTANCE.
                    public Unit saveRemark(@Nullable String content) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            return (Unit) ipChange.ipc$dispatch("7a448fed", new Object[]{this, content});
                        }
                        presenter.setRemarkText(content);
                        logisticCard.setUserRemarkText(content);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("remarkText", content);
                        StatisticsTracker.ctrlClick(pageName, "inputresult_remark_dialog_confirm_click", map);
                        return null;
                    }
                });
                // With any other context the dialog is skipped, but the click is still logged.
                if (mContext instanceof FragmentActivity) {
                    dialog.showDialog((FragmentActivity) mContext, presenter.getRemarkText());
                }
                StatisticsTracker.ctrlClickOn(pageName, "inputresult_remark_button_click");
            }

            // Builds and starts the detail jump for the presenter's current result. It returns
            // without doing anything when the result or its packageInfo is missing, so
            // importStarted stays false.
            private void jumpToImport() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a2c08b67", new Object[]{this});
                    return;
                }
                SearchPackageInfoData searchResult = presenter.getSearchData();

                if (searchResult == null || searchResult.packageInfo == null) {
                    return;
                }
                final SearchPackageInfoData.PackageInfo packageInfo = searchResult.packageInfo;
                final String mailNo = searchResult.mailNo;
                final String partnerCode = packageInfo.partnerCode;

                // Calls onTrace() only when a provider was set through setTracer.
                PackageImportTracer tracer = MainSearchMailNoResultView.this.tracer == null ? null : MainSearchMailNoResultView.this.tracer.onTrace();

                // A null or empty remark gives a null RemarkInfo, so the jump carries no remark.
                String remarkText = presenter.getRemarkText();
                RemarkInfo remarkInfo = null;
                if (!TextUtils.isEmpty(remarkText)) {
                    remarkInfo = new RemarkInfo();
                    remarkInfo.remarkText = remarkText;
                }

                // needImport is the inverse of inPackageList. For example, a package already in
                // the list jumps with needImport false, and no ImportInfoItem is posted below.
                LogisticDetailJumpHelper.create(mailNo, partnerCode)
                        .setCpName(packageInfo.partnerName)
                        .setQuerySourceId(mQuerySourceId)
                        .setRemarkInfo(remarkInfo)
                        .setTracer(tracer)
                        .setImportType(0)
                        .setLpcCoreData(searchResult.getLpcCoreData())
                        .setAutoImport(true)
                        .setShowImportResult(true)
                        .setNeedImport(!packageInfo.inPackageList)
                        .setImportResultCallback(new LogisticDetailJumpHelper.ImportResultCallback() {
                            @Override
                            public void onResult(boolean success) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("f9b609d1", new Object[]{this, success});
                                    return;
                                }
                                // Only a successful import notifies the presenter and is logged,
                                // with the remark read at callback time. A failure is ignored.
                                if (success) {
                                    presenter.onPackageImported(mailNo, partnerCode);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("mailNo", mailNo);
                                    map.put("cpCode", partnerCode);
                                    map.put("remarkText", presenter.getRemarkText());
                                    StatisticsTracker.ctrlClick(pageName, "inputresult_package_import_success", map);
                                }
                            }
                        })
                        .build()
                        .jump(mContext, searchResult.jumpUrl);

                // Posted right after the jump starts, before any import result arrives, and only
                // for packages not already in the list.
                if (!packageInfo.inPackageList) {
                    EventBus.getDefault().post(new ImportInfoItem(mailNo, partnerCode));
                }

                // Lets onVisible refresh the presenter when the user comes back from the detail
                // page.
                importStarted = true;
            }

            // Shows a confirmation dialog only for a blocking query note. Otherwise it runs
            // importAction at once. A null importAction is tolerated on both paths.
            private void showImportNoteDialog(SearchPackageInfoData data, final Runnable importAction) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("122eacaa", new Object[]{this, data, importAction});
                    return;
                }
                final SearchPackageInfoData.QueryNote queryNoteTip = data.queryNote;

                // The dialog needs all four: a note, a non-null noteType, noteType equal to 2, and
                // a non-empty message. Any other case falls through to the else branch.
                if (queryNoteTip != null && queryNoteTip.noteType != null && queryNoteTip.noteType.intValue() == 2
                        && !TextUtils.isEmpty(queryNoteTip.message)) {
                    // Default title, used when the note has no title of its own.
                    String title = "提示";
                    if (!TextUtils.isEmpty(queryNoteTip.title)) {
                        title = queryNoteTip.title;
                    }

                    // One map is shared by the display, retry and continue events. cpCode is left
                    // out when packageInfo is null.
                    final HashMap<String, String> map = new HashMap<>();
                    map.put("mailNo", data.mailNo);
                    if (data.packageInfo != null) {
                        map.put("cpCode", data.packageInfo.partnerCode);
                    }

                    // The main button only logs the retry. The minor button runs importAction and
                    // then logs. setCancelable(false) keeps the dialog from being cancelled
                    // outside these controls.
                    BaseDialogBuilder dialogBuilder = new TextDialogBuilder(mContext)
                            .withTitle(title)
                            .withContent(queryNoteTip.message)
                            .withPadding(20, 0, 20, 0)
                            .setShowClose(true)
                            .setMainButton("重新输入", new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null && ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }

                                    StatisticsTracker.ctrlClick(pageName, "import_note_dialog_retry_input", map);
                                }
                            })
                            .setMinorButton("继续查", new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null && ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }
                                    if (importAction != null) {
                                        importAction.run();
                                    }
                                    StatisticsTracker.ctrlClick(pageName, "import_note_dialog_continue_import", map);
                                }
                            })
                            .setCancelable(false);

                    Dialog dialog = dialogBuilder.buildDialog().obtainDialog();
                    dialog.show();

                    StatisticsTracker.ctrlClickEventWithMap(pageName, "import_note_dialog_display", map);
                } else if (importAction != null) {
                    importAction.run();
                }
            }
        });
    }

    @Override
    public void startQuery(String mailNo, Map<String, String> extraData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("35712f03", new Object[]{this, mailNo, extraData});
            return;
        }
        super.startQuery(mailNo, extraData);
        if (presenter != null) {
            String cpCode = extraData != null ? extraData.get("cpCode")
                    : "";
            presenter.queryPackage(mailNo, cpCode);
        }
    }

    @Override
    public void onClear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83eb6862", new Object[]{this});
            return;
        }
        // Clears base state first, then the presenter's query state.
        super.onClear();
        if (presenter != null) {
            presenter.clear();
        }
    }

    @Override
    public void updateCPInfo(SearchPackageInfoData.PackageInfo selectCP) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bc7a4324", new Object[]{this, selectCP});
            return;
        }
        logisticCard.showResultLayout();
        logisticCard.setCpLogoUrl(selectCP.partnerLogoUrl);

        HashMap<String, String> map = new HashMap<>();
        map.put("mailNo", presenter.getMailNo());
        map.put("cpCode", selectCP.partnerCode);
        StatisticsTracker.ctrlClickEventWithMap(pageName, "selectedCpCode", map);
    }

    /**
     * Returns null whenever the card is not showing its result layout, even if a result was
     * stored.
     */
    public SearchPackageInfoData getSearchResult() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SearchPackageInfoData) ipChange.ipc$dispatch("c35319dd", new Object[]{this});
        }
        if (!isCardShowing()) {
            return null;
        } else {
            return searchResult;
        }
    }

    @Override
    public void updateSearchResult(SearchPackageInfoData searchResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34253cfe", new Object[]{this, searchResult});
            return;
        }
        this.searchResult = searchResult;

        if (searchResult != null) {
            HashMap<String, String> map = new HashMap<>();
            // The flag here comes from the presenter, not from this result's packageInfo.
            map.put("inPackageList", String.valueOf(presenter.isInPackageList()));
            StatisticsTracker.ctrlClickEventWithMap(pageName, "inputresult_withresult_all_display", map);

            logisticCard.setLogisticInfoTitle(searchResult.title);
            logisticCard.setUserRemarkText(presenter.getRemarkText());
            showLogisticTips(searchResult);
            SearchPackageInfoData.PackageInfo packageInfo = searchResult.packageInfo;

            if (packageInfo == null) {
                // No packageInfo means no match, so the query note and its tips take the card's
                // place.
                showSearchEmptyLayout(searchResult);
            } else {
                logisticCard.showResultLayout();
                logisticCard.setCpLogoUrl(packageInfo.partnerLogoUrl);
                if (packageInfo.inPackageList) {
                    // Only packages reported as already in the list get the delayed database
                    // check.
                    scheduleInPackageCheck(searchResult);
                    StatisticsTracker.ctrlClickEventPlain(pageName, "inputresult_inpackage_display");
                }

                // Runs after the partner logo is set, so a non-empty remark picture replaces it.
                if (!TextUtils.isEmpty(packageInfo.remarkPictureURL)) {
                    logisticCard.setCpLogoUrl(packageInfo.remarkPictureURL);
                }

                StatisticsTracker.ctrlClickEventPlain(pageName, "guessmail_success");
            }
        } else {
            showSearchEmptyLayout(null);
        }

        if (presenter != null) {
            // True when the mail number is non-empty and at least 7 characters long. For example,
            // "1234567" gives true and "123456" gives false. It is false for a null result.
            boolean fromOcr = searchResult != null && !TextUtils.isEmpty(searchResult.mailNo)
                    && searchResult.mailNo.length() >= 7;
            onSearchResult(presenter.getMailNo(), fromOcr);
        }
    }

    /**
     * A null data shows the bare empty layout and logs nothing. Otherwise the card shows the query
     * note with clickable tips, and a no-result display event is logged. It is a no-op if the card
     * is missing.
     */
    private void showSearchEmptyLayout(final SearchPackageInfoData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d3248042", new Object[]{this, data});
            return;
        }
        if (logisticCard == null) {
            return;
        }

        if (data == null) {
            logisticCard.showEmptyLayout();
        } else {
            logisticCard.showQueryNote(data.queryNote, data.queryNoteTip, new PackageMainSearchLogisticCard.QueryNoteTipsClickListener() {
                @Override
                public void onQueryNoteTipsClick(SearchPackageInfoData.QueryNoteTip queryNoteTip) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("1f121386", new Object[]{this, queryNoteTip});
                        return;
                    }
                    // "DEFAULT" falls back to the empty layout, any other non-empty URL is routed,
                    // and an empty URL does nothing. The click is logged in every case.
                    if ("DEFAULT".equals(queryNoteTip.clickUrl)) {
                        logisticCard.showEmptyLayout();
                    } else if (!TextUtils.isEmpty(queryNoteTip.clickUrl)
                            && mContext != null) {
                        Router.from(mContext)
                                .toUri(queryNoteTip.clickUrl);
                    }

                    HashMap<String, String> map = new HashMap<>();
                    map.put("mailNo", data.mailNo);
                    if (data.queryNote != null && data.queryNote.noteType != null) {
                        map.put("noteType", String.valueOf(data.queryNote.noteType));
                    }
                    if (data.queryNoteTip != null && !TextUtils.isEmpty(data.queryNoteTip.message)) {
                        map.put("noteTypeTips", data.queryNoteTip.message);
                        map.put("noteTypeTipsUrl", data.queryNoteTip.clickUrl);
                    }
                    StatisticsTracker.ctrlClick(pageName, "inputresult_noresult_tips_click", map);
                }
            });

            // tipInfo and mailNo are always put, even when null. The note type and tip message are
            // added only when present.
            HashMap<String, String> map = new HashMap<>();
            map.put("tipInfo", data.tipInfo);
            map.put("mailNo", data.mailNo);

            if (data.queryNote != null && data.queryNote.noteType != null) {
                map.put("noteType", String.valueOf(data.queryNote.noteType));
            }

            if (data.queryNoteTip != null && !TextUtils.isEmpty(data.queryNoteTip.message)) {
                map.put("noteTypeTips", data.queryNoteTip.message);
            }

            StatisticsTracker.ctrlClickEventWithMap(pageName, "inputresult_noresult_display", map);
        }
    }

    public boolean isCardShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a2a45c69", new Object[]{this});
        }
        // A missing card counts as not showing.
        return logisticCard == null ? false : logisticCard.isResultShowing();
    }

    @Override
    public void ctrlClick(String logKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afeca4ae", new Object[]{this, logKey});
            return;
        }
        // Logs the key as a plain click under this view's page name.
        StatisticsTracker.ctrlClickOn(pageName, logKey);
    }

    private void showLogisticTips(SearchPackageInfoData searchResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a875aa14", new Object[]{this, searchResult});
            return;
        }
        // Clears the tip when there is no result or mail number. Otherwise it shows "company:
        // mailNo", using the fixed label when the partner name is missing.
        TextView tvLogisticTips = logisticCard.getTvLogisticTips();
        if (searchResult == null || TextUtils.isEmpty(searchResult.mailNo)) {
            tvLogisticTips.setText("");
        } else {
            String cpDesc;
            if (searchResult.packageInfo == null || TextUtils.isEmpty(searchResult.packageInfo.partnerName)) {
                cpDesc = "运单号";
            } else {
                cpDesc = searchResult.packageInfo.partnerName;
            }

            String mailNo = searchResult.mailNo;
            String tips = cpDesc + ": " + mailNo;
            SpannableString spannableString = new SpannableString(tips);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#006EFF"));
            // The span starts one past the label, so the space and the mail number get the #006EFF
            // color. For example, a 3-character label with "12345" gives a 10-character text,
            // colored from index 4 to 10.
            spannableString.setSpan(colorSpan, cpDesc.length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvLogisticTips.setText(spannableString);
        }
    }

    private void scheduleInPackageCheck(SearchPackageInfoData searchResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f6352215", new Object[]{this, searchResult});
            return;
        }
        // Repeats the caller's guards so the method also holds when called directly.
        if (searchResult == null || searchResult.packageInfo == null || !searchResult.packageInfo.inPackageList) {
            return;
        }

        final String mailNo = searchResult.mailNo;
        final String cpCode = searchResult.packageInfo.partnerCode;

        // Both keys are needed to build the lookup, so an empty mailNo or cpCode skips the check.
        if (TextUtils.isEmpty(mailNo) || TextUtils.isEmpty(cpCode)) {
            return;
        }

        // After a delay of 5000, it checks whether the package really is in the local list and
        // logs the outcome along with mailNo and cpCode.
        TaskManager.getInstance().postDelayedTask(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                boolean inDB = MainSearchMailNoResultView.this.queryInPackageList(mailNo, cpCode);
                HashMap<String, String> map = new HashMap<>();
                map.put("inPackageList", String.valueOf(inDB));
                map.put("mailNo", mailNo);
                map.put("cpCode", cpCode);
                StatisticsTracker.ctrlClick(pageName, "inPackageListCheck", map);
            }
        }, 5000);
    }

    /**
     * Queries the default package-list topic by mail number and partner code. It is true only when
     * the result array's first element is non-null.
     */
    private boolean queryInPackageList(String mailNo, String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("66895fd2", new Object[]{this, mailNo, cpCode});
        }
        HybridDoradoApi api = new HybridDoradoApi();
        DoradoQueryModel doradoQueryModel = new DoradoQueryModel();
        doradoQueryModel.topic = CDSSConstantHelper.getDefaultPackageListTopic();
        // Both values are quoted. For example, mailNo "A1" and cpCode "X" give: where mail_no='A1'
        // and partner_code='X'.
        doradoQueryModel.where = String.format("where mail_no=%s and partner_code=%s",
                toSqlTextLiteral(mailNo), toSqlTextLiteral(cpCode));
        JSONArray jsonArray = api.query(doradoQueryModel);
        return (jsonArray != null && jsonArray.size() > 0 && jsonArray.get(0) != null);
    }

    private static String toSqlTextLiteral(String value) {
        // Wraps the value in single quotes and doubles any quote inside it. For example, O'Neil
        // becomes 'O''Neil', and null becomes ''.
        return "'" + (value == null ? "" : value.replace("'", "''")) + "'";
    }

    @Override
    public void onVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a2b273e6", new Object[]{this});
            return;
        }
        super.onVisible();
        // Refreshes at most once per started import, because the flag is cleared right after.
        if (importStarted && presenter != null) {
            presenter.refreshAfterImport();
            importStarted = false;
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Unregisters the presenter's event subscription when the view is destroyed. The presenter
        // itself stays referenced.
        if (presenter != null) {
            presenter.unregisterEventBus();
        }
    }

    /**
     * Must be called before a detail jump for the id to go with it. Later calls affect only later
     * jumps.
     */
    public void setQuerySourceId(String querySourceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("11b9d3cd", new Object[]{this, querySourceId});
            return;
        }
        this.mQuerySourceId = querySourceId;
    }

    /**
     * Stores the provider read by jumpToImport. Passing null turns tracing off for later jumps.
     */
    public void setTracer(TracerProvider tracer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8c072617", new Object[]{this, tracer});
            return;
        }
        this.tracer = tracer;
    }
}
