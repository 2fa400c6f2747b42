// Stand-in server (the app's backend can't be had): its in-memory data, shared by all areas.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data of one stand-in server, seeded from /server/seed.json (stubs/server/seed.json). That file has one
 * top-level key per area; each member of an area becomes, by its name, a table (a JSON array of records:
 * {@link #table}) or a settings object ({@link #obj}). Names are one namespace over all areas, so any area
 * may read another's table. Records are maps whose values are Strings (numbers in seed.json become their
 * text) or nested lists and maps, as loaded.
 */
public class Store {

    /** The server's own base URL, e.g. "http://127.0.0.1:8080", for absolute links in replies. */
    public String url = "";
    /** Phone number to the last SMS code issued for it. */
    public final Map<String, String> sms = new HashMap<>();

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Map<String, Object>> objects = new HashMap<>();

    @SuppressWarnings("unchecked")
    public Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/server/seed.json"),
                StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> area : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                if (!area.getValue().isJsonObject()) {
                    continue;
                }
                for (Map.Entry<String, JsonElement> e : ((JsonObject) area.getValue()).entrySet()) {
                    if (tables.containsKey(e.getKey()) || objects.containsKey(e.getKey())) {
                        throw new IllegalStateException("seed.json: name used twice: " + e.getKey());
                    }
                    Object v = toJava(e.getValue());
                    if (v instanceof List) {
                        tables.put(e.getKey(), (List<Map<String, Object>>) v);
                    } else if (v instanceof Map) {
                        objects.put(e.getKey(), (Map<String, Object>) v);
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object toJava(JsonElement e) {
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> l.add(toJava(x)));
            return l;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), toJava(x.getValue())));
            return m;
        }
        return e.isJsonNull() ? null : e.getAsString();
    }

    /** The named table, created empty if absent. */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The named settings object, created empty if absent. */
    public Map<String, Object> obj(String name) {
        return objects.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** The first record of table whose field equals value, or null. */
    public Map<String, Object> find(String table, String field, String value) {
        for (Map<String, Object> r : table(table)) {
            if (value != null && value.equals(str(r.get(field)))) {
                return r;
            }
        }
        return null;
    }

    /** One more than the greatest number in idField over the table (1 for none). */
    public String nextId(String table, String idField) {
        long max = 0;
        for (Map<String, Object> r : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(r.get(idField))));
            } catch (NumberFormatException e) {
                // not a number: not counted
            }
        }
        return String.valueOf(max + 1);
    }

    /** Gives rec the next id in idField, adds it to the table, and returns it. */
    public Map<String, Object> insert(String table, String idField, Map<String, Object> rec) {
        rec.put(idField, nextId(table, idField));
        table(table).add(rec);
        return rec;
    }

    /** Removes the records of table whose field equals value; true if any. */
    public boolean delete(String table, String field, String value) {
        return table(table).removeIf(r -> value != null && value.equals(str(r.get(field))));
    }

    /** The user the app posts as userid (or userId, userID), from table "users"; null if none. */
    public Map<String, Object> user(Map<String, String> form) {
        String id = arg(form, "userid");
        if (id.isEmpty()) {
            id = arg(form, "userId").isEmpty() ? arg(form, "userID") : arg(form, "userId");
        }
        return find("users", "userid", id);
    }

    // ---- static helpers ----

    /** The posted value, trimmed; "" when missing, empty or the text "null" (an unset field). */
    public static String arg(Map<String, String> form, String key) {
        String v = form.get(key);
        return v == null || "null".equals(v.trim()) ? "" : v.trim();
    }

    /** The text of a record value ("" for null). */
    public static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    /** Copies the posted keys that have a value (see {@link #arg}) into rec; returns rec. */
    public static Map<String, Object> set(Map<String, Object> rec, Map<String, String> form, String... keys) {
        for (String k : keys) {
            if (!arg(form, k).isEmpty()) {
                rec.put(k, arg(form, k));
            }
        }
        return rec;
    }

    /** A copy of rec without the given keys. */
    public static Map<String, Object> copy(Map<String, Object> rec, String... drop) {
        Map<String, Object> m = new LinkedHashMap<>(rec);
        for (String k : drop) {
            m.remove(k);
        }
        return m;
    }

    /** The records whose field equals value; all of them when value is empty. */
    public static List<Map<String, Object>> where(List<Map<String, Object>> list, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : list) {
            if (value == null || value.isEmpty() || value.equals(str(r.get(field)))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The records with keyword in any of the fields; all of them when keyword is empty. */
    public static List<Map<String, Object>> search(List<Map<String, Object>> list, String keyword, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : list) {
            for (String f : fields) {
                if (keyword == null || str(r.get(f)).contains(keyword)) {
                    out.add(r);
                    break;
                }
            }
        }
        return keyword == null || keyword.isEmpty() ? new ArrayList<>(list) : out;
    }

    /** Sorts list in place by field, as numbers when both values are numbers, else as text. */
    public static List<Map<String, Object>> sort(List<Map<String, Object>> list, String field, boolean desc) {
        list.sort((a, b) -> {
            String x = str(a.get(field)), y = str(b.get(field));
            int c;
            try {
                c = Double.compare(Double.parseDouble(x), Double.parseDouble(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            return desc ? -c : c;
        });
        return list;
    }

    /** The page asked for, 1-based: "pageIndex", else "page" (the app starts at 0, served as 1). */
    public static int pageNo(Map<String, String> form) {
        String p = arg(form, "pageIndex").isEmpty() ? arg(form, "page") : arg(form, "pageIndex");
        try {
            return Math.max(1, Integer.parseInt(p));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The page size asked for ("pagesize" or "pageNumber"); the whole list when none. */
    public static int pageSize(List<?> list, Map<String, String> form) {
        String s = arg(form, "pagesize").isEmpty() ? arg(form, "pageNumber") : arg(form, "pagesize");
        try {
            return Math.max(1, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return Math.max(1, list.size());
        }
    }

    /** One page of list, as the form asks (see {@link #pageNo}, {@link #pageSize}). */
    public static <T> List<T> page(List<T> list, Map<String, String> form) {
        int size = pageSize(list, form);
        int from = Math.min(list.size(), (pageNo(form) - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** The time now, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
