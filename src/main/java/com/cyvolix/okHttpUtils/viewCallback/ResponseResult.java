/*
 * Carries the outcome of one request to the view layer: request code, result code, message, parsed
 * response, list position and, optionally, the parameters that were sent. The static init
 * factories fill in the fields for the error, success and error-with-payload forms. Any field an
 * overload does not set keeps its default of 0 or null. Many getters are aliases that return the
 * same few fields under other names. No field uses the type parameter; response is stored as
 * Object.
 */
package com.cyvolix.okHttpUtils.viewCallback;

public class ResponseResult<T> {

    /**
     * Every init overload sets this from its first argument.
     */
    private int requestCode;
    private String responseMsg;
    /**
     * Only the error forms set this; success results leave it at 0.
     */
    private int resultCode;
    private int listPosition;
    private Object response;
    private java.util.Map<String, Object> params;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Returns this so it can be chained onto an init call, as the success path does.
     */
    public ResponseResult<T> setListPosition(int listPosition) {
        this.listPosition = listPosition;
        return this;
    }

    public int getListPosition() {
        return listPosition;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    /**
     * Error form: response stays null and listPosition stays 0.
     */
    public static ResponseResult init(int requestCode, int resultCode, String msg) {
        ResponseResult mResponseResult = new ResponseResult();
        mResponseResult.setRequestCode(requestCode);
        mResponseResult.setResultCode(resultCode);
        mResponseResult.setResponseMsg(msg);
        return mResponseResult;
    }

    /**
     * Success form; resultCode is left at 0.
     */
    public static ResponseResult init(int requestCode, Object model, String responseMsg) {
        ResponseResult mResponseResult = new ResponseResult();
        mResponseResult.setRequestCode(requestCode);
        mResponseResult.setResponse(model);
        mResponseResult.setResponseMsg(responseMsg);
        return mResponseResult;
    }

    /**
     * Error form that also carries a payload in response.
     */
    public static ResponseResult init(int requestCode, int resultCode, String msg, Object model) {
        ResponseResult mResponseResult = new ResponseResult();
        mResponseResult.setRequestCode(requestCode);
        mResponseResult.setResultCode(resultCode);
        mResponseResult.setResponseMsg(msg);
        mResponseResult.setResponse(model);
        return mResponseResult;
    }

    /**
     * Success form that also keeps the request body map the request was sent with.
     */
    public static ResponseResult init(int requestCode, Object model, String responseMsg, java.util.Map<String, Object> params) {
        // Builds on the three-argument success form and then attaches params; a null map stays
        // null.
        ResponseResult mResponseResult = init(requestCode, model, responseMsg);
        mResponseResult.params = params;
        return mResponseResult;
    }

    public java.util.Map<String, Object> getParams() {
        return params;
    }

    // Other names the screens use for the same values: request code, parsed data, message or raw
    // reply text, state code and list position.
    public int getRequestId() {
        return requestCode;
    }

    public int getApiCode() {
        return requestCode;
    }

    public int getTaskId() {
        return requestCode;
    }

    public int getFlag() {
        return requestCode;
    }

    public int getCode() {
        return requestCode;
    }

    public Object getData() {
        return response;
    }

    public Object getResult() {
        return response;
    }

    public String getMessage() {
        return responseMsg;
    }

    public String getRaw() {
        return responseMsg;
    }

    public String getRawResponse() {
        return responseMsg;
    }

    public int getStateCode() {
        return resultCode;
    }

    public int getStatus() {
        return resultCode;
    }

    public int getState() {
        return resultCode;
    }

    public int getStatusCode() {
        return resultCode;
    }

    public int getErrorCode() {
        return resultCode;
    }

    public int getPosition() {
        return listPosition;
    }
}
