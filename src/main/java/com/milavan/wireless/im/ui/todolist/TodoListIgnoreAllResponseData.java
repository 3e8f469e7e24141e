/*
 * Data object with a single public result string, the same shape as the single-task ignore
 * payload.
 */
package com.milavan.wireless.im.ui.todolist;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TodoListIgnoreAllResponseData implements IMTOPDataObject {
    public String result;
}
