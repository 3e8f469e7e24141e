package com.milavan.wireless.pickup.mvvm.bean;

import java.io.Serializable;

/**
 * The bind-relation card's data: which relation is ticked (friend "1" or schoolmate "1", giving
 * bindType "1" or "2") and whether the friend is reminded ("1").
 */
public class BindRelationBean implements Serializable {
    public BizData bizData;

    public static class BizData implements Serializable {
        public String friendCheck;
        public String schoolMateCheck;
        public String bindType;
        public String remindCheck;
    }
}
