/*
 * Runtime-retained annotation holding a required name in value and optional extra names in
 * alternate, empty by default.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AlternateNames {

    String[] alternate() default {};

    String value();
}
