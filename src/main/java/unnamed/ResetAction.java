package unnamed;

/**
 * Names a reset action as "Reset". Every ResetAction equals every other, so the class behaves as a
 * value with a single state.
 */
public final class ResetAction implements NamedItem {
    public static final int CLASS_ID;
    public final ObjectDescriptor descriptor = DescriptorFactory.create("Reset", DescriptorOptions.DEFAULT);

    static {
        CLASS_ID = 0;
        // Instantiates the class once while it loads and discards the instance.
        new ResetAction();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResetAction)) {
            return false;
        }
        // Any two ResetAction instances are equal, regardless of identity.
        return true;
    }

    @Override // unnamed.NamedItem
    public final String getName() {
        return this.descriptor.name;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals, since all instances are equal.
        return -1712760253;
    }

    @Override
    public final String toString() {
        return this.descriptor.toString();
    }
}
