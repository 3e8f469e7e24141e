// Stand-in for the gateway SDK's prefetch types (the maker's; no registry serves it): the result of
// comparing a prefetched request with the one the business sends, filled by the app's comparator.
package mtopsdk.mtop.intf;

public class MtopPrefetch {

    public static class CompareResult {
        private boolean same;
        private Object data;

        public boolean isSame() {
            return same;
        }

        public void setSame(boolean same) {
            this.same = same;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
