package com.taobao.milavan.logistic.ui.jsnewview.type;

/**
 * 功能描述： 单纯放置一些组件中与native交互的常量数据
 */

public class ButtonClickActionType {
    /**
     * All codes share one int space across the groups 1-3, 100-108, 1000 and 2001-2006. A new code
     * must not reuse an existing value.
     */
    public final static int RouterToWeb = 1;//跳转H5
    public final static int RefreshNow = 2;//立即刷新单号
    public final static int RefreshWhenResume = 3;//resume时刷新
    public final static int GoodsPictureGoTrade = 1000;//商品图片点击跳转

    public final static int CallPhone = 100;//拨打电话
    public final static int Share = 101;//分享
    public final static int PickUpByScan = 103;//扫码取件
    public final static int NativeStarEvaluate = 104;// 点击native 星级评价
    public final static int AllPackageShow = 105; // 所有包裹展开

    public final static int ShowConfirmDialog = 106;//显示确认框
    public final static int CloseConfirmDialog = 107;//关闭确认框
    public final static int RequestMtop = 108;//mtop 请求

    /**  点亮操作 */
    public final static int DoRequestAuthCode = 2001;
    //请求支持测站--路由到底板，然后底板去请求mtop
    public final static int DoRequestSendPositiveFeedbackAndRouter = 2003;
    //请求反馈测站-- 路由到底板，然后底板去请求mtop
    public final static int DoRequestSendNegativeFeedbackAndRouter = 2005;
    //请求支持测站-- 底板直接请求mtop
    public final static int DoRequestSendPositiveFeedback = 2004;
    //请求反馈测站-- 底板直接请求mtop
    public final static int DoRequestSendNegativeFeedback = 2006;
}
