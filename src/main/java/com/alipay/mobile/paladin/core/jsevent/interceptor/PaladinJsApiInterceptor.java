/*
 * Base class for rule chains attached to JS API names. A subclass registers rules with addRule,
 * and intercept then runs the rules for one API in registration order. Each rule whose match
 * accepts the current payload replaces it with what its process returns, so a later rule sees the
 * earlier rule's output.
 */
package com.alipay.mobile.paladin.core.jsevent.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class PaladinJsApiInterceptor {

    /**
     * Each API name maps to its rules in the order they were added.
     */
    protected ConcurrentHashMap<String,List<IRule<JSONObject>>> mInterceptors=new ConcurrentHashMap<>();


    public void addRule(String jsApiName,IRule<JSONObject> rule){
        if(TextUtils.isEmpty(jsApiName)){
            return;
        }
        if(rule==null){
            return;
        }

        List<IRule<JSONObject>> rules=mInterceptors.get(jsApiName);
        if(rules==null){
            rules=new ArrayList<>();
            mInterceptors.put(jsApiName,rules);
        }
        rules.add(rule);
    }

    /**
     * An API name with no rules returns the payload unchanged.
     */
    public JSONObject intercept(String appId,String jsApiName,JSONObject data){
        if(mInterceptors.containsKey(jsApiName)){
            List<IRule<JSONObject>> rules=mInterceptors.get(jsApiName);
            if(rules!=null){
                for(IRule<JSONObject> rule:rules){
                    if(rule!=null) {
                        if (rule.match(appId,data)) {
                            // The next rule's match receives this result, so a rule that changes
                            // or nulls the payload changes which later rules apply.
                            data = rule.process(appId,data);
                        }
                    }
                }
            }
        }
        return data;
    }

    /**
     * match decides whether a rule applies to the current payload, and process returns the payload
     * that replaces it.
     */
    interface IRule<T>{
        boolean match(String appId,T data);
        T process(String appId,T data);
    }

    /**
     * Matches a null payload or one that contains an "error" key; subclasses supply only process.
     */
    abstract class ErrorResponseRule implements IRule<JSONObject>{
        @Override
        public boolean match(String appId,JSONObject data) {

            if(data==null){
                return true;
            }

            if(data.containsKey("error")){
                return true;
            }

            return false;
        }
    }

}
