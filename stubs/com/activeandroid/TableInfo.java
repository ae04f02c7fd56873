// Stands in for ActiveAndroid's internal table metadata: makes a model's table and maps its rows (not called by the app).
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.content.ContentProvider;
import com.google.gson.Gson;

import org.joda.time.DateTime;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The schema is learnt from the model classes themselves: a table (named after the simple class
 * name, with the @Column fields of the class and all its superclasses) is created the first time
 * a class is used in a query, join, save, delete or load.
 */
public final class TableInfo {
    private static final Map<Class<?>, TableInfo> INFOS = new ConcurrentHashMap<>();
    private static final Set<Class<?>> CREATED = ConcurrentHashMap.newKeySet();
    private static final Gson GSON = new Gson();

    public final String name;
    private final Class<? extends Model> mType;
    private final Map<String, Field> mColumns = new LinkedHashMap<>();

    private TableInfo(Class<? extends Model> type) {
        mType = type;
        // Always the simple class name; no @Table annotation is read here, whereas ActiveAndroid
        // takes the table name and the Id column name from @Table when a model has one.
        name = type.getSimpleName();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && !mColumns.containsKey(column.name())) {
                    field.setAccessible(true);
                    mColumns.put(column.name(), field);
                }
            }
        }
    }

    public static TableInfo of(Class<? extends Model> type) {
        return of(type, new HashSet<>());
    }

    private static TableInfo of(Class<? extends Model> type, Set<Class<?>> visited) {
        TableInfo info = INFOS.computeIfAbsent(type, t -> new TableInfo(type));
        // Tables are made lazily, one class at a time on first use, unlike ActiveAndroid, whose
        // database helper creates the tables of all registered models when the database is
        // created.
        if (!CREATED.contains(type) && visited.add(type)) {
            info.createTable(visited);
        }
        return info;
    }

    static void forgetCreatedTables() {
        CREATED.clear();
    }

    /** Referenced tables are made too: SQLite cannot insert into a table whose parent table is missing. */
    private void createTable(Set<Class<?>> visited) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
                .append("\" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> entry : mColumns.entrySet()) {
            Class<?> type = entry.getValue().getType();
            Column column = entry.getValue().getAnnotation(Column.class);
            sql.append(", \"").append(entry.getKey()).append("\" ").append(sqlType(type));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
            if (Model.class.isAssignableFrom(type)) {
                of(type.asSubclass(Model.class), visited);
                sql.append(" REFERENCES \"").append(type.getSimpleName()).append("\"(Id) ON DELETE ")
                        .append(column.onDelete().name().replace('_', ' ')).append(" ON UPDATE ")
                        .append(column.onUpdate().name().replace('_', ' '));
            }
        }
        exec(db, sql.append(')').toString());
        for (Map.Entry<String, Field> entry : mColumns.entrySet()) {
            if (entry.getValue().getAnnotation(Column.class).index()) {
                exec(db, "CREATE INDEX IF NOT EXISTS \"index_" + name + "_" + entry.getKey() + "\" ON \""
                        + name + "\" (\"" + entry.getKey() + "\")");
            }
        }
        // Made inside a transaction, the table goes away on rollback: check again next time.
        if (!db.inTransaction()) {
            CREATED.add(mType);
        }
    }

    /**
     * This stub has no BLOB case, so a byte[] field would be declared INTEGER, whereas
     * ActiveAndroid maps byte arrays to BLOB.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class || type.isEnum() || List.class.isAssignableFrom(type)) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    /** A field value as SQLite stores it: Long, Double, String or null. */
    private static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        } else if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof DateTime) {
            return ((DateTime) value).getMillis();
        } else if (value instanceof Model) {
            return ((Model) value).getId();
        } else if (value instanceof List) {
            return GSON.toJson(value);
        }
        return value == null ? null : value.toString();
    }

    /** A query argument as the text bound to its placeholder (true gives "1"). */
    public static String arg(Object value) {
        return String.valueOf(toSqlValue(value));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Cursor cursor, int index, Field field) {
        Class<?> type = field.getType();
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class) type, cursor.getString(index));
        } else if (type == DateTime.class) {
            return new DateTime(cursor.getLong(index));
        } else if (Model.class.isAssignableFrom(type)) {
            return Model.load((Class) type, cursor.getLong(index));
        } else if (List.class.isAssignableFrom(type)) {
            return GSON.fromJson(cursor.getString(index), field.getGenericType());
        }
        throw new IllegalArgumentException("Unsupported column type " + type + " of " + field);
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Long) {
            statement.bindLong(index, (Long) value);
        } else if (value instanceof Double) {
            statement.bindDouble(index, (Double) value);
        } else {
            statement.bindString(index, (String) value);
        }
    }

    void save(Model model) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        List<Object> values = new ArrayList<>();
        StringBuilder columns = new StringBuilder("Id");
        StringBuilder placeholders = new StringBuilder("?");
        StringBuilder updates = new StringBuilder("Id=Id");
        try {
            for (Map.Entry<String, Field> entry : mColumns.entrySet()) {
                values.add(toSqlValue(entry.getValue().get(model)));
                columns.append(", \"").append(entry.getKey()).append('"');
                placeholders.append(", ?");
                updates.append(", \"").append(entry.getKey()).append("\"=?");
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (model.mId != null) {
            String sql = "UPDATE \"" + name + "\" SET " + updates + " WHERE Id=?";
            log(sql);
            try (SQLiteStatement statement = db.compileStatement(sql)) {
                for (int i = 0; i < values.size(); i++) {
                    bind(statement, i + 1, values.get(i));
                }
                statement.bindLong(values.size() + 1, model.mId);
                // A row deleted meanwhile (e.g. by a cascade) stays deleted: only the UPDATE runs.
                statement.executeUpdateDelete();
            }
        } else {
            String sql = "INSERT INTO \"" + name + "\" (" + columns + ") VALUES (" + placeholders + ")";
            log(sql);
            try (SQLiteStatement statement = db.compileStatement(sql)) {
                bind(statement, 1, model.mId);
                for (int i = 0; i < values.size(); i++) {
                    bind(statement, i + 2, values.get(i));
                }
                model.mId = statement.executeInsert();
            }
        }
        notifyChange(model.mId);
    }

    void delete(Model model) {
        String sql = "DELETE FROM \"" + name + "\" WHERE Id=?";
        log(sql);
        try (SQLiteStatement statement = ActiveAndroid.getDatabase().compileStatement(sql)) {
            bind(statement, 1, model.mId);
            statement.executeUpdateDelete();
        }
        notifyChange(model.mId);
    }

    /** Runs a rendered DELETE query and notifies observers of this table. */
    public void delete(String sql, String[] args) {
        log(sql);
        ActiveAndroid.getDatabase().execSQL(sql, args);
        notifyChange(null);
    }

    /** Builds one model per row from the columns named like this table's columns (first occurrence wins). */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> query(String sql, String[] args) {
        log(sql);
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args)) {
            Map<String, Integer> indexes = new HashMap<>();
            String[] names = cursor.getColumnNames();
            for (int i = names.length - 1; i >= 0; i--) {
                indexes.put(names[i], i);
            }
            Integer idIndex = indexes.get("Id");
            Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                // Each row becomes a new instance, whereas ActiveAndroid hands back its cached
                // instance when an Id has already been loaded.
                Model model = constructor.newInstance();
                if (idIndex != null) {
                    model.mId = cursor.getLong(idIndex);
                }
                for (Map.Entry<String, Field> entry : mColumns.entrySet()) {
                    Integer index = indexes.get(entry.getKey());
                    if (index != null && !cursor.isNull(index)) {
                        Object value = read(cursor, index, entry.getValue());
                        // NULL columns and missing referenced rows keep the constructor's value (Kotlin non-null fields).
                        if (value != null) {
                            entry.getValue().set(model, value);
                        }
                    }
                }
                rows.add((T) model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private void notifyChange(Long id) {
        ActiveAndroid.sContext.getContentResolver().notifyChange(ContentProvider.createUri(mType, id), null);
    }

    private static void exec(SQLiteDatabase db, String sql) {
        log(sql);
        db.execSQL(sql);
    }

    private static void log(String sql) {
        if (ActiveAndroid.sLoggingEnabled) {
            Log.v("ActiveAndroid", sql);
        }
    }
}
