/*
 * Single-method interface: run takes a RequestBuilderImpl and a ResumeCallback.
 */
package unnamed;

public interface SuspendAction {
    Object run(RequestBuilderImpl in, ResumeCallback continuation);
}
