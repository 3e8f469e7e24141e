/* Stand-in for the WeApp engine's form validate types: stop at the first error ("break", the default)
 * or check every parameter ("all"). */
package com.taobao.weapp.form.validate;

public enum WeAppFormValidateType {
    BREAK("break", true),
    ALL("all", false);

    private final String name;
    private final boolean isBreak;

    WeAppFormValidateType(String name, boolean isBreak) {
        this.name = name;
        this.isBreak = isBreak;
    }

    public boolean isBreak() {
        return isBreak;
    }

    public static WeAppFormValidateType getType(String name) {
        for (WeAppFormValidateType type : values()) {
            if (type.name.equalsIgnoreCase(String.valueOf(name))) {
                return type;
            }
        }
        return BREAK;
    }
}
