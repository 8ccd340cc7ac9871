/*
 * Shows a static basic-information screen: it inflates its layout, sets the header text and sends
 * back-button taps to the activity's back dispatcher.
 */
package ba.raiffeisenbank.mobile.fragments.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R

class BasicInfoFragment : Fragment(), View.OnClickListener {

	private lateinit var itemView: View

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Inflate the layout for this fragment
		itemView = inflater.inflate(R.layout.fragment_basic_info, container, false)
		itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.basic_info)
		initListeners()
		return itemView
	}

	private fun initListeners() {
		itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
	}

	/**
	 * Only the back image is handled; it is matched by looking it up again in itemView, and clicks
	 * from any other view do nothing.
	 */
	override fun onClick(v: View?) {
		when (v) {
			itemView.findViewById<ImageView>(R.id.imgBack) -> {
				requireActivity().onBackPressedDispatcher.onBackPressed()
			}
		}
	}

	companion object {
		fun newInstance() = BasicInfoFragment()
	}
}
