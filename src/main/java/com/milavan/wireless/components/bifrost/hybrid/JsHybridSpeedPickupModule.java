/*
 * Shows a pickup overlay on top of the host Activity's window when a JS bridge call asks for it,
 * and reports the user's choice back through the JS callback. show checks the container context
 * and parses the JSON params, then moves to the UI thread. There showAlert clears any earlier
 * overlay and asks the home page activity whether the dialog may appear, and showAlertInner
 * inflates and fills the view. SpeedPickupAdapter draws one row per package, each with a
 * CheckImageView; toggling a row writes the selection into its PackageInfo and, through
 * PackageSelectChangeListener, refreshes the count on the pickup button. The open, confirm and
 * close taps each send their action with the selected packages' bizParams, and dismiss finds the
 * overlay again by its view id and removes it.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.bifrost.jsbridge.util.JsResponseProtocalHelper;
import com.milavan.wireless.R;
import com.milavan.wireless.components.bifrost.model.JsPackageSpeedPickupData;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import unnamed.ImageLoader;
import com.milavan.wireless.utils.UIThreadUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * mContainerContext, inherited from JsHybridBaseModule, is used as the host Activity for every
 * view operation. The module keeps no other instance state, so the overlay can only be found again
 * through its view id.
 */
public class JsHybridSpeedPickupModule extends JsHybridBaseModule {
    /**
     * When this holds an IpChange, each method that reads it forwards its arguments to
     * ipc$dispatch and returns that result instead of running its own body; a null value fails the
     * instanceof test, so the normal body runs.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public String moduleName() {
        IpChange change = $ipChange;
        // Without a handler this always returns the same fixed module name.
        return change instanceof IpChange ? (String)change.ipc$dispatch("7224d442", new Object[]{this}) : "CNHybridSpeedPickupPackageAlert";
    }

    /**
     * params is a JSON string that is parsed into JsPackageSpeedPickupData. jsCallback receives
     * every later answer for this overlay, including one answer per button tap.
     */
    @JSAsyncHybrid
    public void show(String params, final JsCallback jsCallback) {
        IpChange change = $ipChange;
        if(change instanceof IpChange) {
            change.ipc$dispatch("da6a0d06", new Object[]{this, params, jsCallback});
        } else {
            // A null, non-Activity, finishing or destroyed container gets an immediate error
            // response, so no view is ever added to a dead window.
            if(this.mContainerContext == null || !(this.mContainerContext instanceof Activity) || ((Activity)this.mContainerContext).isFinishing() || ((Activity)this.mContainerContext).isDestroyed()) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, (Object)null, JsResponseCodeType.CNJSResponseError));
                return;
            }

            // Empty params, or JSON that parses to null, ends the call here without invoking
            // jsCallback.
            if(!TextUtils.isEmpty(params)) {
                final JsPackageSpeedPickupData pickupData = BifrostJsonUtil.parseObject(params, JsPackageSpeedPickupData.class);
                if(pickupData != null) {
                    // Views may only be touched on the main thread, so the work is posted there.
                    // pickupData and jsCallback are final so the runnable can capture them.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        public void run() {
                            IpChange change = $ipChange;
                            if(change instanceof IpChange) {
                                change.ipc$dispatch("5c510192", new Object[]{this});
                            } else {
                                showAlert(pickupData, jsCallback);
                            }

                        }
                    });
                }
            }
        }

    }

    // Only the home page decides, through its own needShowSpeedPickupDialog method, whether the dialog may show.
    private boolean isConditionMeet(Activity activity) {
        // The exact class name is compared as a string, so a subclass of the home page activity
        // does not match. Every other activity returns false.
        if(activity.getClass().getName().equals("com.milavan.wireless.homepage.view.activity.HomePageActivity")) {
            try {
                // getDeclaredMethod also finds a private method, and setAccessible allows calling
                // it. A missing method, a thrown error or a null result, which fails when unboxed,
                // all land in the catch and yield false.
                Method method = activity.getClass().getDeclaredMethod("needShowSpeedPickupDialog");
                method.setAccessible(true);
                return (Boolean)method.invoke(activity);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    private void showAlert(final JsPackageSpeedPickupData pickupData, final JsCallback jsCallback) {
        IpChange change = $ipChange;
        if(change instanceof IpChange) {
            change.ipc$dispatch("572f6c54", new Object[]{this, pickupData, jsCallback});
        } else {
            // If the container is not an Activity, nothing is shown and the callback is never
            // invoked.
            if(this.mContainerContext instanceof Activity) {
                final Activity activity = (Activity)this.mContainerContext;
                // Any overlay left from an earlier show is removed first, so two views with the
                // same id do not stack. The null callback means this internal dismiss sends no
                // response.
                this.dismiss((String)null, (JsCallback)null);
                // When the home page declines, the method returns silently and the page gets no
                // callback.
                if(!this.isConditionMeet(activity)) {
                    return;
                }

                // Activity.runOnUiThread runs the task at once when already on the main thread,
                // and otherwise posts it.
                activity.runOnUiThread(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    public void run() {
                        IpChange change = $ipChange;
                        if(change instanceof IpChange) {
                            change.ipc$dispatch("5c510192", new Object[]{this});
                        } else {
                            showAlertInner(pickupData, jsCallback, activity);
                        }

                    }
                });
            }

        }
    }

    private void showAlertInner(final JsPackageSpeedPickupData pickupData, final JsCallback jsCallback, Activity activity) {
        IpChange change = $ipChange;
        if(change instanceof IpChange) {
            change.ipc$dispatch("5cc9657e", new Object[]{this, pickupData, jsCallback, activity});
        } else {
            // The layout is inflated without a parent and then attached to the window's decor
            // view. Because it is added last, it is drawn above the page content.
            View contentView = LayoutInflater.from(this.mContainerContext).inflate(R.layout.ggcompat_popup_speed_pickup, (ViewGroup)null);
            // dismiss looks the overlay up by this id, both when the page closes it and before a
            // new one is shown.
            contentView.setId(R.id.speed_pickup_content);
            // The listener does nothing, but setting it makes the root clickable. Taps on the
            // overlay background are therefore consumed and do not reach the page underneath.
            contentView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View view) {
                    IpChange change = $ipChange;
                    if(change instanceof IpChange) {
                        change.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    }

                }
            });
            ((ViewGroup)activity.getWindow().getDecorView()).addView(contentView);
            TextView textView = (TextView)contentView.findViewById(R.id.tv_pkg_title);
            textView.setText(pickupData.getPrompt());
            ImageView imageView = (ImageView)contentView.findViewById(R.id.iv_station);
            ImageLoader.getInstance().loadImage(imageView, pickupData.getStationImage());
            textView = (TextView)contentView.findViewById(R.id.tv_station_name);
            textView.setText(pickupData.getStationName());
            textView = (TextView)contentView.findViewById(R.id.tv_station_address);
            textView.setText(pickupData.getStationAddress());
            final ImageView openView = (ImageView)contentView.findViewById(R.id.iv_open);
            ImageLoader.getInstance().loadImage(openView, pickupData.getOpenButtonImage());
            RecyclerView recyclerView = (RecyclerView)contentView.findViewById(R.id.replace_dialog_pkg_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.mContainerContext));
            // getItemCount reads the size of this list, so getPackageList must not return null.
            JsHybridSpeedPickupModule.SpeedPickupAdapter adapter = new JsHybridSpeedPickupModule.SpeedPickupAdapter(pickupData.getPackageList());
            recyclerView.setAdapter(adapter);
            final Button pickupButton = (Button)contentView.findViewById(R.id.btn_pick_up);
            // Only the first entry of the button list is examined. If it is missing or its action
            // is not "confirm", the pickup button keeps its layout text and enabled state and no
            // live count is kept, but its tap still reports "confirm".
            List buttonList = pickupData.getButtonList();
            if(buttonList != null && !buttonList.isEmpty()) {
                JsPackageSpeedPickupData.ButtonInfo buttonInfo = (JsPackageSpeedPickupData.ButtonInfo)buttonList.get(0);
                if("confirm".equals(buttonInfo.getAction())) {
                    final String title = buttonInfo.getTitle();
                    // The first label is computed from the initial selection. The listener below
                    // recomputes it after each checkbox change, so the button shows, for example,
                    // 2 when two rows are selected and is disabled at 0.
                    this.updatePickupAccount(pickupButton, title, calculatePickupAccount(pickupData.getPackageList()));
                    adapter.setListener(new JsHybridSpeedPickupModule.PackageSelectChangeListener() {
                        public static transient volatile IpChange $ipChange;

                        public void onChange() {
                            IpChange change = $ipChange;
                            if(change instanceof IpChange) {
                                change.ipc$dispatch("47f89f76", new Object[]{this});
                            } else {
                                updatePickupAccount(pickupButton, title, calculatePickupAccount(pickupData.getPackageList()));
                            }

                        }
                    });
                }
            }

            // None of the three tap handlers removes the overlay. It stays until the page calls
            // dismiss, and each tap invokes jsCallback again.
            openView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View view) {
                    IpChange change = $ipChange;
                    if(change instanceof IpChange) {
                        change.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    } else {
                        // The payload is built at tap time, for example
                        // {"action":"open","selectedBizParams":[...]}, so it reflects the
                        // checkboxes as they are at that moment.
                        jsCallback.invoke(JsResponseProtocalHelper.getResponseData(true, JsResponseCodeType.CNJSResponseSuccess, assembleResponseData("open", getSelectedBizParams(pickupData.getPackageList()))));
                    }

                }
            });
            pickupButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View view) {
                    IpChange change = $ipChange;
                    if(change instanceof IpChange) {
                        change.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    } else {
                        jsCallback.invoke(JsResponseProtocalHelper.getResponseData(true, JsResponseCodeType.CNJSResponseSuccess, assembleResponseData("confirm", getSelectedBizParams(pickupData.getPackageList()))));
                    }

                }
            });
            // The imageView local is reused for the close button after holding the station image.
            imageView = (ImageView)contentView.findViewById(R.id.iv_close);
            ImageLoader.getInstance().loadImage(imageView, pickupData.getCloseButtonImage());
            imageView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View view) {
                    IpChange change = $ipChange;
                    if(change instanceof IpChange) {
                        change.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    } else {
                        jsCallback.invoke(JsResponseProtocalHelper.getResponseData(true, JsResponseCodeType.CNJSResponseSuccess, assembleResponseData("close", getSelectedBizParams(pickupData.getPackageList()))));
                    }

                }
            });
        }

    }

    /**
     * Returns the bizParam of each selected package, in list order. For example, three packages
     * with only the second and third selected give a two-element list. If none are selected, the
     * list is empty rather than null. packageList is iterated directly, so it must be non-null.
     */
    private List<HashMap<String, Object>> getSelectedBizParams(List<JsPackageSpeedPickupData.PackageInfo> packageList) {
        IpChange change = $ipChange;
        if(change instanceof IpChange) {
            return (List)change.ipc$dispatch("c431db67", new Object[]{this, packageList});
        } else {
            ArrayList result = new ArrayList();
            Iterator iterator = packageList.iterator();

            while(iterator.hasNext()) {
                JsPackageSpeedPickupData.PackageInfo info = (JsPackageSpeedPickupData.PackageInfo)iterator.next();
                if(info.isSelected()) {
                    result.add(info.getBizParam());
                }
            }

            return result;
        }
    }

    /**
     * The selectedBizParams key is left out only when the value is null. The tap handlers always
     * pass a list, so their payloads always carry the key, possibly with an empty list.
     */
    private Map<String, Object> assembleResponseData(String action, Object selectedBizParams) {
        IpChange change = $ipChange;
        if(change instanceof IpChange) {
            return (Map)change.ipc$dispatch("155fbe5f", new Object[]{this, action, selectedBizParams});
        } else {
            HashMap data = new HashMap();
            data.put("action", action);
            if(selectedBizParams != null) {
                data.put("selectedBizParams", selectedBizParams);
            }

            return data;
        }
    }

    /**
     * This is called both from JS and from showAlert with a null callback, which is why every
     * invocation below is null-guarded.
     */
    @JSAsyncHybrid
    public void dismiss(String params, final JsCallback jsCallback) {
        IpChange change = $ipChange;
        if(change instanceof IpChange) {
            change.ipc$dispatch("3a86b413", new Object[]{this, params, jsCallback});
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange change = $ipChange;
                    if(change instanceof IpChange) {
                        change.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        if(mContainerContext != null && mContainerContext instanceof Activity) {
                            final ViewGroup decorView = (ViewGroup)((Activity)mContainerContext).getWindow().getDecorView();
                            // When no overlay is present, the response has success false but still
                            // uses the success code type.
                            if(decorView.findViewById(R.id.speed_pickup_content) == null) {
                                if(jsCallback != null) {
                                    jsCallback.invoke(JsResponseProtocalHelper.getResponseData(false, JsResponseCodeType.CNJSResponseSuccess, (Map)null));
                                }

                                return;
                            }

                            // Removing the root view also detaches the adapter and all tap
                            // listeners attached to it.
                            decorView.removeView(decorView.findViewById(R.id.speed_pickup_content));
                            if(jsCallback != null) {
                                jsCallback.invoke(JsResponseProtocalHelper.getResponseData(true, JsResponseCodeType.CNJSResponseSuccess, (Map)null));
                            }

                            return;
                        }

                        // A container that is not an Activity has no window to search, so the
                        // answer is success false.
                        if(jsCallback != null) {
                            jsCallback.invoke(JsResponseProtocalHelper.getResponseData(false, JsResponseCodeType.CNJSResponseSuccess, (Map)null));
                        }
                    }

                }
            });
        }

    }

    /**
     * Counts the packages whose selected flag is set. For example, four packages with two selected
     * give 2. The count drives both the button label and its enabled state.
     */
    private static int calculatePickupAccount(List<JsPackageSpeedPickupData.PackageInfo> packageList) {
        IpChange change = $ipChange;
        if(change instanceof IpChange) {
            return ((Number)change.ipc$dispatch("8f00636", new Object[]{packageList})).intValue();
        } else {
            int count = 0;

            JsPackageSpeedPickupData.PackageInfo info;
            for(Iterator iterator = packageList.iterator(); iterator.hasNext(); ) {
                info = (JsPackageSpeedPickupData.PackageInfo)iterator.next();
                if(info.isSelected()) {
                    ++count;
                }
            }

            return count;
        }
    }

    // Puts the selected count in place of every digit of the title; nothing selected disables the button.
    private void updatePickupAccount(Button button, String title, int count) {
        IpChange change = $ipChange;
        if(change instanceof IpChange) {
            change.ipc$dispatch("bce09384", new Object[]{this, button, title, Integer.valueOf(count)});
        } else {
            // Each digit is replaced separately. A title "Pick up (1)" with count 3 becomes "Pick
            // up (3)", while "Pick up 10" with count 3 becomes "Pick up 33".
            title = title.replaceAll("[0-9]", String.valueOf(count));
            button.setText(title);
            boolean enabled;
            // The button is enabled exactly when at least one package is selected.
            if(count != 0) {
                enabled = true;
            } else {
                enabled = false;
            }

            button.setEnabled(enabled);
        }

    }

    /**
     * Every call throws an InstantReloadException naming the requested method and its hash code,
     * so this never returns normally.
     */
    public static Object ipc$super(JsHybridSpeedPickupModule module, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()),
                "com/milavan/wireless/components/bifrost/hybrid/JsHybridSpeedPickupModule"));
    }

    /**
     * Binds one row per PackageInfo. The adapter keeps the list reference it is given and writes
     * checkbox changes straight into its items.
     */
    public static class SpeedPickupAdapter extends RecyclerView.Adapter<JsHybridSpeedPickupModule.SpeedPickupAdapter.ViewHolder> {
        public static transient volatile IpChange $ipChange;
        private final List<JsPackageSpeedPickupData.PackageInfo> datas;
        /**
         * This stays null unless setListener is called. showAlertInner sets it only when the first
         * button's action is "confirm", so the row callback checks for null.
         */
        private JsHybridSpeedPickupModule.PackageSelectChangeListener listener;

        public SpeedPickupAdapter(List<JsPackageSpeedPickupData.PackageInfo> datas) {
            this.datas = datas;
        }

        public void setListener(JsHybridSpeedPickupModule.PackageSelectChangeListener listener) {
            IpChange change = $ipChange;
            if(change instanceof IpChange) {
                change.ipc$dispatch("50fe5af0", new Object[]{this, listener});
            } else {
                this.listener = listener;
            }

        }

        public JsHybridSpeedPickupModule.SpeedPickupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            IpChange change = $ipChange;
            // Each item view is inflated without a parent and wrapped in a new ViewHolder.
            return change instanceof IpChange?(JsHybridSpeedPickupModule.SpeedPickupAdapter.ViewHolder)change.ipc$dispatch("5461c8d5", new Object[]{this, parent, Integer.valueOf(viewType)}):new JsHybridSpeedPickupModule.SpeedPickupAdapter.ViewHolder(View.inflate(parent.getContext(), R.layout.ggcompat_popup_speed_pickup_item, (ViewGroup)null));
        }

        public void onBindViewHolder(JsHybridSpeedPickupModule.SpeedPickupAdapter.ViewHolder holder, int position) {
            IpChange change = $ipChange;
            if(change instanceof IpChange) {
                change.ipc$dispatch("8ebd825f", new Object[]{this, holder, Integer.valueOf(position)});
            } else {
                // position indexes datas directly, so the list must not change size while it is
                // shown.
                final JsPackageSpeedPickupData.PackageInfo info = this.datas.get(position);
                ImageLoader.getInstance().loadImage(holder.ivPkg, info.getLoadUrl());
                // Packages with a pickup code show the code text and hide the no-code text
                // (visibility 0 is VISIBLE, 8 is GONE). Otherwise title and subtitle are shown
                // instead.
                if(info.isHasPickupCode()) {
                    holder.tvAuthCode.setVisibility(0);
                    holder.tvAuthNoCode.setVisibility(8);
                    holder.tvAuthCode.setText(info.getPrimaryText());
                    holder.tvExpressInfo.setText(info.getSecondaryText());
                } else {
                    holder.tvAuthCode.setVisibility(8);
                    holder.tvAuthNoCode.setVisibility(0);
                    holder.tvAuthNoCode.setText(info.getTitle());
                    holder.tvExpressInfo.setText(info.getSubTitle());
                }

                // A recycled holder still carries the previous row's listener. setChecked would
                // fire it when the state differs and write this row's state into the old
                // PackageInfo, so the listener is cleared first.
                holder.checkImageView.setStateChangeListener(null);
                // A row that is not selectable has its checkbox hidden, and its checked state is
                // not refreshed.
                if(info.isSelectable()) {
                    holder.checkImageView.setVisibility(0);
                    holder.checkImageView.setChecked(info.isSelected());
                    holder.checkImageView.setEnabled(info.isSelectable());
                } else {
                    holder.checkImageView.setVisibility(8);
                }

                // This listener is captured for the PackageInfo of this position. It is attached
                // even when the checkbox is hidden.
                holder.checkImageView.setStateChangeListener(new JsHybridSpeedPickupModule.StateChangeListener() {
                    public static transient volatile IpChange $ipChange;

                    public void stateChange(boolean selected) {
                        IpChange change = $ipChange;
                        if(change instanceof IpChange) {
                            change.ipc$dispatch("bb68882c", new Object[]{this, Boolean.valueOf(selected)});
                        } else {
                            // The new state is written into the item first, so when onChange
                            // recounts the list the count includes this change.
                            info.setSelected(selected);
                            if(listener != null) {
                                listener.onChange();
                            }
                        }

                    }
                });
            }

        }

        public int getItemCount() {
            IpChange change = $ipChange;
            // Without a handler, this is the size of the list given to the constructor.
            return change instanceof IpChange?((Number)change.ipc$dispatch("970ddc80", new Object[]{this})).intValue():this.datas.size();
        }

        public static Object ipc$super(SpeedPickupAdapter adapter, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/milavan/wireless/components/bifrost/hybrid/JsHybridSpeedPickupModule$SpeedPickupAdapter"));
        }

        /**
         * The views are looked up once per item view. The item layout must contain these ids, and
         * the checkbox view must be a CheckImageView for the cast to succeed.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public static transient volatile IpChange $ipChange;
            public JsHybridSpeedPickupModule.CheckImageView checkImageView;
            public ImageView ivPkg;
            public TextView tvAuthCode;
            public TextView tvAuthNoCode;
            public TextView tvExpressInfo;

            public ViewHolder(View itemView) {
                super(itemView);
                this.checkImageView = (JsHybridSpeedPickupModule.CheckImageView)itemView.findViewById(R.id.item_replace_dialog_checkbox);
                this.ivPkg = (ImageView)itemView.findViewById(R.id.item_replace_dialog_img);
                this.tvAuthCode = (TextView)itemView.findViewById(R.id.item_replace_dialog_content_authcode);
                this.tvAuthNoCode = (TextView)itemView.findViewById(R.id.item_replace_dialog_content_no_authcode);
                this.tvExpressInfo = (TextView)itemView.findViewById(R.id.item_replace_dialog_content_exp_info);
            }

            public static Object ipc$super(ViewHolder holder, String name, Object... args) throws InstantReloadException {
                name.hashCode();
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/milavan/wireless/components/bifrost/hybrid/JsHybridSpeedPickupModule$SpeedPickupAdapter$ViewHolder"));
            }
        }
    }

    /**
     * An image view that acts as a checkbox. It toggles itself on click, draws the checked or
     * unchecked drawable and reports each change to an optional listener.
     */
    public static class CheckImageView extends AppCompatImageView {
        public static transient volatile IpChange $ipChange;
        private int index;
        /**
         * This flag alone decides which drawable is shown. Each path that changes it then calls
         * setImageResource().
         */
        private boolean isChecked;
        private JsHybridSpeedPickupModule.StateChangeListener mStateChangeListener;

        public CheckImageView(Context context) {
            this(context, (AttributeSet)null);
        }

        public CheckImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * The attributes are read before the first setImageResource(), so the initial drawable
         * matches the checked attribute from XML.
         */
        public CheckImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.initAttr(context, attrs);
            this.initClickListener();
            this.setImageResource();
        }

        private void initClickListener() {
            IpChange change = $ipChange;
            if(change instanceof IpChange) {
                change.ipc$dispatch("f9cd79b3", new Object[]{this});
            } else {
                // A click flips the state, redraws, and passes the new value to the listener.
                // Because this goes through the click listener, a view that is disabled or hidden
                // receives no toggles from the user.
                this.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    public void onClick(View view) {
                        IpChange change = $ipChange;
                        if(change instanceof IpChange) {
                            change.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                        } else {
                            CheckImageView.this.isChecked = !CheckImageView.this.isChecked;
                            CheckImageView.this.setImageResource();
                            if(CheckImageView.this.mStateChangeListener != null) {
                                CheckImageView.this.mStateChangeListener.stateChange(CheckImageView.this.isChecked);
                            }
                        }

                    }
                });
            }

        }

        private void initAttr(Context context, AttributeSet attrs) {
            IpChange change = $ipChange;
            if(change instanceof IpChange) {
                change.ipc$dispatch("15121a6e", new Object[]{this, context, attrs});
            } else {
                // When the view is built from code, attrs is null and checked defaults to false.
                // The TypedArray is recycled right after the read, as obtainStyledAttributes
                // requires.
                TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CheckImageView);
                this.isChecked = array.getBoolean(R.styleable.CheckImageView_checked, false);
                array.recycle();
            }

        }

        public boolean isChecked() {
            IpChange change = $ipChange;
            return change instanceof IpChange?((Boolean)change.ipc$dispatch("f77ac528", new Object[]{this})).booleanValue():this.isChecked;
        }

        public void setChecked(boolean checked) {
            IpChange change = $ipChange;
            if(change instanceof IpChange) {
                change.ipc$dispatch("bc7b2d68", new Object[]{this, Boolean.valueOf(checked)});
            } else {
                // The old value is compared before it is overwritten, so the listener is told only
                // about real changes. For example, calling setChecked(true) on a view that is
                // already checked fires nothing.
                if(this.isChecked != checked && this.mStateChangeListener != null) {
                    this.mStateChangeListener.stateChange(checked);
                }

                this.isChecked = checked;
                this.setImageResource();
            }

        }

        /**
         * This no-argument overload is separate from ImageView.setImageResource(int); it chooses
         * the drawable that matches isChecked.
         */
        private void setImageResource() {
            IpChange change = $ipChange;
            if(change instanceof IpChange) {
                change.ipc$dispatch("4872f24e", new Object[]{this});
            } else if(this.isChecked) {
                this.setImageResource(R.drawable.replace_dialog_item_checked);
            } else {
                this.setImageResource(R.drawable.replace_dialog_item_unchecked);
            }

        }

        /**
         * Passing null removes the listener. The adapter does this before it reuses a view for
         * another row.
         */
        public void setStateChangeListener(JsHybridSpeedPickupModule.StateChangeListener listener) {
            IpChange change = $ipChange;
            if(change instanceof IpChange) {
                change.ipc$dispatch("c2b59e5e", new Object[]{this, listener});
            } else {
                this.mStateChangeListener = listener;
            }

        }

        public static Object ipc$super(CheckImageView view, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/milavan/wireless/components/bifrost/hybrid/JsHybridSpeedPickupModule$CheckImageView"));
        }
    }

    /**
     * Receives the state after the change, not the previous one.
     */
    public interface StateChangeListener {
        void stateChange(boolean checked);
    }

    /**
     * Carries no data; a receiver recomputes what it needs from the package list.
     */
    public interface PackageSelectChangeListener {
        void onChange();
    }
}
