/*
 * Lists the device's contacts with their phone numbers so one can be picked for a P2P payment.
 * Each onStart checks READ_CONTACTS and either requests it through the result launcher or loads
 * the contacts at once. Loading reads structured-name rows from the contacts Data table into a map
 * keyed by raw contact id. It then merges the numbers from the Phone table across all raw contacts
 * of a contact and keeps one entry per contact. The list feeds an adapter that the SearchView
 * filters; a pick posts a sticky OnContactSelection event and pops the back stack.
 */
package ba.raiffeisenbank.mobile.fragments.payment.p2p

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.AdapterCallback
import ba.raiffeisenbank.mobile.adapters.payment.P2pContactsAdapter
import ba.raiffeisenbank.mobile.eventBus.OnContactSelection
import ba.raiffeisenbank.mobile.models.ContactsItem

import kotlinx.android.synthetic.main.fragment_p2p_contacts_list.view.*

import org.greenrobot.eventbus.EventBus

class P2pContactsListFragment : Fragment(), View.OnClickListener {
    /**
     * Set in onCreateView; the permission callback and fetchContactsList write to its child views,
     * so they rely on the view existing.
     */
    private lateinit var itemView: View
    /**
     * Null until contacts are loaded; the search listener uses a safe call, so typing earlier does
     * nothing.
     */
    private var mContactsAdapter: P2pContactsAdapter? = null
    /**
     * Lazy caches its first result, null included: if no activity is attached on first use, both
     * queries are skipped for this instance and the empty-list message is shown.
     */
    private val contentResolver by lazy { activity?.contentResolver }
    private var mContacts: List<ContactsItem> = ArrayList()

    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * created, as AndroidX requires. The result maps each requested permission to whether it was
     * granted; keys other than READ_CONTACTS are ignored.
     */
    private val requestSinglePermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        permissions.entries.forEach {
            when (it.key) {
                Manifest.permission.READ_CONTACTS -> {
                    if (it.value) {
                        fetchContactsList()
                    } else {
                        // Denied: the progress bar and list are hidden and the no-contacts message
                        // is shown instead.
                        itemView.progressBarP2p.visibility = View.GONE
                        itemView.rvContainer.visibility = View.GONE
                        itemView.noContactsMessage.visibility = View.VISIBLE
                        Log.i("AccountFragment", "READ_CONTACTS permission denied")
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_p2p_contacts_list, container, false)
        initListeners()
        return itemView
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to this screen, so the permission check, both queries and
        // the adapter are redone each time.
        itemView.progressBarP2p.visibility = View.VISIBLE
        initContacts()
    }

    private fun initListeners() {
        itemView.imgBack.setOnClickListener(this)
        itemView.svContacts.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                mContactsAdapter?.filter?.filter(newText)
                return false
            }
        })
    }

    private fun initContacts() {
        // With no context the permission check cannot run, so the request is launched directly.
        context?.let {
            if (ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestSinglePermissions.launch(
                    arrayOf(
                        Manifest.permission.READ_CONTACTS
                    )
                )
            } else {
                fetchContactsList()
            }
        } ?: requestSinglePermissions.launch(
            arrayOf(
                Manifest.permission.READ_CONTACTS
            )
        )
    }

    /**
     * Both queries run synchronously on the calling thread before the list is shown. distinctBy
     * keeps the first raw contact per contact in cursor order. With raw ids 10 and 11 under
     * contact 7, the numbers from both raw 10 and raw 11 are shown.
     */
    private fun fetchContactsList() {
        // One entry per contact, even when it has several raw contacts
        mContacts = loadAllContacts().addPhoneNumbers().values.toList().distinctBy { it.contactId }
        // An empty result, for example when no contact has a name row, shows the no-contacts
        // message instead of the list.
        if (mContacts.isNotEmpty()) {
            itemView.rvContainer.visibility = View.VISIBLE
            itemView.noContactsMessage.visibility = View.GONE
            val adapterCallback = object : AdapterCallback<ContactsItem> {
                override fun callback(adapterItems: ContactsItem) {
                    // Sticky, so the selection survives until a subscriber registers after the
                    // back navigation.
                    EventBus.getDefault().postSticky(OnContactSelection(adapterItems))
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            mContactsAdapter = P2pContactsAdapter(mContacts, adapterCallback)
            itemView.rvContainer.apply {
                layoutManager = LinearLayoutManager(itemView.context)
                adapter = mContactsAdapter
            }
            itemView.progressBarP2p.visibility = View.GONE
        } else {
            itemView.progressBarP2p.visibility = View.GONE
            itemView.rvContainer.visibility = View.GONE
            itemView.noContactsMessage.visibility = View.VISIBLE
        }
    }

    @SuppressLint("Range")
    private fun loadAllContacts(): Map<Long, ContactsItem> {
        val baseUri: Uri = ContactsContract.Data.CONTENT_URI
        // Restricting MIMETYPE to the structured-name type makes each row one name record of a raw
        // contact.
        val whereName = ContactsContract.Data.MIMETYPE + " = ? "
        val whereNameParams = arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
        val contactsMap = mutableMapOf<Long, ContactsItem>()

        contentResolver?.run {
            val dataCursor = query(
                baseUri,
                getContactProjection(),
                whereName,
                whereNameParams,
                getSortString()
            )

            // use closes the cursor even when reading a column throws.
            dataCursor?.use {
                if (dataCursor.moveToFirst()) {
                    do {
                        // getColumnIndexOrThrow throws IllegalArgumentException for a column
                        // missing from the projection, so every column read here must be listed in
                        // getContactProjection.
                        val rawContactId = dataCursor.getLong(dataCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID))
                        val contactId = dataCursor.getLong(dataCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID))
                        val displayName = dataCursor.getString(dataCursor.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME))
                        // Given and family names can be null for contacts that have only a display
                        // name.
                        val firstName = dataCursor.getString(dataCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))
                        val lastName = dataCursor.getString(dataCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))

                        val contact = ContactsItem(
                            id = rawContactId,
                            contactId = contactId,
                            firstName = firstName,
                            surname = lastName,
                            fullName = displayName
                        )

                        // A raw contact with several name rows keeps the last one read.
                        contactsMap[rawContactId] = contact
                    } while (dataCursor.moveToNext())
                }
            }
        }

        // mutableMapOf keeps insertion order, so the given-name sort from the query carries into
        // the values list built in fetchContactsList.
        return contactsMap
    }

    /**
     * Columns for the name query; adding a read in loadAllContacts needs a matching entry here.
     */
    private fun getContactProjection(): Array<String> {
        return arrayOf(
                ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID,
                ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.StructuredName.PHOTO_URI,
        )
    }

    /**
     * Only the raw contact id used to match a number to its contact and the number itself are
     * fetched.
     */
    private fun getPhoneProjection(): Array<String> {
        return arrayOf(
            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )
    }

    @SuppressLint("Range")
    private fun Map<Long, ContactsItem>.addPhoneNumbers(): Map<Long, ContactsItem> {

        // Raw contact id to its set of normalized numbers; "061 123-456" and "061123456" both
        // become "061123456" and are kept once.
        val map = mutableMapOf<Long, HashSet<String>>()
        // No selection, so every phone row on the device is read, including rows whose raw id has
        // no name entry; those are collected but never matched.
        val phoneCursor: Cursor? = contentResolver?.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            getPhoneProjection(),
            null,
            null,
            null
        )

        phoneCursor?.use {
            if (phoneCursor.moveToFirst()) {
                do {
                    val rawContactId = phoneCursor.getLong(
                        phoneCursor.getColumnIndexOrThrow(
                            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID
                        )
                    )

                    val phoneNumber = phoneCursor.getString(
                        phoneCursor.getColumnIndexOrThrow(
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                        )
                    )

                    // Rows without a number are skipped.
                    if (phoneNumber != null) {
                        if (map[rawContactId] == null) {
                            map[rawContactId] = HashSet()
                        }
                        // Numbers are stored without spaces and dashes
                        map[rawContactId]?.add(
                            phoneNumber
                                .replace(" ", "")
                                .replace("-", "")
                        )
                    }
                } while (phoneCursor.moveToNext())
            }
        }

        // Groups the raw ids by their contact id, e.g. raw ids 10 and 11 under contact 7 give {7:
        // [10, 11]}.
        val rawIdsByContact = entries.groupBy({ it.value.contactId }, { it.key })
        values.forEach { cItem ->
            val phones = rawIdsByContact[cItem.contactId].orEmpty().flatMap { map[it].orEmpty() }.toSet()
            // Contacts with no numbers keep whatever phoneNumbers value they already had.
            if (phones.isNotEmpty()) {
                cItem.phoneNumbers = phones
            }
        }

        return this
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by its resource id.
        when (v?.id) {
            R.id.imgBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun getSortString() =
        ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME + " COLLATE NOCASE"


    companion object {
        fun newInstance(): P2pContactsListFragment {
            return P2pContactsListFragment()
        }
    }
}
