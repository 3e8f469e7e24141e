package com.milavan.wireless.relation.dto;

/**
 * The phone-number input page's state: the number, why it is asked (input_type), whether the
 * warning and the clear button show ("true"/"false"), and whether the user agreed to the terms.
 * input_type: "0" binds the user's first number, "1" adds another own number, "2" changes an own
 * number, "5" adds a relative's or friend's number.
 */
public class PhoneInputDTO {

    public static final String TYPE_SELF_BIND = "0";
    public static final String TYPE_SELF_ADD = "1";
    public static final String TYPE_SELF_MODIFY = "2";
    public static final String TYPE_RELATION_ADD = "5";

    public String phoneNumber;
    public String input_type;
    public String warn;
    public String close;
    public boolean protocol_check;

    public static boolean isSelfBind(String inputType) {
        return TYPE_SELF_BIND.equals(inputType);
    }

    public static boolean isSelfAdd(String inputType) {
        return TYPE_SELF_ADD.equals(inputType);
    }

    public static boolean isSelfModify(String inputType) {
        return TYPE_SELF_MODIFY.equals(inputType);
    }

    public static boolean isRelationAdd(String inputType) {
        return TYPE_RELATION_ADD.equals(inputType);
    }

    public boolean isSelfBind() {
        return isSelfBind(input_type);
    }

    public boolean isSelfAdd() {
        return isSelfAdd(input_type);
    }

    public boolean isSelfModify() {
        return isSelfModify(input_type);
    }

    public boolean isRelationAdd() {
        return isRelationAdd(input_type);
    }
}
