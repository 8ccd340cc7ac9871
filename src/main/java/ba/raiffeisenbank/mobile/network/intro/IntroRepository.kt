/*
 * Builds the fixed lists of onboarding pages and what's-new pages from string and drawable
 * resources. Strings are resolved through the passed Context at call time, so they follow that
 * context's configuration. Each call returns a new list, and the object holds no state.
 */
package ba.raiffeisenbank.mobile.network.intro

import android.content.Context
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.models.IntroAdapterItem

object IntroRepository {
    /**
     * Returns five pages in display order. Only the fifth is built with isLast = true, so that
     * flag appears on the final entry alone.
     */
    fun getData(context: Context): List<IntroAdapterItem> {
        val list = ArrayList<IntroAdapterItem>()

        //First
        list.add(IntroAdapterItem(context.getString(R.string.intro_title1), context.getString(R.string.intro_subtitle1), R.drawable.ilustracija))

        //Second
        list.add(IntroAdapterItem(context.getString(R.string.intro_title2), context.getString(R.string.intro_subtitle2), R.drawable.ilustracija_1))

        //Third
        list.add(IntroAdapterItem(context.getString(R.string.intro_title3), context.getString(R.string.intro_subtitle3), R.drawable.ilustracija_2))

        //Fourth
        list.add(IntroAdapterItem(context.getString(R.string.intro_title4), context.getString(R.string.intro_subtitle4), R.drawable.ilustracija_3))

        //Fifth
        list.add(IntroAdapterItem(context.getString(R.string.intro_title5), context.getString(R.string.intro_subtitle5), R.drawable.ilustracija_4, isLast = true))

        return list
    }

    /**
     * Returns a single entry whose image argument is -1, where getData passes a drawable id. Code
     * that reads this item's image has to cope with that value rather than treat it as a resource.
     */
    fun getWhatsNewData(context: Context): List<IntroAdapterItem> {
        val list = ArrayList<IntroAdapterItem>()

        //First
        list.add(
            IntroAdapterItem(
                context.getString(R.string.whats_new_title1),
                context.getString(R.string.whats_new_subtitle1),
                -1
            )
        )

        return list
    }
}
