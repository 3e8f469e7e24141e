package com.milavan.wireless.im.message;

/**
 * The layouts a template message can ask for: a title with a description, or a title, a picture
 * and a description.
 */
public enum TemplateMsgType {
    TITLE_DESC,
    TITLE_IMAGE_DESC
}
