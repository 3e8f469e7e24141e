package com.milavan.wireless.components.bifrost.hybrid;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.dpl.widget.bottomsheet.builder.TextBuilder2;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetTextDto;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Shared pieces of the buyer-authorisation flows in PackageAuthBuyOperationManager: the direction
 * of a request, the text of its confirm sheet and the message shown when a request fails.
 */
public class PackageAuthBuyUtils {

    public static final String DEFAULT_ERROR_MESSAGE = "网络开小差了，请稍后再试";

    /**
     * OtherBuyToSelf: someone bought the parcel for the user, who lets that buyer see it.
     * SelfByuToOther: the user bought the parcel for someone and asks to be allowed to see it.
     * Share: asked after the user shared the parcel from the share sheet.
     */
    public enum AuthRequestUIType {
        OtherBuyToSelf,
        SelfByuToOther,
        Share
    }

    /**
     * The server's message when the response carries one, else the default message.
     */
    public static String getErrorMessage(MtopResponse mtopResponse) {
        if (mtopResponse != null && !TextUtils.isEmpty(mtopResponse.getRetMsg())) {
            return mtopResponse.getRetMsg();
        }
        return DEFAULT_ERROR_MESSAGE;
    }

    /**
     * The confirm sheet with the title and text of the given direction; the caller adds the
     * buttons and shows it.
     */
    public static TextBuilder2 createAuthSheetBuilder(Context context, AuthRequestUIType uiType) {
        TextBuilder2 builder = new TextBuilder2(context);
        List<CNBottomSheetTextDto.TextItem> textItems = new ArrayList<>();
        if (uiType == AuthRequestUIType.SelfByuToOther) {
            builder.setTitle("申请查看包裹");
            textItems.add(new CNBottomSheetTextDto.TextItem("授权后，您可查看买给TA的淘宝包裹的物流信息",
                    "若需修改权限请到亲友功能页面"));
        } else {
            builder.setTitle("授权购买人查看包裹");
            textItems.add(new CNBottomSheetTextDto.TextItem("授权后，为您购买商品的亲友可查看该包裹的物流信息",
                    "若需修改权限请到亲友功能页面"));
        }
        builder.setTextList(textItems);
        return builder;
    }
}
