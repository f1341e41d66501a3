package unnamed;

/**
 * The page a list request asks for: the page index, from 0, and the page size.
 */
public class PageRequest {
    private int curPage;
    private int pageSize = 10;

    /**
     * The first page, of the default size, 10.
     */
    public PageRequest() {
    }

    public PageRequest(int curPage) {
        this.curPage = curPage;
    }

    /**
     * Index comes before size here, while PagedEvent.PageRequest takes the size first.
     */
    public PageRequest(int curPage, int pageSize) {
        this.curPage = curPage;
        this.pageSize = pageSize;
    }

    public int getCurPage() {
        return curPage;
    }

    public int getPageSize() {
        return pageSize;
    }
}
