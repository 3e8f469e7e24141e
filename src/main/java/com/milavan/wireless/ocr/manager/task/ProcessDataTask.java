/*
 * Runs several scan steps on one image (local OCR, server OCR and barcode scanning), chosen by the
 * enabled type list, and merges their outputs into one result for the listener. execute starts
 * every step on a TaskManager task and may arm a timeout on the Handler, and each step reports
 * back through onResult. A successful server OCR result finishes the scan at once. Otherwise the
 * class waits until every step has a result and takes the first successful one in the order server
 * OCR, barcode, local OCR. finishScan may look up the carrier by mail number, records a monitoring
 * event and calls the listener. The mCancelled flag, set by cancelTask inside finishScan, makes
 * later finishScan calls return early.
 */
package com.milavan.wireless.ocr.manager.task;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.components.ocr.presenter.PackageImportHelper;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 图片中条码扫描任务封装处理
 * 负责接收扫描输入源（本地OCR、服务端OCR）以及结果分发
 */
public class ProcessDataTask implements ScanResultListener {

  private static final String TAG = "ProcessDataTask-";
  /**
   * Codes accepted in the ocrEnableTypes list.
   */
  public static int TYPE_OCR_LOCAL = 1;
  public static int TYPE_OCR_SERVER = 2;
  public static int TYPE_MA = 3;

  private final List<ProcessDataTask2> tasks = new ArrayList<ProcessDataTask2>();
  private final String imagePath;
  private final ScanResultListener listener;
  private final Handler mHandler;
  /**
   * Delay in milliseconds for postDelayed; with 0 or a negative value no timer is armed.
   */
  private int timeout = 0;     //default 0, no check
  private long startTime;

  /**
   * Set by cancelTask; once it is set, finishScan does nothing and isFinished returns true.
   */
  private final AtomicBoolean mCancelled = new AtomicBoolean();

  private final List<Integer> ocrEnableTypes;

  private ScanResult lastResult;
  private boolean queryCpEnabled;

  public ProcessDataTask(String imagePath, List<Integer> ocrEnableTypes, ScanResultListener listener) {
    this(imagePath, false, ocrEnableTypes, listener);
  }

  /**
   * The picture scan of the album: the barcode step always, and local OCR of the mail number as
   * well when ocrEnabled.
   */
  public ProcessDataTask(String imagePath, boolean ocrEnabled, ScanResultListener listener) {
    // The barcode step is added before local OCR, and image flipping is always off.
    this(imagePath, false, ocrEnabled ? Arrays.asList(TYPE_MA, TYPE_OCR_LOCAL) : Collections.singletonList(TYPE_MA), listener);
  }

  public ProcessDataTask(String imagePath, boolean filpImage, List<Integer> ocrEnableTypes, ScanResultListener listener) {
    this.listener = listener;
    this.ocrEnableTypes = ocrEnableTypes;
    this.imagePath = imagePath;
    // A Handler built with no Looper binds to the current thread's looper, so build this object on
    // a looper thread; timeout callbacks run there.
    this.mHandler = new Handler();
    // Unknown codes are skipped, and a repeated code creates a second task of that kind.
    if (ocrEnableTypes != null) {
      for (int enableType : ocrEnableTypes) {
        if (enableType == TYPE_OCR_LOCAL) {
          tasks.add(new OCRProcessDataTask(imagePath, this));
        } else if (enableType == TYPE_OCR_SERVER) {
          tasks.add(new ServerOcrDataTask(imagePath, filpImage, this));
        } else if (enableType == TYPE_MA) {
          tasks.add(new MaScanTask(imagePath, this));
        }
      }
    }
  }

  public String getImagePath() {
    return imagePath;
  }

  /**
   * 设置该任务查询CP信息
   * @param queryCpEnabled CP标识
   */
  public void setQueryCpEnabled(boolean queryCpEnabled) {
    // Every child task gets false whatever the argument, so the carrier lookup happens only in
    // this class's queryCpThenFinish.
    for (ProcessDataTask2 task : tasks) {
      task.setQueryCp(false);
    }
    this.queryCpEnabled = queryCpEnabled;
  }

  public void execute() {
    startTime = System.currentTimeMillis();
    // The timer is armed only after every startTask call returns, so the timeout counts from that
    // point.
    TaskManager.getInstance().postTask(new Runnable() {
      @Override
      public void run() {
        for (ProcessDataTask2 task : tasks) {
          task.startTask();
        }
        if (timeout > 0) {
          mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              MilavanLog.i(TAG, "timeout!!!");
              handleTimeout();
            }
          }, timeout);
        }
      }
    });
  }

  public void cancelTask() {
    for (ProcessDataTask2 task : tasks) {
      task.cancelTask();
    }
    mCancelled.set(true);
  }

  /**
   * Priority used once all tasks are done without an early finish.
   */
  private final String[] fallbackOrder = {"OCR_SERVER", "MA", "OCR_LOCAL"};

  @Override
  public void onResult(ScanResult scanResult) {
    if (scanResult == null) {
      return;
    }
    dispatchResult(scanResult);
  }

  private void dispatchResult(ScanResult scanResult) {
    // A server OCR hit finishes at once without waiting for the other steps.
    if ("OCR_SERVER".equals(scanResult.type) && scanResult.hasResult()) {
      queryCpThenFinish(scanResult);
      return;
    }
    // Until every task has a result, other results are only held. If none succeeds, the result
    // that arrived last is finished as the failure.
    if (allTasksDone()) {
      for (String type : fallbackOrder) {
        ScanResult result = findResultByType(type);
        if (result != null && result.hasResult()) {
          queryCpThenFinish(result);
          return;
        }
      }
      //最终失败
      queryCpThenFinish(scanResult);
    }
  }

  /**
   * Returns true for an empty task list.
   */
  private boolean allTasksDone() {
    boolean flag = true;
    for (ProcessDataTask2 task : tasks) {
      if (!task.hasResult()) {
        flag = false;
      }
    }
    return flag;
  }

  /**
   * Returns the first task with that type, or null when no task has it.
   */
  private ScanResult findResultByType(String type) {
    for (ProcessDataTask2 task : tasks) {
      if (type != null && type.equals(task.type)) {
        return task.getScanResult();
      }
    }
    return null;
  }

  private void queryCpThenFinish(final ScanResult result) {

    // With lookup disabled or no recognised text, the scan finishes at once.
    if (!this.queryCpEnabled || result == null || TextUtils.isEmpty(result.result)) {
      finishScan(result, false);
      return;
    }

    QueryCpByMailNoApi.queryPackageInfo(result.result, "", new PackageImportHelper.QueryQueryPackageInfoCallback() {
      @Override
      public void onQueryResult(SearchPackageInfoData searchData) {
        // searchData is stored even when null; cpInfo is set only when a partner code is present.
        result.searchData = searchData;

        if (searchData != null && searchData.packageInfo != null) {
          String cpCode = searchData.packageInfo.partnerCode;
          String cpName = searchData.packageInfo.partnerName;
          String cpLogo = searchData.packageInfo.partnerLogoUrl;
          if (!TextUtils.isEmpty(cpCode)) {
            CpInfo cpInfo = new CpInfo();
            cpInfo.tpCode = cpCode;
            cpInfo.cpLogUrl = cpLogo;
            cpInfo.tpName = cpName;
            result.cpInfo = cpInfo;
          }
        }
        finishScan(result, false);
      }
    });
  }

  private void handleTimeout() {
    finishScan(null, true);
  }

  private void finishScan(ScanResult result, boolean isTimeout) {
    if (mCancelled.get()) {
      return;
    }

    // Removing the pending timeout first keeps it from firing a second finish.
    mHandler.removeCallbacksAndMessages(null);

    cancelTask();

    // A timeout passes null, so a blank result is created and marked as timed out.
    if (result == null) {
      result = new ScanResult();
    }
    result.timeout = isTimeout;

    this.lastResult = result;
    // A reporting failure is only logged and does not block the listener call.
    try {
      report(result);
    } catch (Throwable throwable) {
      MilavanLog.e(TAG, "report error!", throwable);
    }
    if (listener != null) {
      listener.onResult(result);
    }
  }

  private void report(ScanResult result) {
    Map<String, String> map = new HashMap<String, String>();
    long duration = System.currentTimeMillis() - startTime;
    map.put("duration", String.valueOf(duration));
    StringBuilder enableTypes = new StringBuilder();
    // For example, [3, 1] becomes "3,1," with a trailing comma.
    for (Integer type : ocrEnableTypes) {
      enableTypes.append(type);
      enableTypes.append(",");
    }
    map.put("ocrEnableTypes", enableTypes.toString());
    if (result != null) {
      map.put("type", result.type);
      map.put("result", result.result);
    }

    // Each task's extras are prefixed with its own "type" extra, e.g. type "MA" and key "cost"
    // become "MA_cost". Tasks without that extra add nothing.
    for (ProcessDataTask2 task : tasks) {
      Map<String, String> extraMap = task.getExtras();
      String type = extraMap.get("type");
      if (!TextUtils.isEmpty(type)) {
        for (Map.Entry<String, String> entry : extraMap.entrySet()) {
          map.put(type + "_" + entry.getKey(), entry.getValue());
        }
      }
    }

    MonitorManager.getInstance().recordNormalEvent("CN_PackageImport", "imageScanResult", map);
    MilavanLog.i(TAG, JSON.toJSONString(map));
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  /**
   * True once the task is cancelled (which finishScan also does) or once a result has been
   * recorded.
   */
  public boolean isFinished() {
    if (mCancelled.get()) {
      return true;
    } else {
      return lastResult != null;
    }
  }

  public ScanResult getLastResult() {
    return lastResult;
  }

}
