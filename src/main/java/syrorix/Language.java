/*
 * Java handle for a native object with one string field, Code, which is read and written only
 * through native getCode and setCode. Equality, hashing and printing are all derived from that
 * single field.
 */
package syrorix;

public final class Language implements go.Seq.Proxy {
    static {
        Syrorix.touch();
    }

    /**
     * Names the native object; being final, one proxy never points at another object.
     */
    private final int refnum;

    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps a refnum that already exists natively instead of creating a new object.
     */
    Language(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * Creates a fresh native object through __New, then registers this proxy with Seq so the
     * object is released once the proxy is garbage collected.
     */
    public Language() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getCode();

    public final native void setCode(String v);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Language)) {
            return false;
        }
        Language that = (Language)o;
        // Each getCode call goes to native code, so equality compares the current values rather
        // than a snapshot; two null codes count as equal.
        String thiscode = this.getCode();
        String thatcode = that.getCode();
        if (thiscode == null) {
            if (thatcode != null) {
                return false;
            }
        } else if (!thiscode.equals(thatcode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashing a one-element array keeps hashCode consistent with equals; a null code hashes to
        // 31.
        return java.util.Arrays.hashCode(new Object[] {getCode()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // A code of "en" prints as Language{Code:en,}.
        b.append("Language").append("{");
        b.append("Code:").append(getCode()).append(",");
        return b.append("}").toString();
    }
}
