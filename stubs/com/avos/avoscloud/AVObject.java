/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): AVObject, one row of a class
 * (table) of the in-process backend (see AVStore). put/get work on the object in memory;
 * saveInBackground inserts the row (new object) or writes the fields put since the last save.
 * An AVObject/AVUser put as a value is stored as a pointer and read back by get() as the object
 * (looked up in the store, so getString works on it); a stored file is read back as an AVFile.
 */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class AVObject {
    static final String USER_CLASS = "_User";

    private final String className;
    private volatile String objectId;
    private volatile Date createdAt;
    private volatile Date updatedAt;
    private final Map<String, Object> data = new LinkedHashMap<>();
    private final Set<String> dirty = new LinkedHashSet<>();

    public AVObject(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public synchronized void put(String key, Object value) {
        if (key == null || isReserved(key)) {
            throw new IllegalArgumentException("key cannot be set: " + key);
        }
        data.put(key, value);
        dirty.add(key);
    }

    /** The value; a stored pointer comes back as the AVObject/AVUser, a stored file as an AVFile. */
    public Object get(String key) {
        if ("objectId".equals(key)) {
            return objectId;
        }
        if ("createdAt".equals(key)) {
            return createdAt;
        }
        if ("updatedAt".equals(key)) {
            return updatedAt;
        }
        Object v;
        synchronized (this) {
            v = data.get(key);
        }
        return fromStoreValue(v);
    }

    public String getString(String key) {
        Object v = get(key);
        return v instanceof String ? (String) v : null;
    }

    public boolean getBoolean(String key) {
        Object v = get(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() != 0;
        }
        return v instanceof String && Boolean.parseBoolean((String) v);
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void saveInBackground(final SaveCallback callback) {
        final Map<String, Object> changes = takeChanges();
        AVOSCloud.execute(new AVOSCloud.Task<Void>() {
            @Override
            Void work(AVStore s) throws AVException {
                saveNow(s, changes);
                return null;
            }

            @Override
            void done(Void result, AVException e) {
                if (callback != null) {
                    callback.done(e);
                }
            }
        });
    }

    @Override
    public String toString() {
        synchronized (this) {
            return className + "{objectId=" + objectId + ", " + data + "}";
        }
    }

    // ---------------------------------------------------------------- package internals

    static boolean isReserved(String key) {
        return "objectId".equals(key) || "createdAt".equals(key) || "updatedAt".equals(key);
    }

    /** A new object of the right kind for a store row (AVUser for _User). */
    static AVObject fromRow(String className, Map<String, Object> row) {
        AVObject o = USER_CLASS.equals(className) ? new AVUser() : new AVObject(className);
        o.applyRow(row);
        return o;
    }

    /** Takes over a row's id, dates and fields (hidden "_" keys skipped); nothing is left dirty. */
    synchronized void applyRow(Map<String, Object> row) {
        objectId = (String) row.get("objectId");
        createdAt = new Date(AVStore.toLong(row.get("createdAt")));
        updatedAt = new Date(AVStore.toLong(row.get("updatedAt")));
        data.clear();
        dirty.clear();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!isReserved(e.getKey()) && !e.getKey().startsWith("_")) {
                data.put(e.getKey(), e.getValue());
            }
        }
    }

    /** The fields to write: all of them for a new object, else those put since the last save. */
    synchronized Map<String, Object> takeChanges() {
        Map<String, Object> changes = new LinkedHashMap<>();
        for (String key : objectId == null ? data.keySet() : dirty) {
            changes.put(key, data.get(key));
        }
        dirty.clear();
        return changes;
    }

    /** Writes the changes to the store (on the background thread) and takes over id and dates. */
    void saveNow(AVStore s, Map<String, Object> changes) throws AVException {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                fields.put(e.getKey(), toStoreValue(s, e.getValue()));
            }
        }
        prepareFields(fields);
        Map<String, Object> row;
        if (objectId == null) {
            row = s.insert(className, fields);
        } else {
            row = s.update(className, objectId, fields);
            if (row == null) {
                throw new AVException(AVException.OBJECT_NOT_FOUND, "对象不存在或已被删除: " + className + " " + objectId);
            }
        }
        objectId = (String) row.get("objectId");
        createdAt = new Date(AVStore.toLong(row.get("createdAt")));
        updatedAt = new Date(AVStore.toLong(row.get("updatedAt")));
    }

    /** Hook for AVUser (turns a put "password" into its hash). */
    void prepareFields(Map<String, Object> fields) {
    }

    /** In-memory value to store form; an unsaved object put as a value is saved first. */
    private static Object toStoreValue(AVStore s, Object v) throws AVException {
        if (v instanceof AVObject) {
            AVObject o = (AVObject) v;
            if (o.getObjectId() == null) {
                o.saveNow(s, o.takeChanges());
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("__type", "Pointer");
            p.put("className", o.getClassName());
            p.put("objectId", o.getObjectId());
            return p;
        }
        if (v instanceof AVFile) {
            return ((AVFile) v).toStoreValue();
        }
        if (v instanceof Date) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("__type", "Date");
            d.put("millis", ((Date) v).getTime());
            return d;
        }
        if (v instanceof Iterable && !(v instanceof Map)) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object o : (Iterable<?>) v) {
                list.add(toStoreValue(s, o));
            }
            return list;
        }
        return v;
    }

    /** Store form to the value get() gives. */
    @SuppressWarnings("unchecked")
    private static Object fromStoreValue(Object v) {
        if (!(v instanceof Map)) {
            return v;
        }
        Map<String, Object> m = (Map<String, Object>) v;
        Object type = m.get("__type");
        if ("Pointer".equals(type)) {
            String cls = (String) m.get("className");
            String id = (String) m.get("objectId");
            AVStore s = AVOSCloud.store();
            Map<String, Object> row = s == null ? null : s.find(cls, id);
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("objectId", id);
            }
            return fromRow(cls, row);
        }
        if ("File".equals(type)) {
            return AVFile.fromStoreValue(m);
        }
        if ("Date".equals(type)) {
            return new Date(AVStore.toLong(m.get("millis")));
        }
        return v;
    }
}
