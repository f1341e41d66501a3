package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 结果响应Model
 */
public class ResultResponse implements Serializable{
    /**
     * Gson fills these fields from the JSON keys "result" and "errorMsg".
     */
    @SerializedName("result")
    private String result;
    @SerializedName("errorMsg")
    private String errorMessage;

    /**
     * The no-argument constructor leaves both fields null until Gson or the setters fill them.
     */
    public ResultResponse(){
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setErrorMessage(String errorMessage){
        this.errorMessage = errorMessage;
    }

}
