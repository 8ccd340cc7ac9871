/*
 * Lists the user's P2P accounts by phone number, and each row offers two actions reported through
 * one AdapterCallback. Tapping the number container sends the account with
 * POST_LOGIN_ACTION_UPDATE. Tapping the deactivation text sends it with POST_LOGIN_ACTION_DELETE,
 * and the callback receiver handles each action.
 */
package ba.raiffeisenbank.mobile.adapters.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.AdapterCallback
import ba.raiffeisenbank.mobile.models.P2pAccountItem
import ba.raiffeisenbank.mobile.models.P2pActionType
import ba.raiffeisenbank.mobile.models.P2pAdapterCallbackItem

class PostLoginP2pAccountAdapter(private val mP2pAccounts: List<P2pAccountItem>,
                                 private val listener: AdapterCallback<P2pAdapterCallbackItem>)
    : RecyclerView.Adapter<PostLoginP2pAccountAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_post_login_p2p_account_item, viewGroup, false))
    }

    override fun getItemCount(): Int {
        return mP2pAccounts.size
    }

    /**
     * Listeners are replaced on every bind so that a recycled row reports its current account.
     * Each lambda captures the bound position and looks up the account in mP2pAccounts when
     * tapped, so it relies on that list being unchanged since binding.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.accountNumber.text = mP2pAccounts[position].phoneNumber
        holder.numberContainer.setOnClickListener { listener.callback(P2pAdapterCallbackItem(mP2pAccounts[position], P2pActionType.POST_LOGIN_ACTION_UPDATE)) }
        holder.tvDeactivate.setOnClickListener { listener.callback(P2pAdapterCallbackItem(mP2pAccounts[position], P2pActionType.POST_LOGIN_ACTION_DELETE)) }
    }

    /**
     * Views are looked up once per holder rather than on every bind.
     */
    class ViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val accountNumber: TextView = view.findViewById(R.id.tvPhoneNumber)
        val numberContainer: androidx.constraintlayout.widget.ConstraintLayout = view.findViewById(R.id.numberContainer)
        val tvDeactivate : TextView = view.findViewById(R.id.tvDeactivation)
    }
}
