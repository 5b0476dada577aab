/*
 * Pairs an int status code with a second String code; statusCode defaults to 0, which equals
 * STATUS_SUCCESS, so a freshly built instance reports success until setStatusCode gives it another
 * value.
 */
package com.fennevex.mfclmachanic.dao;

public class ResponseStatus {


    public static final int STATUS_SUCCESS = 0;
    private int statusCode;
    private String statusCodeFennevex;


    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCodeFennevex() {
        return statusCodeFennevex;
    }

    public void setStatusCodeFennevex(String statusCodeFennevex) {
        this.statusCodeFennevex = statusCodeFennevex;
    }
}
