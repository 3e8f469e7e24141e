/*
 * Keeps process-wide throttling rules in static fields shared by all callers: a global flow limit,
 * a global anti-attack rule and per-tag API limits. update checks a code, delay and lifetime and
 * installs one rule, replacing any earlier rule of the same kind or tag. getFlowControlInfo drops
 * expired rules and returns the code and wait of the strictest active rule, or null when nothing
 * needs to wait. Both methods are synchronized on the class, which guards the plain HashMap and
 * the two rule fields.
 */
package anet.channel.flowcontrol;

import android.text.TextUtils;

import anet.channel.util.ALog;
import anet.channel.util.SimplePair;

import java.util.HashMap;
import java.util.Map;

public class FlowControl {

    /** * per api flow limit */
    private static Map<String, FlowControlEntity> flowLimitMap = new HashMap<>();
    /** * global flow limit */
    private static FlowControlEntity globalFlowLimit = null;
    /** * global anti-attack control */
    private static FlowControlEntity globalAntiAttack = null;

    /**
     * flow limit api
     */
    public static final int FLOW_LIMIT_API = 420;
    /**
     * flow limit global
     */
    public static final int FLOW_LIMIT_GLOBAL = 421;
    /**
     * anti attack global
     */
    public static final int ANTI_ATTACK_GLOBAL = 422;

    public static final String X_TMD_API = "x-tmd-api";
    public static final String X_TMD_DELAY = "x-tmd-delay";
    public static final String X_TMD_EXPIRE = "x-tmd-expire";
    public static final String X_TMD_V = "x-tmd-v";

    /**
     * update flow control info
     */
    public synchronized static void update(int code, String tag, int delay, int expire) {
        ALog.d("flowControl", null, "code", code, "tag", tag, "delay", delay, "expire", expire);
        // Rejects codes outside 420 to 422, a per-API code without a tag, negative delays other
        // than -1, and a lifetime that is not positive; update(421, null, 500, 60000) passes and
        // spaces calls 500 ms apart for one minute.
        if (code < FLOW_LIMIT_API || code > ANTI_ATTACK_GLOBAL || (code == FLOW_LIMIT_API && TextUtils.isEmpty(tag))
                || (delay < 0 && delay != -1) || expire <= 0) {
            return;
        }
        if (delay == -1) {
            // A delay of -1 becomes Integer.MAX_VALUE, which getFlowControlInfo treats as a block
            // and returns at once.
            delay = Integer.MAX_VALUE;
        }
        // The stored expiry is absolute wall-clock time, so expire is a lifetime in milliseconds
        // counted from now.
        long expireTime = System.currentTimeMillis() + expire;
        if (code == FLOW_LIMIT_GLOBAL) {
            globalFlowLimit = FlowControlEntity.newInstance(delay, expireTime);
        } else if (code == ANTI_ATTACK_GLOBAL) {
            globalAntiAttack = FlowControlEntity.newInstance(delay, expireTime);
        } else {
            flowLimitMap.put(tag, FlowControlEntity.newInstance(delay, expireTime));
        }
    }


    public synchronized static SimplePair<Integer, Integer> getFlowControlInfo(String tag) {
        int code = 0, delay = 0;
        if (globalFlowLimit != null) {
            if (globalFlowLimit.isExpire()) {
                globalFlowLimit = null;
            } else {
                // Each getDelay call books the next slot in that rule, so every query advances
                // every active rule it reads, even one that is not chosen in the end.
                delay = globalFlowLimit.getDelay();
                if (delay == Integer.MAX_VALUE) {
                    return SimplePair.makePair(FLOW_LIMIT_GLOBAL, 0);
                }
                code = FLOW_LIMIT_GLOBAL;
            }
        }

        if (globalAntiAttack != null) {
            if (globalAntiAttack.isExpire()) {
                globalAntiAttack = null;
            } else {
                int tmpDelay = globalAntiAttack.getDelay();
                if (tmpDelay == Integer.MAX_VALUE) {
                    // This blocking result carries the delay the global flow limit produced, or 0
                    // if that rule was absent.
                    return SimplePair.makePair(ANTI_ATTACK_GLOBAL, delay);
                }
                if (tmpDelay > delay) {
                    delay = tmpDelay;
                    code = ANTI_ATTACK_GLOBAL;
                }
            }
        }


        if (!TextUtils.isEmpty(tag)) {
            FlowControlEntity flowControlEntity = flowLimitMap.get(tag);
            if (flowControlEntity != null) {
                if (flowControlEntity.isExpire()) {
                    flowLimitMap.remove(tag);
                } else {
                    int tmpDelay = flowControlEntity.getDelay();
                    // A per-tag rule wins only with a strictly larger wait, so a tie keeps the
                    // earlier global code.
                    if (tmpDelay > delay) {
                        delay = tmpDelay;
                        code = FLOW_LIMIT_API;
                    }
                }

            }
        }

        // A rule whose slot is free returns 0, so a query that finds only free slots returns null
        // and the caller may proceed.
        if (code == 0 || delay == 0) {
            return null;
        }
        return SimplePair.makePair(code, delay);

    }


    static class FlowControlEntity {
        private final int delay;
        private final long expire;
        private long last;

        private FlowControlEntity(int delay, long expire) {
            this.delay = delay;
            this.expire = expire;
            // last starts at creation time, so a query soon after the rule arrives already waits
            // out the rest of the first interval.
            last = System.currentTimeMillis();
        }

        boolean isExpire() {
            return System.currentTimeMillis() > expire;
        }

        /**
         * Spaces callers at least delay ms apart by booking slots: with delay 1000 and last at t,
         * a call at t+300 returns 700 and books t+1000, and a call at t+400 returns 1600 and books
         * t+2000; once now passes last+delay, last resets to now and 0 is returned.
         */
        int getDelay() {
            if (delay == Integer.MAX_VALUE) {
                return delay;
            }
            long now = System.currentTimeMillis();
            if (now > last + delay) {
                last = now;
                return 0;
            } else {
                int ret = (int) (last + delay - now);
                last += delay;
                return ret;
            }
        }

        public static FlowControlEntity newInstance(int delay, long expire) {
            return new FlowControlEntity(delay, expire);
        }
    }

}
