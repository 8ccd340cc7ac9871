/*
 * Each invocation builds a new syrorix Activator bound to RBBank.dbPath and a fixed server base
 * address.
 */
package ba.raiffeisenbank.mobile.network

import ba.raiffeisenbank.mobile.activities.common.RBBank
import syrorix.Activator
import syrorix.Syrorix

internal object ActivatorInitializer : () -> Activator {
    override fun invoke(): Activator {
        return Syrorix.newActivator(RBBank.dbPath, "https://mb.bank.example")
    }
}
