package unnamed;

/**
 * A server response, under the name some events use for ResultResponse.
 */
public class DataResponse<T> extends ResultResponse<T> {
}
