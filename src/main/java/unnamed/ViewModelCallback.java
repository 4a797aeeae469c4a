/*
 * A single Function1 that dispatches on its action code to parts of a TextFieldStateHolder. Action
 * 0 sets the line boundary's sampler, 1 stores focus, 2 applies a new text value, and any other
 * code sends a key code to the key handler. Only the default branch returns the handler's result;
 * the rest return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewModelCallback implements Function1 {
    public final int action;
    public final TextFieldStateHolder viewModel;

    public ViewModelCallback(TextFieldStateHolder viewModel, int action) {
        this.viewModel = viewModel;
        this.action = action;
    }

    @Override
    public final Object invoke(Object value) {
        switch (action) {
            case 0:
                Sampler sampler = (Sampler) value;
                LineBoundary boundary = viewModel.getLineBoundary();
                // Without a line boundary the sampler is dropped.
                if (boundary != null) {
                    boundary.sampler = sampler;
                }
                return Unit.INSTANCE;
            case 1:
                Boolean b = (Boolean) value;
                // Unboxing acts as a null check; a null value throws.
                b.booleanValue();
                viewModel.focused.setValue(b);
                return Unit.INSTANCE;
            case 2:
                ParcelableMutableState toolbar = viewModel.toolbarVisible;
                TextValue textValue = (TextValue) value;
                String text = textValue.buffer.text;
                TextBuffer2 buffer = viewModel.textBuffer;
                // A null buffer counts as null text, so with no buffer any new text counts as
                // changed: for example "" against null is unequal.
                if (!ObjectUtils.areEqual(text, buffer != null ? buffer.text : null)) {
                    HandleMode noneValue = HandleMode.None;
                    viewModel.handleState.setValue(noneValue);
                    // On a change, only one thing is hidden: the toolbar if it is showing,
                    // otherwise the selection.
                    if (((Boolean) toolbar.getValue()).booleanValue()) {
                        toolbar.setValue(Boolean.FALSE);
                    } else {
                        viewModel.selectionVisible.setValue(Boolean.FALSE);
                    }
                }
                // Start and end are reset to zero for every value, changed or not, before the
                // value goes to onValueChange.
                long point = MapPoint2.ZERO;
                viewModel.updateStart(point);
                viewModel.updateEnd(point);
                viewModel.onValueChange.invoke(textValue);
                SessionState session = viewModel.session;
                ComposeCompositionBridge bridge = session.bridge;
                // The session is dispatched only when it has a bridge.
                if (bridge != null) {
                    bridge.dispatch(session, null);
                }
                return Unit.INSTANCE;
            case 3:
                KeyInput pf = (KeyInput) value;
                // Action 3 discards the handler's result, while the default branch returns it.
                viewModel.keyHandler.handle(pf.code);
                return Unit.INSTANCE;
            default: {
                KeyInput pf = (KeyInput) value;
                return viewModel.keyHandler.handle(pf.code);
            }
        }
    }
}
