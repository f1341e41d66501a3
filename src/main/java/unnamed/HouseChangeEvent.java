package unnamed;

/**
 * Posted on the main bus when the session's current house changes, so screens that show house
 * data reload it.
 */
public class HouseChangeEvent {
}
