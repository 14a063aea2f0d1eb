package stubserver;

import static stubserver.StubServer.error;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The more menu's endpoints (MoreModule, PointsModule.getPointsSystem, ComplaintApi) and the
 * leaderboards (SeriesLeaderboardApi, ProfileModule.getLeaderShipBoard), from the seed keys "cms",
 * "css", "offers", "pointSystem", "complaints" (per user id), "seriesLeaderboards" and
 * "leadershipBoard". Complaints are kept per signed-in user, newest first, and an uploaded
 * complaint image is kept and served at its URL; ranks are computed from the scores.
 */
final class MoreRoutes {

    private MoreRoutes() {
    }

    static void register(StubServer server) {
        JsonObject data = server.data;
        server.on("GET", "/api/user/cms/list/v1", request -> ok("Pages", data.getAsJsonArray("cms")));
        server.on("GET", "/api/user/cms/{slug}/v1", request ->
                ok("Page", find(data.getAsJsonArray("cms"), "sSlug", request.pathParams.get("slug"), "No such page")));
        server.on("GET", "/api/user/css/{slug}/v1", request -> {
            JsonElement css = data.getAsJsonObject("css").get(request.pathParams.get("slug"));
            if (css == null) throw error(404, "No such style");
            JsonObject content = new JsonObject();
            content.add("sContent", css);
            return ok("Css", content);
        });
        server.on("GET", "/api/user/offer/list/v1", request -> ok("Offers", data.getAsJsonArray("offers")));
        server.on("GET", "/api/user/score-point/v1", request -> {
            String format = request.query.getOrDefault("eFormat", "");
            for (String key : data.getAsJsonObject("pointSystem").keySet()) {
                if (key.equalsIgnoreCase(format)) return ok("Point system", data.getAsJsonObject("pointSystem").get(key));
            }
            return ok("Point system", new JsonArray());
        });
        registerComplaints(server);
        registerLeaderboards(server);
    }

    private static void registerComplaints(StubServer server) {
        JsonObject byUser = server.data.getAsJsonObject("complaints");
        Map<String, byte[]> uploads = new HashMap<>();
        server.on("GET", "/api/user/complaint/list/v1", request -> {
            JsonArray complaints = complaintsOf(byUser, server.users.user(request));
            return ok("Complaints", page(complaints, request));
        });
        server.on("POST", "/api/user/complaint/v1", request -> {
            JsonArray complaints = complaintsOf(byUser, server.users.user(request));
            JsonObject body = request.json();
            String title = text(body, "sTitle").trim();
            String description = text(body, "sDescription").trim();
            if (title.length() < 5 || title.length() > 60) throw error(422, "Title can contain min 5 and max 60 characters");
            if (description.length() < 10 || description.length() > 250) {
                throw error(422, "Description can contain min 10 and max 250 characters");
            }
            String type = text(body, "eType");
            if (!type.equals("C") && !type.equals("F")) throw error(422, "Choose complaint or feedback");
            String image = text(body, "sImage");
            if (!image.isEmpty() && !uploads.containsKey(image)) throw error(422, "The image was not uploaded");
            JsonObject complaint = new JsonObject();
            complaint.addProperty("_id", "complaint" + (complaints.size() + 1));
            complaint.addProperty("sTitle", title);
            complaint.addProperty("sDescription", description);
            complaint.addProperty("eType", type);
            complaint.addProperty("eStatus", "P");
            complaint.addProperty("dCreatedAt", StubServer.date(Instant.now()));
            if (!image.isEmpty()) complaint.addProperty("sImage", "{server}/" + image);
            JsonArray newestFirst = new JsonArray();
            newestFirst.add(complaint);
            newestFirst.addAll(complaints);
            byUser.add(server.users.user(request).get("_id").getAsString(), newestFirst);
            return ok(type.equals("C") ? "Complaint submitted successfully" : "Feedback submitted successfully", complaint);
        });
        server.on("POST", "/api/user/complaint/pre-signed-url/v1", request -> {
            server.users.user(request);
            JsonObject body = request.json();
            if (!text(body, "sContentType").startsWith("image/")) throw error(422, "Only images can be attached");
            String path = "uploads/complaint/" + System.nanoTime() + "_" + text(body, "sFileName").replaceAll("[^\\w.]", "");
            JsonObject urls = new JsonObject();
            urls.addProperty("sUrl", "{server}/" + path);
            urls.addProperty("sPath", path);
            return ok("Upload url", urls);
        });
        // The pre-signed URL: the image's bytes are kept under its path.
        server.on("PUT", "/uploads/complaint/{name}", request -> {
            if (request.body.length == 0) throw error(400, "Empty file");
            uploads.put(request.path.substring(1), request.body);
            return ok("Uploaded", null);
        });
        server.on("GET", "/uploads/complaint/{name}", request -> {
            byte[] image = uploads.get(request.path.substring(1));
            if (image == null) throw error(404, "No such file");
            return image;
        });
    }

    private static void registerLeaderboards(StubServer server) {
        JsonArray series = server.data.getAsJsonArray("seriesLeaderboards");
        server.on("POST", "/api/user/series-leaderboard/v1", request -> {
            String sport = text(request.json(), "eCategory");
            JsonArray list = new JsonArray();
            for (JsonElement element : series) {
                JsonObject one = element.getAsJsonObject();
                if (!one.get("eCategory").getAsString().equalsIgnoreCase(sport)) continue;
                JsonObject item = new JsonObject();
                item.add("_id", one.get("_id"));
                item.add("sName", one.get("sName"));
                list.add(item);
            }
            return ok("Series", list);
        });
        server.on("GET", "/api/user/series-leaderboard-category-list/{id}/v1", request -> {
            JsonObject one = find(series, "_id", request.pathParams.get("id"), "No such series");
            JsonArray categories = new JsonArray();
            for (JsonElement element : one.getAsJsonArray("aCategories")) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                category.remove("aRanks");
                categories.add(category);
            }
            return ok("Categories", categories);
        });
        server.on("GET", "/api/user/series-leaderboard-get-allrank/{id}/v1", request ->
                ok("Ranks", page(ranked(category(series, request), "nUserScore", "nUserRank"), request)));
        server.on("GET", "/api/user/series-leaderboard-get-myrank/{id}/v1", request -> {
            String userId = server.users.user(request).get("_id").getAsString();
            for (JsonElement element : ranked(category(series, request), "nUserScore", "nUserRank")) {
                if (element.getAsJsonObject().getAsJsonObject("oUser").get("iUserId").getAsString().equals(userId)) {
                    return ok("My rank", element);
                }
            }
            return ok("Not ranked yet", null);
        });
        server.on("GET", "/api/user/leadership-board/v2", request -> {
            server.users.user(request);
            JsonObject board = server.data.getAsJsonObject("leadershipBoard");
            JsonObject answer = new JsonObject();
            answer.add("oMonthData", leadership(board.getAsJsonObject("oMonthData")));
            answer.add("oAllTimeData", leadership(board.getAsJsonObject("oAllTimeData")));
            JsonArray seasons = new JsonArray();
            for (JsonElement season : board.getAsJsonArray("aSeasonData")) seasons.add(leadership(season.getAsJsonObject()));
            answer.add("aSeasonData", seasons);
            return ok("Leadership board", answer);
        });
    }

    /** One board of the leadership board: its players ranked by the leagues they joined. */
    private static JsonObject leadership(JsonObject board) {
        JsonObject answer = new JsonObject();
        answer.add("sTitle", board.get("sTitle"));
        answer.add("aData", ranked(board.getAsJsonArray("aPlayers"), "nTotalJoinLeague", "nUserRank"));
        return answer;
    }

    /**
     * The entries in order of score, highest first, each with its rank (equal scores share one) and
     * its user as oUser.
     */
    private static JsonArray ranked(JsonArray entries, String scoreKey, String rankKey) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement element : entries) sorted.add(element.getAsJsonObject());
        sorted.sort(Comparator.comparingDouble((JsonObject entry) -> entry.get(scoreKey).getAsDouble()).reversed());
        JsonArray answer = new JsonArray();
        for (int i = 0; i < sorted.size(); i++) {
            JsonObject entry = sorted.get(i);
            int rank = i + 1;
            while (rank > 1 && sorted.get(rank - 2).get(scoreKey).getAsDouble() == entry.get(scoreKey).getAsDouble()) rank--;
            JsonObject user = new JsonObject();
            user.add("iUserId", entry.get("iUserId"));
            user.add("sUsername", entry.get("sUsername"));
            JsonObject row = new JsonObject();
            row.add(scoreKey, entry.get(scoreKey));
            row.addProperty(rankKey, rank);
            row.add("oUser", user);
            answer.add(row);
        }
        return answer;
    }

    /** The category of the request's {id} with its ranks, from any series. */
    private static JsonArray category(JsonArray series, StubServer.Request request) {
        for (JsonElement one : series) {
            for (JsonElement category : one.getAsJsonObject().getAsJsonArray("aCategories")) {
                if (category.getAsJsonObject().get("_id").getAsString().equals(request.pathParams.get("id"))) {
                    return category.getAsJsonObject().getAsJsonArray("aRanks");
                }
            }
        }
        throw error(404, "No such leaderboard");
    }

    /** The items from the request's nOffset, at most nLimit of them (all when it gives none). */
    private static JsonArray page(JsonArray items, StubServer.Request request) {
        int offset = Math.max(0, Integer.parseInt(request.query.getOrDefault("nOffset", "0")));
        int limit = Integer.parseInt(request.query.getOrDefault("nLimit", String.valueOf(items.size())));
        if (limit < 1) throw error(422, "nLimit must be at least 1");
        JsonArray answer = new JsonArray();
        for (int i = offset; i < items.size() && i < offset + limit; i++) answer.add(items.get(i));
        return answer;
    }

    private static JsonArray complaintsOf(JsonObject byUser, JsonObject user) {
        String id = user.get("_id").getAsString();
        if (!byUser.has(id)) byUser.add(id, new JsonArray());
        return byUser.getAsJsonArray(id);
    }

    private static JsonObject find(JsonArray items, String key, String value, String missing) {
        for (JsonElement element : items) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) return element.getAsJsonObject();
        }
        throw error(404, missing);
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }
}
