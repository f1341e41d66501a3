/*
 * Checked exception whose getMessage returns its own errorMessage field instead of the superclass
 * message.
 */
package unnamed;

/**
 * 服务异常
 */
public class ServiceException extends Exception {
    private String errorMessage;

    @Override
    public String getMessage(){
        return errorMessage;
    }
}
