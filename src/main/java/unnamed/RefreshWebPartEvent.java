package unnamed;

/**
 * Posted on the main bus to make the butler web tab pass the current request arguments to its
 * page again.
 */
public class RefreshWebPartEvent {
}
