package com.taobao.cainiao.logistic.component.expect_arrival;

import com.taobao.cainiao.logistic.component.protocolvo.ButtonComponent;
import com.taobao.cainiao.logistic.component.protocolvo.TextComponent;

import java.io.Serializable;
import java.util.List;

/**
 * The address choice sheet as the page protocol gives it: title and subtitle, the addresses to
 * choose from, the add-address button and the close button.
 */
public class AddressChoseVo implements Serializable {
    public TextComponent topText;
    public TextComponent subText;
    public ButtonComponent buttonComponent;
    public ButtonComponent closeButton;
    public List<AddressItemComponent> choseAddressComponentList;

    /** One address: its text (tapping it sends its event), its label, and whether it is chosen. */
    public static class AddressItemComponent implements Serializable {
        public TextComponent mainText;
        public TextComponent labelText;
        public CheckedComponent checkedComponent;
    }

    /** Whether an address is the chosen one. */
    public static class CheckedComponent implements Serializable {
        public boolean checked;
    }
}
