/*
 * Lets the user block or unblock all of one client's cards with a single button. newInstances
 * stores the starting blocked flag and the client id in the fragment arguments. onCreateView reads
 * them back and calls initValues, which wires the clicks and picks the button label. Tapping the
 * button opens a confirmation dialog; confirming shows the progress bar, disables the button and
 * calls CardManagerRepository. The reply callback posts its UI work to the main looper, flips
 * isAllCardsBlocked on status "200" and redraws the label, or shows an error dialog for any other
 * status.
 */
package ba.raiffeisenbank.mobile.fragments.cards

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.cards.CardManagerRepository

class BlockAllCardsFragment() : Fragment(), View.OnClickListener {

    /**
     * Decides both the label and which dialog a tap opens. It is loaded from the arguments, set to
     * true only by a successful block reply and to false only by a successful unblock reply.
     */
    private var isAllCardsBlocked: Boolean = false
    /**
     * Set in onCreateView before any click can happen, and passed unchanged to both repository
     * calls.
     */
    private lateinit var clientId: String

    companion object {
        private const val ALL_BLOCKED = "ALL_BLOCKED"
        private const val CLIENT_ID = "CLIENT_ID"

        /**
         * With allCards left at its default of false, the screen opens in the block state and the
         * button reads block_all_cards.
         */
        fun newInstances(
            allCards: Boolean = false,
            clientId: String
        ): BlockAllCardsFragment {
            val blockAllCardsFragment = BlockAllCardsFragment()

            val bundle = Bundle()
            bundle.putBoolean(ALL_BLOCKED, allCards)
            bundle.putString(CLIENT_ID, clientId)
            blockAllCardsFragment.arguments = bundle

            return blockAllCardsFragment
        }
    }

    /**
     * Assigned in onCreateView. Every later view lookup goes through it, so calling initValues or
     * onClick before that throws UninitializedPropertyAccessException.
     */
    lateinit var itemView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_block_all_cards, container, false)

        // getBoolean already returns false for a missing key, and the elvis operator covers null
        // arguments, so the flag defaults to not blocked.
        isAllCardsBlocked = arguments?.getBoolean(ALL_BLOCKED) ?: false
        // Kotlin's toString on a null value gives the text "null", so a missing id becomes that
        // string instead of leaving clientId null or uninitialized.
        clientId = arguments?.getString(CLIENT_ID).toString()

        initValues()
        return itemView
    }

    /**
     * Called on create, after every confirm or cancel, and after a successful reply. Setting a
     * click listener replaces the previous one, so repeated calls do not stack listeners.
     */
    private fun initValues() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnBlockAllCards).setOnClickListener(this)

        // The label follows isAllCardsBlocked, which onCreateView sets and a successful block or unblock changes.
        if (isAllCardsBlocked) {
            itemView.findViewById<Button>(R.id.btnBlockAllCards).setText(R.string.unblock_all_cards)
        } else if (!isAllCardsBlocked) {
            itemView.findViewById<Button>(R.id.btnBlockAllCards).setText(R.string.block_all_cards)
        }
    }

    /**
     * Each check compares the clicked view with a fresh lookup by id. At most one of the two
     * checks matches a given view.
     */
    override fun onClick(view: View?) {

        if (view == itemView.findViewById<ImageView>(R.id.imgBack)) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        if (view == itemView.findViewById<Button>(R.id.btnBlockAllCards)) {

            // The current state picks the dialog. When the flag is false, the block confirmation
            // is shown; otherwise the unblock confirmation is shown.
            if (!isAllCardsBlocked) {
                val ab = AlertDialog.Builder(context)
                ab.initAlertDialog(
                    getString(R.string.block_all_cards),
                    getString(R.string.block_all_cards_message), getString(R.string.btn_block),
                    getString(R.string.cancel), {
                        activity?.let {
                            // A zero delay still queues the change on the main thread instead of
                            // running it at once. activity?.let skips the change when the fragment
                            // is no longer attached.
                            Handler(Looper.getMainLooper()).postDelayed({
                                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                    View.VISIBLE
                                itemView.findViewById<Button>(R.id.btnBlockAllCards).isEnabled = false
                            }, 0)
                        }

                        CardManagerRepository.blockAllCards(clientId,
                            object : RepositoryCallback<Api.BlockAllCardsResp> {
                                override fun callback(items: Api.BlockAllCardsResp?) {
                                    // If the fragment has been detached by the time the reply
                                    // arrives, the whole UI update is skipped, including the flag
                                    // change, so isAllCardsBlocked stays as it was.
                                    activity?.let {
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                                View.GONE
                                            itemView.findViewById<Button>(R.id.btnBlockAllCards).isEnabled = true
                                            // For example, status "200" sets the flag to true and
                                            // relabels the button to unblock_all_cards. Status
                                            // "500" or a null response only hides the progress bar
                                            // and re-enables the button, leaving the label as it
                                            // was.
                                            if (items?.status == "200") {
                                                isAllCardsBlocked = true
                                                initValues()
                                            }
                                        }, 0)
                                    }

                                    // Any status other than "200" is reported as a failure
                                    if (items?.status != "200") {
                                        // A null response also lands here, because items?.status
                                        // is then null, which is not equal to "200".
                                        activity?.let {
                                            Handler(Looper.getMainLooper()).postDelayed({
                                                // The dialog is built from itemView's context
                                                // because this block runs later, from the main
                                                // looper queue.
                                                val ab = AlertDialog.Builder(itemView.context)
                                                ab.initAlertDialog(
                                                    null,
                                                    getString(R.string.block_all_card_error_message),
                                                    getString(R.string.button_ok),
                                                    null,
                                                    {
                                                    })
                                                ab.show()
                                            }, 0)
                                        }
                                    }
                                }
                            })
                        // This runs as soon as the request starts, not after its reply. It
                        // reattaches the listeners and resets the label from isAllCardsBlocked,
                        // which only the reply can change.
                        initValues()
                    }, {
                        // This second callback sends no request; it only re-runs initValues, so
                        // the flag and label stay unchanged.
                        initValues()
                    })
                ab.show()
            } else {
                // This branch mirrors the block branch, but uses unblockAllCards and
                // DeblockAllCardsResp, and clears the flag on success.
                val ab = AlertDialog.Builder(context)
                ab.initAlertDialog(
                    getString(R.string.unblock_all_cards),
                    getString(R.string.unblock_all_cards_message), getString(R.string.btn_unblock),
                    getString(R.string.cancel), {
                        activity?.let {
                            Handler(Looper.getMainLooper()).postDelayed({
                                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                    View.VISIBLE
                                itemView.findViewById<Button>(R.id.btnBlockAllCards).isEnabled = false
                            }, 0)
                        }

                        CardManagerRepository.unblockAllCards(clientId,
                            object : RepositoryCallback<Api.DeblockAllCardsResp> {
                                override fun callback(items: Api.DeblockAllCardsResp?) {
                                    activity?.let {
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                                View.GONE
                                            itemView.findViewById<Button>(R.id.btnBlockAllCards).isEnabled = true
                                            if (items?.status == "200") {
                                                // Only a "200" status clears the flag, which
                                                // switches the button back to the block_all_cards
                                                // label.
                                                isAllCardsBlocked = false
                                                initValues()
                                            }
                                        }, 0)
                                    }

                                    // Any status other than "200" is reported as a failure
                                    if (items?.status != "200") {
                                        activity?.let {
                                            Handler(Looper.getMainLooper()).postDelayed({
                                                val ab = AlertDialog.Builder(itemView.context)
                                                ab.initAlertDialog(
                                                    null,
                                                    getString(R.string.unblock_all_card_error_message),
                                                    getString(R.string.button_ok),
                                                    null,
                                                    {
                                                    })
                                                ab.show()
                                            }, 0)
                                        }
                                    }
                                }
                            })
                        // As in the block branch, this runs right after the request is sent,
                        // before the reply arrives.
                        initValues()
                    }, {
                        initValues()
                    })
                ab.show()
            }
        }
    }
}
