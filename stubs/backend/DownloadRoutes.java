/*
 * The backend stand-in's downloads: download/<name> gives the bytes of a file it holds (the server
 * answers 404 for any other name). It holds the app's update package, yyh.apk.
 */
package backend;

import backend.BackendServer.Reply;

import java.util.HashMap;
import java.util.Map;

final class DownloadRoutes {
    private static final Map<String, byte[]> FILES = new HashMap<>();

    static {
        byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i % 251);
        }
        FILES.put("yyh.apk", apk);
    }

    static void register(BackendServer server) {
        for (Map.Entry<String, byte[]> file : FILES.entrySet()) {
            final byte[] bytes = file.getValue();
            server.route("download/" + file.getKey(), request -> Reply.file(bytes));
        }
    }
}
