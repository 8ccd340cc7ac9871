package standin.syrorix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the native PinReader behind syrorix.Syrorix$proxyPinReader (Robolectric shadow):
 * keeps the typed digits; getPin() gives them in the wrapped form of Syrorix.insecureWrap.
 */
@Implements(className = "syrorix.Syrorix$proxyPinReader", isInAndroidSdk = false)
public class ShadowPinReaderProxy {
    @RealObject
    private Object real;

    private StringBuilder pin() {
        return (StringBuilder) Proxies.of(real);
    }

    @Implementation
    protected void clearAll() {
        pin().setLength(0);
    }

    @Implementation
    protected void deleteLastDigit() {
        StringBuilder p = pin();
        if (p.length() > 0) {
            p.setLength(p.length() - 1);
        }
    }

    @Implementation
    protected long getComplexity() {
        return Rules.INSTANCE.complexity(pin().toString());
    }

    @Implementation
    protected long getLen() {
        return pin().length();
    }

    @Implementation
    protected String getPin() {
        return Rules.INSTANCE.insecureWrap(pin().toString());
    }

    @Implementation protected void press0() { pin().append('0'); }
    @Implementation protected void press1() { pin().append('1'); }
    @Implementation protected void press2() { pin().append('2'); }
    @Implementation protected void press3() { pin().append('3'); }
    @Implementation protected void press4() { pin().append('4'); }
    @Implementation protected void press5() { pin().append('5'); }
    @Implementation protected void press6() { pin().append('6'); }
    @Implementation protected void press7() { pin().append('7'); }
    @Implementation protected void press8() { pin().append('8'); }
    @Implementation protected void press9() { pin().append('9'); }
}
