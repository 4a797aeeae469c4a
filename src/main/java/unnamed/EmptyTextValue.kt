/*
 * A TextValue subclass whose shared EMPTY instance wraps a null value.
 */
package unnamed

class EmptyTextValue(
    value: String?,
) : TextValue(value) {

    companion object {
        @JvmField val EMPTY = EmptyTextValue(null)
    }
}
