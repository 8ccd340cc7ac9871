/*
 * Declares how widget data is fetched: a suspending call takes WidgetParams and returns either
 * WidgetUrls or an ErrorModel.
 */
package ba.raiffeisenbank.mobile.widget.domain.repositories

import ba.raiffeisenbank.mobile.widget.domain.model.WidgetParams
import ba.raiffeisenbank.mobile.widget.domain.model.WidgetUrls
import ba.raiffeisenbank.mobile.widget.model.ErrorModel
import ba.raiffeisenbank.mobile.widget.model.Response

interface WidgetRepository {
    suspend fun getWidget(widgetParams: WidgetParams): Response<WidgetUrls, ErrorModel>
}
