/*
 * Decodes the user server's update answer with kotlinx.serialization's default Json and its
 * generated serializer, checking that snake_case keys land in the right fields. It also checks
 * that an answer without product_ids is refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.junit.Test;

/** The user server's answer to the update call, as BillingController reads it. */
public class UpdateStateResponseTest {
    private static UpdateStateResponse decode(String text) {
        // The serializer is passed through a raw cast, and the result is cast back to
        // UpdateStateResponse.
        return (UpdateStateResponse) Json.Default.decodeFromString((DeserializationStrategy) UpdateStateResponse.Companion.serializer(), text);
    }

    @Test
    public void decodesTheLicenceAndTheProductList() {
        UpdateStateResponse response = decode("{\"product_ids\":[\"a\",\"b\"],\"default_product_index\":1,"
                + "\"active_product\":{\"product_id\":\"a\",\"purchase_time\":10.5,\"expiry_time\":20,\"signature\":\"c2ln\"}}");
        assertEquals(Arrays.asList("a", "b"), response.productIDs);
        assertEquals(1, response.defaultProductIndex);
        // The integer expiry_time 20 decodes to 20.0, so it compares equal to a ProductInfo built
        // with that double.
        assertEquals(new ProductInfo("a", 10.5, 20.0, "c2ln"), response.activeProduct);
        // invalid_user_token is absent from this JSON, and the field stays null.
        assertNull(response.invalidUserToken);
    }

    @Test
    public void anAnswerWithoutTheProductListIsRefused() {
        // product_ids is required, so Json.Default throws a SerializationException when it is
        // missing, even though the other field is valid.
        assertThrows(SerializationException.class, () -> decode("{\"default_product_index\":0}"));
    }
}
