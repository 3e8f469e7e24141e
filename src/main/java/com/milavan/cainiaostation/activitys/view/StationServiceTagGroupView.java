/*
 * Turns a station's service flags into a row of text tags. Each setValue overload copies the flags
 * into a TagHolder. createTag then adds one tag per true flag, in a fixed order: collect, send
 * mail, supportAlipay, kuaidiNoHand. It passes the list to setTags with a single space as
 * separator. The StationTagDTO path sets only the supportAlipay and kuaidiNoHand flags, so the
 * collect and send-mail tags never appear for it.
 */
package com.milavan.cainiaostation.activitys.view;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.cainiaostation.net.domain.MBStationDTO;
import com.milavan.commonsharelibrary.net.domain.StationTagDTO;
import com.milavan.wireless.R;

import java.util.LinkedList;
import java.util.List;
import com.milavan.commonlibrary.view.CustomTagView;

public class StationServiceTagGroupView extends CustomTagView {

    public StationServiceTagGroupView(Context context) {
        super(context);
    }

    public StationServiceTagGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StationServiceTagGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setValue(MBStationDTO value){
        createTag(new TagHolder(value));
    }

    public void setValue(StationTagDTO value){
        createTag(new TagHolder(value));
    }
    /**
     * Builds a new list on every call, and all four tags share the same foreground colour. If no
     * flag is true, setTags receives an empty list.
     */
    private void createTag(TagHolder holder){
        int bgColor = getResources().getColor(R.color.st_services_tag_background_color);
        int fgColor = getResources().getColor(R.color.st_station_service_tag_color);

        List<Tag> list = new LinkedList<>();
        String txt = "";
        if(holder.collectService){
            txt = getResources().getString(R.string.station_collect_service_tag);
            list.add(new Tag(txt,fgColor,true));
        }
        if(holder.sendMailService){
            txt = getResources().getString(R.string.station_sendmail_service_tag);
            list.add(new Tag(txt,fgColor,true));
        }
        if(holder.supportAlipay){
            txt = getResources().getString(R.string.station_alipay_txt);
            list.add(new Tag(txt,fgColor,true));
        }
        if(holder.kuaidiNoHand){
            txt = getResources().getString(R.string.station_send_not_write_txt);
            list.add(new Tag(txt,fgColor,true));
        }
        setTags(list," ");
    }

    /**
     * Always reports not focused, whatever the view's real focus state is.
     */
    @Override
    public boolean isFocused() {
        return false;
    }

    /**
     * Boolean fields default to false, so any flag a constructor leaves unset produces no tag.
     */
    class TagHolder{
        boolean collectService;
        boolean sendMailService;
        boolean supportAlipay;
        boolean kuaidiNoHand;

        public TagHolder(MBStationDTO value){
            this.collectService = value.collectService;
            // Unlike the other three flags, this one comes from isSendMailSupport() rather than a
            // field.
            this.sendMailService = value.isSendMailSupport();
            this.supportAlipay = value.supportAlipay;

            this.kuaidiNoHand = value.kuaidiNoHand;
        }

        /**
         * collectService and sendMailService stay false here.
         */
        public TagHolder(StationTagDTO value){
            this.supportAlipay = value.getSupportAlipay();
            this.kuaidiNoHand = value.getKuaidiNoHand();
        }
    }
}
