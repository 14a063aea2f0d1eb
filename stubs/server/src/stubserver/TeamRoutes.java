/*
 * Registers route lambdas on the shared server that read the seeded matches and sports data and
 * write teams into the signed-in user's JsonObject, so a created team is found later by lookups
 * that scan every user. Creating and editing both run check before fill, so a rejected body leaves
 * the stored team untouched, and check throws 422 at the first rule broken, in a fixed order.
 * Player lookups walk each match's aPlayers one by one, and the season history compares iPlayerId
 * across matches, skipping the looked-up entry itself by reference.
 */
package stubserver;

import static stubserver.StubServer.error;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Team and player endpoints (MatchDetailModule, PointsModule): create and edit a team, a team's
 * players, the user's team count for a match, and a match player's info, points breakup and season
 * history. Saved teams are kept per user and match in the user's field oTeams (match id -> teams,
 * each {_id, sTeamName, iMatchId, iUserId, aPlayers (match player ids), iCaptainId,
 * iViceCaptainId}), which HomeRoutes reads too. A team is checked against its sport's rules
 * ("sports" oRule) and role limits ("playerRoles"): size, players from one side, credits, each
 * role's minimum and maximum, a captain and a vice-captain among the players. Match players are
 * the matches' aPlayers; iPlayerId ties one player's entries in several matches into a season.
 */
final class TeamRoutes {

    private static final double CREDITS = 100.0;

    private TeamRoutes() {
    }

    static void register(StubServer server) {
        JsonArray matches = server.data.getAsJsonArray("matches");
        Users users = server.users;

        server.on("POST", "/api/user/user-team/v3", request -> {
            JsonObject user = users.user(request);
            JsonObject body = request.json();
            JsonObject match = HomeRoutes.match(matches, text(body, "iMatchId"));
            check(server, match, body);
            JsonArray teams = teamsOf(user, text(match, "_id"));
            JsonObject team = new JsonObject();
            team.addProperty("_id", text(user, "_id") + "-" + text(match, "_id") + "-team" + (teams.size() + 1));
            team.addProperty("iMatchId", text(match, "_id"));
            team.addProperty("iUserId", text(user, "_id"));
            fill(team, body);
            teams.add(team);
            JsonObject data = new JsonObject();
            data.addProperty("_id", text(team, "_id"));
            return ok("Team created successfully", data);
        });
        server.on("PUT", "/api/user/user-team/{id}/v3", request -> {
            JsonObject user = users.user(request);
            JsonObject team = null;
            if (user.has("oTeams")) {
                for (Map.Entry<String, JsonElement> entry : user.getAsJsonObject("oTeams").entrySet()) {
                    for (JsonElement element : entry.getValue().getAsJsonArray()) {
                        if (text(element.getAsJsonObject(), "_id").equals(request.pathParams.get("id"))) team = element.getAsJsonObject();
                    }
                }
            }
            if (team == null) throw error(404, "No such team");
            JsonObject body = request.json();
            check(server, HomeRoutes.match(matches, text(team, "iMatchId")), body);
            fill(team, body);
            return ok("Team updated successfully", null);
        });
        server.on("GET", "/api/user/user-team/team-player-leaderboard/{id}/v2", request -> {
            JsonObject team = anyTeam(server, request.pathParams.get("id"));
            JsonObject match = HomeRoutes.match(matches, text(team, "iMatchId"));
            JsonArray players = new JsonArray();
            for (JsonElement id : team.getAsJsonArray("aPlayers")) players.add(player(match, id.getAsString()));
            JsonObject data = new JsonObject();
            data.addProperty("_id", text(team, "_id"));
            data.addProperty("sTeamName", text(team, "sTeamName"));
            data.addProperty("iCaptainId", text(team, "iCaptainId"));
            data.addProperty("iViceCaptainId", text(team, "iViceCaptainId"));
            data.add("aPlayers", players);
            return ok("Team players", data);
        });
        server.on("GET", "/api/user/user-team-count/{id}/v1", request -> {
            JsonObject teams = users.user(request).getAsJsonObject("oTeams");
            JsonObject data = new JsonObject();
            data.addProperty("nCount", teams != null && teams.has(request.pathParams.get("id")) ? teams.getAsJsonArray(request.pathParams.get("id")).size() : 0);
            return ok("Team count", data);
        });
        server.on("GET", "/api/user/match-player-info/{id}/v1", request -> {
            JsonObject player = findPlayer(matches, request.pathParams.get("id"))[1].deepCopy();
            player.remove("aPointBreakup");
            return ok("Player info", player);
        });
        server.on("GET", "/api/user/match-player/score-point/{id}/v1", request -> {
            JsonObject player = findPlayer(matches, request.pathParams.get("id"))[1];
            JsonArray breakup = player.has("aPointBreakup") ? player.getAsJsonArray("aPointBreakup") : new JsonArray();
            double total = 0;
            for (JsonElement row : breakup) total += row.getAsJsonObject().get("nScoredPoints").getAsDouble();
            JsonObject data = new JsonObject();
            data.addProperty("_id", text(player, "_id"));
            data.addProperty("nScoredPoints", total);
            data.add("aPointBreakup", breakup);
            return ok("Player points", data);
        });
        // The same player's entries in the other matches that have started, with each match.
        server.on("GET", "/api/user/match-player/season-point/{id}/v2", request -> {
            JsonObject player = findPlayer(matches, request.pathParams.get("id"))[1];
            JsonArray history = new JsonArray();
            for (JsonElement element : matches) {
                JsonObject match = element.getAsJsonObject();
                if (text(match, "eStatus").equals("U") || !match.has("aPlayers")) continue;
                for (JsonElement other : match.getAsJsonArray("aPlayers")) {
                    JsonObject entry = other.getAsJsonObject();
                    if (entry == player || !text(entry, "iPlayerId").equals(text(player, "iPlayerId"))) continue;
                    JsonObject row = new JsonObject();
                    for (String key : new String[] {"_id", "nScoredPoints", "nSeasonPoints", "nFantasyCredit", "nSetBy", "bShow"}) {
                        if (entry.has(key)) row.add(key, entry.get(key));
                    }
                    JsonObject oMatch = new JsonObject();
                    oMatch.addProperty("iMatchId", text(match, "_id"));
                    oMatch.addProperty("sName", text(match, "sName"));
                    oMatch.addProperty("eFormat", text(match, "eFormat"));
                    oMatch.add("dStartDate", HomeRoutes.view(match).get("dStartDate"));
                    row.add("oMatch", oMatch);
                    history.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("player", player);
            data.add("match", history);
            return ok("Season points", data);
        });
    }

    /** The user's teams for the match, made empty when there are none yet. */
    static JsonArray teamsOf(JsonObject user, String matchId) {
        if (!user.has("oTeams")) user.add("oTeams", new JsonObject());
        JsonObject teams = user.getAsJsonObject("oTeams");
        if (!teams.has(matchId)) teams.add(matchId, new JsonArray());
        return teams.getAsJsonArray(matchId);
    }

    /** Any user's team with this id. */
    private static JsonObject anyTeam(StubServer server, String id) {
        for (JsonElement user : server.data.getAsJsonArray("users")) {
            JsonObject teams = user.getAsJsonObject().getAsJsonObject("oTeams");
            if (teams == null) continue;
            for (Map.Entry<String, JsonElement> entry : teams.entrySet()) {
                for (JsonElement team : entry.getValue().getAsJsonArray()) {
                    if (text(team.getAsJsonObject(), "_id").equals(id)) return team.getAsJsonObject();
                }
            }
        }
        throw error(404, "No such team");
    }

    /** Refuses a team the app's rules would not let through, with the rule it breaks. */
    private static void check(StubServer server, JsonObject match, JsonObject body) {
        if (!text(match, "eStatus").equals("U")) throw error(422, "The match has already started");
        JsonObject rule = null;
        for (JsonElement sport : server.data.getAsJsonArray("sports")) {
            if (text(sport.getAsJsonObject(), "sKey").equals(text(match, "eCategory"))) rule = sport.getAsJsonObject().getAsJsonObject("oRule");
        }
        if (rule == null) throw error(422, "No rules for this sport");
        JsonArray ids = body.has("aPlayers") ? body.getAsJsonArray("aPlayers") : new JsonArray();
        int size = rule.get("nTotalPlayers").getAsInt();
        if (ids.size() != size) throw error(422, "A team needs " + size + " players");
        Set<String> seen = new HashSet<>();
        Map<String, Integer> bySide = new HashMap<>();
        Map<String, Integer> byRole = new HashMap<>();
        double credits = 0;
        for (JsonElement id : ids) {
            if (!seen.add(id.getAsString())) throw error(422, "A player is picked twice");
            JsonObject player = player(match, id.getAsString());
            bySide.merge(text(player.getAsJsonObject("oTeam"), "iTeamId"), 1, Integer::sum);
            byRole.merge(text(player, "eRole"), 1, Integer::sum);
            credits += player.get("nFantasyCredit").getAsDouble();
        }
        for (int count : bySide.values()) {
            if (count > rule.get("nMaxPlayerOneTeam").getAsInt()) throw error(422, "Too many players from one team");
        }
        if (credits > CREDITS) throw error(422, "The team costs more than " + (int) CREDITS + " credits");
        for (JsonElement role : server.data.getAsJsonObject("playerRoles").getAsJsonArray(text(match, "eCategory"))) {
            JsonObject limits = role.getAsJsonObject();
            int count = byRole.getOrDefault(text(limits, "sName"), 0);
            if (count < limits.get("nMin").getAsInt() || count > limits.get("nMax").getAsInt()) throw error(422, "Wrong number of " + text(limits, "sName"));
        }
        String captain = text(body, "iCaptainId");
        String viceCaptain = text(body, "iViceCaptainId");
        if (!seen.contains(captain) || !seen.contains(viceCaptain) || captain.equals(viceCaptain)) {
            throw error(422, "Pick a captain and a vice-captain from the team");
        }
        if (text(body, "sName").isEmpty()) throw error(422, "The team needs a name");
    }

    private static void fill(JsonObject team, JsonObject body) {
        team.addProperty("sTeamName", text(body, "sName"));
        team.add("aPlayers", body.getAsJsonArray("aPlayers"));
        team.addProperty("iCaptainId", text(body, "iCaptainId"));
        team.addProperty("iViceCaptainId", text(body, "iViceCaptainId"));
    }

    private static JsonObject player(JsonObject match, String id) {
        if (match.has("aPlayers")) {
            for (JsonElement player : match.getAsJsonArray("aPlayers")) {
                if (text(player.getAsJsonObject(), "_id").equals(id)) return player.getAsJsonObject();
            }
        }
        throw error(422, "No such player in this match: " + id);
    }

    /** The match and its player with this id. */
    private static JsonObject[] findPlayer(JsonArray matches, String id) {
        for (JsonElement match : matches) {
            JsonObject m = match.getAsJsonObject();
            if (!m.has("aPlayers")) continue;
            for (JsonElement player : m.getAsJsonArray("aPlayers")) {
                if (text(player.getAsJsonObject(), "_id").equals(id)) return new JsonObject[] {m, player.getAsJsonObject()};
            }
        }
        throw error(404, "No such player");
    }

    private static String text(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
