/*
 * One to-do card entry: position, title, content and extension text, action and ignore buttons,
 * highlight words, and styling through text color, background image and background color.
 */
package com.milavan.wireless.homepage.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

public class TodoItemDTO extends BasePackageModel {

    public int position;

    public String title;

    public String content;

    public String extension;

    public boolean hasMore;

    public TodoItemButtonDTO actionButton;

    public TodoItemButtonDTO ignoreButton;

    public String buttonMark;

    public String packageMark;

    // 需要高亮的文字
    public String[] highlights;

    public String key;

    public String textColor;

    public String backgroundImage;

    public String bgColor;

}
