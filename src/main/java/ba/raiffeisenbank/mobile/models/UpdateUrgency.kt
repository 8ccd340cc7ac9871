/*
 * Maps each update urgency level to an integer code, with -1 for no update.
 */
package ba.raiffeisenbank.mobile.models

enum class UpdateUrgency(val urgency: Int){
    URGENCY_NO_UPDATE(-1),
    URGENCY_RECOMMENDED(2),
    URGENCY_MANDATORY(3)
}
