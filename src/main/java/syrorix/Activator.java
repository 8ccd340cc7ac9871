/*
 * Declares four operations that each take a Callback and request bytes and return nothing;
 * Syrorix.newActivator supplies an instance.
 */
package syrorix;

public interface Activator {
    void beginActivation(Callback callback, byte[] requestProto) throws Exception;
    void changePIN(Callback callback, byte[] requestProto) throws Exception;
    void finishActivation(Callback callback, byte[] requestProto) throws Exception;
    void getOTP(Callback callback, byte[] requestProto) throws Exception;
}
