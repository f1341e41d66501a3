package unnamed;

/**
 * Posted on the main bus to make the life web tab pass the current session and house data to
 * its page again.
 */
public class RefreshWebEvent {
}
