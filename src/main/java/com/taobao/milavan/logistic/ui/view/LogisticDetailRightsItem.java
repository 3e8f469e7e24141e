/*
 * Shows rights entries in one of three layouts, chosen by how many entries setData receives: three
 * or more, exactly two, or one. createView inflates the outer layout and keeps its three
 * ViewStubs. Each fill method inflates its stub only on first use, caches the resulting container,
 * and calls showOnly so that just that container is visible. The one-entry layout also loads an
 * icon, wires an action button to the router and sends click and exposure events through
 * SpmTracker, while setData sends a count exposure for every non-empty bind. Each method defers to
 * the static $ipChange hook when it is set.
 */
package com.taobao.milavan.logistic.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRightsAndInterestsItemView;
import com.taobao.milavan.logistic.response.model.RightsAndInterestsEntity;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.milavan.service.ImageLoadService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoadServiceProxy;
import unnamed.RouterProxy;
import unnamed.SpmTracker;

public class LogisticDetailRightsItem extends ListItemBase {
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Set in createView; each stub is inflated at most once, by the matching fill method.
     */
    private ViewStub threeItemStub;
    private ViewStub twoItemStub;
    private ViewStub oneItemStub;

    /**
     * Null until the matching stub is inflated; showOnly skips the null ones.
     */
    private ViewGroup threeItemContainer;
    private ViewGroup twoItemContainer;
    private ViewGroup oneItemContainer;

    /**
     * 单条资益的时候是show一次页面上报一次
     */
    private boolean shouldReportDisplay = true;

    public LogisticDetailRightsItem(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("7027215c", new Object[]{this});
        }
        View rightsView = LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_rights_and_interests_layout, null);
        // The stubs are looked up in the detached tree right after inflation, before any fill
        // method needs them.
        threeItemStub = (ViewStub) rightsView.findViewById(R.id.three_of_line);
        twoItemStub = (ViewStub) rightsView.findViewById(R.id.two_of_line);
        oneItemStub = (ViewStub) rightsView.findViewById(R.id.one_of_line);
        return rightsView;
    }

    @Override
    public void setData(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e9cd3172", new Object[]{this, params});
            return;
        }
        // mView is not declared in this class; binding is skipped while it is null, when params is
        // null, or when the list key is absent.
        if (null != mView && null != params
                && params.containsKey("rights_and_interests")) {
            // The value must be a List, or this cast throws; elements that are not
            // RightsAndInterestsEntity throw when a fill method reads them.
            List<RightsAndInterestsEntity> rightsAndInterestsEntityList = (List<RightsAndInterestsEntity>) params.get("rights_and_interests");
            if (null != rightsAndInterestsEntityList && 0 < rightsAndInterestsEntityList.size()) {
                // Every size of three or more uses the three-slot layout and shows only entries 0
                // to 2, so five entries fill three slots. A null or empty list shows nothing and
                // sends no exposure.
                if (rightsAndInterestsEntityList.size() >= 3) {
                    fillThreeItems(rightsAndInterestsEntityList);
                } else if (rightsAndInterestsEntityList.size() == 2) {
                    fillTwoItems(rightsAndInterestsEntityList);
                } else {
                    fillOneItem(rightsAndInterestsEntityList.get(0));
                }

                HashMap<String, String> param = new HashMap<>();
                // The index is the full list size, not the number of slots shown: five entries
                // report "5" although only three appear.
                param.put("index", String.valueOf(rightsAndInterestsEntityList.size()));
                SpmTracker.trackExposure("Page_CNMailDetail", "detail_rights_display", param);
            }
        }
    }

    private void fillThreeItems(List<RightsAndInterestsEntity> rightsAndInterestsEntityList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb1358ee", new Object[]{this, rightsAndInterestsEntityList});
            return;
        }
        // ViewStub.inflate replaces the stub in its parent and cannot be repeated, so the
        // container is cached and later binds reuse it.
        if (null == threeItemContainer) {
            ViewStub viewStub = threeItemStub;
            View containerView = viewStub.inflate();
            threeItemContainer = (ViewGroup) containerView.findViewById(R.id.three_container);
        }
        // Hides a two- or one-entry container left over from an earlier bind of a different size.
        showOnly(threeItemContainer);
        LogisticDetailRightsAndInterestsItemView firstItem = (LogisticDetailRightsAndInterestsItemView) threeItemContainer.findViewById(R.id.first_item);
        // Slots are filled in list order; entries after index 2 are never read.
        firstItem.setData(rightsAndInterestsEntityList.get(0));
        LogisticDetailRightsAndInterestsItemView secondItem = (LogisticDetailRightsAndInterestsItemView) threeItemContainer.findViewById(R.id.second_item);
        secondItem.setData(rightsAndInterestsEntityList.get(1));
        LogisticDetailRightsAndInterestsItemView threeItem = (LogisticDetailRightsAndInterestsItemView) threeItemContainer.findViewById(R.id.three_item);
        threeItem.setData(rightsAndInterestsEntityList.get(2));
    }

    private void fillTwoItems(List<RightsAndInterestsEntity> rightsAndInterestsEntityList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c7ca14", new Object[]{this, rightsAndInterestsEntityList});
            return;
        }
        // Same lazy inflate-then-show steps as fillThreeItems, with two slots fed from entries 0
        // and 1.
        if (null == twoItemContainer) {
            ViewStub viewStub = twoItemStub;
            View containerView = viewStub.inflate();
            twoItemContainer = (ViewGroup) containerView.findViewById(R.id.two_container);
        }
        showOnly(twoItemContainer);
        LogisticDetailRightsAndInterestsItemView firstItem = (LogisticDetailRightsAndInterestsItemView) twoItemContainer.findViewById(R.id.first_item);
        firstItem.setData(rightsAndInterestsEntityList.get(0));
        LogisticDetailRightsAndInterestsItemView secondItem = (LogisticDetailRightsAndInterestsItemView) twoItemContainer.findViewById(R.id.second_item);
        secondItem.setData(rightsAndInterestsEntityList.get(1));
    }

    private void fillOneItem(final RightsAndInterestsEntity rightsAndInterestsEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b6e648ba", new Object[]{this, rightsAndInterestsEntity});
            return;
        }
        if (null == oneItemContainer) {
            ViewStub viewStub = oneItemStub;
            View containerView = viewStub.inflate();
            oneItemContainer = (ViewGroup) containerView.findViewById(R.id.one_container);
        }
        showOnly(oneItemContainer);
        // The icon is fetched only when there is an image with a non-empty URL; the load finishes
        // asynchronously, after the text fields below have been set.
        if (null != rightsAndInterestsEntity.image && !TextUtils.isEmpty(rightsAndInterestsEntity.image.iconUrl)) {
            ImageLoadServiceProxy.getInstance().loadImage(rightsAndInterestsEntity.image.iconUrl, new ImageLoadService.ImageLoadCallback() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onCompleted(String url, final Bitmap bitmap) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("26ec7411", new Object[]{this, url, bitmap});
                        return;
                    }
                    // The ImageView update is handed to LogisticViewUtils.runOnUiThread instead of
                    // being made inside the loader callback.
                    LogisticViewUtils.runOnUiThread(new Runnable() {
                        public static transient /* synthetic */ IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 instanceof IpChange) {
                                ipChange3.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            // A null bitmap leaves the current icon unchanged.
                            if (null != bitmap) {
                                ((ImageView) oneItemContainer.findViewById(R.id.rights_icon)).setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        // Without the hook a failure has no visible effect; the icon stays as it
                        // was.
                        ipChange2.ipc$dispatch("36700252", new Object[]{this, throwable});
                    }
                }
            });
        }

        TextView rightsTitle = (TextView) oneItemContainer.findViewById(R.id.rights_title);
        // Because the container is reused, an empty or null title hides the view rather than
        // leaving text from an earlier bind.
        if (!TextUtils.isEmpty(rightsAndInterestsEntity.title)) {
            rightsTitle.setVisibility(View.VISIBLE);
            rightsTitle.setText(rightsAndInterestsEntity.title);
        } else {
            rightsTitle.setVisibility(View.GONE);
        }

        TextView rightsDescription = (TextView) oneItemContainer.findViewById(R.id.rights_description);
        // Same rule for the description: shown only when non-empty, otherwise GONE.
        if (!TextUtils.isEmpty(rightsAndInterestsEntity.desc)) {
            rightsDescription.setVisibility(View.VISIBLE);
            rightsDescription.setText(rightsAndInterestsEntity.desc);
        } else {
            rightsDescription.setVisibility(View.GONE);
        }

        TextView actionText = (TextView) oneItemContainer.findViewById(R.id.action_text);
        // The action shows only for a button that has a title; a titled button without a target
        // URL is still shown but gets no click handling here.
        if (null != rightsAndInterestsEntity.button && !TextUtils.isEmpty(rightsAndInterestsEntity.button.title)) {
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(rightsAndInterestsEntity.button.title);
            if (!TextUtils.isEmpty(rightsAndInterestsEntity.button.targetUrl)) {
                actionText.setOnClickListener(new View.OnClickListener() {
                    public static transient /* synthetic */ IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }

                        // Navigation runs before the click is tracked; the bizCode sent may be
                        // null, which HashMap accepts.
                        RouterProxy.getInstance().navigation(mContext, rightsAndInterestsEntity.button.targetUrl);

                        HashMap<String, String> param = new HashMap<>();
                        param.put("bizCode", rightsAndInterestsEntity.bizCode);
                        SpmTracker.trackClick("Page_CNMailDetail", "detail_rights_item_click", param);
                    }
                });
            } else {
                // Removes a listener set on an earlier bind, since the same action view is reused
                // for each one-entry bind.
                actionText.setOnClickListener(null);
            }
        } else {
            actionText.setVisibility(View.GONE);
        }

        // Sends the entry exposure with its bizCode, then clears the flag so that re-binding this
        // item does not report again.
        if (shouldReportDisplay) {
            HashMap<String, String> param = new HashMap<>();
            param.put("bizCode", rightsAndInterestsEntity.bizCode);
            SpmTracker.trackExposure("Page_CNMailDetail", "detail_rights_item_display", param);
            shouldReportDisplay = false;
        }
    }

    private void showOnly(ViewGroup shown) {
        // Walks all three cached containers; those never inflated are null and are skipped. For
        // example, after a three-entry bind followed by a one-entry bind, the three container
        // becomes GONE and the one container VISIBLE, while the never-used two container stays
        // untouched.
        ViewGroup[] containers = {threeItemContainer, twoItemContainer, oneItemContainer};
        for (ViewGroup container : containers) {
            if (null != container) {
                container.setVisibility(container == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    // Instant-patch entry point for calls to super methods
    public static Object ipc$super(LogisticDetailRightsItem item, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        // No super-call name is handled; every forwarded name ends in this exception.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/milavan/logistic/ui/view/i"));
    }

    @Override
    public Object getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("4ca84d6b", new Object[]{this});
        }
        // This row exposes no model object.
        return null;
    }
}
