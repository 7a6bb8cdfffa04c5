/*
 * Part of the stand-in for the LeanCloud Android SDK: the in-process backend that replaces LeanCloud's
 * servers, one JSON file <filesDir>/avoscloud/store.json ({tables, currentUser, smsCodes}) seeded from
 * seed.json; uploaded files go to <filesDir>/avoscloud/files. Every change is written at once.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class AVStore {
    static final String PURPOSE_SIGN_UP = "signUpOrLogin";
    static final String PURPOSE_RESET = "resetPassword";
    static final long SMS_CODE_LIFETIME_MS = 10 * 60 * 1000L;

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
        AVStore s = new AVStore(new File(context.getFilesDir(), "avoscloud"));
        s.filesDir.mkdirs();
        synchronized (s) {
            // If store.json cannot be read or parsed, it is reseeded from seed.json and
            // overwritten at once, so the rows it held are lost, where LeanCloud's servers keep
            // the data.
            if (!(s.storeFile.exists() && s.load())) {
                s.seed();
                s.write();
            }
        }
        return s;
    }

    /** Copies of all rows of a table, in insertion order. */
    synchronized List<Map<String, Object>> rows(String className) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(className)) {
            out.add(new LinkedHashMap<>(row));
        }
        return out;
    }

    synchronized Map<String, Object> find(String className, String objectId) {
        return findBy(className, "objectId", objectId);
    }

    /** A copy of the first row whose field equals the value, or null. */
    synchronized Map<String, Object> findBy(String className, String key, Object value) {
        Map<String, Object> row = findLive(className, key, value);
        return row == null ? null : new LinkedHashMap<>(row);
    }

    /** Adds a row with a new objectId and createdAt; returns a copy of it. */
    synchronized Map<String, Object> insert(String className, Map<String, Object> fields) {
        // createdAt is always after every other one in the store, so newest-first order holds
        lastCreatedAt = Math.max(System.currentTimeMillis(), lastCreatedAt + 1);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("objectId", newObjectId());
        row.put("createdAt", lastCreatedAt);
        row.put("updatedAt", lastCreatedAt);
        putFields(row, fields);
        table(className).add(row);
        write();
        return new LinkedHashMap<>(row);
    }

    /** Sets fields of an existing row; returns a copy of it, or null when there is no such row. */
    synchronized Map<String, Object> update(String className, String objectId, Map<String, Object> fields) {
        Map<String, Object> row = findLive(className, "objectId", objectId);
        if (row == null) {
            return null;
        }
        putFields(row, fields);
        row.put("updatedAt", Math.max(System.currentTimeMillis(), toLong(row.get("updatedAt"))));
        write();
        return new LinkedHashMap<>(row);
    }

    synchronized void delete(String className, List<String> objectIds) {
        table(className).removeIf(row -> objectIds.contains(row.get("objectId")));
        write();
    }

    private List<Map<String, Object>> table(String className) {
        List<Map<String, Object>> table = tables.get(className);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(className, table);
        }
        return table;
    }

    private Map<String, Object> findLive(String className, String key, Object value) {
        for (Map<String, Object> row : table(className)) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    private static void putFields(Map<String, Object> row, Map<String, Object> fields) {
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (!AVObject.isReserved(e.getKey())) {
                row.put(e.getKey(), e.getValue());
            }
        }
    }

    synchronized String getCurrentUserId() {
        return currentUserId;
    }

    synchronized void setCurrentUserId(String objectId) {
        currentUserId = objectId;
        write();
    }

    /** Makes a new 6-digit code for the phone (replacing earlier ones for the same purpose) and logs it. */
    synchronized void issueSmsCode(String phone, String purpose) {
        smsCodes.removeIf(c -> phone.equals(c.get("phone")) && purpose.equals(c.get("purpose")));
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
    }

    /**
     * Checks a code and marks it used; returns the phone it was sent to. With a phone, only the
     * code sent to that phone counts; without one (reset by code), any code of the purpose.
     */
    synchronized String useSmsCode(String phone, String code, String purpose) throws AVException {
        Map<String, Object> match = null;
        boolean anyForPurpose = false;
        for (Map<String, Object> c : smsCodes) {
            if (purpose.equals(c.get("purpose")) && (phone == null || phone.equals(c.get("phone")))) {
                anyForPurpose = true;
                if (c.get("code").equals(code) && (match == null || Boolean.TRUE.equals(match.get("used")))) {
                    match = c;
                }
            }
        }
        if (match == null) {
            throw new AVException(AVException.INVALID_SMS_CODE, anyForPurpose ? "验证码错误" : "验证码无效，请先获取验证码");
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

    /** Copies a stream into the files folder; returns the file:// URL of the copy. */
    String copyIntoFiles(InputStream in, String fileName) throws IOException {
        File out = new File(filesDir, fileName);
        try {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            in.close();
        }
        return Uri.fromFile(out).toString();
    }

    @SuppressWarnings("unchecked")
    private boolean load() {
        try (Reader r = new InputStreamReader(new FileInputStream(storeFile), "UTF-8")) {
            Map<String, Object> root = (Map<String, Object>) normalize(GSON.fromJson(r, Map.class));
            tables = (Map<String, List<Map<String, Object>>>) root.get("tables");
            currentUserId = (String) root.get("currentUser");
            smsCodes = (List<Map<String, Object>>) root.get("smsCodes");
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

    /** Rows of seed.json get an objectId; a File value {"__type":"File","name":x} gets a copy of the resource x. */
    @SuppressWarnings("unchecked")
    private void seed() {
        tables = new LinkedHashMap<>();
        currentUserId = null;
        smsCodes = new ArrayList<>();
        Map<String, Object> seed;
        try (Reader r = new InputStreamReader(AVOSCloud.class.getResourceAsStream("seed.json"), "UTF-8")) {
            seed = (Map<String, Object>) normalize(GSON.fromJson(r, Map.class));
            for (Map.Entry<String, Object> e : seed.entrySet()) {
                if (!(e.getValue() instanceof List)) {
                    continue; // the "//" note
                }
                List<Map<String, Object>> table = table(e.getKey());
                for (Map<String, Object> src : (List<Map<String, Object>>) e.getValue()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("objectId", newObjectId());
                    row.put("updatedAt", src.get("createdAt"));
                    row.putAll(src);
                    for (Map.Entry<String, Object> f : row.entrySet()) {
                        if (f.getValue() instanceof Map && "File".equals(((Map<String, Object>) f.getValue()).get("__type"))) {
                            Map<String, Object> file = (Map<String, Object>) f.getValue();
                            String name = (String) file.get("name");
                            file.put("url", copyIntoFiles(AVOSCloud.class.getResourceAsStream(name), name));
                        }
                    }
                    lastCreatedAt = Math.max(lastCreatedAt, toLong(row.get("createdAt")));
                    table.add(row);
                }
            }
        } catch (IOException e) {
            Log.e(AVOSCloud.TAG, "seed.json unreadable", e);
        }
    }

    private void write() {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("tables", tables);
        root.put("currentUser", currentUserId);
        root.put("smsCodes", smsCodes);
        try (Writer w = new OutputStreamWriter(new FileOutputStream(storeFile), "UTF-8")) {
            GSON.toJson(root, w);
        } catch (IOException e) {
            Log.e(AVOSCloud.TAG, "cannot write the store", e);
        }
    }

    /** Gson reads every number as Double: whole numbers become Long (dates, counts). */
    @SuppressWarnings("unchecked")
    private static Object normalize(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return ((Double) v).longValue();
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
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }
}
