package unnamed;

/**
 * {@link StringLists} under another name, for its blank test.
 */
public class StringHelper extends StringLists {
}
