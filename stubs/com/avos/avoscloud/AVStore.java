/*
 * Part of the stand-in for the LeanCloud Android SDK (com.avos.avoscloud): the in-process backend
 * that replaces LeanCloud's servers (not a class of the real SDK). One JSON file (Gson),
 * <filesDir>/avoscloud/store.json:
 *   {"tables": {"<className>": [row, ...]}, "currentUser": "<objectId>", "smsCodes": [...]}
 * A row is a map with objectId, createdAt/updatedAt (millis) and its fields. Field values are
 * strings, numbers, booleans, pointers {"__type":"Pointer","className":..,"objectId":..} and files
 * {"__type":"File","name":..,"url":..}. Keys starting with "_" (password hash, salt) are never
 * handed out as object fields. Uploaded files are kept in <filesDir>/avoscloud/files.
 * A new store is seeded from seed.json (a class-path resource next to AVOSCloud); a seed file value
 * {"__type":"File","name":"x"} is copied from the resource x into the files folder.
 * Every change is written to the file at once.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AVStore {
    static final String PURPOSE_SIGN_UP = "signUpOrLogin";
    static final String PURPOSE_RESET = "resetPassword";
    static final long SMS_CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final File storeFile;
    private final File filesDir;
    private Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private String currentUserId;
    private List<Map<String, Object>> smsCodes = new ArrayList<>();
    private long lastCreatedAt;

    private AVStore(File dir) {
        this.storeFile = new File(dir, "store.json");
        this.filesDir = new File(dir, "files");
    }

    static AVStore open(Context context) {
        File dir = new File(context.getFilesDir(), "avoscloud");
        AVStore s = new AVStore(dir);
        s.filesDir.mkdirs();
        synchronized (s) {
            if (!(s.storeFile.exists() && s.load())) {
                s.seed();
                s.write();
            }
        }
        return s;
    }

    File getStoreFile() {
        return storeFile;
    }

    File getFilesDir() {
        return filesDir;
    }

    // ---------------------------------------------------------------- rows

    /** Copies of all rows of a table, in insertion order. */
    synchronized List<Map<String, Object>> rows(String className) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> table = tables.get(className);
        if (table != null) {
            for (Map<String, Object> row : table) {
                out.add(new LinkedHashMap<>(row));
            }
        }
        return out;
    }

    /** A copy of one row, or null. */
    synchronized Map<String, Object> find(String className, String objectId) {
        Map<String, Object> row = findLive(className, objectId);
        return row == null ? null : new LinkedHashMap<>(row);
    }

    /** A copy of the first row whose field equals the value, or null. */
    synchronized Map<String, Object> findBy(String className, String key, Object value) {
        List<Map<String, Object>> table = tables.get(className);
        if (table != null) {
            for (Map<String, Object> row : table) {
                if (value != null && value.equals(row.get(key))) {
                    return new LinkedHashMap<>(row);
                }
            }
        }
        return null;
    }

    /** Adds a row with a new objectId and createdAt; returns a copy of it. */
    synchronized Map<String, Object> insert(String className, Map<String, Object> fields) {
        List<Map<String, Object>> table = tables.get(className);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(className, table);
        }
        long now = nextCreatedAt();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("objectId", newObjectId());
        row.put("createdAt", now);
        row.put("updatedAt", now);
        putFields(row, fields);
        table.add(row);
        write();
        return new LinkedHashMap<>(row);
    }

    /** Sets fields of an existing row; returns a copy of it, or null when there is no such row. */
    synchronized Map<String, Object> update(String className, String objectId, Map<String, Object> fields) {
        Map<String, Object> row = findLive(className, objectId);
        if (row == null) {
            return null;
        }
        putFields(row, fields);
        row.put("updatedAt", Math.max(System.currentTimeMillis(), toLong(row.get("updatedAt"))));
        write();
        return new LinkedHashMap<>(row);
    }

    /** Deletes rows by objectId; returns how many went. */
    synchronized int delete(String className, List<String> objectIds) {
        List<Map<String, Object>> table = tables.get(className);
        int n = 0;
        if (table != null) {
            for (Iterator<Map<String, Object>> it = table.iterator(); it.hasNext(); ) {
                if (objectIds.contains(String.valueOf(it.next().get("objectId")))) {
                    it.remove();
                    n++;
                }
            }
        }
        if (n > 0) {
            write();
        }
        return n;
    }

    private Map<String, Object> findLive(String className, String objectId) {
        List<Map<String, Object>> table = tables.get(className);
        if (table != null && objectId != null) {
            for (Map<String, Object> row : table) {
                if (objectId.equals(row.get("objectId"))) {
                    return row;
                }
            }
        }
        return null;
    }

    private static void putFields(Map<String, Object> row, Map<String, Object> fields) {
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            String k = e.getKey();
            if (!"objectId".equals(k) && !"createdAt".equals(k) && !"updatedAt".equals(k)) {
                row.put(k, e.getValue());
            }
        }
    }

    /** Now, but always after every createdAt in the store, so newest-first order holds. */
    private long nextCreatedAt() {
        lastCreatedAt = Math.max(System.currentTimeMillis(), lastCreatedAt + 1);
        return lastCreatedAt;
    }

    // ---------------------------------------------------------------- current user

    synchronized String getCurrentUserId() {
        return currentUserId;
    }

    synchronized void setCurrentUserId(String objectId) {
        currentUserId = objectId;
        write();
    }

    // ---------------------------------------------------------------- SMS codes

    /** Makes a new 6-digit code for the phone (replacing earlier ones for the same purpose) and logs it. */
    synchronized String issueSmsCode(String phone, String purpose) throws AVException {
        if (phone == null || phone.trim().isEmpty()) {
            throw new AVException(AVException.INVALID_PHONE_NUMBER, "手机号无效");
        }
        for (Iterator<Map<String, Object>> it = smsCodes.iterator(); it.hasNext(); ) {
            Map<String, Object> c = it.next();
            if (phone.equals(c.get("phone")) && purpose.equals(c.get("purpose"))) {
                it.remove();
            }
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("phone", phone);
        entry.put("code", code);
        entry.put("purpose", purpose);
        entry.put("used", false);
        entry.put("time", System.currentTimeMillis());
        smsCodes.add(entry);
        write();
        Log.i(AVOSCloud.TAG, "SMS to " + phone + " [" + purpose + "] 验证码: " + code);
        return code;
    }

    /**
     * Checks a code and marks it used; returns the phone it was sent to. With a phone, only the
     * newest code sent to that phone counts; without one (reset by code), any code of the purpose.
     */
    synchronized String useSmsCode(String phone, String code, String purpose) throws AVException {
        Map<String, Object> match = null;
        boolean anyForPurpose = false;
        for (Map<String, Object> c : smsCodes) {
            if (!purpose.equals(c.get("purpose")) || (phone != null && !phone.equals(c.get("phone")))) {
                continue;
            }
            anyForPurpose = true;
            if (c.get("code").equals(code) && (match == null || Boolean.TRUE.equals(match.get("used")))) {
                match = c;
            }
        }
        if (!anyForPurpose) {
            throw new AVException(AVException.INVALID_SMS_CODE, "验证码无效，请先获取验证码");
        }
        if (match == null) {
            throw new AVException(AVException.INVALID_SMS_CODE, "验证码错误");
        }
        if (Boolean.TRUE.equals(match.get("used"))) {
            throw new AVException(AVException.INVALID_SMS_CODE, "验证码已使用，请重新获取");
        }
        if (System.currentTimeMillis() - toLong(match.get("time")) > SMS_CODE_LIFETIME_MS) {
            throw new AVException(AVException.INVALID_SMS_CODE, "验证码已过期，请重新获取");
        }
        match.put("used", true);
        write();
        return (String) match.get("phone");
    }

    // ---------------------------------------------------------------- files

    /** Copies a stream into the files folder under a fresh name; returns the new file. */
    File copyIntoFiles(InputStream in, String name) throws IOException {
        String safe = name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        File out = new File(filesDir, newObjectId().substring(0, 12) + "_" + safe);
        copy(in, out);
        return out;
    }

    static String urlOf(File file) {
        return Uri.fromFile(file).toString();
    }

    private static void copy(InputStream in, File out) throws IOException {
        out.getParentFile().mkdirs();
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } finally {
            os.close();
            in.close();
        }
    }

    // ---------------------------------------------------------------- load, seed, write

    @SuppressWarnings("unchecked")
    private boolean load() {
        try {
            Reader r = new InputStreamReader(new java.io.FileInputStream(storeFile), UTF8);
            Map<String, Object> root;
            try {
                root = GSON.fromJson(r, new TypeToken<Map<String, Object>>() {
                }.getType());
            } finally {
                r.close();
            }
            if (root == null) {
                return false;
            }
            root = (Map<String, Object>) normalize(root);
            tables = new LinkedHashMap<>();
            Object t = root.get("tables");
            if (t instanceof Map) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) t).entrySet()) {
                    tables.put(e.getKey(), (List<Map<String, Object>>) e.getValue());
                }
            }
            currentUserId = (String) root.get("currentUser");
            smsCodes = root.get("smsCodes") instanceof List
                    ? (List<Map<String, Object>>) root.get("smsCodes") : new ArrayList<Map<String, Object>>();
            for (List<Map<String, Object>> table : tables.values()) {
                for (Map<String, Object> row : table) {
                    lastCreatedAt = Math.max(lastCreatedAt, toLong(row.get("createdAt")));
                }
            }
            return true;
        } catch (Exception e) {
            Log.w(AVOSCloud.TAG, "store unreadable, seeding a new one: " + e);
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private void seed() {
        tables = new LinkedHashMap<>();
        currentUserId = null;
        smsCodes = new ArrayList<>();
        lastCreatedAt = 0;
        Map<String, Object> seed = null;
        InputStream in = AVOSCloud.class.getResourceAsStream("seed.json");
        if (in != null) {
            try {
                Reader r = new InputStreamReader(in, UTF8);
                try {
                    seed = GSON.fromJson(r, new TypeToken<Map<String, Object>>() {
                    }.getType());
                } finally {
                    r.close();
                }
            } catch (Exception e) {
                Log.e(AVOSCloud.TAG, "seed.json unreadable", e);
            }
        } else {
            Log.w(AVOSCloud.TAG, "seed.json not on the class path; starting with an empty store");
        }
        if (seed == null) {
            return;
        }
        seed = (Map<String, Object>) normalize(seed);
        long base = System.currentTimeMillis();
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (!(e.getValue() instanceof List)) {
                continue; // the "//" note
            }
            List<Map<String, Object>> table = new ArrayList<>();
            List<Object> rows = (List<Object>) e.getValue();
            for (int i = 0; i < rows.size(); i++) {
                Map<String, Object> src = (Map<String, Object>) rows.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("objectId", src.containsKey("objectId") ? src.get("objectId") : newObjectId());
                long created = src.containsKey("createdAt") ? toLong(src.get("createdAt")) : base - (i + 1) * 3600000L;
                row.put("createdAt", created);
                row.put("updatedAt", created);
                for (Map.Entry<String, Object> f : src.entrySet()) {
                    if (!row.containsKey(f.getKey())) {
                        row.put(f.getKey(), seedValue(f.getValue()));
                    }
                }
                lastCreatedAt = Math.max(lastCreatedAt, created);
                table.add(row);
            }
            tables.put(e.getKey(), table);
        }
        Log.i(AVOSCloud.TAG, "new store seeded with tables " + tables.keySet());
    }

    /** A seed file value names a resource next to AVOSCloud: copy it into the files folder. */
    @SuppressWarnings("unchecked")
    private Object seedValue(Object v) {
        if (v instanceof Map && "File".equals(((Map<String, Object>) v).get("__type"))
                && ((Map<String, Object>) v).get("url") == null) {
            Map<String, Object> file = new LinkedHashMap<>((Map<String, Object>) v);
            String name = (String) file.get("name");
            InputStream in = AVOSCloud.class.getResourceAsStream(name);
            if (in == null) {
                Log.w(AVOSCloud.TAG, "seed file resource missing: " + name);
                return file;
            }
            try {
                File out = new File(filesDir, name);
                copy(in, out);
                file.put("url", urlOf(out));
            } catch (IOException e) {
                Log.e(AVOSCloud.TAG, "cannot copy seed file " + name, e);
            }
            return file;
        }
        return v;
    }

    private void write() {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("tables", tables);
        root.put("currentUser", currentUserId);
        root.put("smsCodes", smsCodes);
        File tmp = new File(storeFile.getPath() + ".tmp");
        try {
            storeFile.getParentFile().mkdirs();
            Writer w = new OutputStreamWriter(new FileOutputStream(tmp), UTF8);
            try {
                GSON.toJson(root, w);
            } finally {
                w.close();
            }
            if (!tmp.renameTo(storeFile)) {
                storeFile.delete();
                if (!tmp.renameTo(storeFile)) {
                    throw new IOException("cannot replace " + storeFile);
                }
            }
        } catch (IOException e) {
            Log.e(AVOSCloud.TAG, "cannot write the store", e);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Gson reads every number as Double: whole numbers become Long (dates, counts). */
    @SuppressWarnings("unchecked")
    private static Object normalize(Object v) {
        if (v instanceof Double) {
            double d = (Double) v;
            if (d == Math.rint(d) && Math.abs(d) < 9.0E15) {
                return (long) d;
            }
            return v;
        }
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                out.put(e.getKey(), normalize(e.getValue()));
            }
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) v) {
                out.add(normalize(o));
            }
            return out;
        }
        return v;
    }

    static long toLong(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    static String newObjectId() {
        byte[] b = new byte[12];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.US, "%02x", x & 0xff));
        }
        return sb.toString();
    }
}
