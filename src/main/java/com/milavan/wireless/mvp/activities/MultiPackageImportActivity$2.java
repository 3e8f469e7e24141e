/*
 * Handles a click on the import button of MultiPackageImportActivity. It shows the progress bar
 * and label, copies each selected package that has an add result with tpInfo into a
 * PackageBatchRequester, and registers a callback on it. On a missing or failed result the
 * callback hides the progress and toasts an error. On success it asks the activity's import helper
 * to check the collected result strings against the package list, toasts accordingly, finishes the
 * activity and posts FinishActivityEvent.
 */
package com.milavan.wireless.mvp.activities;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mvp.model.FinishActivityEvent;
import com.milavan.wireless.mvp.presenter.PackageImportHelper;
import com.milavan.wireless.ocr.manager.api.PackageBatchRequester;
import com.milavan.wireless.ocr.manager.api.QueryAddPackResult;
import com.milavan.wireless.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.TrackerUtil;

public class MultiPackageImportActivity$2 implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    /**
     * The activity whose views, selection and helper this listener reads and updates.
     */
    public final MultiPackageImportActivity activity;

    public MultiPackageImportActivity$2(MultiPackageImportActivity multiPackageImportActivity) {
        this.activity = multiPackageImportActivity;
    }

    /**
     * Static wrapper that lets the anonymous callbacks below reach the private showImportProgress;
     * z is the mask flag and str the label.
     */
    public static void updateImportState(MultiPackageImportActivity$2 multiPackageImportActivity$2, boolean z, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("50917fe8", new Object[]{multiPackageImportActivity$2, new Boolean(z), str});
        } else {
            multiPackageImportActivity$2.showImportProgress(z, str);
        }
    }

    @Override
    public void onClick(final View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
            return;
        }
        showImportProgress(true, "正在导入中...");
        // Read after the call above, so it holds the label that call just set.
        final CharSequence text = MultiPackageImportActivity.access$200(this.activity).getText();
        PackageBatchRequester packageBatchRequester = new PackageBatchRequester("68719476744");
        final List arrayList = new ArrayList<>();
        List<MultiPackageImportActivity.PackageItem> selectedPackageItems = MultiPackageImportActivity.access$100(this.activity).getSelectedPackageItems();
        for (MultiPackageImportActivity.PackageItem next : selectedPackageItems) {
            // Items lacking addResult or tpInfo are skipped entirely; an empty result string is
            // left out of the check list but still added to the batch.
            if (!(next.addResult == null || next.addResult.tpInfo == null)) {
                if (!TextUtils.isEmpty(next.addResult.result)) {
                    arrayList.add(next.addResult.result);
                }
                packageBatchRequester.addPackage(next.addResult.result, next.addResult.tpInfo.tpCode, next.remarkInfo);
            }
        }
        packageBatchRequester.setImportCallback(new PackageBatchRequester.PackageImportCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onImportResult(QueryAddPackResult queryAddPackResult) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b337d63a", new Object[]{this, queryAddPackResult});
                } else if (queryAddPackResult == null || !queryAddPackResult.result) {
                    if (text == null || !TextUtils.isEmpty(text.toString())) {
                        updateImportState(MultiPackageImportActivity$2.this,false,"立即导入");
                    } else {
                        updateImportState(MultiPackageImportActivity$2.this,false,text.toString());
                    }
                    // A null result falls back to a fixed network message; otherwise the server's
                    // errorMsg is shown.
                    String string = queryAddPackResult == null ? "网络异常，请稍后重试" : queryAddPackResult.errorMsg;
                    MultiPackageImportActivity$2.this.activity.showToast(string);
                } else {
                    MultiPackageImportActivity.access$500(MultiPackageImportActivity$2.this.activity).checkPackageListInList(arrayList, new PackageImportHelper.CheckPackageListInListCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onCheckResultList(JSONArray jSONArray) {
                            boolean z = true;
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("d01f7d53", new Object[]{this, jSONArray});
                                return;
                            }
                            // Every path through this callback first hides the progress bar.
                            if (text == null || !TextUtils.isEmpty(text.toString())) {
                                updateImportState(MultiPackageImportActivity$2.this,false,"立即导入");
                            } else {
                                updateImportState(MultiPackageImportActivity$2.this,false,text.toString());
                            }
                            // z stays true only when the array has at least one element and the
                            // first is non-null; any other outcome shows the second toast.
                            if (jSONArray == null || jSONArray.size() <= 0 || jSONArray.get(0) == null) {
                                z = false;
                            }
                            if (z) {
                                ToastUtil.show(MultiPackageImportActivity$2.this.activity, "已添加到包裹列表", 0);
                            } else {
                                ToastUtil.show(MultiPackageImportActivity$2.this.activity, "添加成功，请稍后查看", 0);
                            }
                            // Skips finish when the activity is already finishing.
                            if (!MultiPackageImportActivity$2.this.activity.isFinishing()) {
                                MultiPackageImportActivity$2.this.activity.finish();
                            }
                            // Posted on the default EventBus whichever toast was shown.
                            EventBus.getDefault().post(new FinishActivityEvent());
                        }
                    });
                }
            }
        });
        HashMap hashMap = new HashMap();
        // Counts every selected item, including those skipped above for lacking a result or
        // tpInfo.
        hashMap.put("count", String.valueOf(selectedPackageItems.size()));
        TrackerUtil.ctrlEvent("Page_CNMultiPackageImport", "import_button_click", hashMap);
    }

    private void showImportProgress(boolean needMask, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("db24624f", new Object[]{this, new Boolean(needMask), text});
            return;
        }
        // An empty label leaves the current text unchanged.
        if (!TextUtils.isEmpty(text)) {
            MultiPackageImportActivity.access$200(this.activity).setText(text);
        }
        // 0 and 8 are View.VISIBLE and View.GONE, and indeterminate mode follows the same flag.
        MultiPackageImportActivity.access$600(this.activity).setVisibility(needMask ? 0 : 8);
        MultiPackageImportActivity.access$600(this.activity).setIndeterminate(needMask);
    }
}
