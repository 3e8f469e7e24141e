/*
 * Parsed payload for the UIHelp confirm dialog: title, body text, highlighted text and image, plus
 * main and sub buttons as LogisticsButtonData.
 */
package com.taobao.cainiao.logistic.hybrid.model;

import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConfirmDialogModel implements Serializable, IMTOPDataObject {
    public String title;
    public String text;
    public String textHighLight;
    public String imageUrl;
    public LogisticsButtonData mainButton;
    public LogisticsButtonData subButton;
}
