/*
 * Keypad-style interface with ten digit presses, delete and clear, and reads of the PIN, its
 * length and complexity.
 */
package syrorix;

public interface PinReader {
    void clearAll();
    void deleteLastDigit();
    long getComplexity();
    long getLen();
    String getPin();
    void press0();
    void press1();
    void press2();
    void press3();
    void press4();
    void press5();
    void press6();
    void press7();
    void press8();
    void press9();
}
