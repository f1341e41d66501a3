/*
 * Holds a name and a code string, set once in the constructor and readable only through getters.
 */
package unnamed;

public class NameCodePair {

    private String name;
    private String code;

    public NameCodePair(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
