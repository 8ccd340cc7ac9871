/*
 * Holds the data for one location marker: the marker type, an image int, a title, distance text
 * and raw detail bytes.
 */
package ba.raiffeisenbank.mobile.models

data class BankLocationInfo(
    val type : MapMarkerType = MapMarkerType.TYPE_BRANCH,
    val imagePath: Int,
    val title: String,
    val distance: String,
    val details: ByteArray
) {

    /**
     * Overridden because a data class's default equals compares the ByteArray by reference;
     * contentEquals compares its bytes instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BankLocationInfo

        if (type != other.type) return false
        if (imagePath != other.imagePath) return false
        if (title != other.title) return false
        if (distance != other.distance) return false
        if (!details.contentEquals(other.details)) return false

        return true
    }

    /**
     * Uses contentHashCode for the same reason, so two objects that are equal under equals also
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + imagePath
        result = 31 * result + title.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + details.contentHashCode()
        return result
    }
}
