/*
 * Node instance that can render itself into a given NodeCoordinator.
 */
package unnamed;

import androidx.compose.ui.node.NodeCoordinator;

public interface Renderable extends NodeInstance {

    void render(NodeCoordinator nodeCoordinator);
}
