// Stand-in for the map vendor's key (licence) check service: there is no such service here, so every key is refused.
package com.jalbemex.core;

public class LicenceService {
    /** The check's answer for the key, as the SDK reports it (Handlerlist code 903). */
    public static String verify(String apiKey, String packageName) {
        return "key refused";
    }
}
