package com.milavan.wireless.mvp.model.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One app edition the user can switch to. selected marks the current one; a disabled edition
 * cannot be chosen.
 */
public class GuoguoVersionListBean implements IMTOPDataObject {
    private String edition;
    private String title;
    private String subtitle;
    private boolean selected;
    private boolean disabled;

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
