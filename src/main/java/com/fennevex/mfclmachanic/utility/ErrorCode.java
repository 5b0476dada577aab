package com.fennevex.mfclmachanic.utility;

/**
 * Turns a server status code into the message shown on ErrorScreen. Codes 0 and 1005 are handled
 * as success by the callers and never reach here.
 */
public class ErrorCode {

    public String getErrorString(int statusCode) {
        switch (statusCode) {
            case 1001:
            case 1004:
                return "Your session has been expired.";
            case 1002:
                return "Invalid user name or password.";
            case 1003:
                return "Old password is not correct.";
            case 1007:
                return "Error occured...\nPlease try again";
            case 1009:
                return "Today route is not assigned.\nPlease contact administrator...";
            case 1010:
            case 1011:
                return "Attendance is already marked.";
            case 1012:
                return "This record is already saved on the server.";
            case 1015:
                return "Please correct your device Date";
            default:
                return "Something went wrong (error code " + statusCode + ").\nPlease try again";
        }
    }
}
