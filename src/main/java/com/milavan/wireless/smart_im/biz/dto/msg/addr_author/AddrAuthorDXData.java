package com.milavan.wireless.smart_im.biz.dto.msg.addr_author;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO;
import com.milavan.wireless.smart_im.handler.EventParams;
import java.util.ArrayList;
import java.util.List;

/**
 * Render data of an address authorization card: the stations to tick, folded to a few, the authorization title and the buttons.
 */
public class AddrAuthorDXData extends IDxRenderDTO {

    public List<AddressListItem> originList;

    public List<AddressListItem> addressList;

    public boolean fold;

    public List<AuthorTitle> authorTitle;

    public AllCheckInfo allCheckInfo = new AllCheckInfo();

    public AddrAuthorButtonItem mainButton = new AddrAuthorButtonItem();

    public AddrAuthorButtonItem bottomButton = new AddrAuthorButtonItem();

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

    /** Stations shown before the card is unfolded. */
    public static final int FOLD_COUNT = 3;

    /** Shows the first stations only, with the button that unfolds the rest, when there are more. */
    public void tryToFold() {
        if (originList != null && originList.size() > FOLD_COUNT) {
            fold = true;
            addressList = new ArrayList<>(originList.subList(0, FOLD_COUNT));
            bottomButton.visibility = AddrAuthorButtonItem.VISIBLE;
        } else {
            fold = false;
            addressList = originList;
            bottomButton.visibility = AddrAuthorButtonItem.GONE;
        }
    }

    /** The all-stations tick follows the stations shown: ticked when each of them is. */
    public void updateCheck() {
        boolean all = addressList != null && !addressList.isEmpty();
        if (addressList != null) {
            for (AddressListItem item : addressList) {
                all &= item.checked;
            }
        }
        allCheckInfo.allChecked = all;
    }
}
