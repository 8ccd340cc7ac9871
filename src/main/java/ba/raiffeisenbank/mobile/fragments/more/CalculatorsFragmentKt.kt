/*
 * Bounds and starting values for the deposit, requested credit, repayment, time deposit and
 * interest rate inputs. Each starting value equals its field's minimum, and the two interest rates
 * start at 0.0 under a 100.0 cap.
 */
package ba.raiffeisenbank.mobile.fragments.more

private const val DEPOSIT_MAX = 1000000.0

private const val DEPOSIT_MIN = 500.0

private const val INTEREST_RATE_MAX = 100.0

private const val REPAYMENT_MAX = 300

private const val REPAYMENT_MIN = 3

private const val REQUESTED_CREDIT_MAX = 200000.0

private const val REQUESTED_CREDIT_MIN = 400.0

private const val STARTING_DEPOSIT = 500.0

private const val STARTING_INTEREST_RATE = 0.0

/**
 * Held as text, but its value matches REPAYMENT_MIN (3), as STARTING_TIME_DEPOSIT does
 * TIME_DEPOSIT_MIN (13).
 */
private const val STARTING_REPAYMENT = "3"

private const val STARTING_REQUESTED_CREDIT = 400.0

private const val STARTING_TIME_DEPOSIT = "13"

private const val STARTING_YEARLY_INTEREST_RATE = 0.0

private const val TIME_DEPOSIT_MAX = 240

private const val TIME_DEPOSIT_MIN = 13

private const val YEARLY_INTEREST_RATE_MAX = 100.0
