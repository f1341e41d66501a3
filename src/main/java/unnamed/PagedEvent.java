package unnamed;

/**
 * Holder for the paging request that list events share: page size and page index, an optional
 * start/end time window, and whether the list is read from the server or from the local cache.
 */
public class PagedEvent {

    /**
     * Page size comes first in every constructor. A time of 0 means no time filter, and the
     * constructors without fromServer leave it false.
     */
    public static class PageRequest {
        private int pageSize;
        private int curPage;
        private long startTime;
        private long endTime;
        private boolean fromServer;

        public PageRequest(int pageSize, int curPage) {
            this.pageSize = pageSize;
            this.curPage = curPage;
        }

        public PageRequest(int pageSize, int curPage, long startTime, long endTime) {
            // Each longer constructor chains to a shorter one, so any field it skips keeps Java's
            // default: times of 0 and fromServer false.
            this(pageSize, curPage);
            this.startTime = startTime;
            this.endTime = endTime;
        }

        /**
         * Mind the order, size before index: swapping the two ints still compiles.
         */
        public PageRequest(int pageSize, int curPage, boolean fromServer) {
            this(pageSize, curPage);
            this.fromServer = fromServer;
        }

        public PageRequest(int pageSize, int curPage, long startTime, long endTime,
                           boolean fromServer) {
            this(pageSize, curPage, startTime, endTime);
            this.fromServer = fromServer;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getCurPage() {
            return curPage;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        /**
         * Spelt as the list handlers call it.
         */
        public boolean isFromeServer() {
            return fromServer;
        }
    }
}
