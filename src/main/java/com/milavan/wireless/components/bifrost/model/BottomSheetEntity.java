package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

/**
 * The bottom sheet a JS page shows (BottomSheetView): its text and the title of its confirm
 * button.
 */
public class BottomSheetEntity implements Serializable {

    public String content;

    public Button confirm;

    public static class Button implements Serializable {
        public String title;
    }
}
