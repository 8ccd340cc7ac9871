/*
 * Base for asynchronous operations: a subclass's run executes on the IO dispatcher, and its
 * Response reaches the callback on the main dispatcher. All invocations of one instance share a
 * single Job.
 */
package ba.raiffeisenbank.mobile.widget.domain.interactor

import ba.raiffeisenbank.mobile.widget.model.ErrorModel
import ba.raiffeisenbank.mobile.widget.model.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class UseCase<out ReturnType, in Params> {

    private val mainJob = Job()

    private val uiScope = CoroutineScope(Dispatchers.Main + mainJob)

    // Runs the use case on the IO dispatcher and delivers the result on the main thread
    operator fun invoke(params: Params? = null, onResult: (Response<out ReturnType, ErrorModel>) -> Unit = {}) {
        val backgroundJob = uiScope.async(Dispatchers.IO) { run(params) }
        uiScope.launch { onResult(backgroundJob.await()) }
    }

    /**
     * Cancelling the shared Job drops the callbacks of pending calls, and later invocations never
     * run.
     */
    fun cancel() {
        if (mainJob.isActive)
            mainJob.cancel()
    }

    abstract suspend fun run(params: Params? = null): Response<out ReturnType, ErrorModel>
}
