package unnamed;

/**
 * A page request, under the name some events use for PageRequest: the index first, then the size.
 */
public class PagedRequest extends PageRequest {

    public PagedRequest(int index, int size) {
        // Passes index then size, the order PageRequest's constructor takes.
        super(index, size);
    }
}
