package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 结果响应Model
 */
public class ResultResponse<T> implements Serializable{
    /**
     * Gson fills these fields from the JSON keys "ret", "result", "errorCode" and "errorMsg"; a ret
     * of 0 means the request succeeded.
     */
    @SerializedName("ret")
    private int ret = -1;
    @SerializedName("result")
    private T result;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("errorMsg")
    private String errorMessage;

    /**
     * The no-argument constructor leaves the fields empty until Gson or the setters fill them.
     */
    public ResultResponse(){
    }

    public boolean isSuccess() {
        return ret == 0;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setErrorMessage(String errorMessage){
        this.errorMessage = errorMessage;
    }

    public String getErrorMsg() {
        return errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

}
