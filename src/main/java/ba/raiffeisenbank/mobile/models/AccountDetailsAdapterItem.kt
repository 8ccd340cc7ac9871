/*
 * Parcelable row model with a name, a description and an optional copy icon, all with defaults.
 */
package ba.raiffeisenbank.mobile.models

import android.graphics.drawable.Icon
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountDetailsAdapterItem(val name: String = "", val description: String = "", val copyIcon: Icon? = null) :
	Parcelable
