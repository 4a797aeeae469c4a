/*
 * Int codes for a request type, used with GLSearchRequest.
 */
package globus.glsearch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GLSearchRequestType {
    int Search = 0;
    int Autocomplete = 1;
}
