/*
 * Keeps the selected area code and cp code as strings and turns them into numbers to call
 * QueryDeliveryTimeAPI. onEvent passes the QueryDeliveryTimeEvent result to the view, so setView
 * must be called before any result arrives.
 */
package com.milavan.wireless.send.view.presenter;

import android.text.TextUtils;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.send.rpc.QueryDeliveryTimeAPI;
import com.milavan.wireless.mtop.business.datamodel.QueryDeliveryCpDTO;
import com.milavan.wireless.eventbus.event.QueryDeliveryTimeEvent;
import com.milavan.wireless.send.view.IQueryDeliveryTimeView;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;

public class QueryDeliveryTimePresenter extends BasePresenter {

    private IQueryDeliveryTimeView view;
    private QueryDeliveryTimeAPI queryApi;

    private String selectedAreaCode;
    private String cpCode;


    public QueryDeliveryTimePresenter() {
        queryApi = QueryDeliveryTimeAPI.getInstance();
    }

    public void setView(IQueryDeliveryTimeView view) {
        this.view = view;
    }

    public String getSelectedAreaCode() {
        return selectedAreaCode;
    }

    public void setSelectedAreaCode(String selectedAreaCode) {
        this.selectedAreaCode = selectedAreaCode;
    }

    public String loadAreaCode() {
        // Overwrites any code set through setSelectedAreaCode with the stored one.
        selectedAreaCode = SharedPreUtils.getInstance().getAreaCode();
        return selectedAreaCode;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public boolean isQueryReady(){
        // True only when both codes are non-empty; it does not check that they are numeric.
        return !TextUtils.isEmpty(cpCode) && !TextUtils.isEmpty(selectedAreaCode);
    }

    public void queryDeliveryTime(){
        long areaCode;
        long cpCode;
        try{
            // A code that is null or not a whole number, such as "abc", throws here. The method
            // then returns without a request, so the view gets no callback; "330100" parses to
            // 330100.
            areaCode = Long.parseLong(this.selectedAreaCode);
            cpCode = Long.parseLong(this.cpCode);
        }catch (NumberFormatException e){
            //这里非法的，参数必须正确
            return;
        }
        queryApi.queryDeliveryTime(areaCode,cpCode);
    }

    public void onEvent(QueryDeliveryTimeEvent event){
        if(event.isSuccess()){
            ArrayList<QueryDeliveryCpDTO> timeList = event.getData();
            view.queryDeliveryTimeSuccess(timeList);
        }else{
            view.queryDeliveryTimeFailure();
        }
    }
}
