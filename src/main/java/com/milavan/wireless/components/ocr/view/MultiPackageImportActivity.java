/*
 * Shows the images passed in through an intent extra as a list of package rows, runs OCR over
 * them, and lets the user import the recognized packages they select. onCreate builds one row per
 * image path, hands the rows to the adapter and presenter, wires the selection and import-button
 * listeners, then starts the OCR task, whose per-image callback writes each ScanResult into its
 * row by index and redraws that row. Pressing the import button feeds every selected row that has
 * a scan result and courier info into a PackageBatchNewRequester. On success the activity returns
 * those scan results to its caller, finishes and posts an ImportFinishedEvent; on failure it shows
 * the error and stays open. Sample-guide entries are fetched separately and passed to the adapter
 * when any arrive. When $ipChange is set, every method forwards its arguments to it and returns
 * without running its own body.
 */
package com.milavan.wireless.components.ocr.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.ocr.ScanConfigManager;
import com.milavan.wireless.components.ocr.model.OcrSampleGuideAdData;
import com.milavan.wireless.components.ocr.presenter.MultiOcrImportTask;
import com.milavan.wireless.components.ocr.presenter.MultiPackageImportPresenter;
import com.milavan.wireless.components.ocr.presenter.PackageImportHelper;
import com.milavan.wireless.components.ocr.view.adapter.MultiPackageImportAdapter;
import com.milavan.wireless.components.ocr.view.adapter.PackageImportItem;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.ocr.manager.api.PackageBatchNewRequester;
import com.milavan.wireless.ocr.manager.api.QueryAddPackResult;
import com.milavan.wireless.ocr.manager.task.ScanResult;
import com.milavan.wireless.trace.packageimport.PackageImportTracer;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.jetbrains.annotations.Nullable;

import unnamed.ImportFinishedEvent;
import unnamed.StatisticsTracker;

public class MultiPackageImportActivity extends BaseFragmentActivity {
    /**
     * When non-null, each method below hands its call to this object's ipc$dispatch and returns at
     * once, and methods with a result return whatever that call gives back.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "MultiPackageImportActiv";
    private final String pageName = "Page_CNMultiPackageImport";
    private MultiPackageImportPresenter presenter;

    ProgressBar mImportLoading;
    TextView mTvImport;
    MultiPackageImportAdapter listAdapter;
    PackageImportHelper mPackageImportHelper;

    public static final int REQUEST_INTENT_TYPE = 10086;
    /**
     * Key of the string ArrayList extra that getImagePathList reads; each entry becomes one row of
     * the list.
     */
    public static final String EXTRA_IMPORT_IMAGE_PATH_LIST = "EXTRA_IMPORT_IMAGE_PATH_LIST";

    PackageImportTracer mTracer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The tracer is derived from the launch extras, and the import button later extends it
        // with "ImportBtn" when building the requester.
        mTracer = PackageImportTracer.Companion.CN("MultiImportPage").withFrom(PackageImportTracer.Companion.fromExtras(bundle));

        setContentView(R.layout.multi_package_ocr_import_layout);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.multi_package_ocr_import_titlebar);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.multi_package_ocr_import_recycler_view);
        mTvImport = (TextView) findViewById(R.id.multi_package_ocr_import_tv_import);
        mImportLoading = (ProgressBar) findViewById(R.id.multi_package_ocr_import_tv_import_loading);
        titleBarView.updateTitle("识别到的包裹");


        mPackageImportHelper = new PackageImportHelper();
        LinearLayoutManager llm = new LinearLayoutManager(MultiPackageImportActivity.this);
        recyclerView.setLayoutManager(llm);
        listAdapter = new MultiPackageImportAdapter(this);
        recyclerView.setAdapter(listAdapter);
        presenter = new MultiPackageImportPresenter();
        presenter.setPageName("Page_CNMultiPackageImport");
        this.needUnregisteOnPause = false;
        // The same list goes to the adapter here and to startPackageListOcrTask below, whose
        // listener fills in each item's scanResult by position.
        List<PackageImportItem> list = buildViewModelList(getImagePathList());
        listAdapter.updateList(list);
        presenter.bindView(this, listAdapter);


        listAdapter.setItemSelectedListener(new MultiPackageImportAdapter.ItemSelectedListener() {
            @Override
            public void onSelected(int position, PackageImportItem model) {

                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d9000fbb", new Object[]{this, new Integer(position), model});
                    return;
                }

                // With no item list the button is disabled and shows the bare label; otherwise it
                // is enabled only while at least one row is selected.
                if (listAdapter.getItemList() != null) {
                    List<PackageImportItem> selectedPackageItems = listAdapter.getSelectedPackageItems();
                    int size = selectedPackageItems.size();
                    mTvImport.setEnabled(size > 0);

                    // Three selected rows give origin "(3)", so the button reads the label
                    // followed by "(3)"; zero rows give an empty origin and the plain label.
                    String origin = size > 0 ? "(" + size + ")" : "";
                    String text = String.format("%s%s", "立即导入", origin);
                    mTvImport.setText(text);
                } else {
                    mTvImport.setEnabled(false);
                    mTvImport.setText("立即导入");
                }

                // Sent on every selection change, whether or not the count changed.
                StatisticsTracker.ctrlClickOn("Page_CNMultiPackageImport", "package_selected_click");
            }
        });

        mTvImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                showImportProgress(true, "正在导入中...");
                // Read after showImportProgress has already replaced the label, so this holds the
                // in-progress text.
                final CharSequence text = mTvImport.getText();

                final PackageBatchNewRequester requester = new PackageBatchNewRequester("68719476744", mTracer.add("ImportBtn"));
                List<PackageImportItem> selectedPackageItems = listAdapter.getSelectedPackageItems();
                final List<String> showList = new ArrayList<>();
                final ArrayList<ScanResult> resultList = new ArrayList<>();
                // Rows without a scan result or without cpInfo are skipped entirely, so they reach
                // neither the requester nor the returned result list.
                for (PackageImportItem item : selectedPackageItems) {
                    if (item.scanResult != null && item.scanResult.cpInfo != null) {
                        // showList only gets non-empty recognized numbers, while resultList and
                        // the requester take every row that passed the check above, even one whose
                        // result is empty.
                        if (!TextUtils.isEmpty(item.scanResult.result)) {
                            showList.add(item.scanResult.result);
                        }
                        resultList.add(item.scanResult);
                        requester.addPackage(item.scanResult.result, item.scanResult.cpInfo.tpCode, item.remarkInfo);
                    }
                }
                requester.setImportCallback(new PackageBatchNewRequester.PackageImportCallback() {

                    @Override
                    public void onImportResult(@NonNull QueryAddPackResult result) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("b337d63a", new Object[]{this, result});
                            return;
                        }

                        // result.result true is the success path: the imported numbers are checked
                        // by the helper, and the page closes only inside that check's callback.
                        if (result.result) {
                            mPackageImportHelper.checkPackageListInList(showList, new PackageImportHelper.CheckPackageListInListCallback() {
                                @Override
                                public void onCheckResultList(JSONArray array) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("d01f7d53", new Object[]{this, array});
                                        return;
                                    }
                                    // The button text is restored before the page closes, so the
                                    // spinner is hidden even if finish is skipped.
                                    if (text != null && TextUtils.isEmpty(text.toString())) {
                                        showImportProgressFor(false, text.toString());
                                    } else {
                                        showImportProgressFor(false, "立即导入");
                                    }

                                    // If the activity is already finishing, the result is not set
                                    // again; the event below is still posted either way.
                                    if (!isFinishing()) {
                                        final Intent intent = new Intent();
                                        // ArrayList is Serializable, so this resolves to the
                                        // Serializable overload of putExtra under the "result"
                                        // key.
                                        intent.putExtra("result", resultList);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                    // Other subscribers learn of the batch through
                                    // requester.batchId with resultCode 1.
                                    ImportFinishedEvent event = new ImportFinishedEvent(requester.batchId);
                                    event.resultCode = 1;
                                    EventBus.getDefault().post(event);
                                }
                            });
                            // Runs as soon as the check is started, without waiting for its
                            // callback.
                            ScanConfigManager.INSTANCE.markImageImportSuccess();
                        } else {
                            // On failure the button is restored, the server's errorMsg is toasted,
                            // and the activity stays open so the user can retry.
                            if (text != null && TextUtils.isEmpty(text.toString())) {
                                showImportProgressFor(false, text.toString());
                            } else {
                                showImportProgressFor(false, "立即导入");
                            }
                            showToast(result.errorMsg);
                        }
                    }
                });
                HashMap<String, String> params = new HashMap<>();
                // count is the number of selected rows, including any skipped above for missing
                // scan data.
                params.put("count", String.valueOf(selectedPackageItems.size()));
                StatisticsTracker.ctrlClick("Page_CNMultiPackageImport", "import_button_click", params);
            }
        });

        // OCR starts only after both listeners are attached, so the first results already refresh
        // rows through the adapter.
        startPackageListOcrTask(list);

        HashMap<String, String> params = new HashMap<>();
        params.put("count", String.valueOf(list.size()));
        // count here is the number of image paths received, before any recognition has run.
        StatisticsTracker.sendEvent2201("Page_CNMultiPackageImport", "multi_import_page_show", params);

        loadOcrSampleData();
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
        }
        return this.presenter;
    }

    /**
     * 拉取ocr示例引导数据
     */
    private void loadOcrSampleData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b6e6f73", new Object[]{this});
            return;
        }
        // The request asks for pit 2244, the same number reported in the failure log below.
        AdRequest request = new AdRequest();
        request.pit = 2244L;
        request.appName = "GUOGUO";
        AdEngine.getInstance().getNewAdInfoByPitIdForced(request, new NewGetAdInfoListener<OcrSampleGuideAdData>() {
            @Override
            public void notifyAdUpdate(List<OcrSampleGuideAdData> eleList, boolean isNewRequest) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9165d447", new Object[]{this, eleList, new Boolean(isNewRequest)});
                    return;
                }
                // A null or empty list leaves the adapter untouched; only the first element is
                // read.
                if (eleList == null || eleList.isEmpty()) {
                    return;
                }
                OcrSampleGuideAdData data = eleList.get(0);
                if (data != null && data.list != null) {
                    ArrayList<OcrSampleGuideDialog.ItemModel> itemModels = new ArrayList<>();
                    for (OcrSampleGuideAdData.Item item : data.list) {
                        String url = item.pictureLink;
                        String name = item.platformName;
                        String path = item.screenshotPath;
                        // An entry needs both a platform name and a picture link; the screenshot
                        // path may be empty and is passed on as is.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
                            itemModels.add(new OcrSampleGuideDialog.ItemModel(name, path, url));
                        }
                    }
                    // The adapter is only updated when at least one entry survived the filter, so
                    // a list of unusable entries changes nothing.
                    if (!itemModels.isEmpty()) {
                        listAdapter.setOcrSampleGuideAdData(itemModels);
                    }
                }
            }

            @Override
            public void onFail(int pit1, int errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(pit1), new Integer(errorCode), errorMsg});
                    return;
                }
                // A failed load is only logged, and the page works without sample guide data.
                ServiceLocator.INSTANCE.getLog2().w(TAG, "2244 load failed:" + errorMsg);
            }
        });
    }

    /**
     * Holds the running OCR task so it can be cancelled when replaced or when the activity is
     * destroyed.
     */
    private MultiOcrImportTask multiOcrImportTask;

    private void startPackageListOcrTask(final List<PackageImportItem> items) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c0829219", new Object[]{this, items});
            return;
        }

        // Any earlier task is cancelled before the reference is overwritten, so two tasks do not
        // update the same rows.
        if (multiOcrImportTask != null) {
            multiOcrImportTask.cancel();
        }
        // Results are consumed image by image in onProcess; onCompleted does nothing past the
        // dispatch check.
        multiOcrImportTask = new MultiOcrImportTask()
                .withScanTypeEtz()
                .addListener(new MultiOcrImportTask.TaskListener() {
                    @Override
                    public void onCompleted(@NonNull MultiOcrImportTask task, @NonNull final List<? extends ScanResult> result) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("cd64095b", new Object[]{this, task, result});
                            return;
                        }
                    }

                    @Override
                    public void onProcess(@NonNull MultiOcrImportTask task, int index, @NonNull String imagePath, @Nullable ScanResult scanResult) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("ed9a8be5", new Object[]{this, task, new Integer(index), imagePath, scanResult});
                            return;
                        }
                        // index is the position reported by the task; an index at or past the list
                        // size, or an empty list, is ignored rather than throwing.
                        int count = items.size();
                        if (count > 0 && index < count) {
                            items.get(index).setScanResult(scanResult);
                            listAdapter.notifyItemChanged(index);
                        }
                    }
                });

        // Only rows with a non-null imagePath are queued, in list order.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                PackageImportItem item = items.get(i);
                if (item.imagePath != null) {
                    multiOcrImportTask.addImagePath(item.imagePath);
                }
            }
        }

        // start is called after all paths are queued, so the task begins with the full set.
        multiOcrImportTask.start();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // The task is cancelled and the field cleared so a destroyed activity no longer keeps it.
        if (multiOcrImportTask != null) {
            multiOcrImportTask.cancel();
            multiOcrImportTask = null;
        }
    }

    private void showImportProgress(boolean visible, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d327800d", new Object[]{this, new Boolean(visible), text});
            return;
        }
        // Empty or null text leaves the current label in place; visibility and indeterminate mode
        // always follow the flag.
        if (!TextUtils.isEmpty(text)) {
            mTvImport.setText(text);
        }
        mImportLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        mImportLoading.setIndeterminate(visible);
    }

    /**
     * Delegates directly to showImportProgress with the same arguments.
     */
    private void showImportProgressFor(boolean visible, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dff7fb3c", new Object[]{this, new Boolean(visible), text});
            return;
        }
        showImportProgress(visible, text);
    }

    /**
     * Produces one item per path, in the same order, with no scan result yet; a null input yields
     * an empty list.
     */
    private List<PackageImportItem> buildViewModelList(List<String> imagePathList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<PackageImportItem>) ipChange.ipc$dispatch("f1fdcdb", new Object[]{this, imagePathList});
        }
        List<PackageImportItem> result = new ArrayList<>();
        if (imagePathList != null) {
            for (String path : imagePathList) {
                PackageImportItem item = new PackageImportItem();
                item.imagePath = path;
                result.add(item);

            }
        }
        return result;
    }

    /**
     * Always returns a new non-null list, empty when there is no intent or the extra is missing,
     * copied from the intent extra.
     */
    private List<String> getImagePathList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<String>) ipChange.ipc$dispatch("775d00b8", new Object[]{this});
        }

        List<String> imagePathList = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<String> list = intent.getStringArrayListExtra(EXTRA_IMPORT_IMAGE_PATH_LIST);
            if (list != null) {
                imagePathList.addAll(list);
            }
        }
        return imagePathList;
    }
}
