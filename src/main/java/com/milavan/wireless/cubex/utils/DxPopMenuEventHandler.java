/*
 * Handles a DinamicX event that opens a popover menu anchored to a template widget. handleEvent
 * accepts the first argument only when it is a fastjson JSONObject. It parses it into a
 * DxPopMenuEventData, checks that it has items and a menu key, and passes it to showPopMenu.
 * showPopMenu runs on the UI thread: it closes any popover still open, finds the anchor widget and
 * its native view, and fires the tap and tracking events to the template's JS engine. It then
 * builds a RecyclerView menu and places it at the first requested position that fits the screen.
 * The popupWindow field is the only shared state, and a tapped item posts an EventBus message and
 * closes the window.
 */
package com.milavan.wireless.cubex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.cubex.adapter.DxPopMenuAdapter;
import com.milavan.wireless.cubex.entity.dxpopmenu.DxPopMenuEventData;
import com.milavan.wireless.cubex.entity.dxpopmenu.DxPopMenuItem;
import com.milavan.wireless.cubex.entity.dxpopmenu.PopMenuPosition;
import com.milavan.wireless.cubex.js.CubeXJSEngines;
import com.milavan.wireless.cubex.js.base.BaseDXJSManager;
import com.milavan.wireless.cubex.utils.pop.PopMenuDividerDecoration;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class DxPopMenuEventHandler extends DXAbsEventHandler {

    public static final long serialVersionUID = 1137988486357146866L;

    public final String TAG = getClass().getSimpleName();
    /**
     * The menu now on screen, or null; a new showPopMenu call or an item click dismisses it and
     * clears it, so a new event replaces a menu that is still showing.
     */
    private PopupWindow popupWindow;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext context) {
        super.prepareBindEventWithArgs(args, context);
    }

    /**
     * Picks the key that names the anchor widget: userId when non-empty, else viewTag, else null.
     * For example, an empty userId and a viewTag of more gives more. handleEvent drops events
     * whose key is empty, and showPopMenu compares the key with the bound widget's userId.
     */
    private String resolveMenuKey(DxPopMenuEventData eventData) {
        if (eventData == null) {
            return null;
        } else if (!TextUtils.isEmpty(eventData.getUserId())) {
            return eventData.getUserId();
        } else if (!TextUtils.isEmpty(eventData.getViewTag())) {
            return eventData.getViewTag();
        } else {
            return null;
        }
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        // Only args[0] is read; any further arguments are ignored.
        if (args == null || args.length == 0 || runtimeContext == null) {
            ServiceLocator.instance.getLog2().e(TAG, "DXGgMorePopoverMenuEventHandler args is null");
            return;
        }
        Object argsObject = args[0];
        if (argsObject == null) {
            ServiceLocator.instance.getLog2().e(TAG, "DXGgMorePopoverMenuEventHandler args 0 is null");
            return;
        }
        // A JSONObject is serialised back to a string and parsed into DxPopMenuEventData, so the
        // template's JSON field names must match that class; any other argument type is only
        // logged.
        if (argsObject instanceof JSONObject) {
            String strEvent = JSONObject.toJSONString(argsObject);
            final Context context = runtimeContext.getContext();
            // Parse failures and exceptions thrown while scheduling the menu are caught here,
            // logged, and shown as a debug toast.
            try {
                DxPopMenuEventData eventData = JSON.parseObject(strEvent, DxPopMenuEventData.class);
                if (eventData == null) {
                    ServiceLocator.instance.getLog2().e(TAG, "DXGgMorePopoverMenuEventHandler args 0 parseObject is null");
                    ToastUtil.showDebugToast(context, "DXGgMorePopoverMenuEventHandler args 0 parseObject is null");
                    return;
                }
                // A null or empty item list would give an empty menu, so the event is dropped.
                if (eventData.getItems() == null || eventData.getItems().size() == 0) {
                    ServiceLocator.instance.getLog2().e(TAG, "DXGgMorePopoverMenuEventHandler args 0 parseObject items is null");
                    ToastUtil.showDebugToast(context, "DXGgMorePopoverMenuEventHandler args 0 parseObject items is null");
                    return;
                }
                if (TextUtils.isEmpty(resolveMenuKey(eventData))) {
                    ServiceLocator.instance.getLog2().e(TAG, "DXGgMorePopoverMenuEventHandler args 0 parseObject userId is null");
                    ToastUtil.showDebugToast(context, "DXGgMorePopoverMenuEventHandler args 0 parseObject userId is null");
                    return;
                }

                // showPopMenu only posts work to the UI thread, so exceptions thrown later inside
                // the posted runnable are not caught by this try.
                showPopMenu(context, eventData, runtimeContext);

            } catch (Exception e) {
                ServiceLocator.instance.getLog2().e(TAG, "DXGgMorePopoverMenuEventHandler args 0 parseObject error:" + e.getMessage());
                ToastUtil.showDebugToast(context, "DXGgMorePopoverMenuEventHandler args 0 parseObject error:" + e.getMessage());
            }


            // Runs after both a successful schedule and a caught error, logging the raw JSON.
            ServiceLocator.instance.getLog2().i(TAG, "DXGgMorePopoverMenuEventHandler args 0 is String:" + strEvent);
            return;
        } else {
            ServiceLocator.instance.getLog2().i(TAG, "DXGgMorePopoverMenuEventHandler args 0 is not String:" + JSON.toJSONString(argsObject));
        }
    }

    /**
     * All popover work is posted to the UI thread because Android views and PopupWindow must be
     * touched there; this method returns before the menu appears.
     */
    private void showPopMenu(final Context context, final DxPopMenuEventData eventData, final DXRuntimeContext runtimeContext) {
        ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {
            @Override
            public void run() {

                // Closes a menu still showing from an earlier event before building the new one.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

                DXWidgetNode dxWidgetNode = runtimeContext.aMR();
                String userId = dxWidgetNode.getUserId();

                // The widget bound to this event is the anchor when its userId equals the menu
                // key; otherwise the key is passed to LK on that widget, and a null result ends
                // the run.
                if (!TextUtils.equals(resolveMenuKey(eventData), userId)) {
                    dxWidgetNode = runtimeContext.aMR().LK(resolveMenuKey(eventData));
                }
                if (dxWidgetNode == null) {
                    ServiceLocator.instance.getLog2().e(TAG, "DXGgMorePopoverMenuEventHandler dxWidgetNode is null");
                    ToastUtil.showDebugToast(context, "DXGgMorePopoverMenuEventHandler dxWidgetNode is null");
                    return;
                }
                // The anchor's native view supplies the screen location and size used for every
                // placement below.
                View nativeView = dxWidgetNode.bvo().bpb();
                if (nativeView == null) {
                    ServiceLocator.instance.getLog2().e(TAG, "DXGgMorePopoverMenuEventHandler nativeView is null");
                    ToastUtil.showDebugToast(context, "DXGgMorePopoverMenuEventHandler nativeView is null");
                    return;
                }

                // 分发模板点击事件
                if (eventData.getTapEvent() != null) {
                    fireTemplateEvent2(runtimeContext, eventData.getTapEvent());
                }
                // 分发模板埋点事件
                if (eventData.getUserTracking() != null) {
                    fireTemplateEvent2(runtimeContext, eventData.getUserTracking());
                }

                // 构建Popver的内容
                LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                // Inflated without a parent because the PopupWindow becomes its container.
                View view = inflater.inflate(R.layout.layout_dx_pop_menu, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                // A null or empty title hides the header view.
                if (TextUtils.isEmpty(eventData.getTitle())) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setText(eventData.getTitle());
                }
                RecyclerView rvItems = view.findViewById(R.id.rv_items);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                Drawable divider = context.getResources().getDrawable(R.drawable.pop_more_item_divider);
                rvItems.setLayoutManager(linearLayoutManager);
                // Dividers between items come from PopMenuDividerDecoration, given the divider
                // drawable and 18 dp converted to pixels.
                rvItems.addItemDecoration(new PopMenuDividerDecoration(divider, ServiceLocator.instance.getDevice2().dp2px(18)));
                DxPopMenuAdapter adapter = new DxPopMenuAdapter();
                rvItems.setAdapter(adapter);
                adapter.setList(eventData.getItems());
                adapter.setItemClickListener(new DxPopMenuAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(@Nullable DxPopMenuItem item) {
                        if (item == null) return;
                        if (eventData.getNotification() == null) return;

                        HashMap<String, String> payload = new HashMap<>();
                        payload.put(eventData.getNotification().getSelectionKey(), JSON.toJSONString(item));
                        // 分发模板通知发送事件：点击POPOVER，关闭POPOVER
                        EventMessage e = new EventMessage(eventData.getNotification().getName(), payload);
                        EventBus.getDefault().post(e);

                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }
                });

                // 自适应PopupWindow的宽高
                view.measure(0, 0);
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();

                // The focusable flag is true, which together with outside touchability lets a
                // touch outside the menu dismiss it.
                popupWindow = new PopupWindow(view, measuredWidth, measuredHeight, true);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);

                int popHeight = view.getMeasuredHeight();
                int popWidth = view.getMeasuredWidth();
                int anchorWidth = nativeView.getMeasuredWidth();
                int anchorHeight = nativeView.getMeasuredHeight();

                int[] viewPosition = new int[2];
                // Screen coordinates of the anchor's top-left corner; the fit checks below compare
                // them with the device pixel size taken from ServiceLocator.
                nativeView.getLocationOnScreen(viewPosition);

                int xLoc = viewPosition[0];
                int yLoc = viewPosition[1];

                int rightXLoc = xLoc + popWidth;
                int bottomYLoc = yLoc + popHeight;

                List<String> positions = eventData.getPositions();

                // With no positions requested, the menu drops down directly under the anchor with
                // their left edges aligned.
                if (positions == null || positions.size() == 0) {
                    popupWindow.showAsDropDown(nativeView, 0, 0);
                    return;
                }

                // Fit checks: top needs yLoc above popHeight, bottom needs yLoc + popHeight +
                // anchorHeight below the screen height, left needs xLoc above popWidth, and right
                // needs xLoc + popWidth inside the screen width. For example, an anchor at y 300
                // with popHeight 400 fails the top check.
                boolean canShowAtTopFlag = yLoc > popHeight;
                boolean canShowAtBottomFlag = bottomYLoc + anchorHeight < ServiceLocator.instance.getDevice2().getHeightPixel();
                boolean canShowAtLeftFlag = xLoc - popWidth > 0;
                boolean canShowAtRightFlag = rightXLoc < ServiceLocator.instance.getDevice2().getWidthPixel();

                // popupWindow与anchorView居中对齐时，不超出屏幕左边或者右边
                int xCenterOffset = 0;
                boolean canShowAtXCenterFlag = false;
                // Centring: a menu wider than its anchor shifts left by half the difference (pop
                // 300, anchor 100 gives -100) and must still start right of x 0; a narrower one
                // shifts right and must end inside the screen width.
                if (popWidth > anchorWidth) {
                    xCenterOffset = -(popWidth - anchorWidth) / 2;
                    canShowAtXCenterFlag = xLoc + xCenterOffset > 0;
                } else {
                    xCenterOffset = (anchorWidth - popWidth) / 2;
                    canShowAtXCenterFlag = xLoc + xCenterOffset + popWidth < ServiceLocator.instance.getDevice2().getWidthPixel();
                }

                // showAsDropDown offsets are measured from the anchor's bottom-left corner. A y
                // offset of -popHeight - anchorHeight puts the menu's bottom on the anchor's top,
                // and 0 puts the menu directly below the anchor.
                int leftTopYOffset = -popHeight - anchorHeight;
                int leftBottomYOffset = 0;
                int rightTopYOffset = -popHeight - anchorHeight;
                int rightBottomYOffset = 0;
                int centerTopYOffset = -popHeight - anchorHeight;
                int centerBottomYOffset = 0;

                // Left variants shift by anchorWidth - popWidth so the menu's right edge lines up
                // with the anchor's right edge (anchor 100, pop 300 gives -200); right variants
                // keep the left edges aligned.
                int leftTopXOffset = anchorWidth - popWidth;
                int leftBottomXOffset = anchorWidth - popWidth;
                int rightTopXOffset = 0;
                int rightBottomXOffset = 0;
                int centerTopXOffset = xCenterOffset;
                int centerBottomXOffset = xCenterOffset;

                boolean positionShow = false;
                // Positions are tried in the order given, and the first one whose two fit checks
                // pass is shown; names for which fromString returns null are skipped.
                for (String posStr : positions) {
                    PopMenuPosition position = PopMenuPosition.fromString(posStr);
                    if (position == null) continue;

                    switch (position) {
                        case leftTop:
                            if (canShowAtTopFlag && canShowAtLeftFlag) {
                                popupWindow.showAsDropDown(nativeView, leftTopXOffset, leftTopYOffset);
                                positionShow = true;
                            }
                            break;
                        case leftBottom:
                            if (canShowAtBottomFlag && canShowAtLeftFlag) {
                                popupWindow.showAsDropDown(nativeView, leftBottomXOffset, leftBottomYOffset);
                                positionShow = true;
                            }
                            break;
                        case rightTop:
                            if (canShowAtTopFlag && canShowAtRightFlag) {
                                popupWindow.showAsDropDown(nativeView, rightTopXOffset, rightTopYOffset);
                                positionShow = true;
                            }
                            break;
                        case rightBottom:
                            if (canShowAtBottomFlag && canShowAtRightFlag) {
                                popupWindow.showAsDropDown(nativeView, rightBottomXOffset, rightBottomYOffset);
                                positionShow = true;
                            }
                            break;
                        case centerTop:
                            if (canShowAtTopFlag && canShowAtXCenterFlag) {
                                popupWindow.showAsDropDown(nativeView, centerTopXOffset, centerTopYOffset);
                                positionShow = true;
                            }
                            break;
                        case centerBottom:
                            if (canShowAtBottomFlag && canShowAtXCenterFlag) {
                                popupWindow.showAsDropDown(nativeView, centerBottomXOffset, centerBottomYOffset);
                                positionShow = true;
                            }
                            break;
                    }
                    // The break inside the switch only leaves the switch, so this flag is what
                    // stops the loop after a menu is shown.
                    if (positionShow) {
                        break;
                    }
                }
                // 经过上面的位置选择后，PopupWindow还未显示，就按照第一个位置来显示
                if (!popupWindow.isShowing()) {
                    // No fit check applies here; if the first entry maps to no position, the
                    // method returns with the window created but not shown.
                    PopMenuPosition position = PopMenuPosition.fromString(positions.get(0));
                    if (position == null) return;

                    switch (position) {
                        case leftTop:
                            popupWindow.showAsDropDown(nativeView, leftTopXOffset, leftTopYOffset);
                            break;
                        case leftBottom:
                            popupWindow.showAsDropDown(nativeView, leftBottomXOffset, leftBottomYOffset);
                            break;
                        case rightTop:
                            popupWindow.showAsDropDown(nativeView, rightTopXOffset, rightTopYOffset);
                            break;
                        case rightBottom:
                            popupWindow.showAsDropDown(nativeView, rightBottomXOffset, rightBottomYOffset);
                            break;
                        case centerTop:
                            popupWindow.showAsDropDown(nativeView, centerTopXOffset, centerTopYOffset);
                            break;
                        case centerBottom:
                            popupWindow.showAsDropDown(nativeView, centerBottomXOffset, centerBottomYOffset);
                            break;
                        // Any other PopMenuPosition value uses the left-bottom offsets.
                        default:
                            popupWindow.showAsDropDown(nativeView, leftBottomXOffset, leftBottomYOffset);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Sends bindData to the JS manager that CubeXJSEngines returns for the engine id reached
     * through bnC().bnB(). Nothing is sent if any link in that chain is null, if bindData is null,
     * or if the manager is not a BaseDXJSManager.
     */
    private void fireTemplateEvent2(final DXRuntimeContext contextWrap, final Object bindData) {
        if (contextWrap == null ||
                contextWrap.bnC() == null ||
                contextWrap.bnC().bnB() == null) {
            return;
        }
        if (bindData == null) return;

        Object manager = CubeXJSEngines.getManager(contextWrap.bnC().bnB().getEngineId());
        if (manager != null && manager instanceof BaseDXJSManager) {
            ((BaseDXJSManager) manager).fireTemplateEvent(bindData, contextWrap);
        }
    }
}
