/*
 * Holds a response code and a status message as strings, set and read through accessors with no
 * parsing or checking.
 */
package org.zenrarex.trivandrumheritage.model;

public class ResponseStatus {

    private String ResponseCode;
    private String ResponseStatus;

    public String getResponseCode() {
        return  ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        this. ResponseCode = responseCode;
    }

    public String getResponseStatus() {
        return  ResponseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this. ResponseStatus = responseStatus;
    }
}
