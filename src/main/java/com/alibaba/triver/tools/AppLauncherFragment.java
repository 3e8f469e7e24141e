/*
 * Shows a diagnostic view of an app launch. It reads a per-app log file from the cache directory
 * on a background thread and matches each flow and error record against a table of known launch
 * events. Matches appear in an expandable list, grouped by launch stage, with milliseconds elapsed
 * since launch. onCreateView must fill the error tips, the stage groups and the event table before
 * the load starts, because the background task reads the table and onPostExecute writes into the
 * groups. Once loaded, matched events are checked against error tips, and one tip is shown in red
 * above the list. A config group can add tips and events as JSON arrays ahead of the built-in
 * ones.
 */
package com.alibaba.triver.tools;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.ariver.commonability.file.i;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.utils.ErrorLogInfo;
import com.alibaba.triver.utils.FlowLogInfo;
import com.alibaba.triver.utils.LogInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppLauncherFragment extends Fragment {

    /**
     * Used only by Log.e when a log line fails to parse in the background task.
     */
    private static final String TAG = "TroubleFinderFragment";

    /**
     * Shows the chosen error tip in red, or is set INVISIBLE when no tip applies; replaced each
     * time onCreateView inflates a new layout.
     */
    private TextView mPossibleResultView;

    /**
     * Events matched from the log, in log order.
     */
    private List<EventItem> result = new ArrayList<>();

    /**
     * Known events that the log is matched against.
     */
    private ArrayList<EventItem> list = new ArrayList<>();

    /**
     * A new adapter is made in every onCreateView, and onPostExecute notifies whichever one the
     * field holds at that moment.
     */
    private EventAdapter adapter;

    /**
     * Kept in order: config tips first, then built-ins. findPossibleErrorInfo takes the first tip
     * per event whose conditions hold, so earlier entries win over later ones with the same
     * eventId.
     */
    private List<ErrorTip> errorTipList = new ArrayList<>();

    /**
     * Stage groups in display order, read directly by the adapter. Once non-empty, setup has
     * already run, so onCreateView does not repeat the setup and load on a later view.
     */
    private List<StageGroup> groupList = new ArrayList<>();

    /**
     * One known launch event. The instances in list act as templates: matching overwrites their
     * extraInfo and time, and results hold copies.
     */
    static class EventItem {
        static EventItem create(String stage, String eventId, String description, int status) {
            EventItem item = new EventItem();
            item.eventId = eventId;
            item.stage = stage;
            item.description = description;
            item.status = status;
            return item;
        }

        public static final EventItem EMPTY = new EventItem();

        public String stage;

        public String eventId;

        public String description;

        /**
         * Set while matching: "appId : info" for a flow record, or "appId : errorMsg" followed by
         * ext for an error record. Error tip conditions are searched in this text.
         */
        public String extraInfo;

        /**
         * Milliseconds since launch began.
         */
        public long time;
        /**
         * 0: neutral, 1: success, -1: failure.
         */
        public int status;

        /**
         * Needed because the matcher keeps overwriting extraInfo and time on the shared template
         * for every later hit, so each result must capture the values it had at that point.
         */
        public static EventItem copyOf(EventItem item) {
            EventItem copy = create(item.stage, item.eventId, item.description, item.status);
            copy.extraInfo = item.extraInfo;
            copy.time = item.time;
            return copy;
        }
    }

    /**
     * A tip applies to a matched event whose eventId is exactly equal to this one and whose
     * extraInfo contains every string in conditions.
     */
    static class ErrorTip {
        public String[] conditions;
        public String eventId;
        public String tip;

        static ErrorTip create(String eventId, String[] conditions, String tip) {
            ErrorTip errorTip = new ErrorTip();
            errorTip.eventId = eventId;
            errorTip.conditions = conditions;
            errorTip.tip = tip;
            return errorTip;
        }
    }

    /**
     * Events are kept in log order; onPostExecute adds each matched item to the first group whose
     * stage key is equal to the item's stage.
     */
    static class StageGroup {
        public String title;

        public String stage;

        public List<EventItem> events = new ArrayList<>();

        static StageGroup create(String stage, String title) {
            StageGroup group = new StageGroup();
            group.stage = stage;
            group.title = title;
            return group;
        }
    }

    /**
     * The bundle is empty, and onCreate reads nothing from it.
     */
    public static AppLauncherFragment newInstance() {
        AppLauncherFragment fragment = new AppLauncherFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {}

        // Counts one "launch" per fragment creation.
        RVProxy.get(ITriverAppMonitorProxy.class).trackCounter("TriverAnalyzerTools", "launch", 1, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.triver_fragment_app_launch, container, false);

        mPossibleResultView = view.findViewById(R.id.result);

        // An empty groupList means this fragment has never been set up; otherwise the data from
        // the earlier load is reused with the new view.
        if (groupList.isEmpty()) {
            setUpErrorTip();
            setUpCondition();
            // The load is asynchronous, so the adapter starts with empty groups and is refreshed in
            // onPostExecute. Error tips and conditions must already be set up because the background
            // task reads list and onPostExecute fills groupList.
            loadLogFromFile();
        } else if (!result.isEmpty()) {
            // The new layout has a fresh result view, so the tip must be worked out again from the
            // stored results to show it there.
            findPossibleErrorInfo(result);
        }

        ExpandableListView recyclerView = view.findViewById(R.id.expanded_list);
        // The group row draws its own fold and unfold icon in getGroupView, so the built-in
        // indicator is removed.
        recyclerView.setGroupIndicator(null);
        adapter = new EventAdapter();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return view;
    }


    /**
     * Returns the raw JSON text of extra error tips, or null when the config group is absent or
     * the value is empty.
     */
    public static String getTriverToolsErrorTip() {
        Map<String, String> triverToolsConfigMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triverToolsConfig");
        if (triverToolsConfigMap != null) {
            String configValue = triverToolsConfigMap.get("appLaunchErrorTips");
            if (!TextUtils.isEmpty(configValue)) {
                return configValue;
            }
        }
        return null;
    }

    /**
     * Returns the raw JSON text of extra event entries, or null when the config group is absent or
     * the value is empty.
     */
    public static String getTriverToolsManifestItem() {
        Map<String, String> triverToolsConfigMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triverToolsConfig");
        if (triverToolsConfigMap != null) {
            String configValue = triverToolsConfigMap.get("appLaunchManifestItem");
            if (!TextUtils.isEmpty(configValue)) {
                return configValue;
            }
        }
        return null;
    }

    /**
     * Loads error tips from the remote config, then adds the built-in ones.
     */
    private void setUpErrorTip() {
        try{
            // Expects an array of objects with "errorId", "conditions" (an array of strings) and
            // "tip". Any exception, including one from absent config, ends the loop in the catch:
            // entries already added stay, and the built-ins below are still added.
            JSONArray appErrorTips = JSON.parseArray(getTriverToolsErrorTip());
            for(int i=0;i<appErrorTips.size();i++){
                JSONObject errorObj = appErrorTips.getJSONObject(i);
                String checkId = errorObj.getString("errorId");
                String[] condition = new String[0];
                // The zero-length array only fixes the element type, so toArray returns a String[]
                // holding the JSON array's items.
                condition = errorObj.getJSONArray("conditions").toArray(condition);
                String errorTipTxt = errorObj.getString("tip");
                errorTipList.add(ErrorTip.create(checkId, condition, errorTipTxt));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        errorTipList.add(ErrorTip.create("START_APP_FAIL", new String[] {"appid is null"}, "\u5bb9\u5668\u542f\u52a8\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u6295\u653e\u94fe\u63a5\u4e2dappid\u662f\u5426\u4e3a\u7a7a"));
        errorTipList.add(ErrorTip.create("START_APP_FAIL", new String[] {"StartClient exception"}, "\u5bb9\u5668\u542f\u52a8\u5931\u8d25\uff0c\u53d1\u751fCrash,\u8bf7\u8054\u7cfb\u5bb9\u5668\u4fa7\u540c\u5b66\u6392\u67e5"));

        // APP_INFO_FAIL tips go from most to least specific. This one needs both "get appInfo from
        // net" and the code 144 text in extraInfo; the last APP_INFO_FAIL tip needs only the first
        // string, so it applies when none of the coded tips above it matched.
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL", new String[] {"get appInfo from net","\"errorCode\":\"144\""}, "\u67e5\u8be2AppInfo\u51fa\u9519:\u8bf7\u68c0\u67e5\u8054\u7cfb\u5e94\u7528\u5f00\u53d1\u8005\uff0c\u786e\u8ba4\u662f\u5426\u6709\u9884\u89c8\u6743\u9650"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL", new String[] {"get appInfo from net","\"errorCode\":\"200\""}, "\u67e5\u8be2AppInfo\u51fa\u9519:\u7ebf\u4e0a\u5305\u4fe1\u606f\u4e0d\u5b58\u5728\uff0c\u8bf7\u786e\u8ba4\uff1a\n" +
                "1.\u6295\u653e\u94fe\u63a5\u7684appId\u662f\u5426\u6b63\u786e \n" +
                "2.\u8be5AppId\u7684\u5c0f\u7a0b\u5e8f\u662f\u5426\u53d1\u5e03\u5230\u7ebf\u4e0a"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL", new String[] {"get appInfo from net","\"errorCode\":\"140\""}, "developerVersion\u5305\u4e0d\u5b58\u5728,\u7a0d\u7b49\u51e0\u5206\u949f\u91cd\u8bd5\u4e00\u4e0b. \n" +
                "\u4ecd\u7136\u62a5\u9519\u7684\u8bdd\uff0c\u8bf7\u53cd\u9988\u9519\u8bef\u4fe1\u606f\u5230\u63a5\u5165\u7fa4"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL", new String[] {"\"errorCode\":\"ANDROID_SYS_LOGIN_CANCEL\""}, "\u67e5\u8be2AppInfo\u51fa\u9519,\u8d26\u53f7\u672a\u767b\u5f55,\u8bf7\u767b\u5f55\u540e\u67e5\u770b"));
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL", new String[] {"\"errorCode\":\"ANDROID_SYS_NETWORK_ERROR\""}, "\u67e5\u8be2AppInfo\u51fa\u9519,\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5"));
        // General fallback for APP_INFO_FAIL. It is reached only because every more specific tip
        // for this event comes earlier in the list.
        errorTipList.add(ErrorTip.create("APP_INFO_FAIL", new String[] {"get appInfo from net"}, "\u67e5\u8be2AppInfo\u51fa\u9519,\u8bf7\u53cd\u9988\u9519\u8bef\u4fe1\u606f\u5230\u63a5\u5165\u7fa4"));

        errorTipList.add(ErrorTip.create("DOWNLOAD_APP_FAILED", new String[] {"three times over"}, "\u5c0f\u7a0b\u5e8f\u5305\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u53cd\u9988\u9519\u8bef\u4fe1\u606f\u5230\u63a5\u5165\u7fa4"));


        errorTipList.add(ErrorTip.create("INSTALL_APP_FAILED", new String[] {"use http cannot get packageUrl"}, "\u83b7\u53d6\u5c0f\u7a0b\u5e8f\u5305\u5730\u5740\u5931\u8d25\uff0c\u8bf7\u53cd\u9988\u9519\u8bef\u4fe1\u606f\u5230\u63a5\u5165\u7fa4"));
        // The single condition is the empty string, and String.contains("") is true for any text,
        // so every matched JSError event gets this tip.
        errorTipList.add(ErrorTip.create("JSError", new String[] {""}, "\u9875\u9762JSError\uff0c\u8bf7\u68c0\u6d4b\u62a5\u9519\u4fe1\u606f\uff0c\u786e\u8ba4\u662f\u5426\u6709\u5f71\u54cd"));
        errorTipList.add(ErrorTip.create("PermissionFailed", new String[] {"page permission deny"}, "\u8981\u8bbf\u95ee\u7684\u9875\u9762\u5730\u5740\u65e0\u6743\u9650\u6253\u5f00\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u914d\u7f6e\u4e86\u57df\u540d\u767d\u540d\u5355"));
    }

    private void setUpCondition() {
        // These stage keys must equal the stage strings of event items; a matched item whose stage
        // has no group still goes into result but is not shown in the list.
        groupList.add(StageGroup.create("AppStart", "\u8bc6\u522bUrl&\u5bb9\u5668\u542f\u52a8"));
        groupList.add(StageGroup.create("AppInfo", "AppInfo\u83b7\u53d6"));
        groupList.add(StageGroup.create("Package", "\u5305\u52a0\u8f7d"));
        groupList.add(StageGroup.create("Render", "Render\u521b\u5efa"));
        groupList.add(StageGroup.create("Worker", "Worker\u521b\u5efa"));

        groupList.add(StageGroup.create("AppLoad", "App\u52a0\u8f7d"));
        groupList.add(StageGroup.create("PageLoad", "Page\u52a0\u8f7d"));
        groupList.add(StageGroup.create("FirstScreen", "\u9996\u5c4f\u6e32\u67d3"));
        groupList.add(StageGroup.create("DataPrefetch", "\u6570\u636e\u9884\u53d6"));



        // Items are {"stage":"","eventId":"","desc":"","status":0}; status 0: neutral, 1: success, -1: failure
        try{
            // Config events are added before the built-ins. The matcher stops at the first table
            // entry with the same id, so a config entry overrides a built-in one. Any exception,
            // such as a missing field, ends the loop and keeps the entries already added.
            JSONArray appLog = JSON.parseArray(getTriverToolsManifestItem());
            for(int i=0;i<appLog.size();i++){
                JSONObject logObj = appLog.getJSONObject(i);
                String stage = logObj.getString("stage");
                String eventId = logObj.getString("eventId");
                String desc = logObj.getString("desc");
                int status = logObj.getInteger("status");
                list.add(EventItem.create(stage, eventId, desc, status));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Status 0, 1 or -1 here sets the group and row icons: any -1 marks the group as failed, a
        // 1 marks it as successful, and only -1 gets a row icon.
        list.add(EventItem.create("AppStart","START_APP_BEGIN", "\u5f00\u59cb\u6267\u884c\u5bb9\u5668\u542f\u52a8", 0));
        list.add(EventItem.create("AppStart","START_APP_SUCCESS", "\u5bb9\u5668\u542f\u52a8\u6210\u529f", 1));
        list.add(EventItem.create("AppStart","START_APP_FAIL", "\u5bb9\u5668\u542f\u52a8\u5931\u8d25", -1));
        list.add(EventItem.create("AppStart","RESTART_APP_BEGIN", "\u5bb9\u5668\u4fdd\u6d3b\u542f\u52a8\u5f00\u59cb", 0));
        list.add(EventItem.create("AppStart","RESTART_APP_SUCCESS", "\u5bb9\u5668\u4fdd\u6d3b\u542f\u52a8\u6210\u529f", 1));
        list.add(EventItem.create("AppInfo","APP_INFO_FAIL", "AppInfo\u83b7\u53d6\u5931\u8d25", -1));
        list.add(EventItem.create("AppInfo","APP_INFO_SUCCESS", "AppInfo\u83b7\u53d6\u6210\u529f", 1));
        list.add(EventItem.create("AppInfo","APP_INFO_DESC", "\u672c\u6b21\u4f7f\u7528\u7684AppInfo\u4fe1\u606f ", 0));
        list.add(EventItem.create("Package","START_DOWNLOAD_APP", "\u5f00\u59cb\u4e0b\u8f7d\u5305", 0));
        list.add(EventItem.create("Package","DOWNLOAD_APP_SUCCESS", "\u4e0b\u8f7d\u5305\u6210\u529f", 1));
        list.add(EventItem.create("Package","DOWNLOAD_APP_FAILED", "\u4e0b\u8f7d\u5305\u5931\u8d25", -1));
        list.add(EventItem.create("Package","EXIST_IN_CACHE", "\u5305\u4f4d\u4e8e\u7f13\u5b58\u4e2d", 1));
        list.add(EventItem.create("Package","START_INSTALL_APP", "\u5f00\u59cb\u89e3\u538b\u5305", 1));
        list.add(EventItem.create("Package","INSTALL_APP_SUCCESS", "\u5b89\u88c5\u89e3\u538b\u5305\u6210\u529f", 1));
        list.add(EventItem.create("Package","INSTALL_APP_FAILED", "\u5b89\u88c5\u89e3\u538b\u5305\u5931\u8d25", -1));
        list.add(EventItem.create("Render","CREATE_RENDER_FINISH", "Render\u521b\u5efa\u5b8c\u6210", 1));
        list.add(EventItem.create("Render","LOAD_URL_FINISH", "Render\u5f00\u59cbLoad html", 1));
        list.add(EventItem.create("Render","renderFrameworkLoaded", "RenderAppx\u6846\u67b6\u52a0\u8f7d\u5b8c\u6210", 1));
        list.add(EventItem.create("Render","PAGE_FINISH", "onPageFinished",1));
        list.add(EventItem.create("Worker","register_work_success", "registerWorker\u6210\u529f",1));
        list.add(EventItem.create("AppLoad","APP_LOADED", "App\u52a0\u8f7d\u6210\u529f", 1));
        list.add(EventItem.create("PageLoad","PAGE_LOADED", "\u9875\u9762\u52a0\u8f7d\u6210\u529f", 1));
        list.add(EventItem.create("FirstScreen","JSError", "\u9875\u9762JS\u6267\u884c\u51fa\u9519", -1));
        list.add(EventItem.create("FirstScreen","RV_JS_ERROR", "\u9875\u9762JS\u6267\u884c\u51fa\u9519", -1));
        list.add(EventItem.create("FirstScreen","PermissionFailed", "\u9875\u9762\u65e0\u6743\u9650\u6253\u5f00", -1));
        list.add(EventItem.create("DataPrefetch","PREFETCH_HIT", "\u6570\u636e\u9884\u53d6\u5df2\u547d\u4e2d", 1));
        list.add(EventItem.create("DataPrefetch","PREFETCH_MISS", "\u6570\u636e\u9884\u53d6\u672a\u547d\u4e2d", -1));
        list.add(EventItem.create("DataPrefetch","PREFETCH_START", "\u6570\u636e\u9884\u53d6\u5f00\u59cb\u6267\u884c", 1));
        list.add(EventItem.create("DataPrefetch","PREFETCH_ERROR", "\u6570\u636e\u9884\u53d6\u6267\u884c\u5931\u8d25", -1));



    }

    /**
     * The task is an anonymous inner class, so it reads and writes the fragment fields list,
     * groupList, result and adapter directly.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadLogFromFile() {
        // The cache directory is resolved on the main thread before the task starts, so the
        // background code only works with a File.
        final File cacheDir = getContext().getCacheDir();
        new AsyncTask<Object, Void, List<EventItem>>() {
            @Override
            protected List<EventItem> doInBackground(Object... params) {
                List<LogInfo> infoList = new ArrayList<>();
                List<EventItem> matched = new ArrayList<>();
                // The log is read from a file named LOG inside the cache subdirectory named by
                // i.z("currentApp").
                File appDir = new File(cacheDir + File.separator + i.z("currentApp"));
                File logFile = new File(appDir, "LOG");

                // -1 means the launch start is not yet known. While it stays -1, matched items
                // keep whatever time their template already holds, which is 0 at first.
                long launchBeginTime = -1;
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(logFile));
                    String text = "";
                    while ((text = reader.readLine()) != null) {
                        // A line containing "toolStartTime#" gives the launch start: the text
                        // after the first '#' is parsed as a long, and a later such line replaces
                        // an earlier value.
                        if(text.contains("toolStartTime#")){
                            String[] toolStartTime = text.split("#");
                            launchBeginTime = Long.parseLong(toolStartTime[1]);
                        }
                        // flowLog is tested first, so a line containing both keywords is parsed
                        // only as a flow record.
                        int flowLogIndex = text.indexOf("flowLog");
                        int errorLogIndex = text.indexOf("errorLog");
                        if(flowLogIndex >= 0){
                            try {
                                // The JSON starts two characters past the end of the keyword. For
                                // example, in "...flowLog: {...}" the index of 'f' plus 7 plus 2
                                // lands on '{'. The rest of the line is parsed, and a bad line is
                                // only logged.
                                FlowLogInfo logInfo = JSON.parseObject(text.substring(flowLogIndex + "flowLog".length() + 2), FlowLogInfo.class);
                                infoList.add(logInfo);
                            } catch (Exception e){
                                Log.e(TAG, "run: " + text.replace("flowLog", ""), e);
                            }
                        } else if(errorLogIndex >= 0){
                            try {
                                // Error records are also cut after the last '}', so trailing text
                                // on the line is dropped before parsing.
                                ErrorLogInfo logInfo = JSON.parseObject(text.substring(errorLogIndex + "errorLog".length() + 2, text.lastIndexOf("}") + 1), ErrorLogInfo.class);
                                infoList.add(logInfo);
                            } catch (Exception e){
                                Log.e(TAG, "run: " + text.replace("flowLog", ""), e);
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    // A missing log file leaves infoList empty, so the task returns no matches,
                    // and the view shows the empty stage groups with the tip hidden.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The reader is closed in finally so the file is released even when a read
                    // fails part way through.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Records are handled in log order. For each one the table is scanned in order and
                // the first matching entry wins, so table order decides which template a record
                // binds to.
                for (LogInfo logInfo : infoList) {
                    for (EventItem item : list) {
                        if (logInfo instanceof FlowLogInfo) {
                            FlowLogInfo flowLogInfo = (FlowLogInfo) logInfo;
                            // Flow records match on eventId, ignoring case.
                            if (flowLogInfo.eventId.equalsIgnoreCase(item.eventId)) {
                                item.extraInfo = logInfo.appId + " : " + ((FlowLogInfo) logInfo).info;
                                // Without a tool start time, the first (re)start event marks the launch begin
                                if(launchBeginTime == -1 && (TextUtils.equals(flowLogInfo.eventId, "START_APP_BEGIN") || TextUtils.equals(flowLogInfo.eventId, "RESTART_APP_BEGIN"))){
                                    launchBeginTime = flowLogInfo.timeStamp;
                                }
                                // For APP_INFO_DESC the record's ext is appended after the info,
                                // so the row shows the app info details.
                                if(flowLogInfo.eventId.equalsIgnoreCase("APP_INFO_DESC")) {
                                    item.extraInfo += flowLogInfo.ext;
                                }
                                // For this appId an EXIST_IN_CACHE record adds no result entry.
                                // The break comes after the template's extraInfo was already
                                // overwritten.
                                if(flowLogInfo.eventId.equalsIgnoreCase("EXIST_IN_CACHE") && TextUtils.equals(logInfo.appId, "66666692")){
                                    break;
                                }

                                // Example: a start of 1000 and a record timeStamp of 1350 give
                                // time 350, shown as "@350ms".
                                if(launchBeginTime != -1){
                                    item.time = flowLogInfo.timeStamp - launchBeginTime;
                                }
                                // A snapshot is stored because the same template may be
                                // overwritten by a later record with the same id.
                                matched.add(EventItem.copyOf(item));
                                break;
                            }
                        } else if (logInfo instanceof ErrorLogInfo) {
                            ErrorLogInfo errorLogInfo = (ErrorLogInfo) logInfo;
                            // Error records match when either subType or errorCode equals the
                            // event id, ignoring case.
                            if (errorLogInfo.subType.equalsIgnoreCase(item.eventId) ||
                                    errorLogInfo.errorCode.equalsIgnoreCase(item.eventId)) {
                                item.extraInfo = logInfo.appId + " : " + ((ErrorLogInfo) logInfo).errorMsg + logInfo.ext;
                                // Error records also need a positive timeStamp before their
                                // elapsed time is set, and otherwise keep the template's earlier
                                // time.
                                if(launchBeginTime != -1 && logInfo.timeStamp > 0){
                                    item.time = errorLogInfo.timeStamp - launchBeginTime;
                                }
                                matched.add(EventItem.copyOf(item));
                                break;
                            }
                        }
                    }
                }

                // result and the group lists are filled from these matches on the main thread,
                // where the adapter is then notified.
                return matched;
            }

            @Override
            protected void onPostExecute(List<EventItem> eventItems) {
                // Runs on the main thread. Each match is copied into the first group with an equal
                // stage key, while the match itself goes into result, which is later reused when a
                // new view is created.
                for (EventItem item : eventItems) {
                    for (StageGroup group : groupList) {
                        if (TextUtils.equals(group.stage, item.stage)) {
                            group.events.add(EventItem.copyOf(item));
                            break;
                        }
                    }
                    result.add(item);
                }
                // Only this batch is searched, which is the same content as result after a single
                // load.
                findPossibleErrorInfo(eventItems);
                // The adapter reads groupList live, so this refresh is what makes the filled
                // groups appear.
                adapter.notifyDataSetChanged();
                super.onPostExecute(eventItems);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * For each event, takes the first tip with an equal eventId whose conditions all occur in
     * extraInfo. Later events overwrite earlier choices, so the tip shown comes from the last
     * event in the list that had a match. Null or empty conditions match, and so does a null
     * extraInfo, because each check is skipped.
     */
    private void findPossibleErrorInfo(List<EventItem> eventItems) {
        String possibleErrorInfo = null;
        for (EventItem eventItem : eventItems) {
            for (ErrorTip errorTip : errorTipList) {
                if (TextUtils.equals(eventItem.eventId, errorTip.eventId)) {
                    // A tip applies only if the extra info contains all of its conditions
                    boolean allConditionMatch = true;
                    if (errorTip.conditions != null && errorTip.conditions.length > 0) {
                        for (String condition : errorTip.conditions) {
                            if (eventItem.extraInfo != null && !eventItem.extraInfo.contains(condition)) {
                                allConditionMatch = false;
                                break;
                            }
                        }
                    }

                    if (allConditionMatch) {
                        possibleErrorInfo = errorTip.tip;
                        break;
                    }
                }
            }
        }

        if (possibleErrorInfo != null) {
            mPossibleResultView.setText(possibleErrorInfo);
            mPossibleResultView.setTextColor(Color.RED);
            mPossibleResultView.setVisibility(View.VISIBLE);

            // Each shown tip is counted as "launch_tip", with the tip text passed along.
            RVProxy.get(ITriverAppMonitorProxy.class).trackCounter("TriverAnalyzerTools", "launch_tip", 1, possibleErrorInfo);
        } else {
            // INVISIBLE keeps the view's layout space, so the list does not shift when a tip
            // appears later.
            mPossibleResultView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Holds the row's child views, found once and kept in the row's tag, so a reused convertView
     * does not need new findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView collapseActionView;
        public TextView content;
        public TextView subContent;
        public ImageView status;

        public MyViewHolder(View view) {
            super(view);
            collapseActionView = view.findViewById(R.id.collapseActionView);
            content = view.findViewById(R.id.content);
            status = view.findViewById(R.id.status);
            subContent = view.findViewById(R.id.sub_content);
        }
    }

    /**
     * Wraps groupList without copying it; any change to the groups must be followed by
     * notifyDataSetChanged.
     */
    class EventAdapter extends BaseExpandableListAdapter {

        public EventAdapter() {}

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groupList.get(groupPosition).events.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupList.get(groupPosition).events.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Example: group 2, child 5 gives 205. These ids are distinct only while a group has
            // fewer than 100 children, and hasStableIds returns false.
            return groupPosition * 100 + childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.triver_analyzer_group_item, viewGroup, false);
                MyViewHolder holder = new MyViewHolder(convertView);
                convertView.setTag(holder);
            }
            MyViewHolder holder = (MyViewHolder) convertView.getTag();

            // The row's own icon shows the expanded state, since the default group indicator was
            // removed.
            if (isExpanded) {
                holder.collapseActionView.setImageResource(R.drawable.triver_tools_unfold);
            } else {
                holder.collapseActionView.setImageResource(R.drawable.triver_tools_fold);
            }
            // The header shows the elapsed time of the group's first event in log order, e.g. the
            // title followed by " @350ms".
            if (!groupList.get(groupPosition).events.isEmpty()) {
                EventItem firstEvent = groupList.get(groupPosition).events.get(0);
                if (firstEvent != null) {
                    holder.content.setText(groupList.get(groupPosition).title + " @" + firstEvent.time + "ms");
                } else {
                    holder.content.setText(groupList.get(groupPosition).title);
                }
            } else {
                holder.content.setText(groupList.get(groupPosition).title);
            }

            holder.status.setVisibility(View.VISIBLE);

            // A failure ends the scan at once and outranks success; with no failure, any positive
            // status marks the group as successful.
            boolean hasSuccess = false;
            // Any failed event marks the whole group as failed
            boolean hasFail = false;
            for (EventItem item : groupList.get(groupPosition).events) {
                if (item.status < 0) {
                    hasFail = true;
                    break;
                } else if (item.status > 0) {
                    hasSuccess = true;
                }
            }

            if (hasFail) {
                holder.status.setImageResource(R.drawable.triver_fail_icon);
            } else if (hasSuccess) {
                holder.status.setImageResource(R.drawable.triver_success_icon);
            } else {
                // Resource 0 clears the icon, which matters when a reused row still shows an
                // earlier group's icon.
                holder.status.setImageResource(0);
            }
            return holder.itemView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.triver_analyzer_item, viewGroup, false);
                MyViewHolder holder = new MyViewHolder(convertView);
                convertView.setTag(holder);
            }
            MyViewHolder holder = (MyViewHolder) convertView.getTag();
            EventItem item = groupList.get(groupPosition).events.get(childPosition);
            holder.content.setText(item.description + " @ " + item.time + "ms");
            holder.subContent.setText(item.extraInfo);
            holder.status.setVisibility(View.VISIBLE);
            // Only failures show a row icon. Success and neutral rows clear the image, because a
            // reused row may still hold a fail icon.
            switch (item.status) {
                case 1:
                    holder.status.setImageResource(0);
                    break;

                case 0:
                    holder.status.setImageResource(0);
                    break;

                case -1:
                    holder.status.setImageResource(R.drawable.triver_fail_icon);
                    break;
            }

            // The 30dp left padding indents child rows under their group header.
            holder.itemView.setPadding(CommonUtils.dpToPx(30), 0, 0, 0);
            return holder.itemView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are for display only and cannot be selected.
            return false;
        }
    }
}
