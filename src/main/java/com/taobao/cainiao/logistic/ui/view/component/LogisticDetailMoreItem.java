/*
 * Builds the "more" panel of a package detail screen: an online-service entry, a consult
 * (complaint) entry, and two containers filled by a LogisticMoreItemListener found through
 * ServiceManager. setData stores the package in mBagDatas and then uses hasOnlineService,
 * hasServiceRights and hasConsultUrl to choose which entries show and what the online entry
 * displays. onClick reads the same stored package to build the route it navigates to, so the
 * entries only work after setData has run. Every method first checks the static $ipChange; when it
 * is set, the call and its arguments go to it and the method's own body is skipped.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.preload.ILogisticPreLoadModule;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.business.LogisticMoreItemListener;
import com.taobao.cainiao.logistic.ui.view.amap.utils.BitmapUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.cainiao.util.UriUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.ImageLoadServiceProxy;
import unnamed.RouterProxy;
import unnamed.ServiceManager;
import unnamed.SpmTracker;

public class LogisticDetailMoreItem extends LinearLayout implements View.OnClickListener , ILogisticPreLoadModule {
    /**
     * Static hook shared by all instances: when non-null, each method passes itself and its
     * arguments to ipc$dispatch and returns that result instead of running its own code.
     */
    public static transient volatile IpChange $ipChange;

     private ImageView onlineImage;
    private LinearLayout onlineLayout;
    private TextView onlineText;
    private LinearLayout complainLayout;
    private LinearLayout moreItemLayout;
    private LinearLayout attentionItemLayout;
    /**
     * Package from the last setData call, null before one is made; the has* checks and onClick
     * read this field rather than any parameter, and setAttentionData does not update it.
     */
    private LogisticsPackageDO mBagDatas;
    /**
     * Looked up once at construction and may be null; every use below checks it first.
     */
    private LogisticMoreItemListener moreItemListener;

    public LogisticDetailMoreItem(Context context) {
        this(context, null);
    }

    public LogisticDetailMoreItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailMoreItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs before the service lookup and binds the view fields that every later
        // setter depends on.
        initView(context);

        moreItemListener = (LogisticMoreItemListener) ServiceManager.getInstance().findServiceByInterface(LogisticMoreItemListener.class.getName());
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
        } else {
            // Inflating with this as the root attaches the layout's children to this LinearLayout,
            // so the findViewById calls below search those children.
            LayoutInflater.from(context).inflate(R.layout.logistic_detail_actoinbar_more, this);

            onlineLayout = (LinearLayout) findViewById(R.id.online_button_layout);
            onlineText = (TextView) findViewById(R.id.online_tv);
            onlineImage = (ImageView) findViewById(R.id.online_image);
            complainLayout = (LinearLayout) findViewById(R.id.complain_button_layout);
            moreItemLayout = (LinearLayout) findViewById(R.id.actionbar_moreItem_layout);
            attentionItemLayout = (LinearLayout) findViewById(R.id.actionbar_attentionItem_layout);

            // Both entries share this object as their listener, and onClick tells them apart by
            // view id.
            onlineLayout.setOnClickListener(this);
            complainLayout.setOnClickListener(this);
        }
    }

    @Override
    public void preloadView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("922d9dd5", new Object[]{this});
        } else {
            // Shows both entries whatever the package holds; a later setData hides whichever ones
            // the data does not support.
            complainLayout.setVisibility(VISIBLE);
            onlineLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void preloadFinishResetView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("5207b47f", new Object[]{this});
        }
    }

    public void setData(LogisticsPackageDO bagDO, long downloadTimeStamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ff671667", new Object[]{this, bagDO, new Long(downloadTimeStamp)});
        } else {
            // Stored first because the has* checks below read mBagDatas, not bagDO.
            this.mBagDatas = bagDO;
            // The online entry shows when the service-rights block is complete or ONLINE_SERVICE
            // has a non-null URL, and an exposure event is sent on every setData that shows it.
            if (hasOnlineService()) {
                onlineLayout.setVisibility(VISIBLE);
                SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "detail_more_complaint", LogisticsPackageUtil2.buildTrackParams());
            } else {
                onlineLayout.setVisibility(GONE);
            }
            // Only a complete service-rights block replaces the entry's text and icon; otherwise
            // onlineText and onlineImage keep whatever they already show.
            if (hasServiceRights()) {
                onlineText.setText(bagDO.extPackageAttr.SERVICE_RIGHTS.onlineServiceText);
                ImageLoadServiceProxy.getInstance().loadImage(bagDO.extPackageAttr.SERVICE_RIGHTS.onlineServiceIconUrl, new ImageLoadService.ImageLoadCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onCompleted(String url, final Bitmap bitmap) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("26ec7411", new Object[]{this, url, bitmap});
                            return;
                        }
                        // The load callback is not assumed to arrive on the UI thread, so the view
                        // update is posted there.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange3 = $ipChange;
                                if (ipChange3 != null) {
                                    ipChange3.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }
                                // The bitmap is first passed through BitmapUtil.getDensityBitmap
                                // with this view's context, then wrapped in a drawable built with
                                // this view's resources.
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getContext().getResources(), BitmapUtil.getDensityBitmap(getContext(), bitmap));
                                // The private onlineImage field is reached through the static
                                // accessor from inside the inner Runnable.
                                LogisticDetailMoreItem.getOnlineImage(LogisticDetailMoreItem.this).setImageDrawable(bitmapDrawable);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Without the hook, a failed load does nothing, and the icon keeps its
                        // previous image.
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("36700252", new Object[]{this, e});
                        }
                    }
                });
            }

            if (!hasConsultUrl()) {
                complainLayout.setVisibility(GONE);
            } else {
                complainLayout.setVisibility(VISIBLE);
                SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "detail_consult", LogisticsPackageUtil2.buildTrackParams());
            }

            if (moreItemListener != null) {
                // The attention view takes priority: when the listener returns one, it replaces
                // the attention container's children and the more container is left untouched.
                // Otherwise the listener's more view replaces the more container's children and
                // receives the package through setFunctionData.
                if (moreItemListener.getMoreAttentionView(bagDO, downloadTimeStamp) != null) {
                    attentionItemLayout.removeAllViews();
                    attentionItemLayout.addView(moreItemListener.getMoreAttentionView(bagDO, downloadTimeStamp));
                } else {
                    moreItemLayout.removeAllViews();
                    moreItemLayout.addView(moreItemListener.getMoreView());
                    moreItemListener.setFunctionData(bagDO);
                }
            }
        }
    }

    /**
     * Shows only the attention view, hiding the online and complaint entries.
     */
    public void setAttentionData(LogisticsPackageDO bagDO, long downloadTimeStamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a471bc9d", new Object[]{this, bagDO, new Long(downloadTimeStamp)});
        } else {
            // Forces this panel visible with both entries hidden and always clears the more
            // container. The attention container is only replaced when the listener returns a
            // view; otherwise it keeps its old children.
            this.setVisibility(VISIBLE);
            this.setOnlineVisibility(GONE);
            this.setComplainVisibility(GONE);
            moreItemLayout.removeAllViews();
            if (moreItemListener != null && moreItemListener.getMoreAttentionView(bagDO, downloadTimeStamp) != null) {
                attentionItemLayout.removeAllViews();
                attentionItemLayout.addView(moreItemListener.getMoreAttentionView(bagDO, downloadTimeStamp));
            }
        }
    }

    public boolean hasOnlineService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("baceaaa0", new Object[]{this})).booleanValue();
        }
        // A complete service-rights block is enough on its own; for example, rights with an icon
        // URL, text and URL return true even when ONLINE_SERVICE is null.
        if (hasServiceRights()) {
            return true;
        }
        // Only null is checked here, so an empty onlineServiceUrl still shows the entry, but
        // onClick then returns without navigating.
        if (mBagDatas == null || mBagDatas.extPackageAttr == null || mBagDatas.extPackageAttr.ONLINE_SERVICE == null || mBagDatas.extPackageAttr.ONLINE_SERVICE.onlineServiceUrl == null) {
            return false;
        }
        return true;
    }

    public boolean hasServiceRights() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // All three service-rights fields must be non-null; empty strings pass this check.
            return !(mBagDatas == null || mBagDatas.extPackageAttr == null || mBagDatas.extPackageAttr.SERVICE_RIGHTS == null || mBagDatas.extPackageAttr.SERVICE_RIGHTS.onlineServiceIconUrl == null || mBagDatas.extPackageAttr.SERVICE_RIGHTS.onlineServiceText == null || mBagDatas.extPackageAttr.SERVICE_RIGHTS.onlineServiceUrl == null);
        }
        return ((Boolean) ipChange.ipc$dispatch("badcc221", new Object[]{this})).booleanValue();
    }

    public boolean hasConsultUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // TextUtils.isEmpty rejects both a null and an empty pre-URL, so the complaint branch
            // of onClick can dereference the nested fields directly.
            return !(mBagDatas == null || mBagDatas.extPackageAttr == null || mBagDatas.extPackageAttr.ONLINE_SERVICE == null || TextUtils.isEmpty(mBagDatas.extPackageAttr.ONLINE_SERVICE.onlineServicePreUrl));
        }
        return ((Boolean) ipChange.ipc$dispatch("baead9a2", new Object[]{this})).booleanValue();
    }


    public void setOnlineVisibility(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("7ae0bc8f", new Object[]{this, new Integer(visibility)});
        } else {
            onlineLayout.setVisibility(visibility);
        }
    }

    public boolean hasAttentionView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // True once setData or setAttentionData has added a child to the attention container.
            return attentionItemLayout != null && attentionItemLayout.getChildCount() > 0;
        }
        return ((Boolean) ipChange.ipc$dispatch("bd0256c8", new Object[]{this})).booleanValue();
    }

    public void setAttentionVisibility(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("7c95952e", new Object[]{this, new Integer(visibility)});
        } else {
            attentionItemLayout.setVisibility(visibility);
        }
    }

    public void setComplainVisibility(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("7e4a6dcd", new Object[]{this, new Integer(visibility)});
        } else {
            complainLayout.setVisibility(visibility);
        }
    }


    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            return;
        }
        // The URL comes from the service rights when they are complete, otherwise from
        // ONLINE_SERVICE when that is present, and otherwise stays empty. The click is tracked
        // before the empty check, so an entry without a URL still sends the event.
        if (v.getId() == R.id.online_button_layout) {
            SpmTracker.sendPageControlProps("Page_CNMailDetail", "detail_more_complaint", LogisticsPackageUtil2.buildTrackParams());
            String onlineServiceUrl = "";
            if (hasServiceRights()) {
                onlineServiceUrl = mBagDatas.extPackageAttr.SERVICE_RIGHTS.onlineServiceUrl;
            } else {
                if (mBagDatas != null && mBagDatas.extPackageAttr != null && mBagDatas.extPackageAttr.ONLINE_SERVICE != null) {
                    onlineServiceUrl = mBagDatas.extPackageAttr.ONLINE_SERVICE.onlineServiceUrl;
                }
            }
            if (TextUtils.isEmpty(onlineServiceUrl)) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            // UriUtils.appendUri adds this map's entries to the URL before the router opens it.
            map.put("handle_status_bar", "true");
            RouterProxy.getInstance().navigation(getContext(), UriUtils.appendUri(onlineServiceUrl, map));
        } else if (v.getId() == R.id.complain_button_layout && hasConsultUrl()) {
            SpmTracker.sendPageControlProps("Page_CNMailDetail", "detail_consult", LogisticsPackageUtil2.buildTrackParams());
            HashMap<String, String> map = new HashMap<>();
            map.put("fromApp", "android");
            map.put("fromChannel", "WLXQ");
            map.put("fromPage", "detail");
            map.put("handle_status_bar", "true");
            RouterProxy.getInstance().navigation(getContext(), UriUtils.appendUri(mBagDatas.extPackageAttr.ONLINE_SERVICE.onlineServicePreUrl, map));
        }
    }

    /**
     * Static accessor that lets the image-load Runnable reach the private onlineImage field.
     */
    public static ImageView getOnlineImage(LogisticDetailMoreItem logisticDetailMoreItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageView) ipChange.ipc$dispatch("22a7b394", new Object[]{logisticDetailMoreItem});
        }
        return logisticDetailMoreItem.onlineImage;
    }

    /**
     * Whether or not the name is matched, this always throws an InstantReloadException that
     * reports the requested name, its hash code and this class's path.
     */
    public static Object ipc$super(LogisticDetailMoreItem item, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/cainiao/logistic/ui/view/component/LogisticDetailMoreItem"));
    }
}
