/*
 * Result class for the clear-all call; getData always returns null, so it exposes no payload.
 */
package com.milavan.wireless.im.ui.todolist;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTodoListIgnoreAllResponse extends BaseOutDo {
    @Override
    public Object getData() {
        return null;
    }
}
