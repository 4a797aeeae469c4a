/*
 * Declares what a layout-tree owner must supply to the nodes it hosts: the root LayoutNode plus
 * shared services for accessibility, autofill, clipboard, focus, fonts, input, haptics, drag and
 * drop, semantics, snapshots, text and window details. Every member is a getter except the flag
 * for showing layout bounds, which is the one value with a matching setter.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

public interface ComposeOwner {

    AccessibilityHelper getAccessibilityManager();

    AutofillHandler getAutofill();

    AutofillController getAutofillManager();

    AutofillRegistry getAutofillTree();

    ClipboardAccess getClipboard();

    ClipboardController getClipboardManager();

    TaskContext getCoroutineContext();

    DensityConverter getDensity();

    DragDropController getDragAndDropManager();

    FocusController getFocusOwner();

    FontResolver getFontFamilyResolver();

    FontLoaderService getFontLoader();

    GraphicsProvider getGraphicsContext();

    HapticController getHapticFeedBack();

    InputModeController getInputModeManager();

    DirectionMode getOwnerLayoutDirection();

    LocaleSet getLocaleList();

    FrameExecutor getOutOfFrameExecutor();

    LayoutPlacer getPlacementScope();

    PointerIconProvider getPointerIconService();

    RectTracker getRectManager();

    RetainedValueStore getRetainedValuesStore();

    /**
     * Root of the layout tree that all the other services on this owner work for.
     */
    LayoutNode getRoot();

    SemanticsTree getSemanticsOwner();

    DrawScopeDelegate getSharedDrawScope();

    /**
     * Read together with setShowLayoutBounds below; it is the only property here that callers can
     * change through this interface.
     */
    boolean getShowLayoutBounds();

    SnapshotObserverHub getSnapshotObserver();

    KeyboardController getSoftwareKeyboardController();

    TextInputProvider getTextInputService();

    TextToolbarController getTextToolbar();

    FilterParams getViewConfiguration();

    WindowDetails getWindowInfo();

    void setShowLayoutBounds(boolean show);
}
