/*
 * Contract for work that can be stopped by cancel and freed by release.
 */
package unnamed;

public interface Cancelable {
   void cancel();

   void release();
}
