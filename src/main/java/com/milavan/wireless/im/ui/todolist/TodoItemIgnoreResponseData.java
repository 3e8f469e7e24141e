/*
 * Payload of the single-task ignore response, holding one result string.
 */
package com.milavan.wireless.im.ui.todolist;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TodoItemIgnoreResponseData implements IMTOPDataObject {
    public String result;
}
