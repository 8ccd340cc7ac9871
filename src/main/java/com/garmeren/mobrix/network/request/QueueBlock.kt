/*
 * Runs a suspending block once and lets concurrent callers share it: the mutex ensures only the
 * first executeOrAwait creates the Deferred, and later calls reuse it.
 */
package com.garmeren.mobrix.network.request

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class QueueBlock<T>(
    private val block: suspend () -> T
) {

    @Volatile
    private var deferred: Deferred<T>? = null

    private val mutex = Mutex()

    /**
     * Starts the block on the first call; every caller awaits the same result.
     */
    suspend fun executeOrAwait()  {
        supervisorScope {
            mutex.withLock {
                // NonCancellable makes the async job independent of the caller's scope, so one
                // caller's cancellation does not stop the block that others await.
                return@withLock deferred?: async(NonCancellable) {
                    block()
                }.also {
                    deferred = it
                }
            }.await()
        }
    }

}
