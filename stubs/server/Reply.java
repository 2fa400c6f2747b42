// Stand-in server (the app's backend can't be had): replies in the shape of the app's Response classes.
package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds replies as the app's net.response classes read them: {"decode", "info", "error"} plus the payload
 * field that the Response subclass names (mostly "data"). The screens treat decode "1" as success; "0" is
 * the plain failure, and a few paths use other codes (see the screen). Replies are plain maps, so a
 * handler may put extra fields.
 */
public final class Reply {

    private Reply() {
    }

    /** Any decode, with an optional payload (field null: none). */
    public static Map<String, Object> of(String decode, String info, String field, Object payload) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("decode", decode);
        r.put("info", info);
        if (field != null) {
            r.put(field, payload);
        }
        return r;
    }

    public static Map<String, Object> ok(String info) {
        return of("1", info, null, null);
    }

    public static Map<String, Object> ok(String info, String field, Object payload) {
        return of("1", info, field, payload);
    }

    /** decode "0"; the text goes in "info" (which the screens show) and "error". */
    public static Map<String, Object> fail(String info) {
        return fail("0", info);
    }

    public static Map<String, Object> fail(String decode, String info) {
        Map<String, Object> r = of(decode, info, null, null);
        r.put("error", info);
        return r;
    }

    /**
     * decode "1" with one page of the list (see {@link Store#page}) in field, and the page served
     * ("page", 1-based) and the number of pages ("pageCount", and "pagecount" as some classes spell it).
     */
    public static Map<String, Object> paged(String info, String field, List<?> list, Map<String, String> form) {
        Map<String, Object> r = ok(info, field, Store.page(list, form));
        int size = Store.pageSize(list, form);
        r.put("page", Store.pageNo(form));
        r.put("pageCount", (list.size() + size - 1) / size);
        r.put("pagecount", r.get("pageCount"));
        return r;
    }
}
