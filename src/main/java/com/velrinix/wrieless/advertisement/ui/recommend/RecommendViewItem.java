/*
 * Full-width FrameLayout that shows one recommendation card rendered from a DinamicX template
 * through the shared RecommendDxManager singleton. setData first picks a template: the one named
 * by a RecommendContent if it is complete and its numeric version is at least the default's,
 * otherwise the built-in default. It then reuses a cached or existing child view or creates one,
 * while loadTemplate downloads the template and later swaps in the view built from it. Finally it
 * renders the data as JSON and registers a ggTap handler that turns openUrl and feedback taps into
 * listener calls. Apart from the constructors, each method first hands the call to a non-null
 * static $ipChange and returns.
 */
package com.velrinix.wrieless.advertisement.ui.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisement.ui.entity.DinamicXItemData;
import com.velrinix.wrieless.advertisement.ui.entity.DinamicXModel;
import com.velrinix.wrieless.advertisement.ui.entity.RecommendContent;
import com.velrinix.wrieless.advertisement.ui.util.FeedbackRequester;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.p;
import com.taobao.android.dinamicx.template.download.f;

import unnamed.DxCallbacks;
import unnamed.DxEvent;

/**
 * 推荐区域中单个item
 *
 */
public class RecommendViewItem extends FrameLayout {

    public static transient volatile IpChange $ipChange;

    private Context mContext;
    private RecommendDxViewClickListener clickListener;


    public RecommendViewItem(Context context) {
        this(context, null);
    }

    public RecommendViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        this.mContext = context;
        // Width matches the parent; height wraps the rendered card.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(Object data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setData.(Ljava/lang/Object;)V", new Object[]{this, data});
            return;
        }
        // Any data that is not a RecommendContent, null included, leaves recommendContent null and
        // falls back to the default template; the raw object is still serialized for rendering
        // below.
        RecommendContent recommendContent = null;
        if (data instanceof RecommendContent){
            recommendContent = (RecommendContent)data;
        }

        DinamicXModel dinamic = new DinamicXModel();
        // The supplied template wins only when name, URL and version are all non-empty and the
        // version parsed as a long is at least the default's. For example, an equal version passes
        // and a smaller one falls back. A non-decimal version makes Long.valueOf throw out of
        // setData.
        if (recommendContent != null && !TextUtils.isEmpty(recommendContent.dxName)
                && !TextUtils.isEmpty(recommendContent.dxUrl)
                && !TextUtils.isEmpty(recommendContent.dxVersion)
                && Long.valueOf(recommendContent.dxVersion) >= Long.valueOf(getDefaultDinamic().version)
                ) {
            dinamic.name = recommendContent.dxName;
            dinamic.url = recommendContent.dxUrl;
            dinamic.version = recommendContent.dxVersion;
        } else {
            // 使用默认的模板
            dinamic = getDefaultDinamic();
        }

        View rootView = null;
        // On the first bind, a cached view for the template name is tried. It is reused only when
        // it has no parent, since a view can belong to one parent at a time.
        if (getChildAt(0) == null) {
            rootView = RecommendDxManager.getInstance().getCachedView(dinamic.name);
            if (rootView == null || rootView.getParent() != null) {
                // 没有缓存的view，需要重新加载
                // 预加载dx模板
                loadTemplate(dinamic);

                // While the download started by loadTemplate runs, a view is built at once from
                // the template info the manager already holds; onTemplateLoaded later replaces it.
                f templateInfo = RecommendDxManager.getInstance().getTemplateInfo(dinamic);
                // 加载view
                rootView = RecommendDxManager.getInstance().createView(mContext, templateInfo);
            }
            // createView may yield null, in which case nothing is added and null reaches
            // renderView below.
            if (rootView != null) {
                addView(rootView);
            }
        } else {
            rootView = getChildAt(0);
            // The current child's tag is compared with the template name, so the tag must be
            // non-null here or equals throws.
            Object oldName = rootView.getTag();
            if (!oldName.equals(dinamic.name)) {
                // 之前缓存的跟本次的 name不一致，重新加载
                loadTemplate(dinamic);

                f templateInfo = RecommendDxManager.getInstance().getTemplateInfo(dinamic);
                // 加载view
                rootView = RecommendDxManager.getInstance().createView(mContext, templateInfo);
                if (rootView != null) {
                    // Children are replaced only when a new view exists; if createView returns
                    // null, the old child stays on screen while rootView is null.
                    removeAllViews();
                    addView(rootView);
                }
            } else {
                // Same template: the existing view is rendered here with null data and rendered
                // again with the new data below.
                RecommendDxManager.getInstance().renderView((DXRootView)rootView, null);
            }
        }

        // A feedback request goes out on every setData call with a non-empty feedbackURL, repeat
        // binds of the same item included.
        if (recommendContent != null && !TextUtils.isEmpty(recommendContent.feedbackURL)) {
            FeedbackRequester.getInstance().request(recommendContent.feedbackURL);
        }

        // 设置数据
        DinamicXItemData itemData = new DinamicXItemData();
        itemData.model = dinamic;
        // Round-trips the object through fastjson to get a generic JSON object. Only this data,
        // not itemData.model, is handed to renderView.
        itemData.data = JSON.parseObject(JSON.toJSONString(data));
        RecommendDxManager.getInstance().renderView((DXRootView)rootView, itemData.data);

        // Registered on the shared manager on every setData call. The handler reads clickListener
        // when an event fires, so a listener set after setData is still used.
        RecommendDxManager.getInstance().registerEventHandler("ggTap", new DxCallbacks.EventHandler() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleEvent(DxEvent event, Object[] args, p runtimeContext) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("handleEvent.(Lbdt;[Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)V", new Object[]{this, event, args, runtimeContext});
                    return;
                }
                // Events are ignored if they lack a template item or arguments, or if the first
                // argument is not a String.
                if (runtimeContext.getDxTemplateItem() == null){
                    return;
                }

                if (args.length == 0 || !(args[0] instanceof String)) {
                    return;
                }
                // For openUrl and feedback, the second argument is cast to String and passed with
                // runtimeContext.a_5(); such events need at least two arguments or the index
                // throws.
                if (args[0].equals("openUrl") && clickListener != null) {
                    clickListener.onOpenUrl(runtimeContext.a_5(), (String)args[1]);
                }
                if (args[0].equals("feedback") && clickListener != null) {
                    clickListener.onFeedback(runtimeContext.a_5(), (String)args[1]);
                }
            }
        });

    }

    public void setOnRecommendDxViewClick(RecommendDxViewClickListener clickListener){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setOnRecommendDxViewClick.(Lcom/velrinix/wrieless/advertisement/ui/recommend/RecommendViewItem$a;)V", new Object[]{this, clickListener});
            return;
        }
        this.clickListener = clickListener;
    }

    /**
     * Returns a new model on each call, so callers may modify it freely; its version is the lower
     * bound setData checks supplied versions against.
     */
    public DinamicXModel getDefaultDinamic(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (DinamicXModel)change.ipc$dispatch("getDefaultDinamic.()Lcom/velrinix/wrieless/advertisement/ui/entity/DinamicXModel;", new Object[]{this});
        }
        // 使用默认的模板
        DinamicXModel dinamic = new DinamicXModel();
        dinamic.name = "guoguo_recommend_item";
        dinamic.url = "https://ossgw.alicdn.com/rapid-oss-bucket/1584001652113/guoguo_recommend_item.zip";
        dinamic.version = "1584001652113";
        return dinamic;
    }

    private void loadTemplate(DinamicXModel model){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Lcom/velrinix/wrieless/advertisement/ui/entity/DinamicXModel;)V", new Object[]{this, model});
            return;
        }
        // The listener is registered under the fixed default template name whatever model is
        // passed, and the download is started only after registration.
        RecommendDxManager.getInstance().downloadTemplate("guoguo_recommend_item", new DxCallbacks.TemplateListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTemplateLoaded(f result) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/template/download/f;)V", new Object[]{this, result});
                    return;
                }
                //加载成功
                if (result != null) {
                    // On success, a view is built, cached under the template's name even if it is
                    // null, and swapped in as the only child; onViewReady then fires with that
                    // view, which may be null. A null result does nothing.
                    View view = RecommendDxManager.getInstance()
                            .createView(mContext, result);
                    RecommendDxManager.getInstance().cacheView(result.name, view);
                    if (view != null) {
                        removeAllViews();
                        addView(view);
                    }

                    if(clickListener != null){
                        clickListener.onViewReady(view);
                    }

                }
            }
        });
        RecommendDxManager.getInstance().startDownload(model);
    }

    /**
     * Callbacks for taps inside the rendered card and for a newly built template view; they are
     * invoked only when clickListener is non-null.
     */
    public interface RecommendDxViewClickListener{
        void onOpenUrl(View view, String url);
        void onFeedback(View view, String param);
        void onViewReady(View view);

    }

}
