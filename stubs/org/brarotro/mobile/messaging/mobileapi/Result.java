// Stand-in for the in-app chat SDK (org.brarotro.mobile.messaging), which can not be had here.
// Written from the app's calls; it connects to no messaging cloud.
package org.brarotro.mobile.messaging.mobileapi;

/** A call's outcome: data when it succeeded, error otherwise. */
public class Result<T, E> {
    private final T data;
    private final E error;

    public Result(T data, E error) {
        this.data = data;
        this.error = error;
    }

    public boolean isSuccess() { return error == null; }

    public T getData() { return data; }

    public E getError() { return error; }
}
