/*
 * Shows a row of station service tags built from station data. Each DTO type is first reduced to a
 * TagFlags of three booleans. buildTags then turns each true flag into a Tag, in a fixed order,
 * and hands the list to the CustomTagView base through setTags. The kuaidiNoHand and supportAlipay
 * tags get the blue border colour, and the standardPrice tag gets the red one.
 */
package com.milavan.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.commonlibrary.R;
import com.milavan.commonlibrary.net.dto.MBStationBasicDTO;
import com.milavan.commonlibrary.net.dto.MBStationDTO;
import com.milavan.commonsharelibrary.net.domain.StationTagDTO;

import java.util.LinkedList;

public class SentPackageTagGroupView extends CustomTagView {
    public  SentPackageTagGroupView(Context context) {
        super(context);
    }

    public  SentPackageTagGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public  SentPackageTagGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds a new tag list from this DTO's flags on every call and passes it to setTags.
     */
    public void setValue(MBStationBasicDTO data){
        SentPackageTagGroupView.TagFlags flag = new SentPackageTagGroupView.TagFlags(data);
        buildTags(flag);
    }

    /**
     * Same path as the MBStationBasicDTO overload, but the flags come from a StationTagDTO's
     * getters.
     */
    public void setValue(StationTagDTO data){
        SentPackageTagGroupView.TagFlags flag = new SentPackageTagGroupView.TagFlags(data);
        buildTags(flag);
    }

    /**
     * The order of the checks fixes the display order: kuaidiNoHand, then supportAlipay, then
     * standardPrice. For example, kuaidiNoHand false, supportAlipay true and standardPrice true
     * give two tags, a blue one and then a red one.
     */
    private void buildTags(SentPackageTagGroupView.TagFlags flags) {
        int greyColor = getResources().getColor(R.color.st_services_tag_background_color);
        int redBorderColor = getResources().getColor(R.color.st_services_tag_stroke_color_red);
        int blueBorderColor = getResources().getColor(R.color.st_services_tag_stroke_color_blue);
        LinkedList<Tag> endPackageTags = new LinkedList<>();

        if (flags.kuaidiNoHand) {
            String notWriteStr = getResources().getString(R.string.station_send_not_write_txt);
            endPackageTags.add(new Tag(notWriteStr,  blueBorderColor, true));
        }

        if (flags.supportAlipay) {
            String alipayStr = getResources().getString(R.string.station_alipay_txt);
            endPackageTags.add(new Tag(alipayStr, blueBorderColor, true));
        }
        if (flags.standardPrice) {
            String standardPrice = getResources().getString(R.string.station_standard_price_tag_txt);
            endPackageTags.add(new Tag(standardPrice, redBorderColor, true));
        }
        // With no flag set, the list passed here is empty. The two-space string goes to setTags
        // along with the list.
        setTags(endPackageTags, "  ");
    }

    /**
     * Collects the three flags from any of the three DTO types into one shape, so buildTags needs
     * only one signature.
     */
    class TagFlags {
        boolean supportAlipay;
        boolean kuaidiNoHand;
        boolean standardPrice;

        public TagFlags(MBStationBasicDTO dto) {
            this.supportAlipay = dto.isSupportAlipay();
            this.kuaidiNoHand = dto.isKuaidiNoHand();
            this.standardPrice = dto.isStandardPrice();
        }

        public TagFlags(MBStationDTO dto) {
            this.supportAlipay = dto.isSupportAlipay();
            this.kuaidiNoHand = dto.isKuaidiNoHand();
            this.standardPrice = dto.isStandardPrice();
        }

        public TagFlags(StationTagDTO dto) {
            this.supportAlipay = dto.getSupportAlipay();
            this.kuaidiNoHand = dto.getKuaidiNoHand();
            this.standardPrice = dto.isStandardPrice();
        }
    }
}
