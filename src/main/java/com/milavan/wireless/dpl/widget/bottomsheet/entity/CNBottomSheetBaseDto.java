package com.milavan.wireless.dpl.widget.bottomsheet.entity;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;

import java.util.List;

/**
 * 底部半屏父布局的配置：关闭按钮与按钮区
 */
public class CNBottomSheetBaseDto {

    private boolean showClose;
    private GuoguoDialogButtonDto defaultMainButton;
    private GuoguoDialogButtonDto defaultMinorButton;
    private GuoguoDialogButtonDto bottomButton;
    private List<GuoguoDialogButtonDto> buttonDtos;

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public GuoguoDialogButtonDto getDefaultMainButton() {
        return defaultMainButton;
    }

    public void setDefaultMainButton(GuoguoDialogButtonDto defaultMainButton) {
        this.defaultMainButton = defaultMainButton;
    }

    public GuoguoDialogButtonDto getDefaultMinorButton() {
        return defaultMinorButton;
    }

    public void setDefaultMinorButton(GuoguoDialogButtonDto defaultMinorButton) {
        this.defaultMinorButton = defaultMinorButton;
    }

    public GuoguoDialogButtonDto getBottomButton() {
        return bottomButton;
    }

    public void setBottomButton(GuoguoDialogButtonDto bottomButton) {
        this.bottomButton = bottomButton;
    }

    public List<GuoguoDialogButtonDto> getButtonDtos() {
        return buttonDtos;
    }

    public void setButtonDtos(List<GuoguoDialogButtonDto> buttonDtos) {
        this.buttonDtos = buttonDtos;
    }
}
