/*
 * Describes one intro adapter entry with texts, an image given as an Int or a String, and a
 * last-item flag; it is Serializable so it can be passed whole.
 */
package ba.raiffeisenbank.mobile.models

import java.io.Serializable

data class IntroAdapterItem(val title: String = "",
                            val subtitle: String = "",
                            var imageFromRes: Int = -1,
                            var image: String = "",
                            var isLast: Boolean = false
) : Serializable
