/*
 * Base of a JSON tree. The scalar accessors throw UnsupportedOperationException naming the
 * concrete class unless a subclass overrides them. The as...Node methods narrow to array, object
 * or primitive nodes and report a mismatch through Checks.fail. toString writes the node through a
 * lenient writer into a string.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonNode {
    public boolean asBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int asInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public final ArrayNode asArrayNode() {
        if (this instanceof ArrayNode) {
            return (ArrayNode) this;
        }
        // The null return is reached only if Checks.fail returns instead of throwing.
        Checks.fail(this, "Not a JSON Array: ");
        return null;
    }

    public final ObjectNode asObjectNode() {
        if (this instanceof ObjectNode) {
            return (ObjectNode) this;
        }
        Checks.fail(this, "Not a JSON Object: ");
        return null;
    }

    public final PrimitiveNode asPrimitiveNode() {
        if (this instanceof PrimitiveNode) {
            return (PrimitiveNode) this;
        }
        Checks.fail(this, "Not a JSON Primitive: ");
        return null;
    }

    public String asString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    @Override
    public final String toString() {
        try {
            StringWriter stringWriter = new StringWriter();
            ValueWriter jsonWriter = new ValueWriter(stringWriter);
            // Leniency is set before writing so that the whole node is written in lenient mode.
            jsonWriter.lenient = true;
            com.google.gson.internal.bind.b.z.c(jsonWriter, this);
            return stringWriter.toString();
        } catch (IOException e) {
            // Writing to a StringWriter is not expected to fail, so an IOException is rethrown as
            // an AssertionError rather than declared.
            throw new AssertionError(e);
        }
    }
}
