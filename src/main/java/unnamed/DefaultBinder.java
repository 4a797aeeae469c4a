/*
 * Subclass of WindowInsetsImplApi34 whose bind does nothing and whose dispatch only defers to the
 * parent; the state-taking constructor also refreshes that state's impl after the parent is set
 * up.
 */
package unnamed;

public class DefaultBinder extends WindowInsetsImplApi34 {
    public DefaultBinder() {
    }

    public DefaultBinder(InsetsState insetsState) {
        super(insetsState);
        insetsState.impl.refresh();
    }

    @Override
    public void bind(InsetsState insetsState) {
    }

    @Override
    public void dispatch(int i, InsetsValues insetsValues) {
        super.dispatch(i, insetsValues);
    }
}
