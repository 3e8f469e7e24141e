package com.milavan.wireless.smart_im.biz.dto.msg.addr_author.v2;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO;
import com.milavan.wireless.smart_im.handler.EventParams;
import java.util.ArrayList;
import java.util.List;

/**
 * Render data of an address authorization card (second form): as the first, with an all-stations row and a row of buttons.
 */
public class AddrAuthorDXDataV2 extends IDxRenderDTO {

    public String type = v2Type;

    public List<AddressListItem> originList;

    public List<AddressListItem> addressList;

    public AddressListItem allListCheck;

    public boolean fold;

    public List<AuthorTitle> authorTitle;

    public AllCheckInfo allCheckInfo = new AllCheckInfo();

    public AddrAuthorButtonItemV2 mainButton = new AddrAuthorButtonItemV2();

    public AddrAuthorButtonItemV2 bottomButton = new AddrAuthorButtonItemV2();

    public List<AddrAuthorButtonItemV2> buttonInfoList;

    public static class AddressListItem {

        public EventParams eventParams;

        public boolean checked;

        public String title;

        public String addr;

        public String stationId;

        public AddressListItem copy() {
            AddressListItem item = new AddressListItem();
            item.eventParams = eventParams;
            item.checked = checked;
            item.title = title;
            item.addr = addr;
            item.stationId = stationId;
            return item;
        }
    }

    public static class AllCheckInfo {

        public boolean allChecked;

        public EventParams eventParams;
    }

    public static class AuthorTitle {

        public String text;

        public String color;

        public AuthorTitle() {
        }

        public AuthorTitle(String text, String color) {
            this.text = text;
            this.color = color;
        }
    }

    /** The card's "type", by which the chat's handlers tell this form from the first. */
    public static final String v2Type = "addr_author_v2";

    /** Stations shown before the card is unfolded. */
    public static final int FOLD_COUNT = 3;

    /** Shows the first stations only, with the button that unfolds the rest, when there are more. */
    public void tryToFold() {
        if (originList != null && originList.size() > FOLD_COUNT) {
            fold = true;
            addressList = new ArrayList<>(originList.subList(0, FOLD_COUNT));
            bottomButton.visibility = AddrAuthorButtonItemV2.VISIBLE;
        } else {
            fold = false;
            addressList = originList;
            bottomButton.visibility = AddrAuthorButtonItemV2.GONE;
        }
    }
}
