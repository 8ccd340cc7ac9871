package com.garmeren.mobrix.design.util

import java.math.BigDecimal
import java.util.Currency

/** A sum of money in one currency, as the cards widget shows it (see [formatCurrency]). */
data class Amount(val amount: BigDecimal, val currency: Currency)
