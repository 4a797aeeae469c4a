/*
 * Holds a member's name and signature, copied from a MemberSignatureData when constructed.
 */
package unnamed;

public final class NamePair {
    public final String name;
    public final String signature;

    public NamePair(MemberSignatureData descriptor) {
        this.name = descriptor.name;
        this.signature = descriptor.signature;
    }
}
