/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): AVObject, one row of a class of the
 * in-process backend. An AVObject put as a value is stored as a pointer and read back as the object; a file as an AVFile.
 */
package com.avos.avoscloud;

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
        data.put(key, value);
        dirty.add(key);
    }

    /** The value; a stored pointer comes back as the AVObject/AVUser, a stored file as an AVFile. */
    @SuppressWarnings("unchecked")
    public Object get(String key) {
        Object v;
        synchronized (this) {
            v = data.get(key);
        }
        if (v instanceof Map && "Pointer".equals(((Map<String, Object>) v).get("__type"))) {
            Map<String, Object> m = (Map<String, Object>) v;
            Map<String, Object> row = AVOSCloud.store() == null ? null
                    : AVOSCloud.store().find((String) m.get("className"), (String) m.get("objectId"));
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("objectId", m.get("objectId"));
            }
            return fromRow((String) m.get("className"), row);
        }
        if (v instanceof Map && "File".equals(((Map<String, Object>) v).get("__type"))) {
            return AVFile.fromStoreValue((Map<String, Object>) v);
        }
        return v;
    }

    public String getString(String key) {
        Object v = get(key);
        return v instanceof String ? (String) v : null;
    }

    public boolean getBoolean(String key) {
        Object v = get(key);
        return v instanceof Boolean && (Boolean) v;
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void saveInBackground(final SaveCallback callback) {
        final Map<String, Object> changes = takeChanges();
        AVOSCloud.execute(s -> {
            saveNow(s, changes);
            return null;
        }, (r, e) -> {
            if (callback != null) {
                callback.done(e);
            }
        });
    }

    static boolean isReserved(String key) {
        return "objectId".equals(key) || "createdAt".equals(key) || "updatedAt".equals(key);
    }

    /** A new object of the right kind for a store row (AVUser for _User); hidden "_" fields are skipped. */
    static AVObject fromRow(String className, Map<String, Object> row) {
        AVObject o = USER_CLASS.equals(className) ? new AVUser() : new AVObject(className);
        o.objectId = (String) row.get("objectId");
        o.createdAt = new Date(AVStore.toLong(row.get("createdAt")));
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!isReserved(e.getKey()) && !e.getKey().startsWith("_")) {
                o.data.put(e.getKey(), e.getValue());
            }
        }
        return o;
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

    /** Writes the changes to the store (on the background thread) and takes over id and date. */
    void saveNow(AVStore s, Map<String, Object> changes) throws AVException {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            fields.put(e.getKey(), toStoreValue(s, e.getValue()));
        }
        prepareFields(fields);
        Map<String, Object> row = objectId == null ? s.insert(className, fields) : s.update(className, objectId, fields);
        if (row == null) {
            throw new AVException(AVException.OBJECT_NOT_FOUND, "对象不存在或已被删除: " + className + " " + objectId);
        }
        objectId = (String) row.get("objectId");
        createdAt = new Date(AVStore.toLong(row.get("createdAt")));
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
        return v instanceof AVFile ? ((AVFile) v).toStoreValue() : v;
    }
}
