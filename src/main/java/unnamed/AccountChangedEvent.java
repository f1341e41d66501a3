package unnamed;

/**
 * Posted on the main bus after the signed-in account's details were updated and saved, so
 * screens that show them read them again.
 */
public class AccountChangedEvent {
}
