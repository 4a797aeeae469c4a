/*
 * Class descriptor built from a ClassProto. The constructor resolves the class identifier from
 * fqNameIndex through the name table and decodes the kind and inner flag from proto.flags, and
 * getDefaultType renders that identifier as a qualified name.
 */
package unnamed;

public final class LazyClassDescriptor extends ProtoContainerBase {
    public final LazyClassDescriptor outerClass;
    public final ClassProto proto;
    public final ClassKind kind;
    public final boolean isInner;
    public final ClassIdentifier typeTable;

    public LazyClassDescriptor(ClassProto proto, NameTable nameResolver, TypeTableData typeAliasProto, SourceInfo classProto, LazyClassDescriptor lazyClassDescriptor) {
        super(nameResolver, typeAliasProto, classProto);
        this.proto = proto;
        this.outerClass = lazyClassDescriptor;
        this.typeTable = DimensionUtils.classIdOf(nameResolver, proto.fqNameIndex);
        ClassKind declaredKind = (ClassKind) ProtoFlags.kindFlag.get(proto.flags);
        // Flags whose kind field decodes to null fall back to CLASS.
        this.kind = declaredKind == null ? ClassKind.CLASS : declaredKind;
        this.isInner = ProtoFlags.innerFlag.get(proto.flags);
        ProtoFlags.dataFlag.getClass();
    }

    @Override
    public final QualifiedName getDefaultType() {
        return this.typeTable.toQualifiedName();
    }
}
