// Stand-in for the networking library's request error: wraps the IO, HTTP or parse failure.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }
}
