/*
 * Decides for each analytics event whether it should be uploaded, using sampling rules held by one
 * shared instance. track replaces the rule map with rules parsed from each property value, keyed
 * by the property name as an event id. shouldUpload reads the event id and arg1 from the event
 * map, then tries rule keys from the exact id through coarser rounded ids down to -1. The first
 * key that has a rule decides, and SampleRule turns it into a random yes or no. Both methods are
 * synchronized on the instance, so a lookup never sees the map half rebuilt.
 */
package unnamed;

import com.alibaba.analytics.core.model.LogField;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

public class SampleRuleManager extends AnalyticsTracker {
    private static SampleRuleManager instance = null;

    // sampling rules keyed by event id.
    private Map<String/*event id*/, SampleRule> rules = new HashMap<String, SampleRule>();

    private SampleRuleManager() {

    }

    /**
     * return the instance of SampleRuleManager.
     */
    public static synchronized SampleRuleManager getInstance() {
        if (instance == null) {
            instance = new SampleRuleManager();
        }
        return instance;
    }

    public synchronized boolean shouldUpload(Map<String, String> eventMap) {
        // no rules, always match.
        if (rules.size() == 0) {
            return true;
        }

        // Stays -1 when the id is missing or not an integer. The tens, hundreds and thousands
        // steps then all look up key "0", because in Java -1 % 10 is -1 and -1 - (-1) is 0.
        int eventId = -1;
        String arg1 = null;
        if (eventMap.containsKey(LogField.EVENTID.toString())) {
            try {
                String eventIdStr = eventMap.get(LogField.EVENTID.toString());
                eventId = Integer.parseInt(eventIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (eventMap.containsKey(LogField.ARG1.toString())) {
            arg1 = eventMap.get(LogField.ARG1.toString());
        }

        // match the rules from the most specific to the most generic:
        // [event id]->[event id rounded down to tens]->[hundreds]->[thousands]->all events (-1).
        // the first rule found for a key decides whether the event will be uploaded.
        {
            // A passing roll returns true at once. A failing roll returns false only when a rule
            // existed for the key; otherwise the next coarser key is tried.
            SampleResult result = evaluateRule(eventId, arg1);
            if (result.getResult()) {
                return true;
            } else if (result.isDecided()) {
                return false;
            }
        }

        {
            // Example for id 2101: the keys tried are "2101", "2100", "2100" again, "2000" and
            // finally "-1".
            SampleResult result = evaluateRule(eventId - eventId % 10, arg1);
            if (result.getResult()) {
                return true;
            } else if (result.isDecided()) {
                return false;
            }
        }

        {
            SampleResult result = evaluateRule(eventId - eventId % 100, arg1);
            if (result.getResult()) {
                return true;
            } else if (result.isDecided()) {
                return false;
            }
        }

        {
            SampleResult result = evaluateRule(eventId - eventId % 1000, arg1);
            if (result.getResult()) {
                return true;
            } else if (result.isDecided()) {
                return false;
            }
        }

        {
            SampleResult result = evaluateRule(-1, arg1);
            if (result.getResult()) {
                return true;
            } else if (result.isDecided()) {
                return false;
            }
        }

        // Reached only when no key in the chain, -1 included, has a rule.
        return false;
    }

    /**
     * decided is set only when a rule exists for the key, so an absent key reports false and
     * undecided.
     */
    private SampleResult evaluateRule(int eventId, String eventArg) {
        String eventKey = String.valueOf(eventId);

        SampleResult result = new SampleResult();
        if (rules.containsKey(eventKey)) {
            SampleRule rule = rules.get(eventKey);
            result.setDecided(true);
            result.setResult(rule.matches(eventArg));
        } else {
            result.setResult(false);
        }

        return result;
    }

    @Override
    public void setPage(String pageName) {
        super.setPage(pageName);
    }

    @Override
    public synchronized void track(String eventType, Map<String, String> properties) {
        // The map is cleared first, so rules missing from the new properties are dropped.
        // eventType is not read, and values that are null or fail to parse add no rule.
        rules.clear();
        for (String key : properties.keySet()) {
            String value = properties.get(key);
            if (value != null) {
                SampleRule rule = SampleRule.parse(value);
                if (rule != null) {
                    rules.put(key, rule);
                }
            }
        }
    }

    @Override
    public String[] getEventNames() {
        return new String[]{"ut_sample"};
    }


    /**
     * Pairs the roll outcome with whether a rule was found, so callers can tell a rule's no apart
     * from no rule at all.
     */
    static class SampleResult {
        private boolean result = false;
        private boolean decided = false;

        private SampleResult() {

        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public boolean getResult() {
            return this.result;
        }

        public void setDecided(boolean decided) {
            this.decided = decided;
        }

        public boolean isDecided() {
            return this.decided;
        }
    }

    static class SampleRule {
        private static final Random random = new Random();

        /**
         * Rates are out of 10000, so 2500 means about a quarter of rolls pass. defaultRate applies
         * when arg1 is null or matches no key.
         */
        private int defaultRate = 0;
        private Map<String, Integer> argRates = new HashMap<String, Integer>();

        private SampleRule() {

        }

        public boolean matches(String arg1) {
            return matchRule(arg1);
        }

        // match arg1 against the arg1 rules ("%x%" means contains x), else use the default rate
        private boolean matchRule(String arg1) {
            if (arg1 != null) {
                try{
                    Set<String> arg1Set = argRates.keySet();
                    for (String rule : arg1Set) {
                        if (rule.startsWith("%") && rule.endsWith("%")) {
                            String pattern = rule.substring(1, rule.length() - 1);
                            if (arg1.contains(pattern)) {
                                return rollPercent(argRates.get(rule));
                            }
                        } else {
                            if (arg1.equals(rule)) {
                                return rollPercent(argRates.get(rule));
                            }
                        }
                    }
                }catch(Throwable e){}

            }

            return rollPercent(defaultRate);
        }

        // 随机算法保证：当随机次数足够多的时候，
        // 按传入的rate值返回true的次数占所有roll次数的比值为：rate / 10000
        private boolean rollPercent(int rate) {
            if (rate == 0) {
                return false;
            }

            // nextInt(10000) gives 0 to 9999, so a rate of 10000 or more always passes and a
            // negative rate never does; rate 0 returns before drawing.
            int value = random.nextInt(10000);
            if (value < rate) {
                return true;
            } else {
                return false;
            }
        }

        public static SampleRule parse(String ruleJson) {
            SampleRule rule = null;
            try {
                rule = new SampleRule();
                JSONObject jsonObject = new JSONObject(ruleJson);
                // "cp" sets the default rate; optInt gives 0 for a non-numeric value, and a rate
                // of 0 never passes.
                if (jsonObject.has("cp")) {
                    rule.defaultRate = jsonObject.optInt("cp");
                }

                if (jsonObject.has("arg1")) {
                    Map<String, Integer> arg1Map = new HashMap<String, Integer>();
                    // When "arg1" is present but is not an object, the rule gets an empty map.
                    // Each value is read as a string and parsed as an int, so a single non-integer
                    // value makes the whole rule null.
                    JSONObject arg1JsonObj = jsonObject.optJSONObject("arg1");
                    if (arg1JsonObj != null) {
                        Iterator<String> arg1KeyIter = arg1JsonObj.keys();
                        while (arg1KeyIter.hasNext()) {
                            String key = arg1KeyIter.next();
                            arg1Map.put(key, Integer.parseInt(arg1JsonObj.optString(key)));
                        }
                    }

                    // finally, assign the parsed arg1 content to the rule.
                    rule.argRates = arg1Map;
                }
            } catch (Exception e) {
                // Invalid JSON also ends up here, and track skips the resulting null rule.
                e.printStackTrace();
                rule = null;
            }

            return rule;
        }
    }
}
