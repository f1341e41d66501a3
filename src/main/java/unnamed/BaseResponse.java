package unnamed;

/**
 * A server response, under the name some events use for ResultResponse.
 */
public class BaseResponse<T> extends ResultResponse<T> {
}
