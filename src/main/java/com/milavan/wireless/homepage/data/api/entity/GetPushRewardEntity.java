package com.milavan.wireless.homepage.data.api.entity;

import java.util.List;

/**
 * The reward rules of a push activity: each rule's code and how many times it can still be claimed.
 */
public class GetPushRewardEntity {
    public List<Rule> rules;

    public static class Rule {
        public String code;
        public int remainTimes;
    }
}
