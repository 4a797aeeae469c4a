/*
 * A Realm mediator for a module with three model classes: ModelTrack, ModelFolder and
 * ModelBookmark. Each override runs the same chain of class or schema-name comparisons and
 * delegates to the matching generated proxy class. Anything outside the three ends in the
 * missing-proxy exception. Adding a model means adding a branch to every method and an entry to
 * MODEL_CLASSES and the schema map.
 */
package io.realm;

import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;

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
class ModuleUserDataMediator extends RealmProxyMediator {

    /**
     * Built once in the static block and exposed read-only through getModelClasses.
     */
    public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 3 matches the number of classes added.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(3);
        modelClasses.add(ModelTrack.class);
        modelClasses.add(ModelFolder.class);
        modelClasses.add(ModelBookmark.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    public ModuleUserDataMediator() {}

    @Override
    public final ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        RealmProxyMediator.checkClass(clazz);

        // Each branch returns the column info that the matching proxy builds from the shared
        // schema info.
        if (clazz.equals(ModelTrack.class)) {
            return com_garvobex_galileo_models_ModelTrackRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ModelFolder.class)) {
            return com_garvobex_galileo_models_ModelFolderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ModelBookmark.class)) {
            return com_garvobex_galileo_models_ModelBookmarkRealmProxy.createColumnInfo(schemaInfo);
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public final String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Each returned name is the schema class name that getClazzImpl maps back to the same
        // class.
        if (clazz.equals(ModelTrack.class)) {
            return "ModelTrack";
        } else if (clazz.equals(ModelFolder.class)) {
            return "ModelFolder";
        } else if (clazz.equals(ModelBookmark.class)) {
            return "ModelBookmark";
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public final HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Holds the expected schema for each of the three classes, keyed by model class.
        HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        infoMap.put(ModelTrack.class, com_garvobex_galileo_models_ModelTrackRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ModelFolder.class, com_garvobex_galileo_models_ModelFolderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ModelBookmark.class, com_garvobex_galileo_models_ModelBookmarkRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public final <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The row context is set before whichever proxy is constructed and cleared in finally,
        // even if checkClass or the missing-proxy path throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            RealmProxyMediator.checkClass(clazz);

            // clazz.cast converts the concrete proxy to the caller's type, which works because
            // each proxy extends its model class.
            if (clazz.equals(ModelTrack.class)) {
                return clazz.cast(new com_garvobex_galileo_models_ModelTrackRealmProxy());
            } else if (clazz.equals(ModelFolder.class)) {
                return clazz.cast(new com_garvobex_galileo_models_ModelFolderRealmProxy());
            } else if (clazz.equals(ModelBookmark.class)) {
                return clazz.cast(new com_garvobex_galileo_models_ModelBookmarkRealmProxy());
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
        // A proxy's superclass is its model class, so managed and unmanaged objects of the same
        // model pick the same branch.
        Class<?> clazz = (realmObject instanceof RealmObjectProxy) ? realmObject.getClass().getSuperclass() : realmObject.getClass();

        if (clazz.equals(ModelTrack.class)) {
            // Each branch casts the object to its model type and passes that model's column info
            // from this Realm's schema to its proxy's copyOrUpdate, along with update, cache and
            // flags.
            return (RealmModel) clazz.cast(com_garvobex_galileo_models_ModelTrackRealmProxy.copyOrUpdate(realm, (com_garvobex_galileo_models_ModelTrackRealmProxy.ModelTrackColumnInfo) realm.getSchema().getColumnInfo(ModelTrack.class), (ModelTrack) realmObject, update, cache, flags));
        } else if (clazz.equals(ModelFolder.class)) {
            return (RealmModel) clazz.cast(com_garvobex_galileo_models_ModelFolderRealmProxy.copyOrUpdate(realm, (com_garvobex_galileo_models_ModelFolderRealmProxy.ModelFolderColumnInfo) realm.getSchema().getColumnInfo(ModelFolder.class), (ModelFolder) realmObject, update, cache, flags));
        } else if (clazz.equals(ModelBookmark.class)) {
            return (RealmModel) clazz.cast(com_garvobex_galileo_models_ModelBookmarkRealmProxy.copyOrUpdate(realm, (com_garvobex_galileo_models_ModelBookmarkRealmProxy.ModelBookmarkColumnInfo) realm.getSchema().getColumnInfo(ModelBookmark.class), (ModelBookmark) realmObject, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public final <E extends RealmModel> boolean hasPrimaryKeyImpl(Class<E> clazz) {
        // None of the three models has a primary key, so every known class returns false, and only
        // an unknown class throws.
        if (clazz.equals(ModelTrack.class)) {
            return false;
        } else if (clazz.equals(ModelFolder.class)) {
            return false;
        } else if (clazz.equals(ModelBookmark.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public final Class<? extends RealmModel> getClazzImpl(String schemaClassName) {
        RealmProxyMediator.checkClassName(schemaClassName);

        // Names must match exactly, including case, because String.equals is used; any other name
        // falls through to the exception.
        if (schemaClassName.equals("ModelTrack")) {
            return ModelTrack.class;
        } else if (schemaClassName.equals("ModelFolder")) {
            return ModelFolder.class;
        } else if (schemaClassName.equals("ModelBookmark")) {
            return ModelBookmark.class;
        }
        throw getMissingProxyClassException(schemaClassName);
    }

}
