/*
 * Models a package declaration that belongs to a module. The constructor passes the short name to
 * the superclass and builds the debug string that toString returns. evaluate writes the fully
 * qualified name into a StringBuilder and, when the printer options ask for it, also writes the
 * container returned by rename.
 */
package unnamed;

import kotlin.Unit;

public abstract class AbstractPackageFragment extends NonRootDeclaration implements PackageFragment {
    public final String debugName;
    public final QualifiedName fqName;

    public AbstractPackageFragment(ModuleNode moduleNode, QualifiedName name) {
        super(moduleNode, ThemeStyles.DEFAULT, name.shortName(), CodecHolder.CODEC);
        // A null module throws NullPointerException here, before any field is set; a null name has
        // already failed in the shortName() call above.
        moduleNode.getClass();
        name.getClass();
        this.fqName = name;
        this.debugName = "package " + name + " of " + moduleNode;
    }

    @Override
    public final ModuleNode rename() {
        // The superclass result is narrowed to ModuleNode, so a container of any other type throws
        // ClassCastException.
        TransformableNode transformableNodeRename = super.rename();
        return (ModuleNode) transformableNodeRename;
    }

    @Override
    public final Object evaluate(ProviderHolder visitor, Object data) {
        // Kind 15 writes nothing and returns null. Every other kind treats the payload as a
        // DeclarationPrinter and appends to data, which must be a StringBuilder.
        switch (visitor.kind) {
            case 15:
                return null;
            default:
                DeclarationPrinter printer = (DeclarationPrinter) visitor.payload;
                printer.getClass();
                printer.appendName(this.fqName, "package-fragment", (StringBuilder) data);
                // When containers are shown, " in " goes between the name and the container from
                // rename(), and the container is printed through the same printer.
                if (printer.options.showContainer()) {
                    ((StringBuilder) data).append(" in ");
                    printer.appendDeclaration(rename(), (StringBuilder) data, false);
                }
                return Unit.INSTANCE;
        }
    }

    @Override
    public CodecHolder getCodec() {
        return CodecHolder.CODEC;
    }

    @Override
    public String toString() {
        return this.debugName;
    }
}
