package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list: its items and where the page stands in the whole list.
 */
public class PagedResult<T> {
    @SerializedName("dataList")
    private List<T> dataList = new ArrayList<>();
    @SerializedName("pageInfo")
    private PageInfo pageInfo = new PageInfo();

    public PagedResult() {
    }

    public PagedResult(List<T> dataList, int curPage, int pageSize, int total) {
        // The list is kept as given, not copied, so a null here makes getDataList return null.
        this.dataList = dataList;
        this.pageInfo = new PageInfo(curPage, pageSize, total);
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * The page's items, under the names some screens use.
     */
    public List<T> getList() {
        return dataList;
    }

    public List<T> getItems() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class PageInfo {
        @SerializedName("curPage")
        private int curPage;
        @SerializedName("pageSize")
        private int pageSize;
        @SerializedName("total")
        private int total;

        public PageInfo() {
        }

        public PageInfo(int curPage, int pageSize, int total) {
            this.curPage = curPage;
            this.pageSize = pageSize;
            this.total = total;
        }

        public int getCurPage() {
            return curPage;
        }

        /**
         * The page's index, from 0.
         */
        public int getNumber() {
            return curPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Whether the whole list holds items past this page.
         */
        public boolean hasNextPage() {
            // For example, with size 10 and total 25, page 1 gives 20 < 25, so true, and page 2
            // gives 30 < 25, so false. With a page size of 0 the result is true whenever total is
            // above 0.
            return (curPage + 1) * pageSize < total;
        }
    }
}
