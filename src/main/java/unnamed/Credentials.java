/*
 * An adapter whose kind field, fixed at construction, decides what single object value holds. Each
 * method casts value to the type it needs, so a method only works on an instance built for it, and
 * a wrong cast throws ClassCastException. The class serves as a menu presenter callback, a
 * content-info source, a permission result handler, a search-query handler, a converter and a
 * window-insets listener. It is also a ContentBuilder whose setters return this, a payload sink
 * and a supertype extractor. Other methods wrap Resources to build track labels, a
 * DrawContextHolder to transform its canvas, a DepthSortedSet of layout nodes, a Realm schema
 * configuration, or an int array of allowed icon types.
 */
package unnamed;

import android.content.ClipData;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.Window;

import androidx.car.app.model.CarIcon;
import androidx.compose.ui.node.LayoutNode;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.IconCompat;

import com.garvobex.GalileoPro.R;

import io.realm.kotlin.dynamic.DynamicMutableRealmObject;
import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.reflect.KClass;

public final class Credentials implements MenuPresenterCallback, ContentInfoSource, ResultHandler, SearchFilter, Converter, ContentBuilder, ViewInsetsListener, Sink, Extractor {

    /**
     * Allow-list of icon types read by validateIconType: 1, 2 and 4, where type 4 also has its URI
     * scheme checked.
     */
    public static final Credentials ROLE_FLAGS_FULL;

    /**
     * Narrower allow-list without type 4, so a type-4 icon reaches Logger2.fail in
     * validateIconType.
     */
    public static final Credentials ROLE_FLAGS_BASIC;

    /**
     * Picks the initial value in the int constructor and the branch taken in onMenuClosed,
     * onMenuOpened and toString; final, so it never changes after construction.
     */
    public final int kind;
    /**
     * Payload whose runtime type depends on the constructor used, e.g. Resources for kind 17, the
     * ContentInfoApi wrapper for kind 13 and a DepthSortedSet for kind 18.
     */
    public Object value;

    static {
        // Both presets use kind 0 and store their int array as value, which is the form
        // validateIconType casts to.
        int[] fullTypes = {1, 2, 4};
        ROLE_FLAGS_FULL = new Credentials(0, fullTypes);
        int[] basicTypes = {1, 2};
        ROLE_FLAGS_BASIC = new Credentials(0, basicTypes);
    }

    /**
     * Builds the default payload for the given kind, and unlisted kinds get an empty
     * AtomicReference; e.g. kind 18 gets the depth-ordered set that addNode and removeNode cast
     * to.
     */
    public Credentials(int i) {
        this.kind = i;
        switch (i) {
            case 7:
                this.value = new CopyOnWriteArrayList();
                return;
            case 18:
                this.value = new DepthSortedSet(NodeComparators.DepthComparator);
                return;
            case 22:
                this.value = new SubscriptionRegistry();
                return;
            case 28:
                this.value = new GrowableArray(new ProvidedValue[16]);
                return;
            case 29:
                {
                    // Kind 29 enters its store at once unless it is already released; a store
                    // already in composition is reported through RuntimeErrors.raise first, and
                    // the flag is set only after enter.
                    ValuesStore valuesStore = new ValuesStore();
                    this.value = valuesStore;
                    if (!valuesStore.released) {
                        if (valuesStore.inComposition) {
                            RuntimeErrors.raise("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                        }
                        valuesStore.enter();
                        valuesStore.inComposition = true;
                    }
                    return;
                }
            default:
                this.value = new AtomicReference(null);
                return;
        }
    }

    public Credentials(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    /**
     * Only kind is set and the boolean is ignored, so value stays null.
     */
    public Credentials(int i, boolean z) {
        this.kind = i;
    }

    public Credentials(Resources resources) {
        this.kind = 17;
        // Calling getClass() only forces a NullPointerException when the argument is null.
        resources.getClass();
        this.value = resources;
    }

    public Credentials(ContentInfo contentInfo) {
        this.kind = 13;
        contentInfo.getClass();
        // Keeps the result of ContentInfoApi.wrap as value, not the ContentInfo passed in.
        this.value = ContentInfoApi.wrap(contentInfo);
    }

    public Credentials(LongPointerWrapper longPointerWrapper) {
        this.kind = 15;
        this.value = longPointerWrapper;
        // Reads the auth provider code from the native credentials pointer, converts it with
        // AuthProviderType.fromNativeValue and hands the result to ValueChecks.accept; the wrapper
        // itself becomes value.
        long ptr = longPointerWrapper.getPtr$cinterop_release();
        int i = Defaults.version;
        int provider = realmcJNI.realm_auth_credentials_get_provider(ptr);
        CredentialsProviders.INSTANCE.getClass();
        ValueChecks.accept(AuthProviderType.fromNativeValue(provider));
    }

    public Credentials(Parent parent, Phase phase) {
        this.kind = 4;
        // Only the phase is kept, and onQueryChanged later applies queries to it; the parent
        // argument is not stored.
        this.value = phase;
    }

    @Override
    public ContentBuilder reset() {
        // Every ContentBuilder method in this class returns this so calls chain; apart from null
        // checks and setKind's zero check, none stores or uses its argument.
        return this;
    }

    public void addNode(LayoutNode layoutNode) {
        // An unattached node is reported through Log2.reportError, but it is still added
        // afterwards.
        if (!layoutNode.isAttached()) {
            Log2.reportError("DepthSortedSet.add called on an unattached node");
        }
        ((DepthSortedSet) this.value).add(layoutNode);
    }

    public String formatTrackName(Format format) {
        String language = format.language;
        String label = format.label;
        String displayName;
        // An empty or "und" language gives an empty display name, so only the role label, or
        // failing that the plain label, can appear.
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            Locale locale = Locale.forLanguageTag(language);
            String defaultTag = Constants.DEFAULT_TAG;
            Locale displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
            displayName = locale.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Upper-cases the first code point in the display locale, e.g. "français"
                    // becomes "Français"; offsetByCodePoints keeps a surrogate pair whole, and an
                    // index failure leaves the name as it was.
                    int iOffsetByCodePoints = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, iOffsetByCodePoints).toUpperCase(displayLocale) + displayName.substring(iOffsetByCodePoints);
                } catch (IndexOutOfBoundsException unused) {
                }
            } else {
                displayName = "";
            }
        } else {
            displayName = "";
        }
        String strJoinWithSeparator = joinWithSeparator(displayName, getRoleLabel(format));
        // Falls back to the format's label when both the language and the roles are empty, and to
        // "" when the label is empty too.
        return TextUtils.isEmpty(strJoinWithSeparator) ? TextUtils.isEmpty(label) ? "" : label : strJoinWithSeparator;
    }

    public String getRoleLabel(Format format) {
        Resources resources = (Resources) this.value;
        // Each set bit adds one role string in a fixed order: bit 2 starts the list and bits 4 and
        // 8 append to it; e.g. flags 6 give the alternate and supplementary strings joined by the
        // list pattern.
        String string = (format.selectionFlags & 2) != 0 ? resources.getString(R.string.exo_track_role_alternate) : "";
        if ((format.selectionFlags & 4) != 0) {
            string = joinWithSeparator(string, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((format.selectionFlags & 8) != 0) {
            string = joinWithSeparator(string, resources.getString(R.string.exo_track_role_commentary));
        }
        // Any bit of mask 1088 appends the closed-captions string last.
        return (format.selectionFlags & 1088) != 0 ? joinWithSeparator(string, resources.getString(R.string.exo_track_role_closed_captions)) : string;
    }

    public void validateIconType(IconCompat iconCompat) {
        int type = iconCompat.getType();
        // value must be the int allow-list, as in ROLE_FLAGS_FULL or ROLE_FLAGS_BASIC.
        for (int i : (int[]) this.value) {
            if (type == i) {
                // A type-4 icon with a non-content URI scheme is only logged through
                // Checks.logUnsupportedScheme, and the method still returns normally.
                if (type == 4 && !"content".equalsIgnoreCase(iconCompat.getUri().getScheme())) {
                    Checks.logUnsupportedScheme(iconCompat, "Unsupported URI scheme for: ");
                }
                return;
            }
        }
        // Reached only when the type is absent from the list, e.g. type 4 checked against
        // ROLE_FLAGS_BASIC.
        Logger2.fail(MessageUtils.formatMessage(type, "Custom icon type is not allowed: "));
    }

    public ClassSchema getClassSchema(KClass kClass) {
        kClass.getClass();
        SchemaConfiguration schemaConfiguration = (SchemaConfiguration) this.value;
        // Schemas are keyed by KClass; a class missing from the map throws IllegalStateException
        // naming that class.
        ClassSchema classSchema =
                (ClassSchema)
                        schemaConfiguration
                                .schemas
                                .get(kClass);
        if (classSchema != null) {
            return classSchema;
        }
        throw new IllegalStateException((kClass + " not part of this configuration schema").toString());
    }

    public RealmObjectReferenceHolder createRealmObject(KClass kClass) {
        kClass.getClass();
        KClassProvider kClassProvider = KClassFactory.provider;
        // The three dynamic object classes skip the schema and get dynamic holders; any other
        // class is built through its schema, so it must belong to this configuration or
        // getClassSchema throws.
        return kClass.equals(kClassProvider.of(TypeResolver.class)) ? new DynamicObjectHolder() : kClass.equals(kClassProvider.of(DynamicMutableRealmObject.class)) ? new DynamicMutableRealmObjectImpl() : kClass.equals(kClassProvider.of(RealmDynamicObjectImpl.class)) ? new DynamicMutableRealmObjectImpl() : (RealmObjectReferenceHolder) getClassSchema(kClass).io_realm_kotlin_newInstance();
    }

    public StateFlowSource getOrCompleteFuture() {
        // With exactly one active snapshot the result is a constant true state; otherwise a
        // mutable state starting at false is returned, and a StateSetter holding that state and
        // this object is registered on the snapshot.
        Snapshot snapshot = Snapshot.getInstance();
        if (snapshot.getActiveCount() == 1) {
            return new ImmutableState(true);
        }
        ParcelableMutableState parcelableMutableState = StateFactory.mutableStateOf(Boolean.FALSE);
        snapshot.registerObserver(new StateSetter(parcelableMutableState, this));
        return parcelableMutableState;
    }

    public void updateSize(float left, float top, float right, float bottom) {
        DrawContextHolder drawContextHolder = (DrawContextHolder) this.value;
        NumberUnboxing2 canvas = drawContextHolder.getCanvas();
        // The size long packs the width's float bits in the high 32 bits and the height's in the
        // low 32, and the insets are subtracted from each; e.g. 100x50 with left 10, right 10, top
        // 5 and bottom 5 gives 80x40.
        float width = Float.intBitsToFloat((int) (drawContextHolder.getSize() >> 32)) - (right + left);
        float height = Float.intBitsToFloat((int) (drawContextHolder.getSize() & 4294967295L)) - (bottom + top);
        long widthBits = Float.floatToRawIntBits(width);
        long size = Float.floatToRawIntBits(height) & 4294967295L | widthBits << 32;
        // A negative width or height goes to Validation.checkArgument before the new size is
        // stored.
        if (!(Float.intBitsToFloat((int) (size >> 32)) >= 0.0f)
                || !(Float.intBitsToFloat((int) (size & 4294967295L)) >= 0.0f)) {
            Validation.checkArgument("Width and height must be greater than or equal to zero");
        }
        drawContextHolder.setSize(size);
        // Moving the origin by left and top makes drawing start inside the inset area.
        canvas.translate(left, top);
    }

    public String joinWithSeparator(String... strArr) {
        String strValue = "";
        for (String str : strArr) {
            // Empty parts are skipped, the first non-empty part is taken as it is, and each later
            // part is merged in through the exo_item_list format; e.g. ("", "A", "B") gives that
            // format applied to "A" and "B".
            if (!str.isEmpty()) {
                if (TextUtils.isEmpty(strValue)) {
                    strValue = str;
                } else {
                    Resources resources = (Resources) this.value;
                    strValue = resources.getString(R.string.exo_item_list, strValue, str);
                }
            }
        }
        return strValue;
    }

    public void submitPayload(Payload payload) {
        PayloadSink sink = (PayloadQueue) this.value;
        // Same getClass() null check; value must be a PayloadQueue.
        payload.getClass();
        sink.accept(payload);
    }

    public void addSubscription(Subscription subscription) {
        subscription.getClass();
        // The registry's register result is passed on to Results.handle.
        Results.handle(((SubscriptionRegistry) this.value).register(subscription));
    }

    public boolean removeNode(LayoutNode layoutNode) {
        // As in addNode, an unattached node is only reported, and the remove result is returned
        // either way.
        if (!layoutNode.isAttached()) {
            Log2.reportError("DepthSortedSet.remove called on an unattached node");
        }
        return ((DepthSortedSet) this.value).remove(layoutNode);
    }

    /**
     * Nested classes resolve recursively: the declaring class is resolved first, then this class
     * is looked up by name in its inner scope. Recursion goes as deep as the nesting, and the
     * method returns null when any level fails.
     */
    public ClassDescriptor resolveJavaClassDescriptor(Source source) {
        ClassId classId = source.getClassId();
        Class declaringClass = source.klass.getDeclaringClass();
        Source source2 = declaringClass != null ? new Source(declaringClass) : null;
        if (source2 != null) {
            ClassDescriptor classDescriptorResolveJavaClassDescriptor = resolveJavaClassDescriptor(source2);
            SourceElement sourceElement = classDescriptorResolveJavaClassDescriptor != null ? classDescriptorResolveJavaClassDescriptor.getInnerScope() : null;
            ClassifierDescriptor contributedClassifier = sourceElement != null ? sourceElement.getContributedClassifier(source.getFqName(), LookupLocation.FROM_JAVA_LOADER) : null;
            if (contributedClassifier instanceof ClassDescriptor) {
                return (ClassDescriptor) contributedClassifier;
            }
        } else if (classId != null) {
            // A top-level class is found through the ClassDataFinder by package name, and only the
            // first match is resolved.
            LazyClassData lazyClassData = (LazyClassData) CollectionUtils2.firstOrNull(ListUtils.singletonOrEmpty(((ClassDataFinder) this.value).findClass(classId.getPackageFqName())));
            if (lazyClassData != null) {
                ClassResolver classResolver = lazyClassData.data.resolver;
                classResolver.getClass();
                return classResolver.resolve(source.getFqName(), source);
            }
        }
        return null;
    }

    public void rotateAroundPoint(long pivot, float degrees) {
        NumberUnboxing2 numberUnboxing2 = ((DrawContextHolder) this.value).getCanvas();
        // pivot packs x's float bits high and y's low; translating to the pivot, rotating, then
        // translating back turns the canvas about that point, e.g. pivot (10, 20) gives
        // translate(10, 20), rotate, translate(-10, -20).
        int xBits = (int) (pivot >> 32);
        float pivotX = Float.intBitsToFloat(xBits);
        int yBits = (int) (pivot & 4294967295L);
        numberUnboxing2.translate(pivotX, Float.intBitsToFloat(yBits));
        numberUnboxing2.rotate(degrees);
        numberUnboxing2.translate(-Float.intBitsToFloat(xBits), -Float.intBitsToFloat(yBits));
    }

    public void scaleAroundPoint(float scaleX, float scaleY, long pivot) {
        NumberUnboxing2 numberUnboxing2 = ((DrawContextHolder) this.value).getCanvas();
        // Uses the same pivot sandwich as rotateAroundPoint with scaling in the middle, so the
        // pivot point stays where it is.
        int xBits = (int) (pivot >> 32);
        float pivotX = Float.intBitsToFloat(xBits);
        int yBits = (int) (pivot & 4294967295L);
        numberUnboxing2.translate(pivotX, Float.intBitsToFloat(yBits));
        numberUnboxing2.scale(scaleX, scaleY);
        numberUnboxing2.translate(-Float.intBitsToFloat(xBits), -Float.intBitsToFloat(yBits));
    }

    public void translate(float f, float f2) {
        ((DrawContextHolder) this.value).getCanvas().translate(f, f2);
    }

    public void validateCarIcon(CarIcon carIcon) {
        // Only type-1 icons are checked; null icons and other types return without any check.
        if (carIcon == null || carIcon.getType() != 1) {
            return;
        }
        IconCompat iconCompat = carIcon.getIcon();
        if (iconCompat != null) {
            validateIconType(iconCompat);
        } else {
            // A type-1 icon without an IconCompat is only warned about.
            Logger2.warn("Custom icon does not have a backing IconCompat");
        }
    }

    @Override
    public void onMenuClosed(MenuBuilder menuBuilder, boolean z) {
        // Kind 1 forwards to a presenter's parent callback, and every other kind closes the panel
        // through a WindowCallbackWrapper.
        switch (this.kind) {
            case 1:
                if (menuBuilder instanceof SubMenuBuilder) {
                    // For a submenu, close-on-action is turned off on the root of its parent menu
                    // before the parent callback is told.
                    MenuBuilder rootMenu = ((SubMenuBuilder) menuBuilder).parentMenu.getRootMenu();
                    rootMenu.setCloseOnAction(false);
                }
                MenuPresenterCallback menuPresenterCallback = ((MenuPresenterState) this.value).parentCallback;
                if (menuPresenterCallback != null) {
                    menuPresenterCallback.onMenuClosed(menuBuilder, z);
                }
                break;
            default:
                ((WindowCallbackWrapper) this.value).closePanel(menuBuilder);
                break;
        }
    }

    @Override
    public int getSource() {
        // Reads the source from value cast to ContentInfo; getFlags and getClip read value the
        // same way.
        return ContentInfoApi.getSource((ContentInfo) this.value);
    }

    @Override
    public Content build() {
        // Returns value itself cast to ContentBuilderImpl, so it only works on an instance built
        // with that payload.
        return (ContentBuilderImpl) this.value;
    }

    @Override
    public void onQueryChanged(String query) {
        query.getClass();
        Map map = SearchAliases.aliases;
        Map map2 = SearchAliases.aliases;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Keeps every alias whose key the query starts with, in the iteration order of the
        // aliases.
        for (Map.Entry entry : (Set<Map.Entry>) map2.entrySet()) {
            if (StringExt.startsWith(query, (String) entry.getKey(), false)) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        Iterable values = (Iterable) linkedHashMap.values();
        ArrayList arrayList = new ArrayList(CollectionsExt.sizeOrDefault(values, 10));
        // Each matching suggester turns the query into a suggestion, and the first suggestion, if
        // any, replaces the query; with no matching key the query is applied unchanged.
        for (Suggester suggester : (Iterable<Suggester>) values) {
            arrayList.add(suggester.suggest(query));
        }
        String str = (String) CollectionUtils2.firstOrNull(arrayList);
        if (str != null) {
            query = str;
        }
        ((Phase) this.value).apply(query);
    }

    @Override
    public int getFlags() {
        return ContentInfoApi.getFlags((ContentInfo) this.value);
    }

    @Override
    public ClipData getClip() {
        return ContentInfoApi.getClip((ContentInfo) this.value);
    }

    @Override
    public ContentBuilder setMimeTypes(List list) {
        return this;
    }

    @Override
    public void onPermissionsResult(Object obj) {
        Map map = (Map) obj;
        FragmentHost fragmentHost = (FragmentHost) this.value;
        // keySet and values of the same map iterate in matching order, so the i-th result belongs
        // to the i-th permission; true maps to 0 and false to -1.
        String[] strArr = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList(map.values());
        int[] iArr = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            iArr[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
        }
        // Results are matched to requests first in, first out; with no pending request, or no
        // active fragment under the stored who, a warning is logged and the result is dropped.
        PermissionRequest permissionRequest = (PermissionRequest) fragmentHost.pendingPermissionRequests.pollFirst();
        if (permissionRequest == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String str = permissionRequest.fragmentWho;
        HostedFragment fragment = fragmentHost.fragmentStore.findActiveFragment(str);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + str);
            return;
        }
        fragment.onRequestPermissionsResult(permissionRequest.requestCode, strArr, iArr);
    }

    @Override
    public Iterable getSupertypeDescriptors(Object obj) {
        DescriptorMapper descriptorMapper = (DescriptorMapper) this.value;
        Collection supertypes = ((ClassDescriptor) obj).getTypeConstructor().getSupertypes();
        supertypes.getClass();
        Iterable iterable = (Iterable) supertypes;
        ArrayList arrayList = new ArrayList();
        // For each supertype, the original class declaration is mapped through descriptorMapper,
        // falling back to the unmapped declaration; supertypes whose declaration is not a class
        // are skipped.
        for (DescriptorBase type : (Iterable<DescriptorBase>) iterable) {
            ClassifierDescriptor declaration = type.getConstructor().getDeclarationDescriptor();
            ClassDescriptor mapped = null;
            ClassifierDescriptor original = declaration != null ? declaration.getOriginal() : null;
            ClassDescriptor classDescriptor = original instanceof ClassDescriptor ? (ClassDescriptor) original : null;
            if (classDescriptor != null) {
                mapped = descriptorMapper.map(classDescriptor);
                if (mapped == null) {
                    mapped = classDescriptor;
                }
            }
            if (mapped != null) {
                arrayList.add(mapped);
            }
        }
        return arrayList;
    }

    @Override
    public ContentBuilder setKind(int kind) {
        // A zero kind throws NullPointerException through throw null, and any other value is
        // ignored.
        if (kind == 0) {
            throw null;
        }
        return this;
    }

    @Override
    public ContentBuilder setKey(Key2 key) {
        return this;
    }

    @Override
    public ContentBuilder clear() {
        return this;
    }

    @Override
    public ContentBuilder flush() {
        return this;
    }

    @Override
    public ContentBuilder pause() {
        return this;
    }

    @Override
    public ContentBuilder setAnnotations(Annotations annotations) {
        annotations.getClass();
        return this;
    }

    @Override
    public ContentBuilder setLocation(Location location) {
        location.getClass();
        return this;
    }

    @Override
    public ContentBuilder markDirty() {
        return this;
    }

    @Override
    public ContentBuilder setOptions(Options options) {
        return this;
    }

    @Override
    public ContentBuilder resume() {
        return this;
    }

    @Override
    public ContentBuilder setType(DescriptorBase descriptorBase) {
        descriptorBase.getClass();
        return this;
    }

    @Override
    public ConvertResult convert(ConvertRequest convertRequest) {
        convertRequest.getClass();
        ClassCollector classCollector = (ClassCollector) this.value;
        ClassId classId = convertRequest.classId;
        classId.getClass();
        ArrayList arrayList = new ArrayList();
        // Collects all members for the class id; the first ConvertWrapper whose delegate returns
        // non-null wins, and the method returns null if none does.
        classCollector.collect(classId, arrayList);
        for (ClassMember classMember : (ArrayList<ClassMember>) arrayList) {
            if (classMember instanceof ConvertWrapper) {
                ConvertResult convertResultConvert = ((ConvertWrapper) classMember).delegate.convert(convertRequest);
                if (convertResultConvert != null) {
                    return convertResultConvert;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Kind 13 prints the wrapped content, kind 18 prints the set, and all other kinds use
        // Object.toString.
        switch (this.kind) {
            case 13:
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            case 18:
                return ((DepthSortedSet) this.value).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public ContentBuilder unwrapBuilder() {
        return this;
    }

    @Override
    public ContentBuilder setExtras(Extras extras) {
        return this;
    }

    @Override
    public ContentBuilder setTransformNode(TransformableNode transformableNode) {
        return this;
    }

    @Override
    public InsetsState onApplyWindowInsets(View view, InsetsState insetsState) {
        InsetsCompat insetsCompat = insetsState.compat;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.value;
        // Work happens only when the insets differ from the last ones stored, and the layout is
        // then requested again.
        if (!Objects.equals(coordinatorLayout.mLastInsets, insetsState)) {
            coordinatorLayout.mLastInsets = insetsState;
            // A positive top inset turns the status-bar background on; the view is marked not to
            // draw only when that background is off and it has no background drawable.
            boolean z = insetsState.getTopInset() > 0;
            coordinatorLayout.mDrawStatusBarBackground = z;
            coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
            if (!insetsCompat.isRound()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = coordinatorLayout.getChildAt(i);
                    WeakHashMap weakHashMap = ViewCompatStorage.storage;
                    if (child.getFitsSystemWindows() && ((CoordinatorLayoutParams) child.getLayoutParams()).behavior != null && insetsCompat.isRound()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        // The insets are returned unchanged.
        return insetsState;
    }

    @Override
    public ContentInfo getContentInfo() {
        // Returns value cast to ContentInfo.
        return (ContentInfo) this.value;
    }

    @Override
    public boolean onMenuOpened(MenuBuilder menuBuilder) {
        // Kind 1 forwards only menus other than the presenter's own, cast as submenus, to the
        // parent callback and returns its answer, otherwise false; other kinds notify the window
        // callback if there is one and return true.
        switch (this.kind) {
            case 1:
                {
                    MenuPresenterState menuPresenterState = (MenuPresenterState) this.value;
                    if (menuBuilder != menuPresenterState.menu) {
                        MenuItemData headerItem = ((SubMenuBuilder) menuBuilder).headerItem;
                        MenuPresenterCallback parentCallback = menuPresenterState.parentCallback;
                        if (parentCallback != null) {
                            return parentCallback.onMenuOpened(menuBuilder);
                        }
                    }
                    return false;
                }
            default:
                {
                    Window.Callback callback = ((WindowCallbackWrapper) this.value).delegate.getCallback();
                    if (callback != null) {
                        callback.onMenuOpened(108, menuBuilder);
                    }
                    return true;
                }
        }
    }
}
