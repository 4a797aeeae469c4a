/*
 * Stores the search's objects on the car search screen and invalidates it, so the list is rebuilt
 * from them; it takes no arguments and returns Unit.
 */
package unnamed;

import globus.glmap.GLMapVectorObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The car search's objects reach its screen, which lists them (moved from TaskRunner case 13). */
public final class SearchTemplateResults implements Function0 {
    public final SearchTemplateScreen screen;
    public final GLMapVectorObject[] objects;

    public SearchTemplateResults(SearchTemplateScreen screen, GLMapVectorObject[] objects) {
        this.screen = screen;
        this.objects = objects;
    }

    @Override
    public final Object invoke() {
                    SearchTemplateScreen screen = this.screen;
                    GLMapVectorObject[] vectorObjects = this.objects;
                    // A null result becomes an empty array, so the screen's field never holds
                    // null.
                    if (vectorObjects == null) {
                        vectorObjects = new GLMapVectorObject[0];
                    }
                    screen.vectorObjects = vectorObjects;
                    screen.invalidate();
                    return Unit.INSTANCE;
    }
}
