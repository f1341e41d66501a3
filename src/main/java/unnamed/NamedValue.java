/*
 * Holds a single name string, exposed only through its getter.
 */
package unnamed;

public class NamedValue {

    private String name;

    public String getName() {
        return name;
    }
}
