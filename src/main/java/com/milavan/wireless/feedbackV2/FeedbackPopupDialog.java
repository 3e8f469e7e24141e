/*
 * Runs a bottom-anchored, non-cancelable survey popup that steps through the pages in a
 * FeedbackDataFromACCS one at a time. showDialog inflates the layout, registers this dialog as the
 * page-finish listener of every page view, shows the window and calls showNextPage for the first
 * page. Each finished page appends its QuestionResult to answers, and 200 ms later on the main
 * thread showNextPage advances currentPageIndex and picks the NPS, satisfaction or selections view
 * by pageType. After the last page it either shows the finishing page or closes. closeDialog
 * dismisses the window and then uploads the collected answers through FeedbackV2DataMgr.
 */
package com.milavan.wireless.feedbackV2;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.feedbackV2.base.IPageFinishListener;
import com.milavan.wireless.feedbackV2.component.finishing.FinishingDO;
import com.milavan.wireless.feedbackV2.component.finishing.FinishingView;
import com.milavan.wireless.feedbackV2.component.nps.NpsDO;
import com.milavan.wireless.feedbackV2.component.nps.NpsItem;
import com.milavan.wireless.feedbackV2.component.nps.NpsView;
import com.milavan.wireless.feedbackV2.component.satisfaction.SatisfactionDO;
import com.milavan.wireless.feedbackV2.component.satisfaction.SatisfactionItem;
import com.milavan.wireless.feedbackV2.component.satisfaction.SatisfactionView;
import com.milavan.wireless.feedbackV2.component.selections.SelectionItem;
import com.milavan.wireless.feedbackV2.component.selections.SelectionsDO;
import com.milavan.wireless.feedbackV2.component.selections.SelectionsView;
import com.milavan.wireless.feedbackV2.entity.FeedbackDataFromACCS;
import com.milavan.wireless.feedbackV2.entity.QuestionResult;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StatisticsTracker;

/**
 * Acts as the page-finish listener for all four page views and as the finishing view's close
 * callback, so all navigation state for the survey lives in this one dialog.
 */
public class FeedbackPopupDialog extends Dialog implements IPageFinishListener, FinishingView.ICloseCallback {

    /**
     * When this holds an IpChange, every method below hands its arguments to ipc$dispatch under a
     * fixed key and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;


    /* 日志 Tag */
    private static final String TAG = "FeedbackLogTag";

    private interface PageTask {
        void showPage();
    }

    /**
     * Used both to inflate the container layout and to read the screen width in showDialog.
     */
    public Context mContext;
    /* 从 accs 下发的 弹层问卷数据 */
    private FeedbackDataFromACCS feedbackData;


    /**
     * These view fields stay null until showDialog assigns them, so every show or hide method
     * assumes showDialog has already run.
     */
    public TextView totalPageCountView;
    public FinishingView finishingView;
    public NpsView npsView;
    public SatisfactionView satisfactionView;
    public SelectionsView selectionsView;
    public TextView currentPageIndexView;
    public View pageIndexContainer;

    /* 用户完成问卷的结果列表 */
    private List<QuestionResult> answers = new ArrayList<QuestionResult>();

    /* 当前页数 */
    private int currentPageIndex = -1;


    /**
     * Holds the code of the page on screen, or "finishPage" once the finishing page shows. It
     * stays null until a valid page appears, and while null the close button sends no click event.
     */
    private String questionCode;

    /**
     * Only stores the context and data; nothing is inflated or shown until showDialog is called.
     */
    public FeedbackPopupDialog(@NonNull Context context, FeedbackDataFromACCS feedbackData) {
        super(context, R.style.FeedbackPopupDialog);
        this.mContext = context;
        this.feedbackData = feedbackData;
    }

    @Override
    public void onPageFinish(QuestionResult questionResult) {
        /**
         * 回答完问题后，将回答结果记录，并显示下一页
         */
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a85988f0", new Object[]{this, questionResult});
            return;
        }
        // Appends every result as given, so if a page reports twice, both results are kept and
        // uploaded.
        answers.add(questionResult);
        // Posting to the main looper makes showNextPage run on the UI thread, and only after 200
        // ms, whichever thread delivered the result.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                showNextPage();
            }
        }, 200);
    }

    /**
     * Unlike the other two builders, this one delegates conversion to NpsDO.createFromPageInfo. A
     * null result closes the dialog, which still uploads the answers collected so far.
     */
    private void showNpsPage(FeedbackDataFromACCS.FeedbackPageInfo npsPageInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("24cf782", new Object[]{this, npsPageInfo});
            return;
        }
        // hide 所有页面
        hideAllPageViews();
        // nps 问题页面信息
        NpsDO npsDO = NpsDO.createFromPageInfo(npsPageInfo);
        if (npsDO == null) {
            closeDialog();
            return;
        }
        npsView.bindData(npsDO);
        npsView.setVisibility(View.VISIBLE);


    }




    /**
     * Each dataList entry becomes a SelectionItem with the same title and answerCode, in the same
     * order. showNextPage has already checked that dataList is non-null and non-empty.
     */
    private void showSelectionsPage(FeedbackDataFromACCS.FeedbackPageInfo feedbackPageInfo) {
        /* hide 所有页面 */
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9c8d143", new Object[]{this, feedbackPageInfo});
            return;
        }
        hideAllPageViews();
        SelectionsDO selectionsDO = new SelectionsDO();
        selectionsDO.pageType = feedbackPageInfo.pageType;
        selectionsDO.questionCode = feedbackPageInfo.questionCode;
        selectionsDO.title = feedbackPageInfo.title;
        // For example, "multi-selection" gives supportMultiSelection true and showTips false,
        // while "single-selection" gives false and true.
        selectionsDO.supportMultiSelection = TextUtils.equals(feedbackPageInfo.pageType, "multi-selection");
        selectionsDO.showTips = !selectionsDO.supportMultiSelection;
        List<SelectionItem> selectionItems = new ArrayList<>();
        for (FeedbackDataFromACCS.QuestionMetaItem item : feedbackPageInfo.contentInfo.dataList) {
            SelectionItem selectionItem = new SelectionItem();
            selectionItem.title = item.title;
            selectionItem.answerCode = item.answerCode;
            selectionItems.add(selectionItem);
        }
        selectionsDO.selectionItems = selectionItems;
        selectionsView.bindData(selectionsDO);
        selectionsView.setVisibility(View.VISIBLE);
    }



    /**
     * Maps the page the same way as the selections builder, and also copies each entry's imageURL
     * into the item's imageUrl.
     */
    private void showSatisfactionPage(FeedbackDataFromACCS.FeedbackPageInfo satisfactionPageInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5144ab04", new Object[]{this, satisfactionPageInfo});
            return;
        }
        hideAllPageViews();
        SatisfactionDO satisfactionDO = new SatisfactionDO();
        satisfactionDO.pageType = satisfactionPageInfo.pageType;
        satisfactionDO.questionCode = satisfactionPageInfo.questionCode;
        satisfactionDO.title = satisfactionPageInfo.title;
        List<SatisfactionItem> satisfactionItems = new ArrayList<>();
        for (FeedbackDataFromACCS.QuestionMetaItem feedbackMeataItem : satisfactionPageInfo.contentInfo.dataList) {
            SatisfactionItem satisfactionItem = new SatisfactionItem();
            satisfactionItem.title = feedbackMeataItem.title;
            satisfactionItem.answerCode = feedbackMeataItem.answerCode;
            satisfactionItem.imageUrl = feedbackMeataItem.imageURL;
            satisfactionItems.add(satisfactionItem);
        }
        satisfactionDO.satisfactionItems = satisfactionItems;
        satisfactionView.bindData(satisfactionDO);
        satisfactionView.setVisibility(View.VISIBLE);
    }

    private void showFinishPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cbd10951", new Object[]{this});
            return;
        }
        // Setting the sentinel code makes the close button report the thanks event instead of the
        // per-item event.
        questionCode = "finishPage";
        hideAllPageViews();
        finishingView.setVisibility(View.VISIBLE);
        // hideAllPageViews never touches the page counter, so this is the only place it is hidden.
        pageIndexContainer.setVisibility(View.GONE);
        // Passing this as the callback routes the finishing view's close to onClosing, and from
        // there to closeDialog and the upload.
        finishingView.bindData(new FinishingDO(), this);
    }

    /**
     * The index is incremented before any checks, so each call uses up one page slot. Example with
     * three pages: the first call moves -1 to 0, and the call after the third answer moves to 3,
     * which is at least 3, so the end branch runs.
     */
    private void showNextPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cbdf20d2", new Object[]{this});
            return;
        }
        currentPageIndex = currentPageIndex + 1;
        List<FeedbackDataFromACCS.FeedbackPageInfo> pageInfos = feedbackData.pages;
        // A missing or empty page list closes the dialog at once; with nothing answered,
        // uploadAnswers then only logs.
        if (pageInfos == null || pageInfos.isEmpty()) {
            closeDialog();
            return;
        }
        if (currentPageIndex >= pageInfos.size()) {
            // showFinishPage does not advance the index further; from there, the finishing view's
            // close ends the survey.
            if (feedbackData.showEndOfQuestPage) {
                showFinishPage();
            } else {
                MilavanLog.d(TAG, "currentPageIndex >= pageInfos.size()");
                closeDialog();
            }
            return;
        }
        FeedbackDataFromACCS.FeedbackPageInfo feedbackPageInfo = pageInfos.get(currentPageIndex);
        // A null page, or one with no content entries, closes the dialog instead of showing an
        // empty page. Answers from earlier pages are still uploaded.
        if (feedbackPageInfo == null ||
                feedbackPageInfo.contentInfo == null ||
                feedbackPageInfo.contentInfo.dataList == null ||
                feedbackPageInfo.contentInfo.dataList.isEmpty()) {
            MilavanLog.e(TAG, "data from accs is illegal!!");
            closeDialog();
            return;
        } else {
            questionCode = feedbackPageInfo.questionCode;
        }
        // show page
        if (TextUtils.equals(feedbackPageInfo.pageType, "nps-bar")) {
            showNpsPage(feedbackPageInfo);
        } else if (TextUtils.equals(feedbackPageInfo.pageType, "satisfaction-level")) {
            showSatisfactionPage(feedbackPageInfo);
        } else if (TextUtils.equals(feedbackPageInfo.pageType, "multi-selection") ||
                TextUtils.equals(feedbackPageInfo.pageType, "single-selection")) {
            showSelectionsPage(feedbackPageInfo);
        } else {
            MilavanLog.e(TAG, "unknown pageType=" + feedbackPageInfo.pageType);
            closeDialog();
        }
        // The counter is 1-based: index 0 shows "1" out of pageInfos.size(). These two lines also
        // run after the unknown-type branch has closed the dialog.
        currentPageIndexView.setText(currentPageIndex + 1 + "");
        totalPageCountView.setText(pageInfos.size() + "");
    }



    /**
     * Hides only the four page views, so the one that is made visible afterwards is the only page
     * on screen.
     */
    private void hideAllPageViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cbed3853", new Object[]{this});
            return;
        }
        satisfactionView.setVisibility(View.GONE);
        selectionsView.setVisibility(View.GONE);
        npsView.setVisibility(View.GONE);
        finishingView.setVisibility(View.GONE);
    }

    /**
     * Has the same effect as hideAllPageViews.
     */
    private void resetPageViews() {
        /**
         * hide 所有 page view
         */
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cbc2f1d0", new Object[]{this});
            return;
        }
        hideAllPageViews();
    }


    public void showDialog() {
        /**
         * 1.加载布局文件
         * 2.初始化各个子页面
         * 3.初始化关闭按钮
         * 4.初始化窗口大小，显示窗口
         * 5.显示第一页(顺序显示窗口被定义为第 0 页)
         */
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c637cac", new Object[]{this});
            return;
        }
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_feedback_container, null);
        // setContentView must come before the findViewById calls below, because they search the
        // dialog's content. It also gives contentView the layout params that are resized further
        // down.
        setContentView(contentView);
        pageIndexContainer = findViewById(R.id.page_index_container);
        currentPageIndexView = findViewById(R.id.current_page_index);
        totalPageCountView = findViewById(R.id.total_page_count);
        satisfactionView = findViewById(R.id.layout_feedback_satisfaction);
        // Each page view reports completion back to onPageFinish. The finishing view is registered
        // too, although its end is reported through onClosing.
        satisfactionView.setPageFinishNotify(this);
        selectionsView = findViewById(R.id.layout_feedback_selection);
        selectionsView.setPageFinishNotify(this);
        npsView = findViewById(R.id.layout_feedback_nps);
        npsView.setPageFinishNotify(this);
        finishingView = findViewById(R.id.layout_feedback_finishing);
        finishingView.setPageFinishNotify(this);
        findViewById(R.id.feedback_selector_dialog_iv_close).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Dismisses directly rather than through closeDialog, so this path does not call
                // uploadAnswers.
                dismissIfShowing();

                // No tracking event is sent when no page has set questionCode yet.
                if (TextUtils.isEmpty(questionCode)) {
                    return;
                }
                if (questionCode.equals("finishPage")){
                    StatisticsTracker.ctrlClickOn("Page_SurveyPop", "thanks_closeButton_click");
                } else {
                    Map<String,String> itemMap = new HashMap<>();
                    itemMap.put("ItemNumber", questionCode);
                    StatisticsTracker.ctrlClickOn("Page_SurveyPop", "Item_closeButton_click");
                }
            }
        });

        View rootView = contentView;
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // Makes the dialog full screen width and 280 dp tall, converted to pixels through
        // DensityUtil.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = DensityUtil.dip2px(mContext, 280);
        rootView.setLayoutParams(lp);
        // With the dialog not cancelable, the back key does not dismiss it; the close button and
        // closeDialog remain.
        setCancelable(false);
        getWindow().setGravity(Gravity.BOTTOM);
        // The window is shown before the first page is chosen. If that first page is invalid,
        // closeDialog dismisses the window right after it appears.
        show();
        hideAllPageViews();
        showNextPage();

    }

    /**
     * Reached from invalid data, from an unknown page type, from the end of the pages without a
     * finish page, and from the finishing view's close. Dismissal happens before the upload.
     */
    private void closeDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cbfb4fd4", new Object[]{this});
            return;
        }
        dismissIfShowing();
        uploadAnswers();
    }

    private void dismissIfShowing() {
        /**
         * 关闭当前窗口
         **/
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8adaf9e0", new Object[]{this});
            return;
        }
        // The isShowing guard keeps a second close path from dismissing a dialog that is already
        // gone.
        if (isShowing()) {
            dismiss();
        }
    }

    private void uploadAnswers() {
        /**
         * 1. 调用 FeedbackV2DataMgr.uploadAllQuestionResult 上传所有答案
         */
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce12ccfa", new Object[]{this});
            return;
        }
        // Skips the upload when no page was answered, for example when the first page fails
        // validation.
        if (answers == null || answers.isEmpty()) {
            MilavanLog.e(TAG, "uploadAllAnswer param is null");
            return;
        }
        // Sends the whole list together with the original survey data, so the manager receives
        // every answer in page order.
        FeedbackV2DataMgr.getInstance().uploadAllQuestionResult(answers, feedbackData);
    }


    /**
     * Builds ten NPS items titled "0" to "9". Only the first has isFirst and only the last (i ==
     * 9) has isLast. It binds them without changing the view's visibility.
     */
    private void showDemoNpsPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce20e47b", new Object[]{this});
            return;
        }
        NpsDO npsDO = new NpsDO();
        List<NpsItem> npsItems = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            NpsItem npsItem = new NpsItem();
            npsItem.isFirst = i == 0 ;

            npsItem.isLast = i == 9;

            npsItem.title = i + "";
            npsItems.add(npsItem);
        }
        npsDO.showTips = true;
        npsDO.npsItems = npsItems;
        npsDO.title = "你是否会推荐菜鸟App给身边的朋友？";
        npsView.bindData(npsDO);

    }


    /**
     * Builds three satisfaction items that have only titles, with no answerCode or image, and
     * binds them without changing visibility.
     */
    private void showDemoSatisfactionPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce2efbfc", new Object[]{this});
            return;
        }
        /* 满意度组件 View Model */
        List<SatisfactionItem> satisfactionItems = new ArrayList<>();
                {
                    SatisfactionItem item = new SatisfactionItem();
                    item.title = "一般";
                    satisfactionItems.add(item);
                }
                {
                    SatisfactionItem item = new SatisfactionItem();
                    item.title = "不满意";
                    satisfactionItems.add(item);
                }
                {
                    SatisfactionItem item = new SatisfactionItem();
                    item.title = "非常不满意";
                    satisfactionItems.add(item);
                }
        SatisfactionDO satisfactionDO = new SatisfactionDO();
        satisfactionDO.title = "最近2个月您使用菜鸟App取包裹的感受？";
        satisfactionDO.satisfactionItems = satisfactionItems;
        satisfactionView.bindData(satisfactionDO);
    }


    /**
     * Builds twenty selection items with titles only and binds them as single-selection, without
     * changing visibility.
     */
    private void showDemoSelectionsPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce3d137d", new Object[]{this});
            return;
        }
        /* 选择组件 */
        List<SelectionItem> selectionItems = new ArrayList<>();
        {
            SelectionItem item = new SelectionItem();
            item.title = "最多容纳九中文字符";
            selectionItems.add(item);
        }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "最多容纳九中文字符";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "最多容纳九中文字符";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "取件速度快";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "服务态度亲切";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "最多容纳九中文字符";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "取件速度快";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "取件速度快";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "取件速度快";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "服务态度亲切";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "服务态度亲切";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "一般3";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "不满意3";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "非常不满意3";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "一般3";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "不满意3";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "非常不满意3";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "一般3";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "不满意3";
                    selectionItems.add(item);
                }
                {
                    SelectionItem item = new SelectionItem();
                    item.title = "非常不满意3";
                    selectionItems.add(item);
                }
        SelectionsDO selectionsDO = new SelectionsDO();
        selectionsDO.title = "您不满意的原因是？";
        selectionsDO.selectionItems = selectionItems;
        selectionsDO.supportMultiSelection = false;
        selectionsView.bindData(selectionsDO);
    }


    /**
     * Routes the finishing view's close to closeDialog, so unlike the close button this path
     * dismisses and then uploads.
     */
    @Override
    public void onClosing() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("27b3075d", new Object[]{this});
            return;
        }
        closeDialog();
    }

    /**
     * Computes the name's hash code and always throws InstantReloadException with the method name
     * and hash in the message; no super method is ever invoked here.
     */
    public static Object ipc$super(FeedbackPopupDialog dialog, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/cainiao/wireless/feedbackV2/FeedbackPopupDialog"));
    }
}
