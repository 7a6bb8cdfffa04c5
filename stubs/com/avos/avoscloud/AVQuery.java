/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): AVQuery, a query over one class
 * (table) of the in-process backend: equality filters (a pointer matches an AVObject/AVUser by
 * objectId), one sort key (createdAt sorts by its millis), skip and limit (default 100), run on
 * the background thread; results and deletions are reported on the main thread.
 * include(key) needs no work here: pointers are resolved when the field is read with get().
 */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVQuery<T extends AVObject> {
    private static final int DEFAULT_LIMIT = 100;

    private final String className;
    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    private String orderKey;
    private boolean descending;
    private int limit = DEFAULT_LIMIT;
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
        descending = true;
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

    public AVQuery<T> include(String key) {
        return this;
    }

    public void findInBackground(final FindCallback<T> callback) {
        final Spec spec = new Spec(this);
        AVOSCloud.execute(new AVOSCloud.Task<List<T>>() {
            @Override
            @SuppressWarnings("unchecked")
            List<T> work(AVStore s) {
                List<T> out = new ArrayList<>();
                for (Map<String, Object> row : spec.run(s)) {
                    out.add((T) AVObject.fromRow(spec.className, row));
                }
                return out;
            }

            @Override
            void done(List<T> result, AVException e) {
                if (callback != null) {
                    callback.done(result, e);
                }
            }
        });
    }

    /** Deletes every row the query finds. */
    public void deleteAllInBackground(final DeleteCallback callback) {
        final Spec spec = new Spec(this);
        AVOSCloud.execute(new AVOSCloud.Task<Void>() {
            @Override
            Void work(AVStore s) {
                synchronized (s) {
                    List<String> ids = new ArrayList<>();
                    for (Map<String, Object> row : spec.run(s)) {
                        ids.add((String) row.get("objectId"));
                    }
                    s.delete(spec.className, ids);
                }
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

    /** The query's settings, copied when it is run. */
    private static final class Spec {
        final String className;
        final Map<String, Object> equalTo;
        final String orderKey;
        final boolean descending;
        final int limit;
        final int skip;

        Spec(AVQuery<?> q) {
            className = q.className;
            equalTo = new LinkedHashMap<>(q.equalTo);
            orderKey = q.orderKey;
            descending = q.descending;
            limit = q.limit;
            skip = q.skip;
        }

        List<Map<String, Object>> run(AVStore s) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : s.rows(className)) {
                if (matches(row)) {
                    found.add(row);
                }
            }
            if (orderKey != null) {
                Collections.sort(found, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        Object va = a.get(orderKey);
                        Object vb = b.get(orderKey);
                        if (va == null || vb == null) {
                            return va == null ? (vb == null ? 0 : 1) : -1; // missing values last
                        }
                        int c = compareValues(va, vb);
                        return descending ? -c : c;
                    }
                });
            }
            int from = Math.min(Math.max(skip, 0), found.size());
            int to = limit < 0 ? found.size() : Math.min(found.size(), from + limit);
            return new ArrayList<>(found.subList(from, to));
        }

        private boolean matches(Map<String, Object> row) {
            for (Map.Entry<String, Object> e : equalTo.entrySet()) {
                if (!valueEquals(row.get(e.getKey()), e.getValue())) {
                    return false;
                }
            }
            return true;
        }
    }

    /** Compares a stored value with a query value. */
    @SuppressWarnings("unchecked")
    private static boolean valueEquals(Object stored, Object wanted) {
        if (wanted == null) {
            return stored == null;
        }
        if (stored == null) {
            return false;
        }
        if (wanted instanceof AVObject) {
            String id = ((AVObject) wanted).getObjectId();
            return stored instanceof Map && id != null && id.equals(((Map<String, Object>) stored).get("objectId"));
        }
        if (wanted instanceof AVFile) {
            String url = ((AVFile) wanted).getUrl();
            return stored instanceof Map && url != null && url.equals(((Map<String, Object>) stored).get("url"));
        }
        if (wanted instanceof Date) {
            return stored instanceof Number && ((Number) stored).longValue() == ((Date) wanted).getTime();
        }
        if (wanted instanceof Number && stored instanceof Number) {
            return ((Number) wanted).doubleValue() == ((Number) stored).doubleValue();
        }
        return wanted.equals(stored);
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (a instanceof Map && b instanceof Map) {
            return String.valueOf(((Map<String, Object>) a).get("objectId"))
                    .compareTo(String.valueOf(((Map<String, Object>) b).get("objectId")));
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
