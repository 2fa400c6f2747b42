// Stand-in server (the app's backend can't be had): the handler of one path. See StubServer.
package server;

import java.util.Map;

/**
 * One endpoint of the stand-in server. It gets the server's shared {@link Store} and the posted form
 * (body and query string; unset String fields of the app's requests arrive as the text "null", see
 * {@link Store#arg}). It returns the object to write as JSON, normally built with {@link Reply}; null
 * answers 404.
 */
public interface Handler {
    Object handle(Store db, Map<String, String> form);
}
