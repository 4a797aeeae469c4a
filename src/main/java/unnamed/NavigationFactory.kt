/*
 * Both overrides return a new jr0 built around this factory instance.
 */
package unnamed

@c04("navigation")
class NavigationFactory(e: e04) : by3(e) {

    override fun createNavigatorContext(): vx3 {
        return jr0(this)
    }

    override fun createNavigatorFactory(): NavGraphHolder {
        return jr0(this)
    }

}
