/*
 * Three shared selectors that differ only in kind. Kind 0 forwards to selectLeft, kind 1 throws,
 * and any other kind forwards to selectRight. Each call goes to the context's operations cast to
 * SelectorOperations.
 */
package unnamed;

public final class SelectorOp extends TypeDescriptor {
    public static final SelectorOp LEFT_OP = new SelectorOp(0);
    public static final SelectorOp UNSUPPORTED_OP = new SelectorOp(1);
    public static final SelectorOp RIGHT_OP = new SelectorOp(2);

    public final int kind;

    public SelectorOp(int i) {
        super();
        this.kind = i;
    }

    @Override
    public final SelectorResult select(SelectorContext context, SelectorOperand other) {
        switch (this.kind) {
            case 0: {
                return ((SelectorOperations) context.operations).selectLeft(other);
            }
            case 1: {
                // UNSUPPORTED_OP is never meant to have select called on it; every call throws.
                throw new UnsupportedOperationException("Should not be called");
            }
            default: {
                return ((SelectorOperations) context.operations).selectRight(other);
            }
        }
    }
}
