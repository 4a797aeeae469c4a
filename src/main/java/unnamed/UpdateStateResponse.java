/*
 * A serializable response holding an optional active product, a required list of product ID
 * strings, a required default index, and optional flags and sale string. Deserialization passes
 * the constructor a bitmask of the fields it saw. The constructor enforces the two required fields
 * and stores null for any optional field whose bit is clear. equals, hashCode and toString all
 * cover all six fields.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class UpdateStateResponse {

    public final ProductInfo activeProduct;

    public final List productIDs;

    public final int defaultProductIndex;

    public final Boolean isInBillingRetryPeriod;

    public final Boolean invalidUserToken;
    public final String sale;

    public static final UpdateStateResponseCompanion Companion = new UpdateStateResponseCompanion();

    /**
     * Per-field serializers in declaration order. Only index 1, productIDs, has one: a
     * list-of-String serializer created lazily. PUBLICATION mode lets concurrent threads compute
     * it, and the first published value is kept.
     */
    public static final Lazy[] childSerializers;

    static {
        childSerializers = new Lazy[] {
                null,
                LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ArrayListSerializer(StringSerializer.INSTANCE)), null, null, null, null};
    }

    // Bits of seen mark which fields were present; productIDs and defaultProductIndex are required.
    public UpdateStateResponse(int seen, ProductInfo activeProduct, List productIDs, int defaultProductIndex, Boolean isInBillingRetryPeriod, Boolean invalidUserToken, String sale){


        // Bits 2 and 4 are productIDs and defaultProductIndex. seen = 7 passes, while seen = 3
        // gives 3 & 6 = 2 and fails.
        if (6 != (seen & 6)) {

            PluginExceptionsKt.throwMissingFieldException(seen, 6, UpdateStateResponseSerializer.INSTANCE.getDescriptor());
            // Stops this branch from falling through if the helper returns.
            throw null;
        }


        // Bit 1 marks activeProduct. When it is clear, the passed argument is ignored and the
        // field is null, even if the argument is non-null.
        if (((seen & 1) == 0)) {

            this.activeProduct=null;
        }
        else{
            this.activeProduct=activeProduct;
        }


        this.productIDs=productIDs;

        this.defaultProductIndex=defaultProductIndex;


        // Bits 8, 16 and 32 do the same for isInBillingRetryPeriod, invalidUserToken and sale.
        if (((seen & 8) == 0)) {
            this.isInBillingRetryPeriod = null;
        }
        else{
            this.isInBillingRetryPeriod = isInBillingRetryPeriod;
        }


        if (((seen & 16) == 0)) {
            this.invalidUserToken = null;
        }
        else{
            this.invalidUserToken = invalidUserToken;
        }


        if (((seen & 32) == 0)) {
            this.sale = null;
        }
        else{
            this.sale = sale;
        }


    }



    @Override
    public final boolean equals(Object other){
        if (this == other)
            return true;

        if (!(other instanceof UpdateStateResponse)){
            return false;
        } else{
            UpdateStateResponse that = (UpdateStateResponse) other;
            if (ObjectUtils.areEqual(activeProduct, that.activeProduct)){
                if (ObjectUtils.areEqual(productIDs, that.productIDs)){
                    // The index is a primitive and is compared directly; every other field goes
                    // through ObjectUtils.areEqual in declaration order.
                    if (defaultProductIndex != that.defaultProductIndex)
                        return false;
                    if (ObjectUtils.areEqual(isInBillingRetryPeriod, that.isInBillingRetryPeriod)){
                        if (ObjectUtils.areEqual(invalidUserToken, that.invalidUserToken)){
                            if (ObjectUtils.areEqual(sale, that.sale)) {
                                return true;
                            }else {
                                return false;
                            }
                        }else {
                            return false;
                        }
                    }else {
                        return false;
                    }
                }else {
                    return false;
                }
            }else {
                return false;
            }

        }

    }

    @Override
    public final int hashCode() {

        int result;

        ProductInfo product = activeProduct;

        // Folds the fields in declaration order with multiplier 31. A null optional field
        // contributes 0, and productIDs is hashed without a null check.
        result = (product == null ? 0 : product.hashCode()) * 31;
        result = (productIDs.hashCode() + result) * 31;
        result = PathBuilder.mixHash(defaultProductIndex, result, 31);
        Boolean flag = isInBillingRetryPeriod;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;
        flag = invalidUserToken;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;
        String saleValue = sale;
        return result + (saleValue != null ? saleValue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "UpdateStateResponse(activeProduct=" + this.activeProduct + ", productIDs=" + this.productIDs + ", defaultProductIndex=" + this.defaultProductIndex + ", isInBillingRetryPeriod=" + this.isInBillingRetryPeriod + ", invalidUserToken=" + this.invalidUserToken + ", sale=" + this.sale + ")";
    }

}
