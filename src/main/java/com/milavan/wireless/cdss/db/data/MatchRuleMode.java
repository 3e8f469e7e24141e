/*
 * Carries a match mode number plus optional array-field, field and properties keys as a
 * serializable value. A mode above zero counts as a match, so the no-argument constructor, which
 * leaves mode at 0, gives a non-matching instance.
 */
package com.milavan.wireless.cdss.db.data;

import java.io.Serializable;

public class MatchRuleMode implements Serializable{

    public int mode;
    public String arrayFieldKey;
    public String fieldKey;
    public String propertiesKey;

    /**
     * These shared instances are built with a mode only, so their three keys stay null. Their
     * modes 1, 2 and 3 equal the int constants below.
     */
    public static MatchRuleMode PROPERTIES_MODE = new MatchRuleMode(1);
    public static MatchRuleMode FIELD_MODE = new MatchRuleMode(2);
    public static MatchRuleMode ARRAY_FIELD_MODE = new MatchRuleMode(3);

    public final static int properties_mode = 1;
    public final static int field_mode = 2;
    public final static int array_field_mode = 3;

    public MatchRuleMode(int mode){
        this.mode = mode;
    }

    public MatchRuleMode(int mode,String arrayFieldKey,String fieldKey,String propertiesKey){
        this.mode = mode;
        this.arrayFieldKey = arrayFieldKey;
        this.fieldKey = fieldKey;
        this.propertiesKey = propertiesKey;
    }

    public MatchRuleMode(){}

    /**
     * Mode 0, or any negative mode, is no match.
     */
    public boolean isMatch() {
        return mode > 0;
    }

    public int getMode() {
        return mode;
    }

}
