/*
 * Calls Syrorix's functions directly under Robolectric and pins their results for fixed inputs.
 * The inputs cover JMBG validation with the region, country and sex read from one number, account
 * validation with the input-rule code, and the payment and savings calculators.
 */
package syrorix

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The native core's rules the app relies on (payment form, calculators, JMBG). */
@RunWith(RobolectricTestRunner::class)
class SyrorixTest {

    @Test
    fun jmbg() {
        assertTrue(Syrorix.isValidJMBG("1503985175000"))
        // Only the last digit differs from the valid number above, and that change alone makes it
        // invalid.
        assertFalse(Syrorix.isValidJMBG("1503985175001"))
        assertFalse(Syrorix.isValidJMBG("3102985175002"))
        assertEquals("Sarajevo", Syrorix.getRegionFromJMBG("1503985175000"))
        assertEquals("Bosnia and Herzegovina", Syrorix.getCountryFromJMBG("1503985175000"))
        assertEquals("F", Syrorix.getSexFromJMBG("1503985175000"))
    }

    @Test
    fun accountRules() {
        assertTrue(Syrorix.isValidAccount("1610000012345686"))
        // Differs from the valid account only in its last digit, which is enough to fail.
        assertFalse(Syrorix.isValidAccount("1610000012345687"))
        // A prefix, a full valid account and a third account return the rule codes 0, 1 and 2.
        assertEquals(0, Syrorix.accountInputFiledRules("16100000"))
        assertEquals(1, Syrorix.accountInputFiledRules("1610000012345686"))
        assertEquals(2, Syrorix.accountInputFiledRules("1380000011122279"))
        assertTrue(Syrorix.isUJPAccountValid("3380000044455560"))
        // The account that returns rule code 2 fails the UJP check.
        assertFalse(Syrorix.isUJPAccountValid("1380000011122279"))
    }

    @Test
    fun calculators() {
        assertEquals(306.49, Syrorix.pmt(6.5, 36.0, 10000.0, 0.0, 0.0), 0.01)
        // At zero rate the payment is the principal split evenly: 1200 / 12 = 100.
        assertEquals(100.0, Syrorix.pmt(0.0, 12.0, 1200.0, 0.0, 0.0), 0.001)
        // 125 equals 5000 × 2.5 / 100.
        assertEquals(125.0, Syrorix.calculateSavings(5000.0, 2.5, 12), 0.001)
    }
}
