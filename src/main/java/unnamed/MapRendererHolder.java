package unnamed;

import globus.glmap.SelneRexRenderer;

/** Something that draws on a map renderer; null while it has none. */
public interface MapRendererHolder {
    SelneRexRenderer getRenderer();
}
