package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class TraceIdGenerator {
    private String prefix;
    private String pidSuffix;
    private AtomicInteger counter;
    private long timestamp ;
    private long startTime ;
    private char mType = 'C';

    public static TraceIdGenerator getInstance() {
        return TraceIdGenerator.Holder.INSTANCE;
    }

    public TraceIdGenerator() {
        this.counter = new AtomicInteger(1);
    }

    public TraceIdGenerator init(String prefix, long timestamp) {
        this.timestamp = timestamp;
        this.startTime = System.currentTimeMillis();
        this.prefix = prefix;
        this.pidSuffix = Integer.toString(android.os.Process.myPid());
        if(pidSuffix.length() > 4) {
            this.pidSuffix = pidSuffix.substring(this.pidSuffix.length() - 4);
        } else if(pidSuffix.length() < 4) {
            while(4 > pidSuffix.length()) {
                pidSuffix = "0"+pidSuffix;
            }
        }
        return this;
    }

    static class Holder {
        private static final TraceIdGenerator INSTANCE = new TraceIdGenerator();

        private Holder() {
        }
    }
}
