package unnamed;

/**
 * One item of the remote list a startup task is given.
 */
public class DataItem {
}
