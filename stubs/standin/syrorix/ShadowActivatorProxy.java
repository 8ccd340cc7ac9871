package standin.syrorix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import syrorix.Callback;

/**
 * Stand-in for the native Activator behind syrorix.Syrorix$proxyActivator (Robolectric shadow):
 * hands each call to the Device of its data directory, which answers off the main thread.
 */
@Implements(className = "syrorix.Syrorix$proxyActivator", isInAndroidSdk = false)
public class ShadowActivatorProxy {
    @RealObject
    private Object real;

    private void call(String method, Callback cb, byte[] req) {
        ((Device) Proxies.of(real)).call(method, cb, req);
    }

    @Implementation protected void beginActivation(Callback cb, byte[] req) { call("beginActivation", cb, req); }
    @Implementation protected void changePIN(Callback cb, byte[] req) { call("changePIN", cb, req); }
    @Implementation protected void finishActivation(Callback cb, byte[] req) { call("finishActivation", cb, req); }
    @Implementation protected void getOTP(Callback cb, byte[] req) { call("getOTP", cb, req); }
}
