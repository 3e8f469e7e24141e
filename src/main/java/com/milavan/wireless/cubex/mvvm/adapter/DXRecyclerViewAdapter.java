/*
 * Feeds a RecyclerView from a JSONArray of DinamicX items. Each item that has template fields gets
 * a view type, either from a CubeXViewTypeGenerator or by looking up the manager's local
 * templates, and is rendered into a DXRootView holder at bind time. Items whose template is absent
 * or older than requested get type -1 and a blank holder, and are queued for download.
 * Per-template-name listeners then rebuild the types and refresh the list when a download
 * finishes. Two kinds of extra row can appear: a bottom row backed by an empty JSON object, and an
 * optional footer view after all data. Each bind also records the root view by its data "type" and
 * reports an exposure, and onDxDestroy removes every listener this adapter registered.
 */
package com.milavan.wireless.cubex.mvvm.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.cubex.CubexDxManager;
import com.milavan.wireless.cubex.mvvm.viewmodel.CubeXViewModel;
import com.milavan.wireless.cubex.render.CubeXViewTypeGenerator;
import com.milavan.wireless.cubex.utils.DXTemplateUtil;
import com.taobao.android.dinamicx.DXResult;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class DXRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative so they never collide with template types, which start at 1, or with -1, which
     * marks a row waiting for its template.
     */
    public static final int ITEM_TYPE_BOTTOM = -2;
    public static final int ITEM_TYPE_FOOTER_VIEW = -3;

    /**
     * Adapter position to view type; rebuilds overwrite entries by position rather than clearing
     * the map.
     */
    private ArrayMap<Integer, Integer> mPositionTypes = new ArrayMap<>();
    /**
     * Template identifier to the view type it was given, kept across data sets so a template keeps
     * the same type.
     */
    private ArrayMap<String, Integer> mTemplateTypes = new ArrayMap<>();
    /**
     * View type to the template onCreateViewHolder must create a view for.
     */
    private ArrayMap<Integer, DXTemplateItem> mTypeDinamicTemplates = new ArrayMap<>();
    /**
     * Root views by key: guide masks put directly, plus rendered views stored under their data
     * "type".
     */
    private ArrayMap<String, DXRootView> mDxViews = new ArrayMap<>();

    private JSONArray mData;
    /**
     * True when the last build left at least one row waiting for a template; template
     * notifications rebuild only while it is set.
     */
    private boolean mHasTemplateDownload;
    /**
     * Last view type handed out, pre-incremented, so the first template type is 1.
     */
    private int mViewType = 0;
    /**
     * Names of templates seen in any data set; it only grows.
     */
    private HashSet<String> mTemplateNameSet = new HashSet<>();
    private List<CNDxManager.DXTemplateNotificationListener> mDXTemplateNotificationListeners = new ArrayList<>();
    /**
     * Names already given a listener by addDxListener, so repeated setData calls add at most one
     * listener per name.
     */
    private HashSet<String> mListenedTemplateNames = new HashSet<>();
    private String mFootText;
    private   String mPageName;

    public DXRecyclerViewAdapter(Context context, CNDxManager dxManager, String sceneName) {
        mContext = context;
        mSceneName = sceneName;
        mData = new JSONArray();
        mHasTemplateDownload = false;
        mDxManager = dxManager;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * View types and layout helpers come from the generator; the layout manager gets the helpers.
     */
    public DXRecyclerViewAdapter(Context context, VirtualLayoutManager layoutManager, CubeXViewTypeGenerator viewTypeGenerator,
                                 CubeXViewModel viewModel, CNDxManager dxManager) {
        this(context, dxManager, null);
        mLayoutManager = layoutManager;
        mViewTypeGenerator = viewTypeGenerator;
        mViewModel = viewModel;
    }

    public DXRecyclerViewAdapter(Context context, VirtualLayoutManager layoutManager, CubeXViewTypeGenerator viewTypeGenerator,
                                 CubeXViewModel viewModel) {
        // Uses the shared CubexDxManager instance for the "homepage" module.
        this(context, layoutManager, viewTypeGenerator, viewModel, CubexDxManager.getInstance("homepage"));
    }

    /**
     * Only the layout manager: no context, generator, view model or template finder yet.
     */
    public DXRecyclerViewAdapter(VirtualLayoutManager layoutManager) {
        mData = new JSONArray();
        mLayoutManager = layoutManager;
    }

    /**
     * Calls back once the data is kept, after each download of one of its templates.
     */
    public interface DxDownloadCallback {
        void finish();
    }

    /**
     * For rendering into a plain layout: keeps the data and starts the template downloads, without
     * notifying the list. The callback runs each time a template of the data has been downloaded.
     */
    public void setDataForLayout(JSONArray data, final DxDownloadCallback callback) {
        // Null or empty input returns early, keeping the previous data and listeners.
        if (data == null || data.size() == 0) {
            return;
        }
        // Removal edits the caller's array in place, and mData then refers to that same array.
        removeInvalidData(data);
        this.mData = data;
        buildViewTypes(data);
        // No check against mListenedTemplateNames here: each call adds a listener for every name
        // in the set, including names from earlier data, so one download can run the callback
        // several times.
        for (String name : mTemplateNameSet) {
            CNDxManager.DXTemplateNotificationListener listener = new CNDxManager.DXTemplateNotificationListener() {
                @Override
                public void onNotificationFinishedListener(DXTemplateItem templateItem) {
                    if (callback != null) {
                        callback.finish();
                    }
                }
            };
            mDxManager.addDXTemplateNotificationListener(name, listener);
            mDXTemplateNotificationListeners.add(listener);
        }
    }

    public JSONArray getData() {
        return mData;
    }

    /**
     * Sets the data after animationDelay ms on the main thread; at once when it is not positive.
     */
    public void setData(final JSONArray data, long animationDelay) {
        // A zero or negative delay sets the data at once on the calling thread.
        if (animationDelay <= 0) {
            setData(data);
            return;
        }
        // Posted to the main looper so the delayed update runs on the UI thread; the captured
        // array is the one set, whatever later calls do.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setData(data);
            }
        }, animationDelay);
    }

    public void putGuideMask(String guideKey, DXRootView dxRootView) {
        mDxViews.put(guideKey, dxRootView);
    }

    /**
     * The view is shown after the last data item.
     */
    public void addFooterView(View view) {
        // Replaces any earlier footer view; getItemCount adds one row for it at position
        // mData.size().
        mFooterView = view;
        notifyDataSetChanged();
    }

    public View getFootView() {
        return mFooterView;
    }

    /**
     * Top margin of the first item.
     */
    public void setTopViewPadding(int padding) {
        mTopViewPadding = padding;
        // Notifies so position 0 rebinds with the new margin.
        notifyDataSetChanged();
    }

    public String getPageName() {
        return mPageName;
    }

    private void buildGeneratorViewTypes(JSONArray ja) {
        // Cleared first so the helpers built next reflect only the new array.
        mViewTypeGenerator.clearLayoutCache();
        mViewTypeGenerator.buildViewTypes(ja);
        boolean hasDownload = false;
        for (int i = 0; i < ja.size(); i++) {
            int type = mViewTypeGenerator.getViewType(i);
            mPositionTypes.put(i, type);
            // Positive types have a template to create views from; any other type means a row
            // still waiting, so the flag lets template notifications rebuild.
            if (type > 0) {
                mTypeDinamicTemplates.put(type, mViewTypeGenerator.getTemplateItem(type));
            } else {
                hasDownload = true;
            }
            JSONObject jsonObject = ja.getJSONObject(i);
            if (jsonObject != null) {
                // Names collected here are the ones addDxListener registers listeners for.
                mTemplateNameSet.add(DXTemplateUtil.parseTemplateItem(jsonObject).name);
            }
        }
        mHasTemplateDownload = hasDownload;
        if (mLayoutManager != null) {
            // Helpers replaced on each rebuild so the layout manager's ranges match the new
            // positions.
            mLayoutManager.setLayoutHelpers(mViewTypeGenerator.getLayoutHelpers());
        }
    }


    public void setData(JSONArray data) {
        if(data==null||data.size()==0){
            return;
        }
        // Invalid rows go first so positions built next match the rows shown; listeners for new
        // names are added before notifying.
        removeInvalidData(data);
        this.mData = data;
        buildViewTypes(data);
        addDxListener();
        notifyDataSetChanged();
    }

    public void loadMoreData(JSONArray data, boolean hasMore) {
        if(data==null||data.size()==0){
            return;
        }
        removeInvalidData(data);
        // Replaces rather than appends, so the caller passes the whole list.
        this.mData = data;

        // Types are built before the bottom placeholder is added, so the empty object is never
        // parsed as a template.
        buildViewTypes(data);
        if (hasMore) {
            // The empty object keeps mData.size() in step with the extra row: 10 items give the
            // bottom row position 10 and a count of 11.
            mPositionTypes.put(mData.size(), ITEM_TYPE_BOTTOM);
            JSONObject object = new JSONObject();
            mData.add(object);
        }
        notifyDataSetChanged();
    }

    /**
     * 更新重新渲染的的数据
     *
     * @param renderData
     */
    public void updateRenderData(JSONArray renderData) {
        // Types are not rebuilt, so renderData must keep the same templates at the same positions
        // as the data the types were built from.
        mData = renderData;
        notifyDataSetChanged();
    }


    /**
     * 更新具体位置的数据
     * @param renderData
     * @param position
     */
    public void updateRenderDataInPosition(JSONArray renderData,int position){
        mData = renderData;
        notifyItemChanged(position);
    }

    private void removeInvalidData(JSONArray data) {
        int index = 0;
        // The index is not advanced after a removal because the next item shifts down: in [a, x,
        // b] with x invalid, index 1 removes x, and b, now at index 1, is checked next.
        while(index < data.size()){
            JSONObject jo = data.getJSONObject(index);
            if(!DXTemplateUtil.hasTemplateFields(jo)){
                data.remove(index);
                continue;
            }
            index++;
        }
    }

    private void addDxListener() {
        for (String name : mTemplateNameSet) {
            // Set.add returns false for a name that already has a listener.
            if (!mListenedTemplateNames.add(name)) {
                continue;
            }
            CNDxManager.DXTemplateNotificationListener templateNotificationListener = new CNDxManager.DXTemplateNotificationListener() {


                @Override
                public void onNotificationFinishedListener(DXTemplateItem templateItem) {

                    // When the last build found every template, the flag is false and a
                    // notification changes nothing.
                    if (mHasTemplateDownload) {
                        int last = mData.size() - 1;
                        // Rebuilding parses the empty placeholder at the last position and
                        // overwrites its ITEM_TYPE_BOTTOM, so that type is read first and restored
                        // after.
                        boolean hasBottom = Integer.valueOf(ITEM_TYPE_BOTTOM).equals(mPositionTypes.get(last));
                        buildViewTypes(mData);
                        if (hasBottom) {
                            mPositionTypes.put(last, ITEM_TYPE_BOTTOM);
                        }
                        notifyDataSetChanged();
                    }

                }
            };
            mDxManager.addDXTemplateNotificationListener(name, templateNotificationListener);
            mDXTemplateNotificationListeners.add(templateNotificationListener);
        }
    }


    private void buildViewTypes(JSONArray ja) {
        // When a generator is present it decides types and layout helpers, and the lookup below is
        // skipped.
        if (mViewTypeGenerator != null) {
            buildGeneratorViewTypes(ja);
            return;
        }
        List<DXTemplateItem> dxTemplateItems = new ArrayList<>();

        try {

            for (int i = 0; i < ja.size(); i++) {
                JSONObject jsonObject = ja.getJSONObject(i);
                DXTemplateItem dinamicTemplateItem = DXTemplateUtil.parseTemplateItem(jsonObject);
                mTemplateNameSet.add(dinamicTemplateItem.name);
                String identifier = dinamicTemplateItem.getIdentifier();
                // An identifier seen before reuses its type without another template lookup.
                if (mTemplateTypes.containsKey(identifier)) {
                    mPositionTypes.put(i, mTemplateTypes.get(identifier));
                } else {
                    DXTemplateItem templateItem = mDxManager.fetchTemplate(dinamicTemplateItem);
                    if (templateItem == null) {
                        // No local template: the item is queued only if valid, and the row gets
                        // -1, a blank holder, until a later rebuild.
                        if (DXTemplateUtil.isValidItem(dinamicTemplateItem)) {
                            dxTemplateItems.add(dinamicTemplateItem);
                        }
                        mPositionTypes.put(i, -1);
                    } else {
                        // An older local version counts as absent: local v3 for a requested v5
                        // gives -1 and queues v5.
                        if (templateItem.version < dinamicTemplateItem.version) {
                            if (DXTemplateUtil.isValidItem(dinamicTemplateItem)) {
                                dxTemplateItems.add(dinamicTemplateItem);
                            }
                            mPositionTypes.put(i, -1);
                        } else {
                            // Types are keyed by the local template's identifier. Data A, B, A
                            // with only A local gives types 1, -1, 1, and B is queued.
                            String identif1 = templateItem.getIdentifier();
                            if (mTemplateTypes.containsKey(identif1)) {
                                mPositionTypes.put(i, mTemplateTypes.get(identif1));
                            } else {
                                mViewType++;
                                mTemplateTypes.put(identif1, mViewType);
                                mTypeDinamicTemplates.put(mViewType, templateItem);
                                mPositionTypes.put(i, mViewType);
                            }
                        }
                    }
                }
            }



        } catch (Exception e) {
            // Any exception ends the loop; rows parsed before it keep their types, and downloads
            // already queued still start below.
            MilavanLog.e("DXRecyclerViewAdapter", "buildViewTypes json error:" + e.getMessage());
        }

        // The flag reflects only this build; rows marked -1 whose items were not valid leave it
        // false.
        if (dxTemplateItems.size() > 0) {
            //需要下载数据
            mHasTemplateDownload = true;
            mDxManager.downloadDxTemplates(dxTemplateItems);
        } else {
            mHasTemplateDownload = false;
        }

    }

    private Context mContext;
    private CNDxManager mDxManager;
    private LayoutInflater mLayoutInflater;
    private String mSceneName;
    private VirtualLayoutManager mLayoutManager;
    private CubeXViewTypeGenerator mViewTypeGenerator;
    private CubeXViewModel mViewModel;
    private View mFooterView;
    private int mTopViewPadding;


    @Override
    public int getItemViewType(int position) {
        // The footer view occupies the one position after the last data row.
        if (mFooterView != null && position == mData.size()) {
            return ITEM_TYPE_FOOTER_VIEW;
        }
        // Unboxes the stored Integer, so every position below mData.size() needs an entry from
        // buildViewTypes or addFooter.
        return mPositionTypes.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_FOOTER_VIEW) {
            // A View can have only one parent, so the footer is detached from any earlier parent
            // before a new holder wraps it.
            if (mFooterView.getParent() != null) {
                ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
            }
            return new RecyclerView.ViewHolder(mFooterView) {};
        }
        // A blank view with a null template; onBindViewHolder skips such holders.
        if (viewType == -1) {
            View emptyView = new View(mContext);
            return new DXTemplateItemHolder(emptyView, null);
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            return new BottomViewHolder(mLayoutInflater.inflate(R.layout.cubex_rv_footer,parent,false));
        }
        else {
            DXTemplateItem dxTemplateItem = mTypeDinamicTemplates.get(viewType);
            // A type with no stored template also gets a blank holder.
            if (dxTemplateItem == null) {
                return new DXTemplateItemHolder(new View(mContext), null);
            }
            mDxManager.downloadDxTemplate(dxTemplateItem);
            //加载布局
            DinamicXJsModel dinamicXJsModel = new DinamicXJsModel();
            dinamicXJsModel.name = dxTemplateItem.name;
            dinamicXJsModel.version = dxTemplateItem.version;
            dinamicXJsModel.url = dxTemplateItem.templateUrl;
            // The view is built from the template's name, version and URL copied into the model.
            View itemView = mDxManager.createView(mContext, dinamicXJsModel);
            DXTemplateItemHolder dxTemplateItemHolder = getDxTemplateHolder(itemView, dxTemplateItem);
            return dxTemplateItemHolder;
        }
    }

    /**
     * The holder of a template's view; a subclass may wrap the view first.
     */
    protected DXTemplateItemHolder getDxTemplateHolder(View itemView, DXTemplateItem templateItem) {
        return new DXTemplateItemHolder(itemView, templateItem);
    }

    /**
     * The template's root view: the holder's view, or the first one inside it when a subclass
     * wrapped it.
     */
    private static DXRootView dxRootView(View view) {
        if (view instanceof DXRootView) {
            return (DXRootView) view;
        }
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        // Depth-first search that returns the first root found in child order.
        for (int i = 0; i < group.getChildCount(); i++) {
            DXRootView root = dxRootView(group.getChildAt(i));
            if (root != null) {
                return root;
            }
        }
        return null;
    }

    /**
     * Called after each template item is rendered with its data; a subclass adds to the row here.
     */
    protected void slicerViewAfterBindDxView(DXTemplateItemHolder holder, JSONObject data) {
    }

    public void setFooter(String message){
        this.mFootText = message;
    }


    public void addFooter(String message){
        this.mFootText = message;
        addFooter();

    }


    public void addFooter(){
        // Uses the current size as the new row's position and does not notify, so the caller must
        // refresh the list.
        mPositionTypes.put(mData.size(), ITEM_TYPE_BOTTOM);
        JSONObject object = new JSONObject();
        mData.add(object);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions other than 0 are reset to 0 because a recycled holder may still carry the
        // padding from position 0.
        if (holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = position == 0 ? mTopViewPadding : 0;
        }
        if (holder instanceof DXTemplateItemHolder) {
            // Blank holders, from rows without a template, have nothing to render.
            if (((DXTemplateItemHolder) holder).getTemplateItem() == null)
                return;

            JSONObject itemData = mData.getJSONObject(position);
            // Renders into the root found inside the holder's view, which a subclass may have
            // wrapped.
            DXResult result = mDxManager.getEngine().renderTemplate(dxRootView(holder.itemView), itemData);
            // Stored under the data's "type" so getGuideMask can find it; a later bind with the
            // same type replaces the entry.
            if (result != null && result.result != null && ((DXRootView) result.result).getData() != null
                    && ((DXRootView) result.result).getData().getString("type") != null) {
                mDxViews.put(((DXRootView) result.result).getData().getString("type"), (DXRootView) result.result);
            }
            mDxManager.getEngine().onRootViewAppear(dxRootView(holder.itemView));
            slicerViewAfterBindDxView((DXTemplateItemHolder) holder, itemData);

            // Runs on every bind, so a row scrolled back into view is reported again.
            dxViewExpo(itemData);
        }else if(holder instanceof  BottomViewHolder){
            // An empty text leaves the footer's current text unchanged.
            if(!TextUtils.isEmpty(mFootText)){
                ((BottomViewHolder) holder).mFootView.setText(mFootText);
            }


        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + (mFooterView != null ? 1 : 0);
    }


    public void onDxDestroy() {
        // Covers listeners from both setDataForLayout and addDxListener.
        for (CNDxManager.DXTemplateNotificationListener listener : mDXTemplateNotificationListeners) {
            mDxManager.removeDXTemplateNotificationListener(listener);
        }
    }

    public void setPageName(String pageName){
        this.mPageName = pageName;

    }

    private void dxViewExpo(JSONObject expoView){
        if(expoView!=null){
            // The component name is read from the item's "template" object.
            String name = expoView.getJSONObject("template").getString("name");
            HashMap<String, String> filed = new HashMap<>();
            filed.put("componentName",name);
            // With a material mapper, the mapper's JSON becomes the data and an ad exposure is
            // reported when utLdArgs is non-empty; otherwise the whole item is sent.
            if(expoView.getJSONObject("materialContentMapper")!=null){
                String materialContent = expoView.getJSONObject("materialContentMapper").toString();
                if(name!=null&&materialContent!=null){
                    filed.put("data",materialContent);
                    if(!TextUtils.isEmpty(expoView.getString("utLdArgs"))){
                        AdEngine.getInstance().reportAdsExpose(expoView.getString("utLdArgs"));
                    }
                }
            }else {
                filed.put("data",expoView.toString());
            }

            // One exposure per call, under the page name set at that time.
            MilavanStatistics.ctrlExpose(mPageName,name,filed);
        }
    }


    public static class BottomViewHolder extends RecyclerView.ViewHolder{
        private TextView mFootView ;
        public BottomViewHolder(View itemView) {
            super(itemView);
            mFootView = (TextView)itemView.findViewById(R.id.cubex_foot_tv);
        }


    }

    /**
     * Returns the view from putGuideMask or from the last bind with that data type; null when the
     * key is absent.
     */
    public DXRootView getGuideMask(String guideKey){
        if (mDxViews != null) {
             return mDxViews.get(guideKey);
        } else {
            return null;
        }
    }

}
