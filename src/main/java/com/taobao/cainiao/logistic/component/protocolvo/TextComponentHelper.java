package com.taobao.cainiao.logistic.component.protocolvo;

/**
 * Turns a protocol text into what a TextView shows.
 */
public class TextComponentHelper {

    public static CharSequence toCharSequence(TextComponent textComponent) {
        if (textComponent == null || textComponent.text == null) {
            return "";
        }
        return textComponent.text;
    }
}
