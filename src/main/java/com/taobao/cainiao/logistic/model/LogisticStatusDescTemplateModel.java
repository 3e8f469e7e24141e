package com.taobao.cainiao.logistic.model;

import com.taobao.cainiao.logistic.component.protocolvo.TextComponent;

import java.io.Serializable;
import java.util.List;

/**
 * The status description card of the detail page: its lines, each a text and a tappable label.
 */
public class LogisticStatusDescTemplateModel implements Serializable {
    public List<ItemModel> contentTextList;

    public static class ItemModel implements Serializable {
        public TextComponent subContentText;
        public TextComponent labelText;
    }
}
