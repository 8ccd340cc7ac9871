/*
 * Shows the client's cards in a list, switching between debit and credit groups with two toggle
 * buttons. onCreateView resets state, wires listeners and calls getCards, which binds the adapter
 * to the checked group's list and requests the cards from CardManagerRepository with this fragment
 * as callback. callback sorts the result into all, debit and credit lists, points mCards at the
 * checked group, and posts the adapter refresh and the progress-bar hide to the main thread.
 * checkIfListOfCardsEmpty then chooses between the list and the no-cards message.
 */
package ba.raiffeisenbank.mobile.fragments.cards

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.cardManager.CardManagerAdapter
import ba.raiffeisenbank.mobile.adapters.cardManager.events.OnCardInfoClickEventListener
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.models.CardInfoItem
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.cards.CardManagerRepository
import kotlinx.android.synthetic.main.fragment_card_manager.view.*

class CardManagerFragment : Fragment(), View.OnClickListener, OnCardInfoClickEventListener,
    CompoundButton.OnCheckedChangeListener, RepositoryCallback<ArrayList<CardInfoItem>> {

    private lateinit var itemView: View
    private lateinit var mCardsAdapter: CardManagerAdapter
    // Set true only inside the block that callback posts. While false, initValues clears the group
    // lists and getCards shows the progress bar.
    private var cardsLoaded = false
    // Holds the same object as mDebitCards or mCreditCards, not a copy. It starts empty and feeds
    // both the adapter refresh and the empty-list check.
    private var mCards: ArrayList<CardInfoItem> = arrayListOf()
    private val mDebitCards: ArrayList<CardInfoItem> = arrayListOf()
    private val mCreditCards: ArrayList<CardInfoItem> = arrayListOf()
    // Holds every returned card, including those whose prefix matches neither group. Only the
    // block-all action reads it.
    private val mAllCards: ArrayList<CardInfoItem> = arrayListOf()

    companion object {
        fun newInstance(): CardManagerFragment {
            return CardManagerFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        itemView = inflater.inflate(R.layout.fragment_card_manager, container, false)
        // Reset before initValues and getCards so the lists are cleared and the progress bar is
        // shown for this new view.
        cardsLoaded = false
        initValues()
        initListener()
        getCards()
        return itemView
    }

    private fun initValues() {
        if (!cardsLoaded) {
            mDebitCards.clear()
            mCreditCards.clear()
        }
    }

    private fun initListener() {
        itemView.imgBack.setOnClickListener(this)
        itemView.ivBlockAllCards.setOnClickListener(this)
        itemView.ivCardManagerInfo.setOnClickListener(this)
        initToggleListeners()
    }

    private fun initToggleListeners() {
        // Debit is checked before the listeners are attached, so this does not call
        // onCheckedChanged, and getCards picks the debit list.
        itemView.rbDebitCards.isChecked = true
        itemView.rbDebitCards.setOnCheckedChangeListener(this)
        itemView.rbCreditCards.setOnCheckedChangeListener(this)
    }

    private fun initAdapter(cardList : ArrayList<CardInfoItem>) {
        mCardsAdapter = CardManagerAdapter(cardList)
        itemView.rvCardManager.apply {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = mCardsAdapter
        }
    }

    private fun getCards() {
        if(itemView.rbDebitCards.isChecked) {
            // The adapter gets the list object itself. callback later clears and refills that same
            // object.
            initAdapter(mDebitCards)
        } else if(itemView.rbCreditCards.isChecked) {
            initAdapter(mCreditCards)
        }
        if (!cardsLoaded) {
            activity?.let {
                // A zero delay still queues the block on the main looper, so it runs after the
                // current call finishes.
                Handler(Looper.getMainLooper()).postDelayed({
                    itemView.progressBar.visibility = View.VISIBLE
                    itemView.tvNoCards.visibility = View.INVISIBLE
                }, 0)
            }
        }
        CardManagerRepository.getCardsObjectList(this)
        // The posted progress-bar change has not run yet here. With mCards still empty, this shows
        // the no-cards message until the posted block runs.
        checkIfListOfCardsEmpty()
        mCardsAdapter.setOnCardInfoClickListener(this)
    }

    private fun isAllCardsBlocked(): Boolean {
        // All of the client's cards are checked, and status "0" counts as not blocked.
        // An empty list returns true.
        mAllCards.forEach { i ->
            if(i.cardStatus == "0") {
                return false
            }
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v) {
            itemView.imgBack -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            itemView.ivBlockAllCards -> {
                // The client id comes from the first card. Nothing happens if the list is empty or
                // that id is null. The cast throws if the host is not a PostLoginActivity.
                if(mAllCards.isNotEmpty())
                    mAllCards[0].clientId?.let {
                        (activity as PostLoginActivity).openBlockAllCards(isAllCardsBlocked(), it)
                    }
            }
            itemView.ivCardManagerInfo -> {
                val alertDialogBuilder = AlertDialog.Builder(context)
                alertDialogBuilder.initAlertDialog(null, getString(R.string.card_management_info),
                getString(R.string.button_ok), null, {}, null)
                alertDialogBuilder.show()
            }
        }
    }

    // Checking one button unchecks the other, which calls this method again with isChecked false.
    // Setting a CompoundButton to the value it already has does not notify, so the calls stop
    // there.
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        when (view.id) {
            R.id.rbDebitCards -> {
                if (!isChecked){
                    itemView.rbDebitCards.isChecked = false
                } else {
                    itemView.rbCreditCards.isChecked = false
                    // Swaps which group list mCards refers to. The posted block then pushes it to
                    // the adapter and updates the empty view.
                    mCards = mDebitCards
                    activity?.let {
                        Handler(Looper.getMainLooper()).postDelayed({
                            initMessages()
                            checkIfListOfCardsEmpty()
                        }, 0)
                    }
                }
            }
            R.id.rbCreditCards ->  {
                if (!isChecked) {
                    itemView.rbCreditCards.isChecked = false
                } else {
                    itemView.rbDebitCards.isChecked = false
                    mCards = mCreditCards
                    activity?.let {
                        Handler(Looper.getMainLooper()).postDelayed({
                            initMessages()
                            checkIfListOfCardsEmpty()
                        }, 0)
                    }
                }
            }
        }
    }

    private fun checkIfListOfCardsEmpty() {
        // While loading, the list stays visible even if empty. After load, an empty credit group
        // shows tvNoCards instead.
        if (mCards.isNotEmpty() || itemView.progressBar.visibility == View.VISIBLE) {
            itemView.rvCardManager.visibility = View.VISIBLE
            itemView.tvNoCards.visibility = View.INVISIBLE
        } else {
            itemView.rvCardManager.visibility = View.INVISIBLE
            itemView.tvNoCards.visibility = View.VISIBLE
        }
    }

    private fun initMessages() {
        mCardsAdapter.setData(mCards)
    }

    // Null or empty items leave all three lists cleared, with no adapter refresh. The progress bar
    // is still hidden and cardsLoaded set.
    override fun callback(items: ArrayList<CardInfoItem>?) {
        mAllCards.clear()
        mDebitCards.clear()
        mCreditCards.clear()
        if (!items.isNullOrEmpty()) {
            for (item in items) {
                mAllCards.add(item)
                // The account number prefix decides whether the card is a debit or a credit card
                if(item.partija?.startsWith("07") == true) {
                    // The item's cardName is overwritten in place, on the same object that
                    // mAllCards holds.
                    item.cardName = "Debit"
                    mDebitCards.add(item)
                }
                else if(item.partija?.startsWith("08") == true ||
                    item.partija?.startsWith("11") == true ||
                item.partija?.startsWith("15") == true) {
                    item.cardName = "Credit"
                    mCreditCards.add(item)                }
            }
            // mCards is re-pointed because the lists were refilled, and it must follow whichever
            // toggle is checked when the result arrives.
            if(itemView.rbDebitCards.isChecked) {
                mCards = mDebitCards
            } else if(itemView.rbCreditCards.isChecked) {
                mCards = mCreditCards
            }
            activity?.let {
                Handler(Looper.getMainLooper()).postDelayed({
                    initMessages()
                }, 0)
            }
        }
        activity?.let {
            Handler(Looper.getMainLooper()).postDelayed({
                itemView.progressBar.visibility = View.INVISIBLE
                // Set here rather than before posting, so cardsLoaded becomes true on the main
                // thread together with the progress-bar hide.
                cardsLoaded = true
                checkIfListOfCardsEmpty()
            }, 0)
        }
    }

    // Uses the same unchecked cast to PostLoginActivity as the block-all action.
    override fun onCardInfoClickEventListener(item: CardInfoItem) {
        (activity as PostLoginActivity).openSelectedCard(item)
    }
}
