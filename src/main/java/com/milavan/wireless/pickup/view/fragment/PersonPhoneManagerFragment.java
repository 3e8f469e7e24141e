/*
 * Builds the page listing the phone numbers bound to the user's account. A load runs once when the
 * view model first publishes protocol data, and again on every resume after the first. Each load
 * fetches the user's numbers and sorts them into the own number (type 1), numbers bound by others
 * (type 4) and type 2/3 numbers, dropping duplicates. When an own number exists it also queries
 * other accounts bound to that number before rendering. Rendering passes a BindPhoneDTO to the
 * data binder as one component entry and then adds a bottom add-number button once. Every method
 * first forwards to $ipChange when one is set.
 */
package com.milavan.wireless.pickup.view.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.LocalCubeXFragment;
import com.milavan.wireless.cubex.utils.DxDataBinder;
import com.milavan.wireless.pickup.RelationRouter;
import com.milavan.wireless.pickup.datamodel.BindMobileBean;
import com.milavan.wireless.pickup.datamodel.BindMobileData;
import com.milavan.wireless.pickup.datamodel.BindMobileResponse;
import com.milavan.wireless.pickup.view.fragment.phonenum.PhoneNumberExpiredMgr;
import com.milavan.wireless.pickup.view.widget.PhoneManagerPhoneAddV8795;
import com.milavan.wireless.relation.dto.BindPhoneDTO;
import com.milavan.wireless.relation.dto.BindPhoneItemDTO;
import com.milavan.wireless.relation.dto.MainPhoneBindOther;
import com.milavan.wireless.relation.dto.PhoneInputDTO;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoMobileBindAllUserResponse;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.MobileRelationApi;
import unnamed.StatisticsTracker;

/**
 * Relies on the inherited fields init, isNeedRefresh and mRecyclerView, and on the CubeX engine's
 * component data, which also carries the expand flag read back on each reload.
 */
public class PersonPhoneManagerFragment extends LocalCubeXFragment {
    /**
     * When non-null, every method hands its arguments to this object and skips its own body; when
     * null, the code shown runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "PersonPhoneManagerFragm";

    // 只展示一次
    private boolean isFirst=true;
    // v8.795原生button
    private boolean isInitV8795AddButton = false;

    /**
     * Lets onResume skip the first resume, because the initial load comes from the protocol
     * observer set up in onCreate; every later resume reloads.
     */
    private boolean isFirstInit=false;

    public PersonPhoneManagerFragment() {
    }

    /**
     * Sends the exposure events and then waits for the view model's first protocol data to start
     * the initial load. Without a view model no observer is registered, so no load starts from
     * here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            repostExposure();
            if (mCubeXViewModel != null) {
                mCubeXViewModel.getProtocolLiveData().observe(this, new Observer() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onChanged(@Nullable Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a3d3a6b8", new Object[]{this, o});
                        } else {
                            handleBean((CubeXProtocolBean) o);
                        }
                    }

                    public void handleBean(@Nullable CubeXProtocolBean cubeXProtocolBean) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("107024b6", new Object[]{this, cubeXProtocolBean});
                        } else if (!PersonPhoneManagerFragment.this.init) {
                            PersonPhoneManagerFragment.this.init = true;
                            PersonPhoneManagerFragment.this.refreshDataFromCustomBehavior(null);
                            mCubeXViewModel.getProtocolLiveData().removeObservers(PersonPhoneManagerFragment.this);
                        }
                    }
                });
            }
            PhoneNumberExpiredMgr.INSTANCE.updatePageState(1);
        }
    }

    /**
     * Runs once per fragment, because the flag is set before the parent check. If the list's
     * parent isn't a FrameLayout, no button is added and none is tried later. Otherwise the list
     * gets a bottom margin equal to the button height, so its last rows stay clear of the button
     * laid over the bottom of the frame.
     */
    private void addV8795ButtonAdd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b6ffd346", new Object[]{this});
        } else if (!this.isInitV8795AddButton) {
            this.isInitV8795AddButton = true;
            ViewParent parent = this.mRecyclerView.getParent();
            if (parent instanceof FrameLayout) {
                FrameLayout parentLayout = (FrameLayout)parent;
                LayoutParams recycleViewLayoutParams = (LayoutParams)this.mRecyclerView.getLayoutParams();
                recycleViewLayoutParams.bottomMargin = this.getV8795PhoneAddButtonContentHeight();
                this.mRecyclerView.setLayoutParams(recycleViewLayoutParams);
                this.addPhoneButtonOnV8795(parentLayout);
            }

        }
    }

    /**
     * getDimension returns pixels as a float, and the cast truncates toward zero, so 56.5 becomes
     * 56.
     */
    private int getV8795PhoneAddButtonContentHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("e6580efa", new Object[]{this})).intValue();
        } else {
            return (int)this.getContext().getResources().getDimension(R.dimen.phone_manager_v8795_phone_add_button_height);
        }
    }

    /**
     * The button spans the full width (-1 is MATCH_PARENT), wraps its height (-2 is WRAP_CONTENT)
     * and is anchored by gravity 80, which is Gravity.BOTTOM. It is then handed this fragment's
     * CubeX engine.
     */
    private void addPhoneButtonOnV8795(FrameLayout parentLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57e448dd", new Object[]{this, parentLayout});
        } else {
            PhoneManagerPhoneAddV8795 addV8795 = new PhoneManagerPhoneAddV8795(this.getContext());
            LayoutParams addV8795LayoutParams = new LayoutParams(-1, -2);
            addV8795LayoutParams.gravity = 80;
            parentLayout.addView(addV8795, addV8795LayoutParams);
            addV8795.setCubeXEngine(this.getCubeXEngine());
        }
    }

    /**
     * Reports the page display under two page names. When the launching intent's extras hold an
     * entrance value, its string form is attached as a parameter. A missing activity, intent,
     * extras bundle or entrance value sends the plain event instead.
     */
    private void repostExposure() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33606b01", new Object[]{this});
        } else {
            HashMap<String, String> params = new HashMap();
            if (this.getActivity() != null && this.getActivity().getIntent() != null && this.getActivity().getIntent().getExtras() != null) {
                Object obj = this.getActivity().getIntent().getExtras().get("entrance");
                if (obj != null) {
                    params.put("entrance", obj.toString());
                }
            }

            if (params.isEmpty()) {
                StatisticsTracker.ctrlClickEventPlain("Page_CNMyBindingPage", "my_binding_page_display");
                StatisticsTracker.ctrlClickEventPlain("Page_CubeXMyBindingPage", "my_binding_page_display");
            } else {
                StatisticsTracker.ctrlClickEventWithMap("Page_CNMyBindingPage", "my_binding_page_display", params);
                StatisticsTracker.ctrlClickEventWithMap("Page_CubeXMyBindingPage", "my_binding_page_display", params);
            }

        }
    }

    /**
     * Ignores collectData and always refetches the full list of bound numbers. Both the initial
     * load and each resume reload go through here. Any error, or a success whose body isn't a
     * BindMobileResponse, only shows a retry toast and leaves the current display unchanged.
     */
    @Override
    public void refreshDataFromCustomBehavior(JSONArray collectData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("663cd1e1", new Object[]{this, collectData});
        } else {
            MobileRelationApi.getUserMobiles(new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, o});
                    } else {
                        ToastUtil.show(PersonPhoneManagerFragment.this.getContext(), "系统错误请重试", 0);
                    }
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    List bindMobileBeans;
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    } else if (baseOutDo != null) {

                        if (baseOutDo instanceof BindMobileResponse) {
                            BindMobileData data = ((BindMobileResponse) baseOutDo).data;
                            // A missing data or result is treated as an empty list, so handlerData
                            // still runs and can trigger the first-visit redirect.
                            bindMobileBeans = (data != null && data.result != null) ? data.result : new ArrayList();
                            PersonPhoneManagerFragment.this.handlerData(bindMobileBeans);
                        } else {
                            ToastUtil.show(PersonPhoneManagerFragment.this.getContext(), "系统错误请重试", 0);
                        }

                    } else {
                        ToastUtil.show(PersonPhoneManagerFragment.this.getContext(), "系统错误请重试", 0);
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
                    } else {
                        ToastUtil.show(PersonPhoneManagerFragment.this.getContext(), "系统错误请重试", 0);
                    }
                }
            });
        }
    }

    /**
     * isNeedRefresh is cleared before super.onResume, so the superclass sees it as false during
     * the resume. The reload happens here instead, on every resume after the first. It passes the
     * engine's component data, which refreshDataFromCustomBehavior does not use.
     */
    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
        } else {
            this.isNeedRefresh = false;
            super.onResume();
            RelationRouter.trackEvent("phone_manager_resume", null);
            if (!isFirstInit) {
                isFirstInit=true;
            } else {
                this.refreshDataFromCustomBehavior(this.getCubeXEngine().getComponentData());
            }
        }
    }

    /**
     * Mutates rsp through filterMobileInfos, so the caller must pass a modifiable list. Entries
     * marked deleted "1" are dropped, and so are entries of any type other than 1 to 4.
     */
    private void handlerData(List<BindMobileBean> rsp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("213f578c", new Object[]{this, rsp});
        } else {
            this.filterMobileInfos(rsp);
            BindPhoneDTO dto = new BindPhoneDTO();
            List<BindPhoneItemDTO> binding = new ArrayList();
            List<BindPhoneItemDTO> tb_alipay_binding = new ArrayList();
            Iterator<BindMobileBean> iterator = rsp.iterator();

            while(iterator.hasNext()) {
                BindMobileBean info = iterator.next();
                BindPhoneItemDTO bindPhoneItemDTO;
                BindPhoneItemDTO bindPhoneItemDTO1;
                BindPhoneItemDTO bindPhoneItemDTO2;
                // If several undeleted type 1 entries arrive, the last one becomes self_binding. A
                // deleted type 1 entry falls into the next branch and is dropped there, since it
                // is not type 2, 3 or 4.
                if ("1".equals(info.type) && !"1".equals(info.deleted)) {
                    bindPhoneItemDTO1 = new BindPhoneItemDTO();
                    bindPhoneItemDTO1.mobile = info.mobile;
                    bindPhoneItemDTO1.type = info.type;
                    bindPhoneItemDTO1.editTarget = info.editTarget;
                    dto.self_binding = bindPhoneItemDTO1;
                } else if (!"2".equals(info.type) && !"3".equals(info.type)) {
                    if ("4".equals(info.type) && !"1".equals(info.deleted)) {
                        bindPhoneItemDTO = new BindPhoneItemDTO();
                        bindPhoneItemDTO.mobile = info.mobile;
                        bindPhoneItemDTO.type = info.type;
                        binding.add(bindPhoneItemDTO);
                    }
                } else {
                    bindPhoneItemDTO2 = new BindPhoneItemDTO();
                    bindPhoneItemDTO2.mobile = info.mobile;
                    bindPhoneItemDTO2.deleted = info.deleted;
                    bindPhoneItemDTO2.type = info.type;
                    if (!"1".equals(bindPhoneItemDTO2.deleted)) {
                        tb_alipay_binding.add(bindPhoneItemDTO2);
                    }
                }
            }
            BindPhoneItemDTO tempItem;
            // 去掉与本人绑定重复的号码
            if (binding.size() > 0) {
                // Removes other-bound numbers equal to the own number; other_binding stays null if
                // nothing is left. The comparison requires self_binding.mobile to be non-null.
                Iterator<BindPhoneItemDTO> bindingIterator = binding.iterator();

                while(bindingIterator.hasNext()) {
                    tempItem = bindingIterator.next();
                    if (dto.self_binding != null && dto.self_binding.mobile.equals(tempItem.mobile)) {
                        bindingIterator.remove();
                    }
                }

                if (binding.size() > 0) {
                    dto.other_binding = binding;
                }
            }

            // 去掉与本人绑定或他人绑定重复的号码
            if (tb_alipay_binding.size() > 0) {
                // A type 2/3 number is dropped if it matches the own number or any other-bound
                // number. The inner loop breaks after one removal because Iterator.remove may be
                // called only once per next.
                Iterator<BindPhoneItemDTO> alipayIterator = tb_alipay_binding.iterator();

                while(alipayIterator.hasNext()) {
                    tempItem = alipayIterator.next();
                    if (dto.self_binding != null && dto.self_binding.mobile.equals(tempItem.mobile)) {
                        alipayIterator.remove();
                    } else if (dto.other_binding != null) {
                        for (BindPhoneItemDTO tempItemOther : dto.other_binding) {
                            if (tempItemOther.mobile.equals(tempItem.mobile)) {
                                alipayIterator.remove();
                                break;
                            }
                        }
                    }
                }

                if (tb_alipay_binding.size() > 0) {
                    // When exactly two entries remain with the same mobile, for example a type 2
                    // and a type 3 entry for one number, they are merged: the second is removed
                    // and the first gets both = "true". Two different numbers, or three or more
                    // entries, are kept as they are.
                    if (tb_alipay_binding.size() == 2 && tb_alipay_binding.get(0).mobile.equals(tb_alipay_binding.get(1).mobile)) {
                        tb_alipay_binding.remove(1);
                        tb_alipay_binding.get(0).both = String.valueOf(true);
                    }

                    dto.tb_alipay_binding = tb_alipay_binding;
                }
            }

            // Logs the whole DTO as JSON text before any rendering.
            HashMap<String, Object> params = new HashMap();
            params.put("data", JSONObject.toJSONString(dto));
            RelationRouter.trackEvent("phone_manager_data_handler", params);
            // When any number is bound, the expand flag is restored first. An own number then
            // needs the second query, and the progress mask stays up until refreshUI dismisses it.
            // With no number, the user is sent to the input page and the empty DTO is rendered,
            // but only on the first such result; later empty results don't call refreshUI.
            if (this.isUserHasPhone(dto)) {
                this.revertOriginExpand(dto);
                if (dto.self_binding != null) {
                    this.showProgress();
                    this.queryMainPhoneBindByOtherAccount(dto.self_binding.mobile, dto);
                } else {
                    this.refreshUI(dto);
                }
            } else if (isFirst) {
                ToastUtil.show(this.getContext(), "您未绑定任何手机号，已为您自动跳转到手机号绑定界面");
                PhoneInputDTO inputDTO = new PhoneInputDTO();
                inputDTO.close = String.valueOf(false);
                inputDTO.input_type = "0";
                inputDTO.warn = String.valueOf(false);
                RelationRouter.gotoRelationPhoneInputPage(this.getContext(), inputDTO, true);
                isFirst = false;
                refreshUI(dto);
            }

        }
    }

    /**
     * Returns true for an own number, a non-empty other_binding, or at least one type 2/3 entry
     * whose deleted isn't "1". The loop scans for such an entry and returns false if it reaches
     * the end. Because handlerData has already dropped deleted entries, any non-empty list counts
     * here.
     */
    private boolean isUserHasPhone(BindPhoneDTO dto) {
        IpChange ipChange = $ipChange;
        boolean result;
        if (ipChange instanceof IpChange) {
            result = (Boolean)ipChange.ipc$dispatch("6c56feba", new Object[]{this, dto});
        } else if (dto.self_binding != null) {
            result = true;
        } else if (dto.other_binding != null && dto.other_binding.size() > 0) {
            result = true;
        } else if (dto.tb_alipay_binding != null && dto.tb_alipay_binding.size() > 0) {
            Iterator<BindPhoneItemDTO> iterator = dto.tb_alipay_binding.iterator();

            BindPhoneItemDTO itemDTO;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                itemDTO = iterator.next();
            } while(StringUtil.equals(itemDTO.deleted, "1"));

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Defaults expand to "false", then copies the expand string from bizData of the first
     * component entry when present, so the expanded state shown before a reload carries over.
     * queryMainPhoneBindByOtherAccount may later set it to "true".
     */
    private void revertOriginExpand(BindPhoneDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("97146271", new Object[]{this, dto});
        } else {
            dto.expand = String.valueOf(false);
            JSONArray engineArray = this.getCubeXEngine().getComponentData();
            if (engineArray != null && engineArray.size() > 0) {
                JSONObject engineObj = engineArray.getJSONObject(0);
                JSONObject engineBizData = engineObj.getJSONObject("bizData");
                if (engineBizData != null) {
                    String expand = engineBizData.getString("expand");
                    if (expand != null) {
                        dto.expand = expand;
                    }
                }
            }

        }
    }

    /**
     * Removes entries in place when ignore is "true" and type is 2 or 3; ignored entries of other
     * types stay. The nested loops skip ahead until an entry meets both tests and then remove it
     * through the iterator. For example, {type 2, ignore "true"} is removed, while {type 4, ignore
     * "true"} is kept.
     */
    private void filterMobileInfos(List<BindMobileBean> rsp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("80578763", new Object[]{this, rsp});
        } else {
            Iterator<BindMobileBean> iterator = rsp.iterator();

            // 移除被忽略的淘宝/支付宝号码
            while(true) {
                BindMobileBean curInfo;
                do {
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        curInfo = iterator.next();
                    } while(!"true".equals(curInfo.ignore));
                } while(!"2".equals(curInfo.type) && !"3".equals(curInfo.type));

                iterator.remove();
            }
        }
    }

    /**
     * Every callback ends in refreshUI, which also clears the progress mask shown by handlerData.
     * On error or system error, the DTO is therefore still rendered, just without
     * self_binding_other.
     */
    private void queryMainPhoneBindByOtherAccount(String selfMobile, final BindPhoneDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a12c6955", new Object[]{this, selfMobile, dto});
        } else {
            MobileRelationApi.queryBindAllUsers(selfMobile, new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, o});
                    } else {
                        PersonPhoneManagerFragment.this.refreshUI(dto);
                    }
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    } else {
                        if (baseOutDo instanceof MtopMilavanGuoguoMobileBindAllUserResponse) {
                            MtopMilavanGuoguoMobileBindAllUserResponse rsp = (MtopMilavanGuoguoMobileBindAllUserResponse)baseOutDo;
                            if (rsp.getData() != null && rsp.getData().result != null && rsp.getData().result.size() > 0) {
                                // Keeps only results whose bindType reads "4" as a string,
                                // removing the others from the response list in place. If any
                                // remain, they become self_binding_other and expand is forced to
                                // "true".
                                Iterator it = rsp.getData().result.iterator();

                                while(it.hasNext()) {
                                    MainPhoneBindOther curs = (MainPhoneBindOther)it.next();
                                    if (!"4".equals(String.valueOf(curs.bindType))) {
                                        it.remove();
                                    }
                                }

                                if (rsp.getData().result.size() > 0) {
                                    dto.self_binding_other = rsp.getData().result;
                                    dto.expand = String.valueOf(true);
                                }
                            }
                        }

                        PersonPhoneManagerFragment.this.refreshUI(dto);
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
                    } else {
                        PersonPhoneManagerFragment.this.refreshUI(dto);
                    }
                }
            });
        }
    }

    /**
     * Wraps the DTO as one entry {bizData: dto, type: "phone_manager"} and round-trips it through
     * JSON text, so the binder receives fastjson objects. A null or empty binder result marks the
     * page empty. A binding exception is logged and reported to monitoring without touching the
     * empty state. The add button is set up afterwards in every case.
     */
    private void refreshUI(BindPhoneDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8ca3a83c", new Object[]{this, dto});
        } else {
            this.dismissProgress();
            List<Map<String, Object>> dxHandlerDatas = new ArrayList();
            Map<String, Object> dxHandlerData = new HashMap();
            dxHandlerData.put("bizData", dto);
            dxHandlerData.put("type", "phone_manager");
            dxHandlerDatas.add(dxHandlerData);

            try {

                JSONArray rsp=DxDataBinder.bindDxData(this.getSceneName(),
                        JSON.parseArray(JSON.toJSONString(dxHandlerDatas)));
                if (rsp!=null&&!rsp.isEmpty()) {
                    this.setEmpty(false, rsp);
                }else {
                    this.setEmpty(true, rsp);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MilavanLog.e("PersonPhoneManagerFragment", "渲染手机号主页错误", e);
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "PersonPhoneManagerFragment", e, new HashMap());
            }

            this.addV8795ButtonAdd();
        }
    }

    /**
     * The mask is toggled only when the host context is a CubeXActivity; otherwise both this
     * method and dismissProgress do nothing.
     */
    private void showProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d83b03d1", new Object[]{this});
        } else {
            if (this.getContext() instanceof CubeXActivity) {
                ((CubeXActivity)this.getContext()).showProgressMask(true);
            }

        }
    }

    private void dismissProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e8c8efde", new Object[]{this});
        } else {
            if (this.getContext() instanceof CubeXActivity) {
                ((CubeXActivity)this.getContext()).showProgressMask(false);
            }

        }
    }

    /**
     * Lets the $ipChange mechanism reach superclass methods. It switches on the hash code of the
     * method name, runs the inherited onCreate or onResume, and throws InstantReloadException for
     * any other name.
     */
    public static Object ipc$super(PersonPhoneManagerFragment fragment, String methodName, Object... args) throws InstantReloadException {
        switch(methodName.hashCode()) {
            case -641568046:
                fragment.super$onCreate((Bundle)args[0]);
                return null;
            case -1512649357:
                fragment.super$onResume();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/milavan/wireless/pickup/view/fragment/PersonPhoneManagerFragment"));
        }
    }

    /**
     * These wrappers expose the inherited onCreate and onResume to ipc$super, because a super call
     * only compiles inside this class.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
