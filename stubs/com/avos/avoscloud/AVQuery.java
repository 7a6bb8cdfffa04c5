/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): AVQuery over one class of the in-process
 * backend: equality filters (an AVObject matches a pointer by objectId), descending order, skip and limit.
 */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVQuery<T extends AVObject> {
    private final String className;
    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    private String orderKey;
    private int limit = 100;
    private int skip;

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        orderKey = key;
        return this;
    }

    public AVQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public AVQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    /** Nothing to do: pointers are resolved when the field is read with get(). */
    public AVQuery<T> include(String key) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findInBackground(final FindCallback<T> callback) {
        AVOSCloud.execute(s -> {
            List<T> out = new ArrayList<>();
            for (Map<String, Object> row : run(s)) {
                out.add((T) AVObject.fromRow(className, row));
            }
            return out;
        }, (result, e) -> {
            if (callback != null) {
                callback.done(result, e);
            }
        });
    }

    /** Deletes every row the query finds. */
    public void deleteAllInBackground(final DeleteCallback callback) {
        AVOSCloud.execute(s -> {
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> row : run(s)) {
                ids.add((String) row.get("objectId"));
            }
            s.delete(className, ids);
            return null;
        }, (r, e) -> {
            if (callback != null) {
                callback.done(e);
            }
        });
    }

    private List<Map<String, Object>> run(AVStore s) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : s.rows(className)) {
            if (matches(row)) {
                found.add(row);
            }
        }
        if (orderKey != null) {
            // Rows are ordered here, in memory, on copies of the rows. Numbers compare as doubles
            // and any other value compares by its String.valueOf form, so a missing key sorts as
            // the text null. With LeanCloud, the server orders the results.
            found.sort((a, b) -> compareValues(b.get(orderKey), a.get(orderKey)));
        }
        // A skip past the last row gives an empty list. The limit is used as given, with no cap,
        // while LeanCloud returns at most 1000 results per query.
        int from = Math.min(skip, found.size());
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + limit)));
    }

    @SuppressWarnings("unchecked")
    private boolean matches(Map<String, Object> row) {
        for (Map.Entry<String, Object> e : equalTo.entrySet()) {
            Object stored = row.get(e.getKey());
            Object wanted = e.getValue();
            if (wanted instanceof AVObject) {
                String id = ((AVObject) wanted).getObjectId();
                if (!(stored instanceof Map) || id == null || !id.equals(((Map<String, Object>) stored).get("objectId"))) {
                    return false;
                }
            } else if (wanted == null ? stored != null : !wanted.equals(stored)) {
                return false;
            }
        }
        return true;
    }

    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
