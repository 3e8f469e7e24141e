/*
 * Renders a DinamicX widget as a DxInputAuthView that asks the user to type part of a known value,
 * then drives verification from what they type. On each render, f(Context, View) parses the JSON
 * string under "bizData" in the node's data into a BizDataDTO and sets up the view by authType: 1
 * for the first characters of a nickname, 2 for the middle four digits of an 11-digit phone
 * number, 3 for a four-character code. A listener then checks the input, pushes button state back
 * through a "refresh" component action in updateBizData, and hands correct input to
 * GetAuthCodeUtil. The firstRender flag is shared between renders and resetFirstRender.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.pickup.GetAuthCodeUtil;
import com.milavan.wireless.pickup.datamodel.DxInputData;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.DxInputAuthView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.ArrayList;
import java.util.List;

public class AuthInputNode extends DXWidgetNode {

    /**
     * When this holds an IpChange, every method forwards its arguments to ipc$dispatch with a
     * fixed string key and skips its own body; the same check opens each method below.
     */
    public static transient volatile IpChange $ipChange;
    public static final long SERIAL_VERSION_UID = -3804820207943497667L;
    /**
     * Property key that f(long, String) matches to store the incoming string into data.
     */
    public static final long DATA_KEY = 33556442494L;

    /**
     * Set through DATA_KEY and copied between nodes in a(DXWidgetNode, boolean); rendering reads
     * bvo().getData() instead of this field.
     */
    private String data;
    /**
     * Replaced by a new GetAuthCodeUtil each time a correct entry triggers a verification call.
     */
    private GetAuthCodeUtil authUtil;
    /**
     * Status strings that updateBizData writes into bizData.buttonStatus; ERROR is also compared
     * on render to restore the error look.
     */
    private String disableStatus = "disable";
    private String enableStatus = "enable";
    private String ERROR = "error";
    private boolean pendingAuth;
    /**
     * Passed to setData on each successful setup and then cleared, so it is true only on the first
     * render after resetFirstRender; it starts false.
     */
    private boolean firstRender;

    @Override
    public DXWidgetNode build(final Object _this) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, _this});
        }
        return new AuthInputNode();
    }

    @Override
    public void a(final DXWidgetNode node, final boolean recursive) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c64337ed", new Object[]{this, node, new Boolean(recursive)});
            return;
        }
        if (node == null) {
            return;
        }
        if (!(node instanceof AuthInputNode)) {
            return;
        }
        super.a(node, recursive);
        final AuthInputNode widget = (AuthInputNode)node;
        data = widget.data;
    }

    /**
     * Factory the DinamicX engine can call to create new instances of this node.
     */
    public static class NodeBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(final Object _this) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, _this});
            }

            return new AuthInputNode();
        }
    }

    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        }

        return new DxInputAuthView(context);
    }

    @Override
    public void f(final Context context, final View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
            return;
        }

        super.f(context, view);
        try {
            final DxInputData dxInputData = new DxInputData();
            if (view == null) {
                return;
            }
            if (!(view instanceof DxInputAuthView)) {
                return;
            }
            // Without node data there is nothing to parse, so the view keeps only what the base
            // binding set.
            if (bvo().getData() == null) {
                return;
            }
            final String bizDataStr = bvo().getData().getString("bizData");
            // A null parse result returns here; a parse failure reaches the catch block below.
            final DxInputData.BizDataDTO bizData = JSON.parseObject(bizDataStr, DxInputData.BizDataDTO.class);
            if (bizData == null) {
                return;
            }
            // num is how many characters the user must type and mask the expected text, both
            // captured by the listener; they stay 0 and empty when authType is unrecognized or its
            // source value is invalid.
            int num = 0;
            //用户需要输入的校验内容
            String mask = "";
            // Nickname mode: for "ABCDEFG" the mask is "AB", endNum becomes "CDE..." and num is 2;
            // for a name of two or fewer characters, such as "Li", the whole name is the mask and
            // endNum is empty.
            if (bizData.authType == 1) {
                String endNum = "";
                String nickName = bizData.nickName;
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.show(context, "系统错误，请退出重试", 0);
                } else {
                    int nickLength = nickName.length();
                    if (nickLength > 2) {
                        mask = nickName.substring(0, 2);
                        endNum = nickName.substring(2);
                        // Caps the trailing text at three characters plus an ellipsis.
                        if (endNum.length() > 3) {
                            endNum = endNum.substring(0, 3) + "...";
                        }
                        num = 2;
                    } else {
                        num = nickName.length();
                        mask = nickName;
                        endNum = "";
                    }
                    ((DxInputAuthView) view).setData(num, 1, "", endNum, DensityUtil.dp2px(context, 8f), DensityUtil.dip2px(context, 72f), DensityUtil.dp2px(context, 35f), DensityUtil.dp2px(context, 24f), firstRender);
                    firstRender = false;
                }
            } else if (bizData.authType.intValue() == 2) {
                String startNum = "";
                String endNum = "";
                if (TextUtils.isEmpty(bizData.receivePhone) || bizData.receivePhone.length() != 11) {
                    ToastUtil.show(context, "系统错误，请退出重试", 0);
                } else {
                    startNum = bizData.receivePhone.substring(0, 3);
                    endNum = bizData.receivePhone.substring(7, 11);
                    String s = bizData.receivePhone.substring(4, 8);
                    int s1 = s.length();
                    num = s1;
                    ((DxInputAuthView) view).setData(s1, 2, startNum, endNum, DensityUtil.dp2px(context, 8f), DensityUtil.dip2px(context, 38f), DensityUtil.dp2px(context, 31f), DensityUtil.dp2px(context, 6f), firstRender);
                    firstRender = false;
                }
            } else if (bizData.authType.intValue() == 3) {
                // Code mode takes four characters with no expected value held here; the entered
                // code goes straight to verifyAuthCode.
                num = 4;
                ((DxInputAuthView) view).setData(4, 2, "", "", DensityUtil.dp2px(context, 5f), DensityUtil.dip2px(context, 72f), DensityUtil.dp2px(context, 35f), DensityUtil.dp2px(context, 0f), firstRender);
                firstRender = false;
            } else {
                // Any other authType shows the error toast and leaves num at 0, yet the listener
                // below is still attached.
                ToastUtil.show(context, "系统错误，请退出重试", 0);
            }

            // Re-applies the error look when bizData arrives with buttonStatus "error", which
            // updateBizData sets after a wrong entry.
            if (ERROR.equals(bizData.buttonStatus)) {
                ((DxInputAuthView) view).setError();
            }
            // Copies into effectively final locals so the anonymous listener can capture them;
            // mask and num are reassigned above and cannot be captured directly.
            String finalMask = mask;
            int finalNum = num;
            ((DxInputAuthView) view).setOnFinishListener(new DxInputAuthView.OnFinishListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void inputFinish(String authCode) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("dd7affce", new Object[]{this, authCode});
                        return;
                    }

                    bizData.authCode = authCode;
                    // Switching on the Integer authType unboxes it; a value outside 1 to 3 does
                    // nothing here.
                    switch (bizData.authType) {
                        case 1:
                            if (finalMask.equals(authCode)) {
                                //当用户输入正确，就调认证接口进行认证校验
                                updateBizData(bizData, dxInputData, enableStatus, finalNum);
                                authUtil = new GetAuthCodeUtil();
                                authUtil.verifyNickName(dxInputData, bizData, context, bizData.nickName);
                            } else {
                                //给出错误提示
                                updateBizData(bizData, dxInputData, ERROR, finalNum);
                            }
                            break;
                        case 2:
                            //校验手机号中间四位
                            if (bizData.receivePhone.substring(3, 7).equals(authCode)) {
                                updateBizData(bizData, dxInputData, enableStatus, finalNum);
                                authUtil = new GetAuthCodeUtil();
                                authUtil.sendAuthCode(context, bizData, dxInputData, true);
                            } else {
                                updateBizData(bizData, dxInputData, ERROR, finalNum);
                            }
                            break;
                        case 3:
                            updateBizData(bizData, dxInputData, enableStatus, finalNum);
                            authUtil = new GetAuthCodeUtil();
                            authUtil.verifyAuthCode(context, dxInputData, bizData, authCode);
                            break;
                    }
                }

                @Override
                public void onTextChange(String changeStr) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("dd13440d", new Object[]{this, changeStr});
                        return;
                    }

                    if (TextUtils.isEmpty(changeStr)) {
                        return;
                    }
                    if (changeStr.length() < finalNum) {
                        //当用户输入字符不全，按钮要变灰不可点击
                        updateBizData(bizData, dxInputData, disableStatus, finalNum);
                    }
                }

                @Override
                public void onTextChange(Editable editable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("38f94f58", new Object[]{this, editable});
                        return;
                    }
                }
            });

        } catch (Exception e) {
            // Any exception from parsing or view setup is printed and reported with the same error
            // toast used for invalid data.
            e.printStackTrace();
            ToastUtil.show(context, "系统错误，请退出重试", 0);
        }
    }

    @Override
    public void f(long key, String result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1991ec81", new Object[]{this, new Long(key), result});
            return;
        }
        if (key == DATA_KEY) {
            this.data = result;
        } else {
            super.f(key, result);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void a(final Context context, final View view, final long token) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(token)});
            return;
        }

        super.a(context, view, token);
    }

    /**
     * Shows or hides the progress mask only when the context is a BaseFragmentActivity; other
     * contexts are ignored.
     */
    private void showProgress(Context context, boolean bShow) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("356205c1", new Object[]{this, context, new Boolean(bShow)});
            return;
        }
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity)context).showProgressMask(bShow);
        }
    }

    /**
     * Routes through Router to a fixed URI, passing sceneName and the input data as a one-element
     * JSON array, the same shape updateBizData sends.
     */
    private void openCubeXScene(DxInputData dxInputData, Context context, String sceneName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("95f381e", new Object[]{this, dxInputData, context, sceneName});
            return;
        }
        Bundle args = new Bundle();
        List<DxInputData> inputDataList = new ArrayList<>();
        inputDataList.add(dxInputData);
        args.putString("sceneName", sceneName);
        args.putString("data", JSON.toJSONString(inputDataList));
        Router.from(context).withExtras(args).toUri("guoguo://go/cubex");
    }

    /**
     * Sets status and authNum on bizData, attaches it to dxInputData, and sends the pair as a
     * one-element JSON array in the "data" parameter of a "refresh" action on
     * "CubeXDXHelperComponent"; the action runs only if the builder returns non-null. Both objects
     * change in place, so later listener calls start from the last status.
     */
    private void updateBizData(DxInputData.BizDataDTO bizData, DxInputData dxInputData, String status, int authNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("424e4f3", new Object[]{this, bizData, dxInputData, status, new Integer(authNum)});
            return;
        }
        bizData.buttonStatus = status;
        bizData.authSize = authNum;
        dxInputData.bizData = bizData;
        List<DxInputData> inputDataList = new ArrayList<>();
        inputDataList.add(dxInputData);
        final ComponentAction componentAction = ComponentAction.Companion
                .obtainBuilder("CubeXDXHelperComponent").setActionName("refresh")
                .addParam("data", JSON.toJSONString(inputDataList))
                .build();
        if (componentAction != null) {
            componentAction.doAction();
        }
    }

    /**
     * Makes the next successful render pass true to setData, after which the flag is cleared
     * again.
     */
    public void resetFirstRender() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a070b03d", new Object[]{this});
            return;
        }

        firstRender = true;
    }
}
