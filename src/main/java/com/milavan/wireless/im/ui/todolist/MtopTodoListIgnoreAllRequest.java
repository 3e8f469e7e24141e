/*
 * Request for clearing all to-do tasks, with no parameters: only the preset API name, version and
 * flags, held as public fields.
 */
package com.milavan.wireless.im.ui.todolist;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTodoListIgnoreAllRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.guoguo.user.todo.task.clear";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
}
