/*
 * Collects a complaint about an order: a reason code picked by index, free text, and photos whose
 * uploads are tracked here. initComplainReasonData may replace the paired COMPLAINT_VALUE and
 * COMPLAINT_LABEL arrays from a JSON map. The view reads those arrays by position through the
 * getters, so both must keep the same length and order. Photos are added by local path and are
 * then marked uploaded (status 1, with their remote URL) or failed (status 0) by that path.
 * getImageUrls joins their URLs for complaintLogistic, and the onEvent handlers forward results to
 * the view set by setView.
 */
package com.milavan.wireless.mvp.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.eventbus.event.ComplaintsEvent;
import com.milavan.wireless.eventbus.event.DeletePhotoEvent;
import com.milavan.wireless.foundation.widget.multiphotopick.UploadPhoto;
import com.milavan.wireless.mvp.model.IComplaintAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IComplainsView;
import com.milavan.wireless.startup.InjectContainer;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ComplaintsPresenter extends BasePresenter {

    private IComplaintAPI complaintService;
    private IComplainsView mView;
    private String orderCode;

    private ArrayList<UploadPhoto> uploadPhotos;
    // 投诉标签
    public long[] COMPLAINT_VALUE = new long[]{104002, 102003, 17002, 19007, 13007, 19006, 12011};
    public String[] COMPLAINT_LABEL = new String[]{"接单不及时", "揽件不及时", "配送延迟", "货物丢失", "货物破损",
            "服务态度", "多收运费"};
    private boolean hasCheckComplainLabel=false;

    public void setView(IComplainsView view) {
        this.mView = view;
    }

    public ComplaintsPresenter(){
        complaintService= InjectContainer.getIComplaintAPI();
        uploadPhotos=new ArrayList<>();
    }


    public ArrayList<UploadPhoto> getUploadPhotos() {
        return uploadPhotos;
    }

    public boolean isHasCheckComplainLabel() {
        return hasCheckComplainLabel;
    }

    public void setHasCheckComplainLabel(boolean hasCheckComplainLabel) {
        this.hasCheckComplainLabel = hasCheckComplainLabel;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String code) {
        orderCode=code;
    }

    public void initComplainReasonData() {
        try {
            OrangeConfig config = OrangeConfig.a();
            // The JSON literal passed here holds the same seven code-label pairs as the default
            // arrays.
            String jsonValue = config.a("send_reservation", "app_complain_biztypes",
                    "{\"17002\":\"配送延迟\",\"19007\":\"货物丢失\",\"13007\":\"货物破损\",\"19006\":\"服务态度\",\"12011\":\"多收运费\",\"104002\":\"接单不及时\",\"102003\":\"揽件不及时\"}");
            Map<String, String> configMap = JSON.parseObject(jsonValue, HashMap.class);

            // A null or empty map keeps the defaults. Otherwise both arrays are rebuilt together
            // in the map's key iteration order, so a pair such as 17002 and its label lands at
            // whatever index that iteration gives it, not at its default position.
            if (null != configMap && configMap.size() != 0) {
                COMPLAINT_VALUE = new long[configMap.size()];
                COMPLAINT_LABEL = new String[configMap.size()];
                Object[] objectArrays = configMap.keySet().toArray();

                for (int i = 0; i < objectArrays.length; i++) {
                    COMPLAINT_VALUE[i] = Long.parseLong(objectArrays[i].toString());
                    COMPLAINT_LABEL[i] = configMap.get(objectArrays[i].toString());
                }

            }
        } catch (Exception e) {
            // A non-numeric key makes Long.parseLong throw partway through the loop; the arrays
            // are then already resized and only partly filled, and the exception is only logged.
            Log.e("milavan", "get address down load url fail", e);
        }
    }

    public void complaintLogistic(int which, String content, String imageUrls) {
        // which must lie between 0 and COMPLAINT_VALUE.length - 1, or an
        // ArrayIndexOutOfBoundsException is thrown before any request is sent.
        long complaintCode = COMPLAINT_VALUE[which];
        complaintService.complaintLogistic(orderCode, complaintCode, content, imageUrls);
    }

    public void addUploadPhotosByPath(String path)
    {
        UploadPhoto photo = new UploadPhoto();
        photo.setPath(path);
        // Each new photo is inserted at the front, so index 0 is always the most recently added.
        uploadPhotos.add(0, photo);
    }

    public String getImageUrls()
    {
        String imageUrls="";
        for(UploadPhoto photo:uploadPhotos)
        {
            // Every URL gets a leading comma, so URLs a and b give ",a,b"; replaceFirst then drops
            // the first comma to give "a,b". An empty list gives "".
            imageUrls = imageUrls + "," + photo.getUrl();
        }
        imageUrls = imageUrls.replaceFirst(",", "");
        return imageUrls;
    }

    public void uploadPhotos(String path)
    {
        for(UploadPhoto photo:uploadPhotos)
        {
            // Only a matching photo whose upload succeeded opens the preview; a pending or failed
            // match does nothing.
            if(photo.getPath().equals(path))
            {
                // status 1: uploaded successfully
                if(photo.getStatus()== 1)
                {
                    // Collects every photo's path in list order and records the index of the last
                    // one equal to path; the preview opens at that index.
                    int selectIndex = 0;
                    String[] paths = new String[uploadPhotos.size()];
                    for(int i =0;i<uploadPhotos.size();i++)
                    {
                        paths[i] = uploadPhotos.get(i).getPath();
                        if(paths[i].equals(path)) {
                            selectIndex = i;
                        }
                    }
                    mView.startPhotoPreview(paths,selectIndex);
                    return;
                }
            }
        }
    }

    public void onUploadSuccess(String mtopPath, String sdCardPath) {
        for(UploadPhoto photo:uploadPhotos)
        {
            // Every photo with this local path is updated, not only the first match.
            if(photo.getPath().equals(sdCardPath))
            {
                photo.setUrl(mtopPath);
                photo.setStatus(1);
            }
        }
    }

    public boolean getCheckUploadSuccessStatus() {
        // Returns true for an empty list; any photo whose status is not 1 makes it false.
        boolean isSuccess = true;
        for(UploadPhoto photo:uploadPhotos) {
            if (photo.getStatus() != 1) {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    public void onUploadFailed(String sdCardPath) {
        for(UploadPhoto photo:uploadPhotos)
        {
            if(photo.getPath().equals(sdCardPath))
            {
                photo.setStatus(0);
                // Only the first photo with this path is marked failed.
                return;
            }
        }
    }

    public void onEvent(DeletePhotoEvent event) {
        for(int i=0;i<uploadPhotos.size();i++)
        {
            if(uploadPhotos.get(i).getPath().equals(event.getPhotoPath()))
            {
                // Removing at i and then telling the view to delete the same i keeps the view's
                // items aligned with uploadPhotos.
                uploadPhotos.remove(i);
                mView.deletePhotoByIndex(i);
                return;
            }
        }
    }

    public void onEvent(ComplaintsEvent event)
    {
        if(event.isSuccess())
            mView.complaintsEventSuccess();
        else
            mView.complaintsEventFailure();
    }


    public int getComplainsReasonLength(){
        return COMPLAINT_VALUE.length;
    }

    /**
     * w indexes COMPLAINT_VALUE the same way complaintLogistic does; the long is boxed to Long.
     */
    public Long getComplainsReasonByPos(int w){
        return COMPLAINT_VALUE[w];
    }

    public String getComplainsReasonLabelByPos(int which){
        return COMPLAINT_LABEL[which];
    }


}
