package unnamed;

/**
 * Posted on the main bus to switch the main screen to its butler (services) tab.
 */
public class BulterListEvent {
}
