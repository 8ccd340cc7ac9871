/*
 * Two entry points, one taking an error message string and the other response bytes.
 */
package syrorix;

public interface Callback {
    void onError(String errMsg);
    void onSuccess(byte[] responseProto);
}
