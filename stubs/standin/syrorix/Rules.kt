package standin.syrorix

import android.app.ActivityThread
import android.content.Context
import android.net.ConnectivityManager
import java.io.File
import java.nio.file.FileSystems
import java.nio.file.Paths
import java.util.Base64
import kotlin.math.pow

/**
 * Stand-in for the package functions of the native core `syrorix` (libgojni): the account,
 * JMBG, loan and savings rules and the PIN handling, computed here in plain Kotlin.
 * ShadowSyrorix hands the natives of syrorix.Syrorix to these functions.
 */
object Rules {
    /** Bank code (first three digits) of this bank's account numbers. */
    const val OWN_BANK = "161"

    private val regions = mapOf(
        10 to "Banja Luka", 11 to "Bihać", 12 to "Doboj", 13 to "Goražde", 14 to "Livno",
        15 to "Mostar", 16 to "Prijedor", 17 to "Sarajevo", 18 to "Tuzla", 19 to "Zenica",
        21 to "Podgorica", 26 to "Nikšić", 29 to "Pljevlja", 30 to "Osijek", 33 to "Zagreb",
        35 to "Split", 41 to "Bitola", 45 to "Skopje", 50 to "Slovenija", 71 to "Beograd",
        80 to "Novi Sad", 91 to "Priština")

    private fun digits(s: String?) = s.orEmpty().filter { it != ' ' && it != '-' }

    /** 13 digits DDMMYYYRRBBBK: a real date and the mod-11 check digit K. */
    fun isValidJMBG(jmbg: String?): Boolean {
        val s = jmbg.orEmpty()
        if (s.length != 13 || !s.all { it.isDigit() }) return false
        val d = s.map { it - '0' }
        val day = s.substring(0, 2).toInt()
        val month = s.substring(2, 4).toInt()
        val y = s.substring(4, 7).toInt()
        val year = if (y >= 800) 1000 + y else 2000 + y
        val valid = runCatching { java.time.LocalDate.of(year, month, day) }.isSuccess
        val sum = (0 until 6).sumOf { (7 - it) * (d[it] + d[it + 6]) }
        val m = 11 - sum % 11
        return valid && d[12] == (if (m > 9) 0 else m)
    }

    private fun regionCode(jmbg: String?) = if (isValidJMBG(jmbg)) jmbg!!.substring(7, 9).toInt() else -1

    fun getCountryFromJMBG(jmbg: String?): String = when (regionCode(jmbg)) {
        -1 -> ""
        in 0..9 -> "Foreign citizen"
        in 10..19 -> "Bosnia and Herzegovina"
        in 20..29 -> "Montenegro"
        in 30..39 -> "Croatia"
        in 40..49 -> "North Macedonia"
        in 50..59 -> "Slovenia"
        in 70..89 -> "Serbia"
        in 90..99 -> "Kosovo"
        else -> ""
    }

    fun getRegionFromJMBG(jmbg: String?): String = regions[regionCode(jmbg)] ?: ""

    fun getSexFromJMBG(jmbg: String?): String =
        if (!isValidJMBG(jmbg)) "" else if (jmbg!!.substring(9, 12).toInt() < 500) "M" else "F"

    /** 16 digits (spaces and dashes ignored) whose value mod 97 is 1 (ISO 7064 MOD 97-10). */
    fun isValidAccount(account: String?): Boolean {
        val s = digits(account)
        return s.length == 16 && s.all { it.isDigit() } && s.toBigInteger().mod(97.toBigInteger()).toInt() == 1
    }

    /** A public-revenue (UJP) account: a valid account of the treasury list in the bank's seed. */
    fun isUJPAccountValid(account: String?): Boolean =
        isValidAccount(account) && digits(account) in Bank.get().ujpAccounts

    /** 0 = not yet a whole account number, 1 = an account of this bank, 2 = another bank's. */
    fun accountInputFiledRules(input: String?): Int {
        val s = digits(input)
        return when {
            s.length < 16 || !s.all { it.isDigit() } -> 0
            s.startsWith(OWN_BANK) -> 1
            else -> 2
        }
    }

    /** Annuity for a loan of pv at the yearly rate % over nper months (Excel PMT, positive). */
    fun pmt(rate: Double, nper: Double, pv: Double, fv: Double, type: Double): Double {
        if (nper <= 0.0) return 0.0
        val r = rate / 100.0 / 12.0
        if (r == 0.0) return (pv + fv) / nper
        val f = (1 + r).pow(nper)
        return (pv * f + fv) * r / ((1 + r * type) * (f - 1))
    }

    /** Interest earned on a time deposit of principal at the yearly rate % over periods months. */
    fun calculateSavings(principal: Double, rate: Double, periods: Long): Double =
        principal * rate / 100.0 * periods / 12.0

    fun connectedToNetwork(): Boolean {
        val app = ActivityThread.currentApplication() ?: return false
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    @Volatile
    var version: String = ""

    /** Deletes the files in dir whose names match name (a glob such as "*.pdf" or a plain name). */
    fun removeFiles(dir: String?, name: String?) {
        val matcher = FileSystems.getDefault().getPathMatcher("glob:" + name.orEmpty())
        File(dir.orEmpty()).listFiles()?.filter { matcher.matches(Paths.get(it.name)) }?.forEach { it.deleteRecursively() }
    }

    // ---- PIN: the wrapped form is what PinReader.getPin() gives and what insecureWrap returns.
    private const val WRAP = "w1:"
    private const val KEY = 0x5A

    fun insecureWrap(value: String?): String = if (value.orEmpty().startsWith(WRAP)) value!! else
        WRAP + Base64.getEncoder().encodeToString(value.orEmpty().toByteArray().map { (it.toInt() xor KEY).toByte() }.toByteArray())

    fun unwrap(value: String?): String = if (!value.orEmpty().startsWith(WRAP)) value.orEmpty() else
        String(Base64.getDecoder().decode(value!!.substring(WRAP.length)).map { (it.toInt() xor KEY).toByte() }.toByteArray())

    fun pinEqual(a: String?, b: String?): Boolean = unwrap(a) == unwrap(b)

    /** Distinct digits; a straight run up or down (123456, 987654) counts as 1. */
    fun complexity(pin: String): Long {
        if (pin.length > 1) {
            val steps = pin.zipWithNext { a, b -> b - a }.toSet()
            if (steps == setOf(1) || steps == setOf(-1)) return 1
        }
        return pin.toSet().size.toLong()
    }
}
