/*
 * Defines a BSON exception that takes a message and a cause and shows both in toString.
 */
package unnamed

import org.mongodb.kbson.BsonException

class BsonInvalidOperationException(message: String?, cause: Throwable?) : BsonException(message, cause) {
    override fun toString(): String {
        return "BsonInvalidOperationException(message=$message, cause=$cause)"
    }
}
