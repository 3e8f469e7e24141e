/*
 * Reads a cached log file in the background, matches each flow or error log line against a list of
 * known API-call event templates, and shows the matches as an expandable list grouped by call id,
 * with a red hint naming a likely cause. onCreateView resets the shared lists, fills the
 * blacklist, error tips and templates (remote config entries first, then built-in defaults), and
 * starts loadLogFromFile. The background task builds the groups and a flat list of matched flow
 * events. onPostExecute then runs findPossibleErrorInfo on the flat list and swaps the groups into
 * groupList, which ApiListAdapter reads. The templates and blacklist must be filled before the
 * task starts, because the task copies them when it launches.
 */
package com.alibaba.triver.tools;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ApiCallFragment extends Fragment {

    private static final String TAG = "ApiCallFragment";
    private TextView mPossibleResultView;
    /**
     * Tips are tried in list order by findPossibleErrorInfo: config entries first, then the
     * built-in ones, so the earliest matching tip wins.
     */
    private List<AppLauncherFragment.ErrorTip> errorTipList = new ArrayList<>();

    /**
     * The arguments bundle is empty and nothing in this class reads it.
     */
    public static ApiCallFragment newInstance() {
        Bundle args = new Bundle();
        ApiCallFragment fragment = new ApiCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts once per fragment creation, not once per view creation, since onCreateView can
        // run several times for one instance.
        RVProxy.get(ITriverAppMonitorProxy.class).trackCounter("TriverAnalyzerTools", "api", 1, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.triver_fragment_api_call, container, false);

        mPossibleResultView = view.findViewById(R.id.result);
        mPossibleResultView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // onCreateView can run again on the same fragment instance. Without these clears, the
        // blacklist, tips and templates would be appended a second time and every entry would be
        // duplicated.
        list.clear();
        groupList.clear();
        blackApis.clear();
        errorTipList.clear();
        setupBlackList();
        setUpErrorTip();
        setUpCondition();

        // Must follow setUpCondition and setupBlackList, because the task snapshots list and
        // blackApis at launch. adapter is assigned below, and onPostExecute cannot run on the main
        // thread before this method returns, so adapter is set by the time it is used.
        loadLogFromFile();
        ExpandableListView listView = view.findViewById(R.id.expanded_list);
        // Hides the default expand arrow; the status icon in each row takes its place.
        listView.setGroupIndicator(null);
        adapter = new ApiListAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Used only as a tag on ExpandableListView rows to cache the three child views; itemView is
     * the inflated row itself.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView content;
        public ImageView status;
        public TextView subContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            status = itemView.findViewById(R.id.status);
            subContent = itemView.findViewById(R.id.sub_content);
        }
    }

    /**
     * Replaced only in onPostExecute on the main thread, always followed by notifyDataSetChanged,
     * since the adapter reads it directly.
     */
    private List<ApiGroup> groupList = new ArrayList<>();
    private ApiListAdapter adapter;

    class ApiListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groupList.get(groupPosition).entries.size();
        }

        @Override
        public Object getGroup(int i) {
            return groupList.get(i);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupList.get(groupPosition).entries.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Example: group 2, child 5 gives 205. hasStableIds returns false, so the list does
            // not rely on these ids being unique.
            return groupPosition * 100 + childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * The title holds the API name plus one line per matched event description, hence the
         * extra line spacing. The icon starts as success and switches to fail at the first entry
         * with a negative status; for example, entries with statuses 1 and -1 show the fail icon.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
            MyViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.triver_api_analyzer_item, parent, false);
                holder = new MyViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            holder.content.setText(groupList.get(groupPosition).title);
            holder.content.setTextColor(Color.WHITE);
            holder.content.setLineSpacing(0, 1.2f);
            holder.subContent.setVisibility(View.GONE);
            holder.status.setImageResource(R.drawable.triver_success_icon);
            holder.status.setVisibility(View.VISIBLE);

            for (ApiEvent entry : groupList.get(groupPosition).entries) {
                if (entry.status < 0) {
                    holder.status.setImageResource(R.drawable.triver_fail_icon);
                    break;
                }
            }
            return holder.itemView;
        }

        /**
         * Status 1 shows the success icon, -1 the fail icon, and any other value clears the image
         * with resource 0. The left padding is set on every bind so recycled rows keep the 20dp
         * indent under their group.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
            MyViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.triver_api_analyzer_item, parent, false);
                holder = new MyViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            ApiEvent event = groupList.get(groupPosition).entries.get(childPosition);
            holder.content.setText(event.desc);
            holder.content.setTextColor(Color.WHITE);
            holder.subContent.setText(event.extraInfo);
            holder.subContent.setTextColor(Color.WHITE);
            holder.status.setVisibility(View.VISIBLE);
            switch (event.status) {
                case 1:
                    holder.status.setImageResource(R.drawable.triver_success_icon);
                    break;
                case -1:
                    holder.status.setImageResource(R.drawable.triver_fail_icon);
                    break;
                case 0:
                    holder.status.setImageResource(0);
                    break;
                default:
                    holder.status.setImageResource(0);
                    break;
            }
            convertView.setPadding(CommonUtils.dip2px(20), convertView.getPaddingTop(),
                convertView.getPaddingRight(), convertView.getPaddingBottom());
            return holder.itemView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * Event templates to look for in the log. The task's copy of this list holds the same ApiEvent
     * objects, so the extraInfo and api values written in the background also land on these
     * templates. This is why each match is stored through ApiEvent.copyOf.
     */
    private ArrayList<ApiEvent> list = new ArrayList<>();

    /**
     * eventId is matched against a flow log's eventId or info, or against an error log's errorCode
     * or errorMsg. status drives the row icon: 1 success, -1 failure, anything else no icon.
     */
    static class ApiEvent {

        public String eventId;
        public String stage;
        public String desc;
        public String extraInfo;

        public int status;
        public String api;

        static ApiEvent create(String type, String eventId, String desc, int status) {
            ApiEvent event = new ApiEvent();
            event.eventId = eventId;
            event.stage = type;
            event.desc = desc;
            event.status = status;
            return event;
        }

        /**
         * Copies all six fields, so a later overwrite of the template's extraInfo or api does not
         * change matches already stored.
         */
        public static ApiEvent copyOf(ApiEvent entry) {
            ApiEvent event = ApiEvent.create(entry.stage, entry.eventId, entry.desc, entry.status);
            event.extraInfo = entry.extraInfo;
            event.api = entry.api;
            return event;
        }
    }

    /**
     * API names whose flow logs are dropped. internalAPI calls are checked as
     * "internalAPI.<method>", which is why entries with that prefix appear here.
     */
    private HashSet blackApis = new HashSet();

    private void setupBlackList() {
        blackApis.add("postMessage");
        blackApis.add("remoteLog");
        blackApis.add("tinyAppConfig");
        blackApis.add("getAppInfo");
        blackApis.add("internalAPI.getConfig4Appx");
        blackApis.add("internalAPI.setAppxVersion");
        blackApis.add("internalAPI.handleLoggingAction");
        blackApis.add("internalAPI.tinyDebugConsole");
        blackApis.add("tinyDebugConsole");
        blackApis.add("getAppInfo");
    }

    /**
     * Each config item needs stage, eventId, desc and status. Any failure while reading them,
     * including an absent config, is caught and printed, and items added before the failure are
     * kept.
     */
    private void setUpCondition() {
        try {
            JSONArray array = JSON.parseArray(getTriverToolsManifestItem());
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                String stage = object.getString("stage");
                String eventId = object.getString("eventId");
                String desc = object.getString("desc");
                int status = object.getInteger("status");
                list.add(ApiEvent.create(stage, eventId, desc, status));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Appended after the config items, so a config template with a matching id is tried first,
        // because matching stops at the first template that fits a log.
        list.add(ApiEvent.create("Api", "CHECK_PERMISSION_SUCCESS", "权限校验成功", 1));
        list.add(ApiEvent.create("Api", "CHECK_PERMISSION_FAILED", "权限校验失败", -1));
        list.add(ApiEvent.create("Api", "RENDER_API_SUCCESS", "API调用成功", 1));
        list.add(ApiEvent.create("Api", "RENDER_API_FAILED", "API调用失败", -1));
        list.add(ApiEvent.create("Api", "WORKER_API_SUCCESS", "API调用成功", 1));
        list.add(ApiEvent.create("Api", "WORKER_API_FAILED", "API调用失败", -1));
    }

    /**
     * Each config item supplies errorId, a conditions string array and tip text. A failure is
     * caught and printed, and tips added before it stay in the list.
     */
    private void setUpErrorTip() {
        try {
            JSONArray array = JSON.parseArray(getTriverToolsErrorTip());
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String eventId = jsonObject.getString("errorId");
                String[] conditions = jsonObject.getJSONArray("conditions").toArray(new String[0]);
                if (conditions == null) {
                    conditions = new String[]{};
                }
                String tip = jsonObject.getString("tip");
                errorTipList.add(AppLauncherFragment.ErrorTip.create(eventId, conditions, tip));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "*" applies to any event id, but only when extraInfo contains "Exception:". Because it
        // sits ahead of the specific built-in tips, it takes priority over them for any event
        // whose extraInfo contains that text.
        errorTipList.add(AppLauncherFragment.ErrorTip
                .create("*", new String[]{"Exception:"}, "调用失败，出现异常，请反馈到接入群"));

        // An empty conditions array means the tip matches on the event id alone.
        errorTipList.add(AppLauncherFragment.ErrorTip
                .create("CHECK_PERMISSION_FAILED",new String[]{} , "权限校验失败: \n请确认API所属的权限包是否申请"));

        errorTipList.add(AppLauncherFragment.ErrorTip
                .create("RENDER_API_FAILED",new String[]{} , "调用失败;请检查相关错误码"));

        errorTipList.add(AppLauncherFragment.ErrorTip
                .create("WORKER_API_FAILED",new String[]{} , "调用失败;请检查相关错误码"));

    }

    @SuppressLint("StaticFieldLeak")
    private void loadLogFromFile() {
        // The cache directory and the list snapshots are taken on the main thread, so the
        // background work touches only these locals and not the fragment's fields.
        final File cacheDir = getContext().getCacheDir();
        final List<ApiEvent> templates = new ArrayList<>(list);
        final HashSet blacks = new HashSet(blackApis);
        final List<ApiGroup> groups = new ArrayList<>();
        new AsyncTask<Object, Void, List<ApiEvent>>() {
            @Override
            protected List<ApiEvent> doInBackground(Object... objects) {
                List<ApiEvent> events = new ArrayList<>();
                List<LogInfo> logs = new ArrayList<>();
                // The log is the file LOG inside a directory under the cache dir, named by the
                // value returned from i.z.
                File dir = new File(cacheDir + File.separator + i
                    .z("currentApp"));
                File file = new File(dir, "LOG");
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // If a line contains both markers, the flowLog branch wins. Lines with
                        // neither marker are ignored. A line that fails to parse is logged and
                        // skipped, so one bad line does not stop the read.
                        int flow = line.indexOf("flowLog");
                        int error = line.indexOf("errorLog");
                        // the JSON body starts two characters after the marker and ends at the last '}'
                        if (flow >= 0) {
                            try {
                                String logJson = line.substring(flow + "flowLog".length() + 2,
                                    line.lastIndexOf("}") + 1);
                                FlowLogInfo flowLogInfo = JSON.parseObject(logJson, FlowLogInfo.class);
                                logs.add(flowLogInfo);
                            } catch (Exception e) {
                                Log.e(TAG, "run: " + line.replace("flowLog", ""), e);
                            }
                        } else if (error >= 0) {
                            try {
                                String errorJson = line
                                    .substring(error + "errorLog".length() + 2, line.lastIndexOf("}") + 1);
                                ErrorLogInfo errorLogBean = JSON.parseObject(errorJson, ErrorLogInfo.class);
                                logs.add(errorLogBean);
                            } catch (Exception e) {
                                Log.e(TAG, "run: " + line.replace("flowLog", ""), e);

                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    // If the file is missing, logs stays empty, no groups are built and the hint
                    // is hidden.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // For each log, templates are scanned in order and the first one that fits is
                // used. The flow branch always breaks after its first fitting template, even when
                // the API is blacklisted or parsing throws.
                for (LogInfo log : logs) {
                    for (ApiEvent event : templates) {
                        if (log instanceof FlowLogInfo) {
                            if (!((FlowLogInfo) log).eventId.equalsIgnoreCase(event.eventId) && !((FlowLogInfo) log).info
                                .contains(event.eventId)) {
                                continue;
                            }
                            // Set before the blacklist check, so a skipped log still overwrites
                            // this template's extraInfo.
                            event.extraInfo =
                                log.appId
                                    + "____" + ((FlowLogInfo) log).info + "____" + ((FlowLogInfo) log).ext;
                            try {
                                String api = "";
                                // info is split on "____" into call id, API name and, for
                                // internalAPI, a JSON param. For example,
                                // "7____internalAPI____{\"method\":\"getConfig4Appx\"}" gives api
                                // "internalAPI.getConfig4Appx", which is in the blacklist, so the
                                // log is dropped. If info has fewer parts, the exception below
                                // either crashes the task when CommonUtils.isDebug() is true or
                                // silently drops the log.
                                String id = ((FlowLogInfo) log).info.split("____")[0];
                                api = ((FlowLogInfo) log).info.split("____")[1];
                                if (TextUtils.equals(api, "internalAPI")) {
                                    String param = ((FlowLogInfo) log).info.split("____")[2];
                                    api = api + "." + JSONObject.parseObject(param)
                                        .getString("method");
                                }
                                if (blacks.contains(api)) {
                                    break;
                                }
                                boolean found = false;
                                // Logs sharing a call id merge into one group. For example, two
                                // matched events for id "7" yield the title
                                // "api\n<desc1>\n<desc2>" and two entries.
                                for (ApiGroup group : groups) {
                                    if (TextUtils.equals(id, group.id)) {
                                        found = true;
                                        group.title = group.title + "\n" + event.desc;
                                        group.entries.add(ApiEvent.copyOf(event));
                                        break;
                                    }
                                }
                                if (!found) {
                                    ApiGroup apiGroup = new ApiGroup();
                                    apiGroup.id = id;
                                    apiGroup.title = api + "\n" + event.desc;
                                    apiGroup.entries.add(ApiEvent.copyOf(event));
                                    groups.add(apiGroup);
                                }
                                // Only flow matches reach events, so only they can produce the
                                // hint text; the api stored here is what the hint prints.
                                event.api = api;
                                events.add(ApiEvent.copyOf(event));
                            } catch (Exception e) {
                                if (CommonUtils.isDebug()) {
                                    throw new RuntimeException(
                                        e.getCause() + e.getMessage() + " " + ((FlowLogInfo) log).info);
                                }
                            }
                            break;
                        } else if (log instanceof ErrorLogInfo) {
                            // Every matching error log gets its own group with a fixed title and a
                            // null id, so these groups are never merged. They are also not added
                            // to events, so they never feed findPossibleErrorInfo.
                            if (((ErrorLogInfo) log).errorCode.equalsIgnoreCase(event.eventId)
                                || ((ErrorLogInfo) log).errorMsg.contains(event.eventId)) {
                                event.extraInfo = log.appId + "____" + ((ErrorLogInfo) log).errorMsg + "____" + log.ext;
                                try {
                                    ApiGroup apiGroup = new ApiGroup();
                                    apiGroup.title = "兜底异常";
                                    apiGroup.entries.add(ApiEvent.copyOf(event));
                                    groups.add(apiGroup);
                                } catch (Exception e) {
                                    if (CommonUtils.isDebug()) {
                                        throw new RuntimeException(e.getCause() + e.getMessage() + " " + log);
                                    }
                                }
                                // The break only happens on a match; a non-matching template lets
                                // the scan move on to the next one.
                                break;
                            }
                        }
                    }
                }
                return events;
            }

            @Override
            protected void onPostExecute(List<ApiEvent> apiEvents) {
                // Runs on the main thread. The hint is computed first, then the groups replace the
                // displayed list in a single step.
                findPossibleErrorInfo(apiEvents);
                groupList.clear();
                groupList.addAll(groups);
                adapter.notifyDataSetChanged();
                super.onPostExecute(apiEvents);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * id is the call id taken from a flow log's info; groups built from error logs leave it null.
     */
    static class ApiGroup {

        public String title;
        public List<ApiEvent> entries = new ArrayList<>();
        public String id;
    }

    /**
     * Takes the first event in log order, and for it the first tip in list order, whose eventId
     * equals the event's or is "*" and whose conditions all appear as substrings of extraInfo. A
     * null extraInfo passes every condition. For example, a RENDER_API_FAILED event whose
     * extraInfo contains "Exception:" hits the "*" tip before the specific built-in one, giving
     * "<api> <tip>".
     */
    private void findPossibleErrorInfo(List<ApiEvent> apiEvents) {
        String finded = null;
        for (ApiEvent event : apiEvents) {
            for (AppLauncherFragment.ErrorTip tip : errorTipList) {
                if (!TextUtils.equals(event.eventId, tip.eventId) && !TextUtils
                    .equals(tip.eventId, "*")) {
                    continue;
                }
                boolean match = true;
                if (tip.conditions != null && tip.conditions.length > 0) {
                    for (String condition : tip.conditions) {
                        if (event.extraInfo != null && !event.extraInfo.contains(condition)) {
                            match = false;
                            break;
                        }
                    }
                }
                if (match) {
                    finded = event.api + " " + tip.tip;
                    break;
                }
            }
            if (finded != null) {
                break;
            }
        }

        if (finded != null) {
            mPossibleResultView.setText(finded);
            mPossibleResultView.setTextColor(0xffff0000);
            mPossibleResultView.setVisibility(View.VISIBLE);
            // The matched text is sent along with the counter, so each reported hint carries the
            // API name and tip.
            RVProxy.get(ITriverAppMonitorProxy.class)
                .trackCounter("TriverAnalyzerTools", "api_tip", 1, finded);
        } else {
            // INVISIBLE rather than GONE keeps the view's layout space when no hint is found.
            mPossibleResultView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the apiCallErrorTips value from the tools config group, or null when the group is
     * absent or the value is empty. setUpErrorTip then falls back to built-in tips only.
     */
    public static String getTriverToolsErrorTip() {
        Map<String, String> configs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triverToolsConfig");
        if (configs != null) {
            String triverToolsErrorTip = configs.get("apiCallErrorTips");
            if (!TextUtils.isEmpty(triverToolsErrorTip)) {
                return triverToolsErrorTip;
            }
        }
        return null;
    }

    /**
     * Same lookup for apiCallManifestItem. A null result leaves setUpCondition with only the
     * built-in templates.
     */
    public static String getTriverToolsManifestItem() {
        Map<String, String> configs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triverToolsConfig");
        if (configs != null) {
            String triverToolsManifestItem = configs.get("apiCallManifestItem");
            if (!TextUtils.isEmpty(triverToolsManifestItem)) {
                return triverToolsManifestItem;
            }
        }
        return null;
    }

}
