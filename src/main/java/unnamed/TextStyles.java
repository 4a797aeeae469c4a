/*
 * Builds a fixed set of text styles once, when the class is first initialized. Each style is
 * derived from BaseTextStyles.base by TypeStyle.create, using the size, weight, family, style and
 * spacing of one numbered group in TextStyleDefaults. Fields textStyle1 to textStyle15 keep groups
 * 1 to 15 in order, while groups 16 to 30 go through the same call and their results are dropped.
 * Every call passes the same fixed values in the other argument positions, so the styles differ
 * only by their TextStyleDefaults group.
 */
package unnamed;

public abstract class TextStyles {
    /**
     * The number in each field name matches the suffix of the TextStyleDefaults fields it is built
     * from, so textStyle7 uses size7, weight7, family7, style7 and spacing7.
     */
    public static final TypeStyle textStyle1;
    public static final TypeStyle textStyle2;
    public static final TypeStyle textStyle3;
    public static final TypeStyle textStyle4;
    public static final TypeStyle textStyle5;
    public static final TypeStyle textStyle6;
    public static final TypeStyle textStyle7;
    public static final TypeStyle textStyle8;
    public static final TypeStyle textStyle9;
    public static final TypeStyle textStyle10;
    public static final TypeStyle textStyle11;
    public static final TypeStyle textStyle12;
    public static final TypeStyle textStyle13;
    public static final TypeStyle textStyle14;
    /**
     * This is the last kept style, from group 15; no field exists for groups 16 to 30.
     */
    public static final TypeStyle textStyle15;

    static {

        // All thirty calls share this one base, read once at class initialization, so changing
        // BaseTextStyles.base changes every style built here. Reading it, and the
        // TextStyleDefaults fields below, first initializes those classes.
        TypeStyle baseStyle = BaseTextStyles.base;
        // The arguments run: base, a 0, size, weight, family, a null, style, spacing, a null and
        // the trailing constant; only the five TextStyleDefaults values vary from line to line.
        textStyle1 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size1, TextStyleDefaults.weight1, TextStyleDefaults.family1, null, TextStyleDefaults.style1, TextStyleDefaults.spacing1, null, 16645977);
        textStyle2 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size2, TextStyleDefaults.weight2, TextStyleDefaults.family2, null, TextStyleDefaults.style2, TextStyleDefaults.spacing2, null, 16645977);
        textStyle3 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size3, TextStyleDefaults.weight3, TextStyleDefaults.family3, null, TextStyleDefaults.style3, TextStyleDefaults.spacing3, null, 16645977);
        textStyle4 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size4, TextStyleDefaults.weight4, TextStyleDefaults.family4, null, TextStyleDefaults.style4, TextStyleDefaults.spacing4, null, 16645977);
        textStyle5 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size5, TextStyleDefaults.weight5, TextStyleDefaults.family5, null, TextStyleDefaults.style5, TextStyleDefaults.spacing5, null, 16645977);
        textStyle6 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size6, TextStyleDefaults.weight6, TextStyleDefaults.family6, null, TextStyleDefaults.style6, TextStyleDefaults.spacing6, null, 16645977);
        textStyle7 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size7, TextStyleDefaults.weight7, TextStyleDefaults.family7, null, TextStyleDefaults.style7, TextStyleDefaults.spacing7, null, 16645977);
        textStyle8 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size8, TextStyleDefaults.weight8, TextStyleDefaults.family8, null, TextStyleDefaults.style8, TextStyleDefaults.spacing8, null, 16645977);
        textStyle9 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size9, TextStyleDefaults.weight9, TextStyleDefaults.family9, null, TextStyleDefaults.style9, TextStyleDefaults.spacing9, null, 16645977);
        textStyle10 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size10, TextStyleDefaults.weight10, TextStyleDefaults.family10, null, TextStyleDefaults.style10, TextStyleDefaults.spacing10, null, 16645977);
        textStyle11 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size11, TextStyleDefaults.weight11, TextStyleDefaults.family11, null, TextStyleDefaults.style11, TextStyleDefaults.spacing11, null, 16645977);
        textStyle12 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size12, TextStyleDefaults.weight12, TextStyleDefaults.family12, null, TextStyleDefaults.style12, TextStyleDefaults.spacing12, null, 16645977);
        textStyle13 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size13, TextStyleDefaults.weight13, TextStyleDefaults.family13, null, TextStyleDefaults.style13, TextStyleDefaults.spacing13, null, 16645977);
        textStyle14 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size14, TextStyleDefaults.weight14, TextStyleDefaults.family14, null, TextStyleDefaults.style14, TextStyleDefaults.spacing14, null, 16645977);
        // Each field is final and is assigned exactly once in this block, so the order of these
        // lines matters only for any side effects of TypeStyle.create.
        textStyle15 = TypeStyle.create(baseStyle, 0, TextStyleDefaults.size15, TextStyleDefaults.weight15, TextStyleDefaults.family15, null, TextStyleDefaults.style15, TextStyleDefaults.spacing15, null, 16645977);
        // the remaining styles are built but not kept
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size16, TextStyleDefaults.weight16, TextStyleDefaults.family16, null, TextStyleDefaults.style16, TextStyleDefaults.spacing16, null, 16645977);
        // Calls 16 to 30 still read their TextStyleDefaults values and run TypeStyle.create during
        // initialization, so any side effect or exception in them happens even though no style is
        // stored.
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size17, TextStyleDefaults.weight17, TextStyleDefaults.family17, null, TextStyleDefaults.style17, TextStyleDefaults.spacing17, null, 16645977);
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size18, TextStyleDefaults.weight18, TextStyleDefaults.family18, null, TextStyleDefaults.style18, TextStyleDefaults.spacing18, null, 16645977);
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size19, TextStyleDefaults.weight19, TextStyleDefaults.family19, null, TextStyleDefaults.style19, TextStyleDefaults.spacing19, null, 16645977);
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size20, TextStyleDefaults.weight20, TextStyleDefaults.family20, null, TextStyleDefaults.style20, TextStyleDefaults.spacing20, null, 16645977);
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size21, TextStyleDefaults.weight21, TextStyleDefaults.family21, null, TextStyleDefaults.style21, TextStyleDefaults.spacing21, null, 16645977);
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size22, TextStyleDefaults.weight22, TextStyleDefaults.family22, null, TextStyleDefaults.style22, TextStyleDefaults.spacing22, null, 16645977);
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size23, TextStyleDefaults.weight23, TextStyleDefaults.family23, null, TextStyleDefaults.style23, TextStyleDefaults.spacing23, null, 16645977);
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size24, TextStyleDefaults.weight24, TextStyleDefaults.family24, null, TextStyleDefaults.style24, TextStyleDefaults.spacing24, null, 16645977);
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size25, TextStyleDefaults.weight25, TextStyleDefaults.family25, null, TextStyleDefaults.style25, TextStyleDefaults.spacing25, null, 16645977);
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size26, TextStyleDefaults.weight26, TextStyleDefaults.family26, null, TextStyleDefaults.style26, TextStyleDefaults.spacing26, null, 16645977);
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size27, TextStyleDefaults.weight27, TextStyleDefaults.family27, null, TextStyleDefaults.style27, TextStyleDefaults.spacing27, null, 16645977);
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size28, TextStyleDefaults.weight28, TextStyleDefaults.family28, null, TextStyleDefaults.style28, TextStyleDefaults.spacing28, null, 16645977);
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size29, TextStyleDefaults.weight29, TextStyleDefaults.family29, null, TextStyleDefaults.style29, TextStyleDefaults.spacing29, null, 16645977);
        // If anything above throws, class initialization fails, and Java then reports every later
        // use of TextStyles with NoClassDefFoundError, so all fifteen styles become unreachable
        // together.
        TypeStyle.create(baseStyle, 0, TextStyleDefaults.size30, TextStyleDefaults.weight30, TextStyleDefaults.family30, null, TextStyleDefaults.style30, TextStyleDefaults.spacing30, null, 16645977);
    }
}
