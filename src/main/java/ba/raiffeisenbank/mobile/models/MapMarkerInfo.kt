/*
 * Tags raw marker detail bytes with a MapMarkerType; the type defaults to TYPE_BRANCH.
 */
package ba.raiffeisenbank.mobile.models

data class MapMarkerInfo(val type: MapMarkerType = MapMarkerType.TYPE_BRANCH, val details: ByteArray) {
    /**
     * The data class equality is overridden because arrays compare by reference; contentEquals
     * compares the bytes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MapMarkerInfo

        if (type != other.type) return false
        if (!details.contentEquals(other.details)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // contentHashCode keeps hashing consistent with equals, so equal byte contents give equal
        // hashes.
        result = 31 * result + details.contentHashCode()
        return result
    }
}
