/*
 * Drives a package filter dialog for one page. The owner supplies a condition model and a
 * ConditionHelperEvent, then showConditionDialog opens ConditionFilterDialog with a listener that
 * reacts to its lifecycle. Whenever the dialog opens or an item is tapped, the selected items
 * become a filter map through ConditionFilterBuilder. That map goes to the event's
 * calculateQueryResultCount, whose callback rewrites the confirm button with a result count.
 * Submitting builds the same kind of map and forwards it to onSubmitCondition. Submit, reset,
 * dismiss and item taps carrying a click key send click records to StatisticsTracker under the
 * page name given at construction.
 */
package com.milavan.wireless.homepage.view.util;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.packagelist.conditionfilter.ConditionFilterDialog;
import com.milavan.wireless.packagelist.conditionfilter.ConditionItem;
import com.milavan.wireless.packagelist.entity.condition.ConditionFilterBuilder;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.JsParamParser;
import unnamed.StatisticsTracker;

@TryCatchMonitor(moduleName = "QueryPackage")
public class PackageConditionHelper {

    public static transient volatile IpChange $ipChange;
    private final FragmentActivity activity;
    private PackageConditionVo.PackageConditionVoModel conditionModel;
    private boolean conditionChanged = false;
    private ConditionHelperEvent conditionEvent;
    private String pageName;

    /**
     * The anonymous dialog listener calls static forwarders like this one to reach the helper's
     * page name and private methods; each still passes through the $ipChange check first.
     */
    public static String getPageName(PackageConditionHelper helper) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("2c67d368", new Object[]{helper});
        } else {
            return helper.pageName;
        }
    }

    public static void refreshConfirmButton(PackageConditionHelper helper, ConditionFilterDialog dialog) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("da82b4fb", new Object[]{helper, dialog});
        } else {
            helper.updateConfirmButton(dialog);
        }
    }

    public static void dispatchSubmitCondition(PackageConditionHelper helper, Map<String, Object> filterMap) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("c978cc4d", new Object[]{helper, filterMap});
        } else {
            helper.submitCondition(filterMap);
        }
    }

    public PackageConditionHelper(FragmentActivity activity, String pageName) {
        this.activity = activity;
        this.pageName = pageName;
    }

    public void setConditionEvent(ConditionHelperEvent conditionEvent) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("2119c583", new Object[]{this, conditionEvent});
        } else {
            this.conditionEvent = conditionEvent;
        }
    }

    /**
     * Does nothing until setConditionModel has supplied a model, and only while an activity is
     * present. With navigateTabChange true, the model's selection is reset before the dialog is
     * built, so the dialog opens without earlier choices.
     */
    public void showConditionDialog(boolean navigateTabChange) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("85425b72", new Object[]{this, navigateTabChange});
        } else if (conditionModel != null && activity != null) {
            if (navigateTabChange) {
                conditionModel.resetSelected();
            }

            // The listener is an inner instance holding this helper, so its callbacks use the
            // helper's conditionEvent and page name as they are when each callback fires.
            ConditionFilterDialog.showDialog(activity.getSupportFragmentManager(), conditionModel, new ConditionFilterDialog.ConditionDialogListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onDialogShow(ConditionFilterDialog dialog) {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ instanceof IpChange) {
                        ipChange$.ipc$dispatch("33a73bee", new Object[]{this, dialog});
                    } else {
                        // Refreshing on show makes the button reflect any selection already in the
                        // model, for example one kept when navigateTabChange was false.
                        refreshConfirmButton(PackageConditionHelper.this, dialog);

                    }
                }

                @Override
                public void onSubmitConditionFilter(ConditionFilterDialog dialog, List<ConditionItem> selectConditionList) {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ instanceof IpChange) {
                        ipChange$.ipc$dispatch("10e6ddd7", new Object[]{this, dialog, selectConditionList});
                    } else {
                        ConditionFilterBuilder builder = new ConditionFilterBuilder();
                        // A null or empty selection skips the loop, yet a filter map is still
                        // built and submitted.
                        if (selectConditionList != null && !selectConditionList.isEmpty()) {
                            for (ConditionItem item : selectConditionList) {
                                builder.addFilterWithParams(item.conditionType, item.filterId, item.params);
                            }
                        }
                        final Map<String, Object> filter = builder.buildFilterMap();
                        // The submit reaches conditionEvent only if one is set, but the tracking
                        // call below runs either way.
                        dispatchSubmitCondition(PackageConditionHelper.this, filter);

                        // Tracking receives a string copy of the same filter map, built by
                        // toStringMap.
                        StatisticsTracker.ctrlClick(getPageName(PackageConditionHelper.this), "select_confirm_click", toStringMap(filter));

                    }
                }

                // Converts each value with String.valueOf, so a null value becomes the text "null"
                // and an Integer 3 becomes "3"; a null filter yields an empty map rather than
                // null.
                private HashMap<String, String> toStringMap(Map<String, Object> filter) {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ instanceof IpChange) {
                        return (HashMap) ipChange$.ipc$dispatch("22a54188", new Object[]{this, filter});
                    } else {
                        HashMap<String, String> hashMap = new HashMap<>();
                        if (filter != null) {
                            for (String key : filter.keySet()) {
                                hashMap.put(key, String.valueOf(filter.get(key)));
                            }
                        }
                        return hashMap;
                    }
                }

                @Override
                public void onResetCondition(ConditionFilterDialog dialog) {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ instanceof IpChange) {
                        ipChange$.ipc$dispatch("d9369a15", new Object[]{this, dialog});
                    } else {
                        StatisticsTracker.ctrlClickOn(getPageName(PackageConditionHelper.this), "select_reset_click");
                        // After a reset the button shows the plain label without any count suffix.
                        dialog.setPositiveButtonText("确认");
                    }
                }

                @Override
                public void onItemClick(ConditionFilterDialog dialog, PackageConditionVo.ConditionItemVo itemVo) {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ instanceof IpChange) {
                        ipChange$.ipc$dispatch("27dd1a71", new Object[]{this, dialog, itemVo});
                    } else {
                        // Tracking uses the item's own clickEventKey and is skipped when that key
                        // is empty. The button refresh below runs for every tap, including a null
                        // item.
                        if (itemVo != null) {
                            String pageKey = itemVo.clickEventKey;
                            if (!TextUtils.isEmpty(pageKey)) {
                                StatisticsTracker.ctrlClickOn(getPageName(PackageConditionHelper.this), pageKey);
                            }
                        }
                        refreshConfirmButton(PackageConditionHelper.this, dialog);
                    }
                }

                @Override
                public void onDialogDismiss(ConditionFilterDialog dialog) {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ instanceof IpChange) {
                        ipChange$.ipc$dispatch("3a3bd64d", new Object[]{this, dialog});
                    } else {
                        StatisticsTracker.ctrlClickOn(getPageName(PackageConditionHelper.this), "select_cancel_click");
                    }
                }
            });
        }
    }

    /**
     * Sets the confirm button text from the current selection. With nothing selected it shows the
     * plain label at once; otherwise it asks for a count and updates the text only when the
     * callback answers.
     */
    private void updateConfirmButton(ConditionFilterDialog dialog) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("d9b7d92b", new Object[]{this, dialog});
        } else {
            if (dialog == null) {
                return;
            }
            List<ConditionItem> selectConditionList = dialog.getSelectedItems();
            if (selectConditionList == null || selectConditionList.isEmpty()) {
                dialog.setPositiveButtonText("确认");
            } else {
                ConditionFilterBuilder builder = new ConditionFilterBuilder();
                for (ConditionItem item : selectConditionList) {
                    builder.addFilterWithParams(item.conditionType, item.filterId, item.params);
                }
                Map<String, Object> filter = builder.buildFilterMap();
                // The count is fetched through the owner's event; until invoke runs, the button
                // keeps its previous text.
                calculateQueryResultCount(filter, new NaitveCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void invoke(String param) {
                        IpChange ipChange$ = $ipChange;
                        if (ipChange$ instanceof IpChange) {
                            ipChange$.ipc$dispatch("2c25509", new Object[]{this, param});
                        } else {
                            try {
                                // The callback parameter is parsed into a data object; the button
                                // gets a count suffix only when that object contains resultCount.
                                JSONObject data = JsParamParser.extractDataObject(param);
                                if (data != null && data.containsKey("resultCount")) {
                                    int resultCount = data.getIntValue("resultCount");

                                    String countTips = String.valueOf(resultCount);
                                    // Counts are capped for display: 42 shows as "42", while 100
                                    // and above show as "99+".
                                    if (resultCount > 99) {
                                        countTips = "99+";
                                    }
                                    dialog.setPositiveButtonText("确认", String.format(Locale.getDefault(), "(共%s个包裹)", countTips));
                                    // Returning here skips the fallback below, which restores the
                                    // plain label when parsing throws, yields no data, or the key
                                    // is missing.
                                    return;
                                }

                            } catch (Throwable ex) {
                                //ignore
                            }
                            dialog.setPositiveButtonText("确认");
                        }
                    }
                });
            }
        }
    }

    /**
     * Without a conditionEvent the callback is never invoked, so the confirm button stays as it
     * was.
     */
    private void calculateQueryResultCount(Map<String, Object> filter, NaitveCallback callback) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("afe2d442", new Object[]{this, filter, callback});
        } else {
            if (conditionEvent != null) {
                conditionEvent.calculateQueryResultCount(filter, callback);
            }
        }
    }

    /**
     * Submission is dropped silently when no conditionEvent has been set.
     */
    private void submitCondition(Map<String, Object> filterMap) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("e3286506", new Object[]{this, filterMap});
        } else {
            if (conditionEvent != null) {
                conditionEvent.onSubmitCondition(filterMap);
            }
        }

    }


    /**
     * Must be called before showConditionDialog, which returns early while the model is null.
     */
    public void setConditionModel(PackageConditionVo.PackageConditionVoModel conditionModel) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("d2387765", new Object[]{this, conditionModel});
        } else {
            this.conditionModel = conditionModel;
        }
    }

    public PackageConditionVo.PackageConditionVoModel getConditionModel() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (PackageConditionVo.PackageConditionVoModel) ipChange$.ipc$dispatch("c53e4d8f", new Object[]{this});
        } else {
            return conditionModel;
        }
    }

    public void setConditionChanged(boolean changed) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("86f73411", new Object[]{this, changed});
        } else {
            this.conditionChanged = changed;
        }
    }

    private void clearState() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("dca92183", new Object[]{this});
        }
    }

    /**
     * Implemented by the page that owns the helper. For a count to appear,
     * calculateQueryResultCount must invoke the callback with a payload whose data object carries
     * an integer resultCount. onSubmitCondition receives the map built from the selected items.
     */
    public interface ConditionHelperEvent {
        void calculateQueryResultCount(Map<String, Object> filterMap, NaitveCallback callback);

        void onSubmitCondition(Map<String, Object> filterMap);
    }
}
