/*
 * Defines protobuf extensions of the constructor, function, property, type, type parameter, class
 * and package messages, each built once in the static initializer. Every extension binds a
 * containing message's default instance to a field number from 100 to 104, a wire type and a value
 * class. Singular ones also carry a default value; repeated ones carry only an element default.
 * Numbers repeat across containing types, such as 100 on ConstructorProto and FunctionProto, since
 * an extension number only has to be unique within the message it extends.
 */
package unnamed;

public abstract class FieldDescriptors {
        public static final ProtoExtension extensionMessage100;
        public static final ProtoExtension functionMessageExt;
        public static final ProtoExtension extensionIntField101;
        public static final ProtoExtension propertyMessageExt;
        public static final ProtoExtension propertyIntExt;
        public static final ProtoExtension typeRepeatedExt;
        public static final ProtoExtension typeBoolExt;
        public static final ProtoExtension typeParameterRepeatedExt;
        public static final ProtoExtension classIntExt101;
        public static final ProtoExtension classMessageExt102;
        public static final ProtoExtension classIntExt103;
        public static final ProtoExtension classIntExt104;
        public static final ProtoExtension packageIntExt;
        public static final ProtoExtension packageMessageExt;

        static {
                ConstructorProto constructorDefault = ConstructorProto.defaultInstance;
                MethodSignatureProto methodSignatureDefault = MethodSignatureProto.defaultInstance;
                MessageFieldType messageType = WireFieldType.MESSAGE;
                // Argument order for a singular message extension: containing default, default
                // value, message default, field number, wire type, value class; here the
                // MethodSignatureProto default fills both default slots.
                extensionMessage100 = ProtoMessageBase.newSingularExtension(constructorDefault, methodSignatureDefault, methodSignatureDefault, 100, messageType, MethodSignatureProto.class);
                FunctionProto functionDefault = FunctionProto.defaultInstance;
                functionMessageExt = ProtoMessageBase.newSingularExtension(functionDefault, methodSignatureDefault, methodSignatureDefault, 100, messageType, MethodSignatureProto.class);
                // Boxed zero is the shared default for each int32 extension below, and those calls
                // pass null where a message default would go.
                Integer num = 0;
                WireFieldType int32Type = WireFieldType.INT32;
                extensionIntField101 = ProtoMessageBase.newSingularExtension(functionDefault, num, null, 101, int32Type, Integer.class);
                PropertyProto propertyDefault = PropertyProto.defaultInstance;
                PropertySignatureProto propertySignatureDefault = PropertySignatureProto.defaultInstance;
                propertyMessageExt = ProtoMessageBase.newSingularExtension(propertyDefault, propertySignatureDefault, propertySignatureDefault, 100, messageType, PropertySignatureProto.class);
                propertyIntExt = ProtoMessageBase.newSingularExtension(propertyDefault, num, null, 101, int32Type, Integer.class);
                TypeProto typeDefault = TypeProto.defaultInstance;
                AnnotationProto annotationDefault = AnnotationProto.defaultInstance;
                // Repeated extensions take the element's default instance and no default value.
                typeRepeatedExt = ProtoMessageBase.newRepeatedExtension(typeDefault, annotationDefault, 100, messageType, AnnotationProto.class);
                // The only bool extension, defaulting to false.
                typeBoolExt = ProtoMessageBase.newSingularExtension(typeDefault, Boolean.FALSE, null, 101, WireFieldType.BOOL, Boolean.class);
                typeParameterRepeatedExt = ProtoMessageBase.newRepeatedExtension(TypeParameterProto.defaultInstance, annotationDefault, 100, messageType, AnnotationProto.class);
                ClassProto classDefault = ClassProto.defaultInstance;
                classIntExt101 = ProtoMessageBase.newSingularExtension(classDefault, num, null, 101, int32Type, Integer.class);
                // Field 102 on classes and packages repeats whole PropertyProto messages rather
                // than an int.
                classMessageExt102 = ProtoMessageBase.newRepeatedExtension(classDefault, propertyDefault, 102, messageType, PropertyProto.class);
                classIntExt103 = ProtoMessageBase.newSingularExtension(classDefault, num, null, 103, int32Type, Integer.class);
                classIntExt104 = ProtoMessageBase.newSingularExtension(classDefault, num, null, 104, int32Type, Integer.class);
                PackageProto packageDefault = PackageProto.defaultInstance;
                packageIntExt = ProtoMessageBase.newSingularExtension(packageDefault, num, null, 101, int32Type, Integer.class);
                packageMessageExt = ProtoMessageBase.newRepeatedExtension(packageDefault, propertyDefault, 102, messageType, PropertyProto.class);
        }
}
