// Stand-in for the Meishu ad SDK: no ad server here, so every load answers no fill.
package com.meishu.sdk.core.ad;

/** What a load asks for; kept as given. */
public class MsAdSlot {
    private String pid;
    private int fetchCount;
    private int width;
    private int height;

    public String getPid() {
        return pid;
    }

    public static class Builder {
        private final MsAdSlot slot = new MsAdSlot();

        public Builder setPid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder setFetchCount(int count) {
            slot.fetchCount = count;
            return this;
        }

        public Builder setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            slot.height = height;
            return this;
        }

        public MsAdSlot build() {
            return slot;
        }
    }
}
