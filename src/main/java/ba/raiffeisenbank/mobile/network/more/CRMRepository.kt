/*
 * Maps an API offer-details record onto the app's CRMDetailsItem model.
 */
package ba.raiffeisenbank.mobile.network.more

import ba.raiffeisenbank.mobile.models.CRMDetailsItem
import ba.raiffeisenbank.mobile.network.Api

object CRMRepository {

    /**
     * Only productName is altered: surrounding whitespace is trimmed, so " Loan " becomes "Loan".
     * Every other field is copied across one-to-one.
     */
    fun getCRMDetailsItem(item: Api.OCRMDetails) = CRMDetailsItem(
        offerId = item.offerId,
        productname = item.productName.trim(),
        caOfferTypeId = item.caOfferTypeId,
        productLevel4Code = item.productLevel4Code,
        preCcIznosLimita = item.preCcIznosLimita,
        preKIznosKredita = item.preKIznosKredita,
        preKAnuitet = item.preKAnuitet,
        preKRokOtplate = item.preKRokOtplate,
        preKKamatnaStopa = item.preKKamatnaStopa,
        preKMinIznosKredita = item.preKMinIznosKredita,
        preKMinAnuitet = item.preKMinAnuitet,
        preKMinRokOtplate = item.preKMinRokOtplate
    )
}
