/*
 * Each invocation creates a new syrorix Client using RBBank.dbPath and the same fixed base address
 * as ActivatorInitializer.
 */
package ba.raiffeisenbank.mobile.network

import ba.raiffeisenbank.mobile.activities.common.RBBank
import syrorix.Client
import syrorix.Syrorix

internal object ClientInitializer : () -> Client {
    override fun invoke(): Client {
        return Syrorix.newClient(RBBank.dbPath, "https://mb.bank.example")
    }
}
