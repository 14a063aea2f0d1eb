package stubserver;

import static stubserver.StubServer.ok;

import java.util.Arrays;

/** The endpoints the app's start calls: version, active sports, base URLs, and the update APK. */
final class CoreRoutes {

    private CoreRoutes() {
    }

    static void register(StubServer server) {
        server.on("GET", "/api/user/version/v1", request -> ok("Version", server.data.get("version")));
        server.on("GET", "/api/user/match/active-sports/v2", request -> ok("Active sports", server.data.get("sports")));
        server.on("GET", "/api/user/get-url/v1", request -> ok("Urls", server.data.get("urls")));
        // The update APK: 64 KiB of a fixed byte, whatever the version asked for.
        server.on("GET", "/files/{name}", request -> {
            byte[] apk = new byte[64 * 1024];
            Arrays.fill(apk, (byte) 7);
            return apk;
        });
    }
}
