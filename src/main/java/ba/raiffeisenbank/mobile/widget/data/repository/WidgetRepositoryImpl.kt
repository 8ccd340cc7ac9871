/*
 * Builds two widget frontend URLs from the user's token and settings. The user id is read from the
 * token's sub claim, and two query-style parameter strings are assembled. Each string is
 * Base64-encoded and placed after the URL's fragment marker. One string asks only for the
 * TOTALS_AMOUNTS widget, and the other leaves out widgetIds for the slide panel. A token that
 * can't be decoded yields a Failure carrying the exception message instead of throwing.
 */
package ba.raiffeisenbank.mobile.widget.data.repository

import android.util.Base64

import ba.raiffeisenbank.mobile.widget.domain.model.WidgetParams
import ba.raiffeisenbank.mobile.widget.domain.model.WidgetUrls
import ba.raiffeisenbank.mobile.widget.domain.repositories.WidgetRepository
import ba.raiffeisenbank.mobile.widget.model.ErrorModel
import ba.raiffeisenbank.mobile.widget.model.Response

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT

class WidgetRepositoryImpl : WidgetRepository {
    override suspend fun getWidget(widgetParams: WidgetParams): Response<WidgetUrls, ErrorModel> {

        return try {
            val widgetUrls = WidgetUrls("", "")

            val jwt = JWT(widgetParams.token)
            // A missing sub claim gives null, which string interpolation writes into the
            // parameters as the text "null".
            val userId: String? = jwt.getClaim("sub").asString()

            val params =
                "authorization=${widgetParams.token}&acceptLanguage=${widgetParams.language}&tenant=rbbh&userId=$userId&customerId=${widgetParams.customerId}&appKey=MB&appId=MB&appVersion=${widgetParams.appVersion}&widgetIds=TOTALS_AMOUNTS&theme=${widgetParams.theme}"

            val paramsSlidePanel =
                "authorization=${widgetParams.token}&acceptLanguage=${widgetParams.language}&tenant=rbbh&userId=$userId&customerId=${widgetParams.customerId}&appKey=MB&appId=MB&appVersion=${widgetParams.appVersion}&theme=${widgetParams.theme}"

            // URL_SAFE uses - and _ in place of + and /, so the encoded text can sit in the
            // fragment without escaping.
            val base64 = Base64.encodeToString(params.toByteArray(), Base64.URL_SAFE)

            val base64SlidePanel =
                Base64.encodeToString(paramsSlidePanel.toByteArray(), Base64.URL_SAFE)

            val urlOne =
                "https://smart-widgets-frontend-prod01.cia1.merlinplatform.cloud#$base64"
                    .replace(" ", "")
                    .trim()
            val urlAll =
                "https://smart-widgets-frontend-prod01.cia1.merlinplatform.cloud#$base64SlidePanel"
                    .replace(" ", "")
                    .trim()
            widgetUrls.oneWidgetUrl = urlOne
            widgetUrls.allWidgetsUrl = urlAll
            Response.Success(
                data = widgetUrls
            )
        } catch (ex: DecodeException) {
            // Only token decode errors end up here. The error code stays empty, and a null message
            // becomes an empty string.
            Response.Failure(
                error = ErrorModel("", ex.localizedMessage ?: "")
            )
        }
    }
}
