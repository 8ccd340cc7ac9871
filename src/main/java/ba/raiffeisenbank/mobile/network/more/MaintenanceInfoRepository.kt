/*
 * Wraps two APIClient calls and turns their raw callback results into app-level items for a
 * RepositoryCallback. One call reports the server maintenance status, the other how urgently the
 * app should be updated. Each result goes to the listener, which may be null; if it is, the result
 * is dropped. The object keeps no state besides the error marker constant.
 */
package ba.raiffeisenbank.mobile.network.more

import android.content.Context
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.models.AppVersionCheckItem
import ba.raiffeisenbank.mobile.models.MaintenanceInfoItem
import ba.raiffeisenbank.mobile.models.MaintenanceStatus
import ba.raiffeisenbank.mobile.models.UpdateUrgency
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback

object MaintenanceInfoRepository {
    /**
     * Substring searched for in the error text. Any error containing it counts as unknown
     * maintenance rather than none.
     */
    private const val MAINTENANCE_UNKNOWN_ERROR = "503"

    fun getMaintenanceInfo(context: Context, listener: RepositoryCallback<MaintenanceInfoItem>?) {
        APIClient.getMaintenanceInfo(object : NetworkCallback<Api.GetMaintenanceResp> {
            override fun callback(error: String, items: Api.GetMaintenanceResp?) {
                // An empty error string means the call succeeded, and success is read as
                // maintenance being active. If the response or its message is null, the default
                // resource text is used instead.
                if (error.isEmpty()) {
                    listener?.callback(
                        MaintenanceInfoItem(
                            MaintenanceStatus.MAINTENANCE_WITH_INFO,
                            items?.message ?: context.getString(R.string.maintenance_info_default)
                        )
                    )
                } else {
                    listener?.callback(
                            MaintenanceInfoItem(
                                    if (error.contains(MAINTENANCE_UNKNOWN_ERROR)) {
                                        MaintenanceStatus.MAINTENANCE_UNKNOWN
                                    } else {
                                        MaintenanceStatus.NO_MAINTENANCE
                                    }
                            )
                    )
                }
            }
        })
    }

    @Throws(Exception::class)
    fun checkAppVersion(listener: RepositoryCallback<AppVersionCheckItem>?) {
        APIClient.checkAppVersion(object : NetworkCallback<Api.CheckAppVersionResp> {
            override fun callback(error: String, items: Api.CheckAppVersionResp?) {
                // The error string is ignored here; only whether a response object arrived decides
                // the branch.
                items?.let {
                    // The server's updateRequired value is converted to Int and compared with each
                    // urgency's code. Any value that matches neither the recommended nor the
                    // mandatory code is treated as no update.
                    when (items.updateRequired.toInt()) {
                        UpdateUrgency.URGENCY_RECOMMENDED.urgency -> {
                            listener?.callback(AppVersionCheckItem(items.message, UpdateUrgency.URGENCY_RECOMMENDED))
                        }
                        UpdateUrgency.URGENCY_MANDATORY.urgency -> {
                            listener?.callback(AppVersionCheckItem(items.message, UpdateUrgency.URGENCY_MANDATORY))
                        }
                        else -> {
                            listener?.callback(AppVersionCheckItem(items.message, UpdateUrgency.URGENCY_NO_UPDATE))
                        }
                    }
                } ?: run {
                    // A missing response is reported as no update needed, with an empty message,
                    // so the listener still receives a result when the call fails.
                    listener?.callback(AppVersionCheckItem("", UpdateUrgency.URGENCY_NO_UPDATE))
                }
            }
        })
    }
}
