/*
 * Public subclass of RequestError with only a no-argument constructor.
 */
package unnamed;

public class BaseExtension extends RequestError {
   public BaseExtension() {
   }
}
