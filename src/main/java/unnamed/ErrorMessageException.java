/*
 * Checked exception whose getMessage returns the text passed to its constructor rather than the
 * superclass message.
 */
package unnamed;

/**
 * 包含错误详情的异常
 */
public class ErrorMessageException extends Exception {
    private String errorMessage;

    public ErrorMessageException (String ErrorMessagr){
        this.errorMessage = ErrorMessagr;
    }

    @Override
    public String getMessage(){
        return errorMessage;
    }
}
