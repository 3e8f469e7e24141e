/*
 * Decides whether an SMS text should be imported by checking it against a filter rule set that is
 * kept as JSON in local storage. updateFilter fetches the rule set over the network and stores it,
 * and passesFilter reads the stored copy each time it runs, falling back to a built-in default.
 * Each rule groups lists of words or regex patterns under an "and" or "or" strategy. A message
 * fails on any black-list match and passes only on a white-list match. uploadSms only reports
 * counts to StepTracker.
 */
package com.milavan.wireless.pickup.sms

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.pickup.sms.bean.SmsMessage
import com.milavan.wireless.pickup.sms.listener.OnFilterUpdateListener
import com.milavan.wireless.pickup.sms.request.MtopMilavanBffenginePickupReadsmsRuleCnRequest
import com.milavan.wireless.pickup.sms.request.MtopMilavanBffenginePickupReadsmsRuleCnResponse
import com.milavan.wireless.pickup.sms.request.MtopMilavanBffenginePickupReadsmsRuleCnResponseData
import com.milavan.wireless.pickup.sms.request.SmsImportSingleRule
import com.taobao.tao.remotebusiness.IRemoteListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import unnamed.StepTracker

class SmsImportUtil {
    companion object {
        /**
         * Storage key shared by getStoredFilterRule (read) and the updateFilter success callback
         * (write).
         */
        private val filterRuleKey = "sms_filter_rule";
        private val strategyAnd = "and"
        private val strategyOr = "or"
        private val typeChar = "char"
        private val typeRegex = "regex"

        /**
         * Set only after a successful typed response, so later updateFilter calls skip the network
         * for the life of the process.
         */
        private var ruleLoaded = false

        /**
         * Returns the stored rules, or the built-in default (one "and"/"char" white-list rule,
         * open=true) when nothing is stored; returns null if the JSON fails to parse.
         */
        private fun getStoredFilterRule(): MtopMilavanBffenginePickupReadsmsRuleCnResponseData? {
            val data = ServiceLocator.instance.storage3.getString(
                filterRuleKey,
                "{\"whiteList\":[{\"ruleList\":[[\"取件号\"],[\"取件码\"],[\"取货号\"],[\"取货码\"],[\"凭\",\"取\"]],\"strategy\":\"and\",\"type\":\"char\"}],\"open\":true}"
            )
            try {
                return JSON.parseObject(data, MtopMilavanBffenginePickupReadsmsRuleCnResponseData::class.java)
            }  catch (e: Exception) {
                ServiceLocator.instance.log2.e("SmsImportUtil", "getDefaultFilter error: $e")
            }
            return null
        }

        /**
         * The listener is notified in every outcome: at once if rules are already loaded,
         * otherwise asynchronously after success or error. A failed request leaves the earlier
         * stored rules in place.
         */
        fun updateFilter(onFilterUpdateListener: OnFilterUpdateListener) {
            if (ruleLoaded) {
                onFilterUpdateListener.onFilterUpdate()
                return
            }
            val request = MtopMilavanBffenginePickupReadsmsRuleCnRequest()
            val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
            business.useWua().registerListener(object : IRemoteListener {
                override fun onSuccess(p0: Int, p1: MtopResponse?, p2: BaseOutDo?, p3: Any?) {
                    if (p2 is MtopMilavanBffenginePickupReadsmsRuleCnResponse) {
                        val data = p2.getData()
                        // Overwrites the stored rules, so the next passesFilter call uses the
                        // server's data.
                        ServiceLocator.instance.storage3.saveString(filterRuleKey, JSON.toJSONString(data))
                        onFilterUpdateListener.onFilterUpdate()
                        ruleLoaded = true
                    } else {
                        onFilterUpdateListener.onFilterUpdate()
                    }
                }

                override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
                    onFilterUpdateListener.onFilterUpdate()
                }
            })
                .startRequest(MtopMilavanBffenginePickupReadsmsRuleCnResponse::class.java)
        }

        /**
         * Each inner list is an AND group of substrings; the groups are ORed. Example: with
         * [["A"],["B","C"]], "xBxC" fails the first group and passes the second, so the result is
         * true. Empty groups are skipped, and an empty outer list gives false.
         */
        private fun matchChars(ruleList: List<List<String>>, sms: String): Boolean {
            if (ruleList.isEmpty()) {
                return false;
            }

            for (rules in ruleList) {
                if (rules.isEmpty()) continue;

                var allContain = true
                for (rule in rules) {
                    // This keeps evaluating but stops calling contains once a substring has
                    // missed, because && short-circuits.
                    allContain = allContain && sms.contains(rule)
                }
                if (allContain) return true
            }

            return false
        }

        /**
         * Works like matchChars, but each entry is a pattern found anywhere in the text rather
         * than matched against the whole text.
         */
        private fun matchRegex(ruleList: List<List<String>>, sms: String): Boolean {
            if (ruleList.isEmpty()) {
                return false;
            }

            for (rules in ruleList) {
                if (rules.isEmpty()) continue;

                var allContain = true
                for (rule in rules) {
                    // A new Regex is compiled for every pattern on every call. An invalid pattern
                    // throws PatternSyntaxException, and that exception escapes passesFilter.
                    val regex = Regex(rule)
                    allContain = allContain && sms.contains(regex)
                }
                if (allContain) return true
            }

            return false
        }

        /**
         * Rules that are not "and" fall into the OR bucket. Rules whose type is neither "regex"
         * nor "char" are ignored. The source parameter is not read.
         */
        private fun matchRules(ruleList: List<SmsImportSingleRule>, sms: String, source: String): Boolean {
            var result = false

            val andRuleList = ArrayList<SmsImportSingleRule>()
            val orRuleList = ArrayList<SmsImportSingleRule>()

            for (rule in ruleList) {
                if (rule.strategy == strategyAnd) {
                    andRuleList.add(rule)
                } else {
                    orRuleList.add(rule)
                }
            }

            // Every "and" rule must match, and a missing or empty ruleList fails at once.
            for (rule in andRuleList) {
                when (rule.type) {
                    typeRegex -> if ((rule.ruleList?.isNotEmpty() == true)) {
                        result = matchRegex(rule.ruleList!!, sms)
                        if (!result) {
                            return false
                        }
                    } else {
                        return false
                    }

                    typeChar -> if ((rule.ruleList?.isNotEmpty() == true)) {
                        result = matchChars(rule.ruleList!!, sms)
                        if (!result) {
                            return false
                        }
                    } else {
                        return false
                    }
                }
            }

            // The first "or" rule that matches returns true. A missing or empty ruleList here
            // returns false without checking the rules after it.
            for (rule in orRuleList) {
                when (rule.type) {
                    typeRegex -> if ((rule.ruleList?.isNotEmpty() == true)) {
                        result = matchRegex(rule.ruleList!!, sms)
                        if (result) {
                            return true
                        }
                    } else {
                        return false
                    }

                    typeChar -> if ((rule.ruleList?.isNotEmpty() == true)) {
                        result = matchChars(rule.ruleList!!, sms)
                        if (result) {
                            return true
                        }
                    } else {
                        return false
                    }
                }
            }

            // With no "or" rules, this is true only if at least one "and" rule ran and every one
            // matched. An empty rule list gives false.
            return result
        }

        /**
         * Checks run in a fixed order: empty text, filter closed, black-list hit, empty white
         * list, then the white-list match. Each exit is reported to StepTracker.
         */
        fun passesFilter(sms: String?): Boolean {
            if (TextUtils.isEmpty(sms)) return false
            if (sms == null) return false

            // Rules are read and parsed from storage on every call, so an update made by
            // updateFilter applies immediately.
            val filterRule = getStoredFilterRule()
            if (filterRule != null) {
                if (!filterRule.open) {
                    StepTracker.report("filter_is_close")
                    return false
                }

                val blackList = if (filterRule.blackList == null) {
                    ArrayList()
                } else {
                    filterRule.blackList
                }

                // A black-list match rejects the message even if the white list would accept it.
                if (blackList.isNotEmpty() && matchRules(blackList, sms, "black")) {
                    StepTracker.report("filter_black_match")
                    return false
                }

                if (filterRule.whiteList == null || filterRule.whiteList.isEmpty()) {
                    StepTracker.report("filter_white_list_is_null")
                    return false
                }
                val result = matchRules(filterRule.whiteList, sms, "white")
                if (result) {
                    StepTracker.report("filter_white_match")
                    return true
                }

                return false
            }

            StepTracker.report("filter_is_null")
            return false
        }

        /**
         * Only reports the read point, success flag and list size; the messages themselves are not
         * sent.
         */
        fun uploadSms(readPoint: Long, smsList: MutableList<SmsMessage>, success: Boolean) {
            StepTracker.report(
                "uploadSms", mapOf(
                    "readPoint" to readPoint,
                    "success" to success.toString(),
                    "size" to smsList.size.toString()
                )
            )
        }

    }
}
