package com.renvaria.coveaccess.utils;

import com.renvaria.coveaccess.model.CoveApiErrorModel;

import java.io.IOException;

/**
 * Turns the failures of a backend call into the CoveApiErrorModel handed to the listeners.
 */
public class CoveUtil {

    /** The message shown for an HTTP error status. */
    public static String getErrorMessage(int code) {
        switch (code) {
            case 400:
                return "The request was not valid.";
            case 401:
                return "Your session has expired. Please log in again.";
            case 403:
                return "You are not allowed to do this.";
            case 404:
                return "The requested data was not found.";
            case 409:
                return "This already exists.";
            default:
                if (code >= 500) {
                    return "The server is not available right now. Please try again later.";
                }
                return "Something went wrong. Please try again.";
        }
    }

    /**
     * An error for a call that got no usable answer: the server not reached (code 0) or an answer
     * that could not be read.
     */
    public static CoveApiErrorModel buildErrorObject(Throwable t) {
        if (t instanceof IOException) {
            return new CoveApiErrorModel("Please check your internet connection.", 0);
        }
        return new CoveApiErrorModel(getErrorMessage(0), 0);
    }
}
