package go.syrorix.gojni;

public final class R {
	private R() {}
}
