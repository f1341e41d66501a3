package unnamed;

/**
 * Posted on the main bus when the data given to the web pages (session, house, community)
 * changed, so an open web screen passes it to its page again.
 */
public class WebPageEvent {
}
