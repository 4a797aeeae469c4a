/*
 * Immutable value pairing a user id with an identity provider. Two instances are equal when the
 * ids are equal and the provider is the same instance.
 */
package unnamed;

public final class UserIdentity {
    public final String id;
    public final IdentityProvider provider;

    public UserIdentity(String id, IdentityProvider provider) {
        this.id = id;
        this.provider = provider;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UserIdentity) {
                UserIdentity other = (UserIdentity) obj;
                // The id is compared with equals, while the provider is compared by reference.
                if (this.id.equals(other.id) && this.provider == other.provider) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal objects share one provider instance and equal ids, so their hashes match; a null
        // id or provider throws NullPointerException here.
        return this.provider.hashCode() + (this.id.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SyncUserIdentity(id=");
        sb.append(this.id);
        sb.append(", provider=");
        sb.append(this.provider);
        sb.append(")");
        return sb.toString();
    }
}
