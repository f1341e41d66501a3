package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of no parameters that {@link PermissionUtils} calls again once every permission
 * asked for under the request code has been granted. The code is given as value or as
 * requestCode; requestCode wins when both are set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionRequest {

    /**
     * -1 means unset.
     */
    int value() default -1;

    /**
     * When this is -1, the value is used instead; when both are -1, the method matches only a
     * request made with -1.
     */
    int requestCode() default -1;
}
