/*
 * Holds a JavaScript code string with a BSON document of scope values, serialized through the
 * serializer named in the annotation. Two instances are equal only when their runtime classes
 * match and both code and scope are equal.
 */
package unnamed;

import org.mongodb.kbson.BsonValue;
import org.mongodb.kbson.serialization.BsonJavaScriptWithScopeSerializer;
import org.mongodb.kbson.BsonDocument;
import kotlinx.serialization.Serializable;

@Serializable(with = BsonJavaScriptWithScopeSerializer.class)
public final class BsonJavaScriptWithScope extends BsonValue {
    public static final BsonJavaScriptWithScopeCompanion Companion = new BsonJavaScriptWithScopeCompanion();
    public final String code;
    public final BsonDocument scope;

    public BsonJavaScriptWithScope(String code, BsonDocument scope) {
        this.code = code;
        this.scope = scope;
    }

    /**
     * Returns the same constant for every instance, whatever the code or scope hold.
     */
    @Override
    public final int a() {
        return 16;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                KClassFactory kClassFactory = ReflectionHolder.factory;
                // Comparing exact runtime classes means an instance of any other class, a subclass
                // included, is never equal, even with equal fields.
                if (kClassFactory.getKClass(BsonJavaScriptWithScope.class).equals(kClassFactory.getKClass(other.getClass()))) {
                    BsonJavaScriptWithScope that = (BsonJavaScriptWithScope) other;
                    if (ObjectUtils.equal(this.code, that.code) && ObjectUtils.equal(this.scope, that.scope)) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines code's hash times 31 with the hash of scope.o; a null code or scope throws
        // here.
        return (this.code.hashCode() * 31) + this.scope.o.hashCode();
    }

    @Override
    public final String toString() {
        return "BsonJavaScriptWithScope(code='" + this.code + "', scope=" + this.scope + ')';
    }
}
