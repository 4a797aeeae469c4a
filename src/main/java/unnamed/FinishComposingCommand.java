/*
 * Edit command that ends composition by setting the buffer's composition start and end to -1,
 * leaving the text unchanged.
 */
package unnamed;

import androidx.compose.ui.text.input.EditCommand;

public final class FinishComposingCommand implements EditCommand {
    @Override
    public final boolean equals(Object other) {
        return other instanceof FinishComposingCommand;
    }

    @Override
    public final void apply(TextEditBuffer buffer) {
        buffer.compositionStart = -1;
        buffer.compositionEnd = -1;
    }

    @Override
    public final int hashCode() {
        // Hashes the class, which matches equals treating every instance as equal.
        return KClassFactory.factory.getKClass(FinishComposingCommand.class).hashCode();
    }

    @Override
    public final String toString() {
        return "FinishComposingTextCommand()";
    }
}
