package com.milavan.wireless.pickup.sms.request;

import java.io.Serializable;
import java.util.List;

/**
 * One filter rule: its strategy ("and" or "or" with the other rules), its type ("char" for plain
 * words, "regex" for patterns) and its groups of words (any group, all words of it).
 */
public class SmsImportSingleRule implements Serializable {
    public String strategy;
    public String type;
    public List<List<String>> ruleList;
}
