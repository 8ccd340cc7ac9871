/*
 * Fetches widget URLs by passing the given parameters to the repository; the base use case runs
 * this off the main thread and delivers the result there.
 */
package ba.raiffeisenbank.mobile.widget.domain.interactor

import ba.raiffeisenbank.mobile.widget.domain.model.WidgetParams
import ba.raiffeisenbank.mobile.widget.domain.model.WidgetUrls
import ba.raiffeisenbank.mobile.widget.domain.repositories.WidgetRepository
import ba.raiffeisenbank.mobile.widget.model.ErrorModel
import ba.raiffeisenbank.mobile.widget.model.Response

class GetWidget (private val widgetRepository: WidgetRepository) : UseCase<WidgetUrls, WidgetParams>() {

    /**
     * Params must be non-null: the !! throws if invoke is called without them.
     */
    override suspend fun run(params: WidgetParams?): Response<WidgetUrls, ErrorModel> = widgetRepository.getWidget(params!!)

}
