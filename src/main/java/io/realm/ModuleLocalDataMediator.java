/*
 * A Realm mediator for a module that has a single model class, ModelSearchHistoryItem. Every
 * override compares the requested class or schema name against that class and delegates to its
 * generated proxy class. Any other class ends in the missing-proxy exception. Realm calls it to
 * build column info and the expected schema, to create proxy instances bound to rows, and to copy
 * objects into a Realm.
 */
package io.realm;

import com.garvobex.galileo.models.ModelSearchHistoryItem;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import realm.ColumnInfo;
import realm.RealmObjectProxy;
import realm.RealmProxyMediator;
import realm.Row;

@RealmModule
class ModuleLocalDataMediator extends RealmProxyMediator {

    /**
     * Wrapped as unmodifiable, so callers that receive it from getModelClasses cannot change the
     * module's class list.
     */
    public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(1);
        modelClasses.add(ModelSearchHistoryItem.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    public ModuleLocalDataMediator() {}

    @Override
    public final ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        RealmProxyMediator.checkClass(clazz);

        if (clazz.equals(ModelSearchHistoryItem.class)) {
            return com_garvobex_galileo_models_ModelSearchHistoryItemRealmProxy.createColumnInfo(schemaInfo);
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public final String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        if (clazz.equals(ModelSearchHistoryItem.class)) {
            return "ModelSearchHistoryItem";
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public final HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // One entry per model class, so the map is sized for exactly one.
        HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(1);
        infoMap.put(ModelSearchHistoryItem.class, com_garvobex_galileo_models_ModelSearchHistoryItemRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public final <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The row, column info and flags are placed in the object context before the proxy is
        // constructed. The finally block clears them even when the class check throws, so stale
        // values do not remain for the next call.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            RealmProxyMediator.checkClass(clazz);

            if (clazz.equals(ModelSearchHistoryItem.class)) {
                return clazz.cast(new com_garvobex_galileo_models_ModelSearchHistoryItemRealmProxy());
            }
            throw getMissingProxyClassException(clazz);
        } finally {
            objectContext.clear();
        }
    }

    @Override
    public final Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public final boolean transformerApplied() {
        return true;
    }

    @Override
    public final RealmModel copyOrUpdate(Realm realm, RealmModel realmObject, boolean update, HashMap cache, Set flags) {
        // An object read from a Realm is a proxy subclass, so its superclass is the model class,
        // while an unmanaged object is checked by its own class. For example, an instance of the
        // generated ModelSearchHistoryItem proxy resolves to ModelSearchHistoryItem.
        Class<?> clazz = (realmObject instanceof RealmObjectProxy) ? realmObject.getClass().getSuperclass() : realmObject.getClass();

        if (clazz.equals(ModelSearchHistoryItem.class)) {
            // The column info is looked up from this Realm's schema and cast to the proxy's own
            // type before the copy or update is delegated.
            return (RealmModel) clazz.cast(com_garvobex_galileo_models_ModelSearchHistoryItemRealmProxy.copyOrUpdate(realm, (com_garvobex_galileo_models_ModelSearchHistoryItemRealmProxy.ModelSearchHistoryItemColumnInfo) realm.getSchema().getColumnInfo(ModelSearchHistoryItem.class), (ModelSearchHistoryItem) realmObject, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public final <E extends RealmModel> boolean hasPrimaryKeyImpl(Class<E> clazz) {
        if (clazz.equals(ModelSearchHistoryItem.class)) {
            // The model has no primary key, so this returns false for it and throws for any other
            // class.
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public final Class<? extends RealmModel> getClazzImpl(String schemaClassName) {
        RealmProxyMediator.checkClassName(schemaClassName);

        // The accepted name is the same string getSimpleClassNameImpl returns, so the two methods
        // map the class and its schema name in both directions.
        if (schemaClassName.equals("ModelSearchHistoryItem")) {
            return ModelSearchHistoryItem.class;
        }
        throw getMissingProxyClassException(schemaClassName);
    }

}
