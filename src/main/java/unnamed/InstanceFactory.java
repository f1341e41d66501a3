/*
 * create returns a new, stateless InstanceFactory on every call.
 */
package unnamed;

public class InstanceFactory {
    public static InstanceFactory create() {
        return new InstanceFactory();
    }
}
