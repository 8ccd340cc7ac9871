/*
 * Shows a list of CardInfoItem rows in a RecyclerView, with the name, masked number, expiry date
 * and an icon picked by the partija prefix. A tap on a row is passed to the registered listener.
 * setData replaces the whole list and redraws every row, and the click listener may be set before
 * or after rows are bound.
 */
package ba.raiffeisenbank.mobile.adapters.cardManager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.cardManager.events.OnCardInfoClickEventListener
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.models.CardInfoItem

class CardManagerAdapter(private var mCards: ArrayList<CardInfoItem> ): RecyclerView.Adapter<CardManagerAdapter.ViewHolder>() {

    /**
     * This is nullable, so a tap before setOnCardInfoClickListener does nothing. Each click lambda
     * reads this field when tapped, so a listener set later works without rebinding.
     */
    private var listener: OnCardInfoClickEventListener? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_card_manager_item, viewGroup, false)

        return ViewHolder(view)
    }

    fun setOnCardInfoClickListener(listener: OnCardInfoClickEventListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return mCards.size
    }

    /**
     * The adapter keeps the caller's list reference rather than a copy, so later edits to that
     * list show only after another notify call.
     */
    fun setData(cards: ArrayList<CardInfoItem>) {
        this.mCards = cards
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView passes a position from 0 until getItemCount. The index stays in range as
        // long as mCards is changed only through setData.
        val card = mCards[position]

        holder.cardName.text = card.cardName
        holder.cardNumber.text = card.maskedCardNumber
        holder.cardExpiration.text = card.expirationDate
        // The card icon is chosen from the prefix of the account number
        if(card.partija?.startsWith("07") == true){
            // Only "07" gives the debit icon, while "08", "11" and "15" share the credit icon. A
            // null partija or any other prefix clears the icon.
            holder.cardImage.load(R.drawable.ic_debit_card)
        }else if(card.partija?.startsWith("08") == true){
            holder.cardImage.load(R.drawable.ic_credit_card)
        }
        else if(card.partija?.startsWith("11") == true){
            holder.cardImage.load(R.drawable.ic_credit_card)
        }
        else if(card.partija?.startsWith("15") == true){
            holder.cardImage.load(R.drawable.ic_credit_card)
        }
        else {
            // Holders are recycled, so the icon must be cleared here or the previous row's card
            // image would stay visible.
            holder.cardImage.setImageDrawable(null)
        }

        // The lambda captures this row's card, and a new listener is set on every bind, so a
        // recycled view always reports the item it currently shows.
        holder.itemView.setOnClickListener { listener?.onCardInfoClickEventListener(card) }
    }

    /**
     * The views are looked up once when the holder is created rather than on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardName: TextView = itemView.findViewById(R.id.tvCardName)
        val cardNumber: TextView = itemView.findViewById(R.id.tvCardNumber)
        val cardExpiration: TextView = itemView.findViewById(R.id.tvCardExpiration)
        val cardImage: ImageView = itemView.findViewById(R.id.IvCardView)
    }
}
