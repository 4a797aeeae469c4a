/*
 * Pairs a package name with a uid, and the kind value changes both null handling and printing.
 * Kind 1 accepts a null name, while every other kind rejects null with NullPointerException. Only
 * kind 0 prints the fields; for example, ("pkg", 10123, 0) prints "pkg, uid: 10123". Every other
 * kind uses Object's default toString.
 */
package unnamed;

import java.util.Objects;

public final class PackageUid {
    public final int kind;
    public final String packageName;
    public final int uid;

    public PackageUid(String packageName, int uid, int kind) {
        this.kind = kind;
        if (kind == 1) {
            this.packageName = packageName;
            this.uid = uid;
        } else {
            this.packageName = (String) Objects.requireNonNull(packageName);
            this.uid = uid;
        }
    }

    @Override
    public String toString() {
        if (this.kind != 0) {
            return super.toString();
        }
        String str = this.packageName;
        int i = this.uid;
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(", uid: ");
        sb.append(i);
        return sb.toString();
    }
}
