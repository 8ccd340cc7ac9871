/*
 * Turns each banking operation (login, activation and PIN, accounts, transactions, currency rates,
 * payments, templates and standing orders, offers, locations, P2P registration, cards, fund data
 * and PDFs) into a protobuf request and dispatches it. Activation, PIN and OTP-generation calls go
 * to the lazily created activator. Every other call, including loginWithOTP, goes to the lazily
 * created client. Both handles live in this singleton and are shared by all callers. Some flows
 * depend on call order: a validate call yields an Api.PaymentResp that bookMeFinal sends on
 * unchanged, and each P2P send call has a confirm counterpart that repeats its identifying fields
 * with an OTP.
 */
package ba.raiffeisenbank.mobile.network

import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.models.MapFilter

import java.util.Locale

import syrorix.Activator
import syrorix.Client

/**
 * Every call builds a protobuf request, serializes it with toByteArray() and hands the bytes to
 * the syrorix Client or Activator together with a callback wrapper. Results arrive only through that
 * wrapper, never as return values, so none of these methods return anything.
 */
object APIClient {
    var path: String = ""

    /**
     * Built by ClientInitializer on the first call that touches client. Kotlin's default lazy mode
     * is synchronized, so concurrent first calls still produce a single instance that every later
     * method reuses.
     */
    private val client: Client by lazy {
        ClientInitializer()
    }

    /**
     * Separate lazily built handle used only by beginActivation, finishActivation, changePin and
     * getOTP. It is created by ActivatorInitializer on first use, independently of client, so
     * calls that go only to client never create it.
     */
    private val activator: Activator by lazy {
        ActivatorInitializer()
    }


    /**
     * Despite its OTP focus, this goes through client rather than activator. Unlike most methods
     * here, the callback is non-nullable, so callers must always supply one.
     */
    fun loginWithOTP(otp: String, callback: NetworkCallback<Api.LoginResponse>) {
        val req = Api.LoginWithOTPReq.newBuilder()
                .setOtp(otp)
                .build()
        client.loginWithOTP(LoginWithOTPCallback(callback), req.toByteArray())
    }

    /**
     * Sends an empty Api.RefreshTokenRequest, so the request carries no token or session data of
     * its own. The nullable callback is passed straight into LogoutCallback.
     */
    fun logout(callback: NetworkCallback<Api.LogoutResp>?) {
        val request = Api.RefreshTokenRequest.newBuilder().build()
        client.logout(LogoutCallback(callback), request.toByteArray())
    }

    /**
     * Starts activation on the activator handle with the entered credentials. The username is
     * normalised before sending, while the password is sent exactly as typed.
     */
    fun beginActivation(username: String, password: String, callback: NetworkCallback<Api.OTPLoginResp>?) {
        // The \s regex removes every whitespace character, not just leading and trailing ones. For
        // example, " ab c " becomes "abc".
        val req = Api.OTPLoginReq.newBuilder()
                .setUsername(username.replace("\\s".toRegex(), ""))
                .setPassword(password)
                .build()
        activator.beginActivation(BeginActivationCallback(callback), req.toByteArray())
    }

    /**
     * Second activation step on the activator handle. The PIN is sent unchanged, and the
     * activation code is uppercased first.
     */
    fun finishActivation(activationCode: String, pin: String,
                         callback: NetworkCallback<Api.FinishActivationResp>?) {
        // Locale.ENGLISH makes uppercasing independent of the device locale. For example, "ab1i"
        // always becomes "AB1I", and never a locale-specific dotted capital I.
        val req = Api.FinishActivationReq.newBuilder()
                .setActivationCode(activationCode.uppercase(Locale.ENGLISH))
                .setPin(pin)
                .build()
        activator.finishActivation(FinishActivationCallback(callback),
                req.toByteArray())
    }

    /**
     * Both PINs go into one Api.ChangePINReq on the activator handle. No local comparison or
     * validation is done, so whether newPin is acceptable is decided only on the other side of the
     * call.
     */
    fun changePin(oldPin: String, newPin: String, callback: NetworkCallback<Api.ChangePINResp>?) {
        val req = Api.ChangePINReq.newBuilder()
                .setOldPin(oldPin)
                .setNewPin(newPin)
                .build()
        activator.changePIN(ChangePinCallback(callback), req.toByteArray())
    }

    /**
     * Asks the activator for an OTP using the PIN. The resulting Api.GetOTPResp arrives only
     * through GetOTPCallback.
     */
    fun getOTP(pin: String, callback: NetworkCallback<Api.GetOTPResp>?) {
        val req = Api.GetOTPReq.newBuilder()
                .setPin(pin)
                .build()
        activator.getOTP(GetOTPCallback(callback), req.toByteArray())
    }

    /**
     * Reports one user activity event with device, location and app details. Every argument is
     * non-null and copied into the request as is. Callers with missing values must pass something
     * such as an empty string, because protobuf builder setters reject null.
     */
    fun recordActivity(
            activity: String,
            activitySuccess: String,
            activityTime: Long,
            jmbg: String,
            osType: String,
            osVersion: String,
            lat: String,
            lng: String,
            accuracy: String,
            provider: String,
            model: String,
            version: String,
            acceptedLanguage: String,
            uuid: String,
            source: String,
            loginType: String,
            error: String,
            callback: NetworkCallback<Api.ActivityResp>?) {

        // Parameter names differ from the field names in several places: lat/lng map to
        // Latitude/Longitude, accuracy to CoordinateAccuracy, provider to CoordinateType, model to
        // DeviceType and version to MbVersion.
        val req = Api.ActivityReq.newBuilder()
                .setActivity(activity)
                .setActivitySuccess(activitySuccess)
                .setActivityTime(activityTime)
                .setJmbg(jmbg)
                .setOsType(osType)
                .setOsVersion(osVersion)
                .setLatitude(lat)
                .setLongitude(lng)
                .setCoordinateAccuracy(accuracy)
                .setCoordinateType(provider)
                .setDeviceType(model)
                .setMbVersion(version)
                .setAcceptLanguage(acceptedLanguage)
                .setUuid(uuid)
                .setSource(source)
                .setLoginType(loginType)
                .setError(error)
                .build()
        client.recordActivity(RecordActivityCallback(callback), req.toByteArray())
    }

    /**
     * Sends an empty Api.GetAccountsReq. The same request type is reused below with PaymentType,
     * CbsAccount or CurrID set to narrow results on other endpoints.
     */
    fun getAccountList(callback: NetworkCallback<Api.GetAccountsResp>?) {
        client.getAccounts(
                GetAccountListCallback(callback),
                Api
                        .GetAccountsReq
                        .newBuilder()
                        .build()
                        .toByteArray())
    }

    /**
     * Requests one page of transactions for an account. The page index, page size and Api.Filter
     * are copied into the request unchanged, and the paging semantics are those of the receiving
     * side.
     */
    fun getTransactionList(
            currID: String?,
            cardAccount: String,
            cbsAccount: String,
            page: Long,
            pageSize: Long,
            filter: Api.Filter,
            callback: NetworkCallback<Api.GetTransactionsResp>?) {
        // currID is the only nullable input. It is replaced by "" before SetSifVal, because
        // generated protobuf setters throw on null.
        val bytes = Api.GetTransactionsReq.newBuilder()
                .setPageIndex(page)
                .setPageSize(pageSize)
                .setCbsAccount(cbsAccount)
                .setSifVal(currID ?: "")
                .setCardAccount(cardAccount)
                .setFilter(filter)
                .build()
                .toByteArray()

        client.getTransactions(GetTransactionListCallback(callback), bytes)
    }

    /**
     * The callback comes first, so the optional currencyDate can be omitted. In that case the
     * current time is used.
     */
    fun getCurrencyList(callback: NetworkCallback<Api.UnauthCurrencyResp>?, currencyDate: Long? = null) {
        // Millisecond epoch values are converted to whole seconds by integer division. For
        // example, 5,999 ms becomes 5, so sub-second parts are dropped. Callers must pass
        // milliseconds, not seconds.
        val date = (currencyDate ?: System.currentTimeMillis()) / 1000
        val bytes = Api.UnauthCurrencyReq.newBuilder()
                .setDate(date)
                .build()
                .toByteArray()

        client.getUnauthCurrency(GetCurrencyListCallback(callback), bytes)
    }

    /**
     * Requests accounts allowed as debit sources, optionally narrowed by payment type. The name
     * bytes holds a builder here, not serialized data.
     */
    fun getAllowedTransactionsDebit(callback: NetworkCallback<Api.GetAccountsResp>?, paymentType: String?) {
        val bytes = Api.GetAccountsReq.newBuilder()
        // PaymentType is set only when supplied. A null paymentType leaves the field at its
        // protobuf default instead of failing in the setter.
        paymentType?.let { bytes.paymentType = it }
        client.getAllowedTransactionsDebit(GetAllowedTransactionsDebitCallback(callback), bytes.build().toByteArray())
    }

    /**
     * Calls the same getAllowedTransactionsDebit endpoint as above, but with account and currency
     * set instead of payment type. A different callback wrapper lets the result be handled
     * separately.
     */
    fun getAllowedTransactionsDebitById(currID: String, cbsAccount: String, callback: NetworkCallback<Api.GetAccountsResp>?) {
        val bytes = Api.GetAccountsReq.newBuilder().setCbsAccount(cbsAccount).setCurrID(currID).build()
        client.getAllowedTransactionsDebit(GetAllowedTransactionsDebitByIdCallback(callback), bytes.toByteArray())
    }

    /**
     * Mirrors the debit lookup for credit targets, keyed only by the CBS account.
     */
    fun getAllowedTransactionsCredit(cbsAccount: String, callback: NetworkCallback<Api.GetAccountsResp>?) {
        val bytes = Api.GetAccountsReq.newBuilder().setCbsAccount(cbsAccount).build()
        client.getAllowedTransactionsCredit(GetAllowedTransactionsCreditCallback(callback), bytes.toByteArray())
    }

    /**
     * Validates an ino payment. Besides the shared payment fields, it nests an Api.INODetails
     * message built from paymentCode, valuePaymentDate, inoPayment and inoBankExpenses.
     */
    fun validatedPaymentIno(
            accountDrid: String,
            accountCrid: String,
            amount: Double,
            currencyDr: String,
            currencyCr: String,
            description: String,
            description1: String,
            description2: String,
            accountCRName: String,
            accountCRAdress: String,
            accountCROther: String,
            valueDate: Long,
            valuePaymentDate: String,
            paymentCode: String,
            inoBankExpenses: String,
            inoPayment: String,
            callback: NetworkCallback<Api.PaymentResp>?) {
        // paymentCode goes to PaymentPurpose and inoPayment goes to Swift inside the nested
        // details. InversConv, Urgency and TemplateName are not set on this path.
        val bytes = Api.PaymentReq.newBuilder()
                .setAccountDRID(accountDrid)
                .setAccountCRID(accountCrid)
                .setAmount(amount)
                .setCurrencyDR(currencyDr)
                .setCurrencyCR(currencyCr)
                .setDescription(description)
                .setDescription1(description1)
                .setDescription2(description2)
                .setAccountCRName(accountCRName)
                .setAccountCRAdress(accountCRAdress)
                .setAccountCROther(accountCROther)
                .setValueDate(valueDate)
                .setInoPayment(Api.INODetails.newBuilder()
                        .setPaymentPurpose(paymentCode)
                        .setValuePaymentDate(valuePaymentDate)
                        .setSwift(inoPayment)
                        .setInoBankExpenses(inoBankExpenses)
                        .build())


        // The builder is finished only here, so the nested INODetails is already attached when the
        // bytes are produced.
        client.validatePayment(ValidatedPaymentInoCallback(callback), bytes.build().toByteArray())
    }

    /**
     * Validates a domestic payment. Its result type, Api.PaymentResp, is what bookMeFinal later
     * expects. revenueDetails has a default of null and sits before callback, so callers that skip
     * it must name the callback argument.
     */
    fun validatedPayment(
            accountDrid: String,
            accountCrid: String,
            amount: Double,
            currencyDr: String,
            currencyCr: String,
            description: String,
            description1: String,
            description2: String,
            accountCRName: String,
            accountCRAdress: String,
            accountCROther: String,
            inversConv: Boolean,
            urgency: Boolean,
            valueDate: Long,
            templateName: String,
            revenueDetails: Api.RevenueDetails? = null,
            callback: NetworkCallback<Api.PaymentResp>?) {
        val bytes = Api.PaymentReq.newBuilder()
                .setAccountDRID(accountDrid)
                .setAccountCRID(accountCrid)
                .setAmount(amount)
                .setCurrencyDR(currencyDr)
                .setCurrencyCR(currencyCr)
                .setDescription(description)
                .setInversConv(inversConv)
                .setValueDate(valueDate)
                .setUrgency(urgency)
                .setDescription1(description1)
                .setDescription2(description2)
                .setAccountCRName(accountCRName)
                .setAccountCRAdress(accountCRAdress)
                .setAccountCROther(accountCROther)
                .setTemplateName(templateName)

        // Revenue is attached only when supplied. With null, the request carries no revenue
        // message at all.
        revenueDetails?.let {
            bytes.setRevenue(it)
        }

        client.validatePayment(ValidatedPaymentCallback(callback), bytes.build().toByteArray())
    }

    /**
     * Validates a P2P payment addressed by phone number. There are no description1/description2 or
     * template fields, and the value date is taken from the clock rather than the caller.
     */
    fun validatePaymentP2p(
            accountDrid: String,
            accountCrid: String,
            amount: Double,
            currencyDr: String,
            currencyCr: String,
            description: String,
            phoneNumber: String,
            fullName: String,
            callback: NetworkCallback<Api.PaymentResp>?) {
        // ValueDate is the current time in seconds. ExtCode embeds the phone number, so for
        // phoneNumber "123" it becomes "MB|P2P|123". The phone number is also stored as
        // AccountCROther and the full name as AccountCRName.
        val bytes = Api.PaymentReq.newBuilder()
                .setAccountDRID(accountDrid)
                .setAccountCRID(accountCrid)
                .setAmount(amount)
                .setCurrencyDR(currencyDr)
                .setCurrencyCR(currencyCr)
                .setDescription(description)
                .setValueDate(System.currentTimeMillis() / 1000)
                .setExtCode("MB|P2P|%s".format(phoneNumber))
                .setAccountCROther(phoneNumber)
                .setAccountCRName(fullName)

        // Uses the same validatePayment endpoint as the other validate methods, with its own
        // callback wrapper for the P2P result.
        client.validatePayment(ValidatePaymentP2pCallback(callback), bytes.build().toByteArray())
    }

    @Throws(Exception::class)
    fun bookMeFinal(paymentResp: Api.PaymentResp, callback: NetworkCallback<Api.BookMeFinalResp>?) {
        client.bookMeFinal(BookMeFinalCallback(callback), paymentResp.toByteArray())
    }

    /**
     * Converts an amount in one currency without naming a target currency. The cash and demand
     * flags are sent as given.
     */
    fun calculateCurrency(amount: Double, currID: String, isCach: Boolean, isDemand: Boolean, callback: NetworkCallback<Api.UnauthCurrencyResp>?) {
        val bytes = Api.CurrencyCalculatorReq.newBuilder()
                .setAmount(amount)
                .setCurrID(currID)
                .setIsCach(isCach)
                .setIsDemand(isDemand)
                .build()

        client.calculateCurrency(CalculateCurrencyCallback(callback), bytes.toByteArray())
    }

    /**
     * Same endpoint and request type as calculateCurrency. The only difference is ToCurrID, which
     * names the target currency, plus a separate callback wrapper.
     */
    fun calculateSingleCurrency(amount: Double, currID: String, toCurrID: String, isCach: Boolean, isDemand: Boolean, callback: NetworkCallback<Api.UnauthCurrencyResp>?) {
        val bytes = Api.CurrencyCalculatorReq.newBuilder()
                .setAmount(amount)
                .setCurrID(currID)
                .setIsCach(isCach)
                .setIsDemand(isDemand)
                .setToCurrID(toCurrID)
                .build()

        client.calculateCurrency(CalculateSingleCurrencyCallback(callback), bytes.toByteArray())
    }

    /**
     * Standing orders and templates share the getTemplates endpoint, and the IsStandingOrder flag
     * selects between them. Here it is true.
     */
    fun getStandingOrders(callback: NetworkCallback<Api.GetTemplatesResp>?) {
        client.getTemplates(GetStandingOrdersCallback(callback),
                Api.GetTemplatesReq.newBuilder().setIsStandingOrder(true).build().toByteArray())
    }

    /**
     * Same endpoint with IsStandingOrder false. The two methods differ only in that flag and their
     * callback wrappers.
     */
    fun getTemplates(callback: NetworkCallback<Api.GetTemplatesResp>?) {
        client.getTemplates(GetTemplatesCallback(callback),
                Api.GetTemplatesReq.newBuilder().setIsStandingOrder(false).build().toByteArray())
    }

    /**
     * Builds a template query where every criterion is optional. Any null argument is simply left
     * out, so passing all nulls sends an empty request.
     */
    fun getTemplatesFiltered(cbsAccount: String?, currencyDr: String?, paymentType: String?, callback: NetworkCallback<Api.GetTemplatesResp>?) {
        val bytes = Api.GetTemplatesReq.newBuilder()
        // Each non-null value sets one field: cbsAccount goes to AccountDRID, currencyDr goes to
        // CurrencyCR, and paymentType goes to PaymentType.
        cbsAccount?.let { bytes.accountDRID = it }
        currencyDr?.let { bytes.currencyCR = it }
        paymentType?.let { bytes.paymentType = it }
        client.getTemplates(GetTemplatesFilteredCallback(callback), bytes.build().toByteArray())
    }

    /**
     * The template is identified only by its id, sent in an Api.DeleteTemplateReq.
     */
    fun deleteTemplate(id: Long, callback: NetworkCallback<Api.DeleteTemplateReq>?) {
        client.deleteTemplate(DeleteTemplateCallback(callback),
                Api.DeleteTemplateReq.newBuilder().setId(id).build().toByteArray())
    }

    /**
     * Creates or updates a payment template with the same payment fields used in validatedPayment.
     * templateID has no default, so it is always required, even when creating.
     */
    fun postTemplate(accountDrid: String,
                     accountCrid: String,
                     amount: Double,
                     currencyDr: String,
                     currencyCr: String,
                     description: String,
                     description1: String,
                     description2: String,
                     accountCRName: String,
                     accountCRAdress: String,
                     accountCROther: String,
                     inversConv: Boolean,
                     urgency: Boolean,
                     valueDate: Long,
                     templateName: String,
                     revenueDetails: Api.RevenueDetails? = null,
                     callback: NetworkCallback<Api.GetTemplatesResp>?,
                     isEdit: Boolean = false,
                     templateID: Long) {
        // TemplateId is set on both paths. The isEdit flag, not the id value, decides between
        // create and update.
        val bytes = Api.PaymentReq.newBuilder()
                .setTemplateId(templateID)
                .setAccountDRID(accountDrid)
                .setAccountCRID(accountCrid)
                .setAmount(amount)
                .setCurrencyDR(currencyDr)
                .setCurrencyCR(currencyCr)
                .setDescription(description)
                .setInversConv(inversConv)
                .setValueDate(valueDate)
                .setUrgency(urgency)
                .setDescription1(description1)
                .setDescription2(description2)
                .setAccountCRName(accountCRName)
                .setAccountCRAdress(accountCRAdress)
                .setAccountCROther(accountCROther)
                .setTemplateName(templateName)

        revenueDetails?.let {
            bytes.setRevenue(it)
        }

        // With isEdit false (the default), the request goes to postTemplate. Otherwise it goes to
        // putTemplate. Each path has its own callback wrapper, but the result type is the same.
        if (!isEdit)
            client.postTemplate(PostTemplateCallback(callback), bytes.build().toByteArray())
        else {
            client.putTemplate(PutTemplateCallback(callback), bytes.build().toByteArray())
        }
    }

    /**
     * Creates or updates a standing order through the same template endpoints. ValueDate and
     * Urgency are not set, and the schedule comes from the optional standingOrderDetails.
     */
    @Throws(Exception::class)
    fun postStandingOrder(accountDrid: String,
                          accountCrid: String,
                          amount: Double,
                          currencyDr: String,
                          currencyCr: String,
                          description: String,
                          description1: String,
                          description2: String,
                          accountCRName: String,
                          accountCRAdress: String,
                          accountCROther: String,
                          inversConv: Boolean,
                          templateName: String,
                          callback: NetworkCallback<Api.GetTemplatesResp>?,
                          isEdit: Boolean = false,
                          templateID: Long,
                          standingOrderDetails: Api.StandingOrderDetails? = null) {
        val bytes = Api.PaymentReq.newBuilder()
                .setTemplateId(templateID)
                .setAccountDRID(accountDrid)
                .setAccountCRID(accountCrid)
                .setAmount(amount)
                .setCurrencyDR(currencyDr)
                .setCurrencyCR(currencyCr)
                .setDescription(description)
                .setInversConv(inversConv)
                .setDescription1(description1)
                .setDescription2(description2)
                .setAccountCRName(accountCRName)
                .setAccountCRAdress(accountCRAdress)
                .setAccountCROther(accountCROther)
                .setTemplateName(templateName)

        // StandingOrder is attached only when details are supplied. With null, the request is a
        // plain payment template body.
        standingOrderDetails?.let {
            bytes.setStandingOrder(it)
        }

        // Same create/update split as postTemplate, using the standing-order callback wrappers.
        if (!isEdit)
            client.postTemplate(PostStandingOrderCallback(callback), bytes.build().toByteArray())
        else {
            client.putTemplate(PutStandingOrderCallback(callback), bytes.build().toByteArray())
        }
    }


    /**
     * Fetches one page of archived payments through the getWarrant endpoint, using the given
     * paging values and filter.
     */
    fun getPaymentArchivesList(pageIndex: Long, pageSize: Long, filter: Api.Filter, callback: NetworkCallback<Api.GetWarrantResp>?) {
        val bytes = Api.GetWarrantReq.newBuilder()
                .setPageIndex(pageIndex)
                .setPageSize(pageSize)
                .setFilter(filter)
                .build()

        client.getWarrant(GetPaymentArchivesListCallback(callback), bytes.toByteArray())
    }

    /**
     * Besides the warrant id and date value, the request includes the external storage path from
     * RBBank as FilePath.
     */
    fun getWarrantPDF(warrantID: String, dateValue: Long, callback: NetworkCallback<Api.GetWarrantPDFResp>?) {
        val bytes = Api.GetWarrantPDFReq.newBuilder()
                .setWarrantID(warrantID)
                .setDateValue(dateValue)
                .setFilePath(RBBank.getExternalStoragePath())
                .build()

        client.getWarrantPDF(GetWarrantPDFCallback(callback), bytes.toByteArray())
    }

    /**
     * brDokum goes to Brdokum and dateValue goes to Godina. No conversion is applied to dateValue.
     */
    fun declinePayment(brDokum: String, dateValue: Long, callback: NetworkCallback<Api.DeclinePaymentResp>?) {
        val bytes = Api.DeclinePaymentReq.newBuilder()
                .setBrdokum(brDokum)
                .setGodina(dateValue)
                .build()

        client.declinePayment(DeclinePaymentCallback(callback), bytes.toByteArray())
    }

    /**
     * Sends an empty Api.OCRMReq. The response arrives only via GetUserOCRMCallback.
     */
    fun getUserOCRM(callback: NetworkCallback<Api.OCRMResp>?) {
        val bytes = Api.OCRMReq.newBuilder()
                .build()

        client.getUserOCRM(GetUserOCRMCallback(callback), bytes.toByteArray())
    }

    /**
     * The four Preap values default to zero and are always written to the request. An offer
     * accepted without them therefore sends explicit zeros rather than omitted fields.
     */
    fun acceptOCRMOffer(offerID: Long,
                        unitCode: String,
                        callback: NetworkCallback<Api.AcceptOfferReq>?,
                        preapAmount: Double = 0.0,
                        preapMonths: Long = 0L,
                        preapInstallment: Double = 0.0,
                        preapRate: Double = 0.0) {
        val bytes = Api.AcceptOfferReq.newBuilder()
                .setOfferID(offerID)
                .setTargetOrganizationUnitCode(unitCode)
                .setPreapAmount(preapAmount)
                .setPreapMonths(preapMonths)
                .setPreapInstallment(preapInstallment)
                .setPreapRate(preapRate)
                .build()

        client.acceptOffer(AcceptOCRMOfferCallback(callback), bytes.toByteArray())
    }

    /**
     * The offer id is sent in the Id field of Api.DeclineOfferReq.
     */
    fun declineOCRMOffer(offerID: Long, callback: NetworkCallback<Api.DeclineOfferResp>?) {
        val bytes = Api.DeclineOfferReq.newBuilder()
                .setId(offerID)
                .build()

        client.declineOffer(DeclineOCRMOfferCallback(callback), bytes.toByteArray())
    }

    /**
     * Sends an empty request for organization parts.
     */
    fun getOrganizationParts(callback: NetworkCallback<Api.OrgPartResp>?) {
        val bytes = Api.OrgPartReq.newBuilder().build()

        client.getOrganizationParts(GetOrganizationPartsCallback(callback), bytes.toByteArray())
    }

    /**
     * Searches for locations. Both position and filter are optional, and the request is built
     * incrementally before serialization.
     */
    fun getGeolocations(filter: MapFilter?, latitude: Double?, longitude: Double?, callback: NetworkCallback<Api.GetGeoLocationsResp>?) {
        val bytes = Api.GetGeoLocationsReq.newBuilder()

        // Coordinates are sent only as a pair. If either latitude or longitude is null, neither is
        // set.
        if (latitude != null && longitude != null) {
            bytes.latitude = latitude
            bytes.longitude = longitude
        }

        // With a filter present, View is always copied, while each nullable criterion is added
        // only when present. This means a filter without a radius sends no radius, and the
        // 15_000.0 fallback below does not apply.
        if (filter != null) {
            bytes.view = filter.view
            filter.radius?.let { bytes.radius = it.toDouble() }
            filter.city?.let { bytes.cityName = it }
            // Each present type or service value is converted to Int and appended as a single
            // entry to its repeated field. At most one entry is added per list.
            filter.branchType?.let { bytes.addBranchTypes(it.toInt()) }
            filter.branchService?.let { bytes.addBranchServices(it.toInt()) }
            filter.atmType?.let { bytes.addAtmTypes(it.toInt()) }
            filter.atmService?.let { bytes.addAtmServices(it.toInt()) }
        } else {
            // When there is no filter at all, a fixed view and a radius of 15_000.0 are used.
            bytes.view = 2
            bytes.radius = 15_000.0
        }

        // The builder is built only here, after both optional blocks have run.
        client.getGeoLocations(GetGeolocationsCallback(callback), bytes.build().toByteArray())
    }

    /**
     * Sends an empty request for city locations.
     */
    fun getCities(callback: NetworkCallback<Api.GetCityLocationsResp>?) {
        val bytes = Api.GetCityLocationsReq.newBuilder().build()
        client.getCityLocations(GetCitiesCallback(callback), bytes.toByteArray())
    }

    /**
     * Sends an empty maintenance request. Any maintenance details arrive via
     * GetMaintenanceInfoCallback.
     */
    fun getMaintenanceInfo(callback: NetworkCallback<Api.GetMaintenanceResp>?) {
        client.getMaintenanceInfo(GetMaintenanceInfoCallback(callback),
                Api.GetMaintenanceReq.newBuilder().build().toByteArray())
    }

    /**
     * Reports a fixed OS type and app version. Both are literals in this method, not read from the
     * build, so the checked version changes only when this code is edited.
     */
    @Throws(Exception::class)
    fun checkAppVersion(callback: NetworkCallback<Api.CheckAppVersionResp>?) {
        val bytes = Api.CheckAppVersionReq.newBuilder()
                .setOsType("android")
                .setAppVersion("2.3.0")
                .build()
                .toByteArray()

        client.checkAppVersion(CheckAppVersionCallback(callback), bytes)
    }

    /**
     * Requests payment instructions for a credit account and type, with the external storage path
     * included as FilePath.
     */
    fun getPaymentInstructions(accountCr: String, type: String, callback: NetworkCallback<Api.GetPaymentInstructionsResp>?) {
        val bytes = Api.GetPaymentInstructionsReq.newBuilder()
                .setAccountCR(accountCr)
                .setType(type)
                .setFilePath(RBBank.getExternalStoragePath())
                .build()

        client.getPaymentInstructions(GetPaymentInstructionsCallback(callback), bytes.toByteArray())
    }

    /**
     * Pre-login P2P registration identifies the user by uniqueId and names. The post-login variant
     * below sends only phone number and charge account.
     */
    fun sendP2pRegistrationPreLogin(uniqueId: String, firstName: String, lastName: String, phoneNumber: String, chargeAccount: String, callback: NetworkCallback<Api.SendP2PRegistrationPreLoginResp>?) {
        val bytes = Api.SendP2PRegistrationPreLoginReq.newBuilder()
                .setUniqueID(uniqueId)
                .setFirstName(firstName)
                .setLastName(lastName)
                .setPhoneNumber(phoneNumber)
                .setChargeAccount(chargeAccount)
                .build()

        client.sendP2PRegistrationPreLogin(SendP2pRegistrationPreLoginCallback(callback), bytes.toByteArray())
    }

    /**
     * Confirms pre-login registration with an OTP. No state links it to
     * sendP2pRegistrationPreLogin, so the caller must pass the same phone number again.
     */
    fun confirmP2pRegistrationPreLogin(otp: String, phoneNumber: String, callback: NetworkCallback<Api.ConfirmP2PRegistrationPreLoginResp>?) {
        val bytes = Api.ConfirmP2PRegistrationPreLoginReq.newBuilder()
                .setOtp(otp)
                .setPhoneNumber(phoneNumber)
                .build()

        client.confirmP2PRegistrationPreLogin(ConfirmP2pRegistrationPreLoginCallback(callback), bytes.toByteArray())
    }

    /**
     * Changes the P2P charge account before login, keyed by uniqueId and phone number.
     */
    fun editP2pChargeAccountPreLogin(uniqueId: String, phoneNumber: String, chargeAccount: String, callback: NetworkCallback<Api.EditP2PChargeAccountPreLoginResp>?) {
        val bytes = Api.EditP2PChargeAccountPreLoginReq.newBuilder()
                .setUniqueID(uniqueId)
                .setPhoneNumber(phoneNumber)
                .setChargeAccount(chargeAccount)
                .build()

        client.editP2PChargeAccountPreLogin(EditP2pChargeAccountPreLoginCallback(callback), bytes.toByteArray())
    }

    /**
     * Confirmation step for the edit above. It repeats uniqueId, phone number and charge account
     * alongside the OTP, because nothing from the first call is kept here.
     */
    fun confirmEditP2pChargeAccountPreLogin(otp: String, uniqueId: String, phoneNumber: String, chargeAccount: String, callback: NetworkCallback<Api.ConfirmP2PEditChargeAccountPreLoginResp>?) {
        val bytes = Api.ConfirmP2PEditChargeAccountPreLoginReq.newBuilder()
                .setUniqueID(uniqueId)
                .setPhoneNumber(phoneNumber)
                .setChargeAccount(chargeAccount)
                .setOtp(otp)
                .build()

        client.confirmEditP2PChargeAccountPreLogin(ConfirmEditP2pChargeAccountPreLoginCallback(callback), bytes.toByteArray())
    }

    /**
     * Starts deleting a pre-login P2P user by phone number.
     */
    fun deleteP2pUserPreLogin(phoneNumber: String, callback: NetworkCallback<Api.DeleteP2PUserFromPreLoginResp>?) {
        val bytes = Api.DeleteP2PUserFromPreLoginReq.newBuilder()
                .setPhoneNumber(phoneNumber)
                .build()

        client.deleteP2PUserPreLogin(DeleteP2pUserPreLoginCallback(callback), bytes.toByteArray())
    }

    /**
     * Confirms deletion with an OTP. The request type is Api.ConfirmationDeleteServicePreLoginReq,
     * and the phone number must match the earlier delete call.
     */
    fun confirmDeleteP2pUserPreLogin(otp: String, phoneNumber: String, callback: NetworkCallback<Api.ConfirmationDeleteServicePreLoginResp>?) {
        val bytes = Api.ConfirmationDeleteServicePreLoginReq.newBuilder()
                .setPhoneNumber(phoneNumber)
                .setOtp(otp)
                .build()

        client.confirmDeleteP2PUserPreLogin(ConfirmDeleteP2pUserPreLoginCallback(callback), bytes.toByteArray())
    }

    /**
     * Post-login registration sends only phone number and charge account, with no uniqueId or
     * names.
     */
    fun sendP2pRegistrationPostLogin(phoneNumber: String, chargeAccount: String, callback: NetworkCallback<Api.SendP2PRegistrationResp>?) {
        val bytes = Api.SendP2PRegistrationReq.newBuilder()
                .setChargeAccount(chargeAccount)
                .setPhoneNumber(phoneNumber)
                .build()

        client.sendP2PRegistration(SendP2pRegistrationPostLoginCallback(callback), bytes.toByteArray())

    }

    /**
     * Confirms post-login registration with an OTP and the same phone number.
     */
    fun confirmP2pRegistrationPostLogin(otp: String, phoneNumber: String, callback: NetworkCallback<Api.ConfirmP2PRegistrationResp>?) {
        val bytes = Api.ConfirmP2PRegistrationReq.newBuilder()
                .setOtp(otp)
                .setPhoneNumber(phoneNumber)
                .build()

        client.confirmP2PRegistration(ConfirmP2pRegistrationPostLoginCallback(callback), bytes.toByteArray())
    }

    /**
     * Sends an empty request to check whether P2P is registered.
     */
    fun checkP2pRegistration(callback: NetworkCallback<Api.CheckP2PRegistrationResp>?) {
        val bytes = Api.CheckP2PRegistrationReq.newBuilder().build()
        client.checkP2PRegistration(CheckP2pRegistrationCallback(callback), bytes.toByteArray())
    }

    /**
     * Changes the charge account after login, keyed only by phone number.
     */
    fun editP2pChargeAccountPostLogin(phoneNumber: String, chargeAccount: String, callback: NetworkCallback<Api.EditP2PChargeAccountResp>?) {
        val bytes = Api.EditP2PChargeAccountReq.newBuilder()
                .setPhoneNumber(phoneNumber)
                .setChargeAccount(chargeAccount)
                .build()

        client.editP2PChargeAccount(EditP2pChargeAccountPostLoginCallback(callback), bytes.toByteArray())
    }

    /**
     * Confirms the post-login charge-account change. Phone number and charge account are repeated
     * with the OTP.
     */
    fun confirmEditP2pChargeAccountPostLogin(otp: String, phoneNumber: String, chargeAccount: String, callback: NetworkCallback<Api.ConfirmP2PEditChargeAccountResp>?) {
        val bytes = Api.ConfirmP2PEditChargeAccountReq.newBuilder()
                .setPhoneNumber(phoneNumber)
                .setChargeAccount(chargeAccount)
                .setOtp(otp)
                .build()

        client.confirmEditP2PChargeAccount(ConfirmEditP2pChargeAccountPostLoginCallback(callback), bytes.toByteArray())

    }

    /**
     * Starts deactivating P2P for a phone number.
     */
    fun deactivateP2pService(phoneNumber: String, callback: NetworkCallback<Api.DeactivateP2PServiceResp>?) {
        val bytes = Api.DeactivateP2PServiceReq.newBuilder()
                .setPhoneNumber(phoneNumber)
                .build()

        client.deactivateP2PService(DeactivateP2pServiceCallback(callback), bytes.toByteArray())
    }

    /**
     * Confirms deactivation with an OTP and the same phone number.
     */
    fun confirmDeactivateP2pService(otp: String, phoneNumber: String, callback: NetworkCallback<Api.ConfirmDeactivateP2PServiceResp>?) {
        val bytes = Api.ConfirmDeactivateP2PServiceReq.newBuilder()
                .setPhoneNumber(phoneNumber)
                .setOtp(otp)
                .build()

        client.confirmDeactivateP2PService(ConfirmDeactivateP2pServiceCallback(callback), bytes.toByteArray())
    }

    /**
     * The phone number is sent as PhoneNumberReciever, the receiver of a prospective P2P payment.
     */
    fun checkP2pPayment(phoneNumber: String, callback: NetworkCallback<Api.CheckP2PPaymentResp>?) {
        val bytes = Api.CheckP2PPaymentReq.newBuilder().setPhoneNumberReciever(phoneNumber).build()

        client.checkP2PPayment(CheckP2pPaymentCallback(callback), bytes.toByteArray())
    }

    /**
     * Sends an empty request for recent P2P payment contacts.
     */
    fun getP2pLastPaymentContacts(callback: NetworkCallback<Api.GetP2PLastPaymentContactsResp>?) {
        client.getP2PLastPaymentContacts(GetP2pLastPaymentContactsCallback(callback),
                Api.GetP2PLastPaymentContactsReq.newBuilder().build().toByteArray())
    }

    /**
     * The IBAN is sent as given, without local trimming or formatting.
     */
    fun checkIban(iban: String, callback: NetworkCallback<Api.CheckIBANResp>?) {
        val bytes = Api.CheckIBANReq.newBuilder().setIban(iban).build()

        client.checkIBAN(CheckIbanCallback(callback), bytes.toByteArray())
    }

    /**
     * Sends an empty request for ino payment codes.
     */
    fun getInoPaymentCodes(callback: NetworkCallback<Api.GetInoPaymentCodesResp>?) {
        client.getInoPaymentCodes(GetInoPaymentCodesCallback(callback),
                Api.GetInoPaymentCodesReq.newBuilder().build().toByteArray())
    }

    /**
     * Fetches one page of ino payments using the given paging values and filter.
     */
    fun getInoPayments(pageIndex: Long, pageSize: Long, filter: Api.Filter, callback: NetworkCallback<Api.GetInoPaymentsResp>?) {
        val bytes = Api.GetInoPaymentsReq.newBuilder()
                .setPageIndex(pageIndex)
                .setPageSize(pageSize)
                .setFilter(filter)
                .build()

        client.getInoPayments(GetInoPaymentsCallback(callback), bytes.toByteArray())
    }

    /**
     * Unlike every other method, this takes no callback and constructs SetLanguageCallback with no
     * arguments, so the caller receives no result.
     */
    fun setLanguage(localization: String) {
        val bytes = Api.GetLanguageReq.newBuilder().setLocalization(localization).build()
        client.setLanguage(SetLanguageCallback(), bytes.toByteArray())
    }

    /**
     * Sends an empty card-info request.
     */
    fun getCardInfo(callback: NetworkCallback<Api.GetCardInfoResp>?) {
        val bytes = Api.GetCardInfoReq.newBuilder().build()
        client.getCardInfo(GetCardInfoCallback(callback), bytes.toByteArray())
    }

    /**
     * Blocks a single card, identified by masked card number together with client number.
     */
    fun blockCard(maskedCard: String, clientNumber: String, callback: NetworkCallback<Api.BlockCardResp>?) {
        val bytes = Api.BlockCardReq.newBuilder()
                .setMaskedCard(maskedCard)
                .setClientNumber(clientNumber)
                .build()
        client.blockCard(BlockCardCallback(callback), bytes.toByteArray())
    }

    /**
     * Blocks all cards for a client number. The request type name BlockAllCardsdReq is used
     * exactly as generated.
     */
    fun blockAllCards(clientNumber: String, callback: NetworkCallback<Api.BlockAllCardsResp>?) {
        val bytes = Api.BlockAllCardsdReq.newBuilder().setClientNumber(clientNumber).build()
        client.blockAllCards(BlockAllCardsCallback(callback), bytes.toByteArray())
    }

    /**
     * Unblocking goes to the client's deblockCard endpoint with the same two identifying fields as
     * blockCard.
     */
    fun unblockCard(maskedCard: String, clientNumber: String, callback: NetworkCallback<Api.DeblockCardResp>?) {
        val bytes = Api.DeblockCardReq.newBuilder()
                .setMaskedCard(maskedCard)
                .setClientNumber(clientNumber)
                .build()
        client.deblockCard(UnblockCardCallback(callback), bytes.toByteArray())
    }

    /**
     * Unblocks all cards for a client number via deblockAllCards.
     */
    fun unblockAllCards(clientNumber: String, callback: NetworkCallback<Api.DeblockAllCardsResp>?) {
        val bytes = Api.DeblockAllCardsdReq.newBuilder().setClientNumber(clientNumber).build()
        client.deblockAllCards(UnblockAllCardsCallback(callback), bytes.toByteArray())
    }

    /***************************************************** RaiInvest */
    fun getRaiInvestClientIdentification(callback: NetworkCallback<Api.GetRaiInvestIdentificationResp>?) {
        // Sends an empty identification request. The clientId that later fund calls need is not
        // stored here, so callers must keep it themselves.
        val req = Api.GetRaiInvestIdentificationReq.newBuilder().build()
        client.getRaiInvestClientIdentification(RaiInvestClientIdentificationCallback(callback), req.toByteArray())
    }

    /**
     * Balances are requested per client and fund.
     */
    fun getRaiInvestClientBalances(clientId: Long, fundId: String, callback: NetworkCallback<Api.GetRaiInvestBalancesResp>?) {
        val req = Api.GetRaiInvestBalancesReq.newBuilder()
                .setClientId(clientId)
                .setFundId(fundId)
                .build()
        client.getRaiInvestClientBalances(RaiInvestClientBalancesCallback(callback), req.toByteArray())
    }

    /**
     * Fetches one page of fund transactions in a date range. Date values are passed through
     * unconverted, in whatever unit the caller uses.
     */
    fun getRaiInvestClientTransactions(clientId: Long,
                                       dateFrom: Long,
                                       dateTo: Long,
                                       pageNumber: Long,
                                       pageSize: Long,
                                       fundId: String,
                                       callback: NetworkCallback<Api.GetRaiInvestTransactionsResp>?) {
        val req = Api.GetRaiInvestTransactionsReq.newBuilder()
                .setClientId(clientId)
                .setDateFrom(dateFrom)
                .setDateTo(dateTo)
                .setPageNumber(pageNumber)
                .setPageSize(pageSize)
                .setFundId(fundId)
                .build()

        client.getRaiInvestClientTransactions(RaiInvestClientTransactionsCallback(callback), req.toByteArray())
    }

    @Throws(Exception::class)
    fun getRaiInvestFundsBasic(callback: NetworkCallback<Api.GetRaiInvestFundsBasicResp>?) {
        val req = Api.GetRaiInvestFundsBasicReq.newBuilder().build()
        client.getRaiInvestFundsBasic(RaiInvestFundsBasicCallback(callback), req.toByteArray())
    }

    /**
     * Sends an empty request for detailed fund data.
     */
    @Throws(Exception::class)
    fun getRaiInvestFundsDetailed(callback: NetworkCallback<Api.GetRaiInvestFundsDetailedResp>?) {
        val req = Api.GetRaiInvestFundsDetailedReq.newBuilder().build()
        client.getRaiInvestFundsDetailed(RaiInvestFundsDetailedCallback(callback), req.toByteArray())
    }

    /**
     * Sends an empty request for fund yields.
     */
    @Throws(Exception::class)
    fun getRaiInvestFundsYields(callback: NetworkCallback<Api.GetRaiInvestFundsYieldsResp>?) {
        val req = Api.GetRaiInvestFundsYieldsReq.newBuilder().build()
        client.getRaiInvestFundsYields(RaiInvestFundsYieldsCallback(callback), req.toByteArray())
    }

    /**
     * Fetches one page of unit prices for a fund over a date range. Note that the parameter order
     * here differs from getRaiInvestClientTransactions.
     */
    @Throws(Exception::class)
    fun getRaiInvestFundsUnitPrices(dateFrom: Long,
                                    dateTo: Long,
                                    fundId: String,
                                    pageNumber: Long,
                                    pageSize: Long,
                                    callback: NetworkCallback<Api.GetRaiInvestFundsUnitPricesResp>?) {
        val req = Api.GetRaiInvestFundsUnitPricesReq.newBuilder()
                .setDateFrom(dateFrom)
                .setDateTo(dateTo)
                .setFundId(fundId)
                .setPageNumber(pageNumber)
                .setPageSize(pageSize)
                .build()

        client.getRaiInvestFundsUnitPrices(RaiInvestFundsUnitPricesCallback(callback), req.toByteArray())
    }

    /**
     * Requests currencies and minimum payments for a single fund.
     */
    @Throws(Exception::class)
    fun getRaiInvestFundsCurrenciesMinimumPayment(fundId: String, callback: NetworkCallback<Api.GetRaiInvestFundsCurrMinPaymentResp>?) {
        val req = Api.GetRaiInvestFundsCurrMinPaymentReq.newBuilder()
                .setFundId(fundId)
                .build()
        client.getRaiInvestFundsCurrenciesMinimumPayment(RaiInvestFundsCurrencyMinPaymentCallback(callback), req.toByteArray())
    }

    /**
     * Requests a PDF for one transaction. It carries both amountBAM and amount, plus dates and
     * description, all passed through unchanged.
     */
    fun getTransactionPDF(transactionType: String,
                          transactionDate: Long,
                          idd: String,
                          transactionProcessingDate: Long,
                          amountBAM: Double,
                          amount: Double,
                          description: String,
                          valuta: String,
                          callback: NetworkCallback<Api.GetTransactionPDFResp>?) {
        // FilePath is filled from the external storage path, as in the other PDF requests in this
        // object.
        val req = Api.GetTransactionPDFReq.newBuilder()
                .setTransactionType(transactionType)
                .setTransactionDate(transactionDate)
                .setIdd(idd)
                .setTransactionProcessingDate(transactionProcessingDate)
                .setAmountBAM(amountBAM)
                .setAmount(amount)
                .setDescription(description)
                .setValuta(valuta)
                .setFilePath(RBBank.getExternalStoragePath())
                .build()
        client.getTransactionPDF(GetTransactionPDFCallback(callback), req.toByteArray())
    }

}
