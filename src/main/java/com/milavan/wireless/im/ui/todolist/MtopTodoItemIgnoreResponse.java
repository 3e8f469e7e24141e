package com.milavan.wireless.im.ui.todolist;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * getData returns whatever setData last stored, and null before that.
 */
public class MtopTodoItemIgnoreResponse extends BaseOutDo {
    private TodoItemIgnoreResponseData data;

    public void setData(TodoItemIgnoreResponseData data) {
        this.data = data;
    }

    @Override
    public TodoItemIgnoreResponseData getData() {
        return data;
    }
}
