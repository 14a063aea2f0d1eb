package stubserver;

import static stubserver.StubServer.error;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * Contest endpoints (MatchDetailModule, the match promo codes of ProfileModule, HomeModule's
 * scorecard): a match's contests ("contests": match id -> leagues, each with its category), the
 * user's teams, joining with teams and an optional promo code ("matchPromocodes"), the user's
 * contests, a contest's detail, its leaderboard and switching a joined team. A user's entries are
 * the user's field oLeagues (match id -> entries {_id, iMatchLeagueId, iUserTeamId}); joining
 * takes the fee from the user's balances (bonus up to the league's nBonusUtil percent, then
 * deposit, then winnings) and counts the join in oMyMatches, which HomeRoutes reads. The other
 * nJoined entries of a league are players "player1", "player2" ... whose points fall by rank; a
 * team's points are its players' nScoredPoints, the captain's doubled and the vice-captain's
 * times 1.5.
 */
final class MatchRoutes {

    private MatchRoutes() {
    }

    static void register(StubServer server) {
        JsonArray matches = server.data.getAsJsonArray("matches");
        Users users = server.users;

        server.on("GET", "/api/user/match-league/{id}/list/v2", request -> {
            // The listed contests only: a private one is found by its code.
            JsonArray listed = server.data.getAsJsonObject("contests").getAsJsonArray(request.pathParams.get("id"));
            return ok("Contests", listed == null ? new JsonArray() : listed.deepCopy());
        });
        server.on("GET", "/api/user/match-league/{id}/v1", request -> ok("Contest", league(server, request.pathParams.get("id")).deepCopy()));
        server.on("GET", "/api/user/user-team/teams/{id}/v3", request ->
                ok("Teams", TeamRoutes.teamsOf(users.user(request), request.pathParams.get("id"))));
        server.on("GET", "/api/user/user-league/join/{id}/v1", request -> {
            JsonObject user = users.user(request);
            JsonArray joined = new JsonArray();
            for (JsonElement league : leaguesOf(server, request.pathParams.get("id"))) {
                List<JsonObject> own = entries(user, text(league.getAsJsonObject(), "_id"));
                if (!own.isEmpty()) joined.add(joined(league.getAsJsonObject(), own));
            }
            return ok("Joined contests", joined);
        });
        server.on("GET", "/api/user/user-league/join-details/{id}/v1", request -> {
            JsonObject league = league(server, request.pathParams.get("id"));
            return ok("Joined contest", joined(league, entries(users.user(request), text(league, "_id"))));
        });
        server.on("GET", "/api/user/user-league/join-list/{id}/v3", request -> {
            JsonObject user = users.user(request);
            JsonObject match = HomeRoutes.match(matches, request.pathParams.get("id"));
            JsonArray list = new JsonArray();
            for (JsonElement element : leaguesOf(server, text(match, "_id"))) {
                JsonObject league = element.getAsJsonObject();
                List<JsonObject> own = entries(user, text(league, "_id"));
                if (own.isEmpty()) continue;
                JsonObject row = league.deepCopy();
                JsonArray teams = new JsonArray();
                for (JsonObject entry : own) {
                    JsonObject team = new JsonObject();
                    team.addProperty("sTeamName", text(team(user, match, entry), "sTeamName"));
                    team.addProperty("nTotalPoints", points(match, team(user, match, entry)).toPlainString());
                    team.addProperty("nRank", String.valueOf(rank(match, league, user, entry)));
                    team.addProperty("bTeamWinningZone", rank(match, league, user, entry) <= league.get("nWinnersCount").getAsInt());
                    teams.add(team);
                }
                row.add("userJoined", teams);
                list.add(row);
            }
            return ok("My contests", list);
        });
        server.on("POST", "/api/user/user-league/join-league/v3", request -> {
            JsonObject user = users.user(request);
            JsonObject body = request.json();
            JsonObject league = league(server, text(body, "iMatchLeagueId"));
            JsonObject match = HomeRoutes.match(matches, matchOf(server, text(league, "_id")));
            if (!text(match, "eStatus").equals("U")) throw error(422, "This match has already started");
            List<String> teamIds = new ArrayList<>();
            if (body.has("aUserTeamId")) for (JsonElement id : body.getAsJsonArray("aUserTeamId")) teamIds.add(id.getAsString());
            if (teamIds.isEmpty()) throw error(422, "Please select a team");
            List<JsonObject> own = entries(user, text(league, "_id"));
            int limit = league.get("bMultipleEntry").getAsBoolean() ? league.get("nTeamJoinLimit").getAsInt() : 1;
            if (own.size() + teamIds.size() > limit) throw error(422, "You can join this contest with at most " + limit + " teams");
            if (league.get("nJoined").getAsInt() + teamIds.size() > league.get("nMax").getAsInt()) throw error(422, "This contest is full");
            for (String id : teamIds) {
                team(user, match, id);
                for (JsonObject entry : own) if (text(entry, "iUserTeamId").equals(id)) throw error(422, "This team has already joined the contest");
            }
            BigDecimal fee = league.get("nPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(teamIds.size()));
            if (body.has("sPromo")) fee = fee.subtract(promocode(server, text(body, "sPromo"), text(league, "_id")).get("nDiscount").getAsBigDecimal()).max(BigDecimal.ZERO);
            BigDecimal bonus = fee.multiply(league.has("nBonusUtil") ? league.get("nBonusUtil").getAsBigDecimal() : BigDecimal.ZERO)
                    .divide(BigDecimal.valueOf(100)).min(money(user, "nCurrentBonus"));
            BigDecimal cash = fee.subtract(bonus);
            BigDecimal deposit = money(user, "nCurrentDepositBalance");
            BigDecimal winning = money(user, "nCurrentWinningBalance");
            JsonObject data = new JsonObject();
            JsonObject value = new JsonObject();
            if (deposit.add(winning).compareTo(cash) < 0) {
                data.addProperty("sKey", "INSUFFICIENT_BALANCE");
                value.addProperty("nAmount", cash.subtract(deposit.add(winning)).toPlainString());
                data.add("oValue", value);
                return ok("Insufficient balance, please add cash to join", data);
            }
            BigDecimal fromDeposit = deposit.min(cash);
            set(user, "nCurrentBonus", money(user, "nCurrentBonus").subtract(bonus));
            set(user, "nCurrentDepositBalance", deposit.subtract(fromDeposit));
            set(user, "nCurrentWinningBalance", winning.subtract(cash.subtract(fromDeposit)));
            set(user, "nCurrentTotalBalance", money(user, "nCurrentDepositBalance").add(money(user, "nCurrentWinningBalance")));
            JsonArray mine = entriesOf(user, text(match, "_id"));
            for (String id : teamIds) {
                JsonObject entry = new JsonObject();
                entry.addProperty("_id", text(user, "_id") + "-" + text(league, "_id") + "-" + (mine.size() + 1));
                entry.addProperty("iMatchLeagueId", text(league, "_id"));
                entry.addProperty("iUserTeamId", id);
                mine.add(entry);
            }
            league.addProperty("nJoined", league.get("nJoined").getAsInt() + teamIds.size());
            if (!user.has("oMyMatches")) user.add("oMyMatches", new JsonObject());
            JsonObject myMatch = user.getAsJsonObject("oMyMatches").getAsJsonObject(text(match, "_id"));
            if (myMatch == null) {
                myMatch = new JsonObject();
                myMatch.addProperty("nTeams", TeamRoutes.teamsOf(user, text(match, "_id")).size());
                myMatch.addProperty("nJoinedLeague", 0);
                user.getAsJsonObject("oMyMatches").add(text(match, "_id"), myMatch);
            }
            if (own.isEmpty()) myMatch.addProperty("nJoinedLeague", myMatch.get("nJoinedLeague").getAsInt() + 1);
            data.addProperty("sKey", "SUCCESS");
            value.addProperty("nJoined", league.get("nJoined").getAsInt());
            data.add("oValue", value);
            return ok("Contest joined successfully", data);
        });
        server.on("GET", "/api/user/user-team-unique-players-league/{id}/v2", request -> {
            JsonObject user = users.user(request);
            JsonObject league = league(server, request.pathParams.get("id"));
            JsonObject match = HomeRoutes.match(matches, matchOf(server, text(league, "_id")));
            JsonArray ids = new JsonArray();
            for (JsonObject entry : entries(user, text(league, "_id"))) {
                for (JsonElement player : team(user, match, entry).getAsJsonArray("aPlayers")) if (!ids.contains(player)) ids.add(player);
            }
            return ok("Players", ids);
        });
        server.on("GET", "/api/user/leaderboard/my-teams/{id}/v2", request -> {
            JsonObject user = users.user(request);
            JsonObject league = league(server, request.pathParams.get("id"));
            JsonObject match = HomeRoutes.match(matches, matchOf(server, text(league, "_id")));
            JsonArray rows = new JsonArray();
            for (JsonObject entry : entries(user, text(league, "_id"))) {
                JsonObject team = team(user, match, entry);
                rows.add(row(text(entry, "_id"), text(team, "_id"), user, text(team, "sTeamName"), points(match, team), rank(match, league, user, entry)));
            }
            return leaderboard(rows, league);
        });
        // Every entry of the league, the user's too, nLimit from nOffset on, in rank order.
        server.on("GET", "/api/user/leaderboard/list/{id}/v2", request -> {
            JsonObject user = users.user(request);
            JsonObject league = league(server, request.pathParams.get("id"));
            JsonObject match = HomeRoutes.match(matches, matchOf(server, text(league, "_id")));
            List<JsonObject> own = entries(user, text(league, "_id"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject entry : own) {
                JsonObject team = team(user, match, entry);
                all.add(row(text(entry, "_id"), text(team, "_id"), user, text(team, "sTeamName"), points(match, team), rank(match, league, user, entry)));
            }
            for (int i = 1; i <= league.get("nJoined").getAsInt() - own.size(); i++) {
                JsonObject other = new JsonObject();
                other.addProperty("_id", "player" + i);
                other.addProperty("sUsername", "player" + i);
                BigDecimal points = otherPoints(match, i);
                all.add(row(text(league, "_id") + "-player" + i, "player" + i + "-team", other, "T1", points, otherRank(match, league, user, points)));
            }
            all.sort(java.util.Comparator.comparingInt(row -> row.get("nRank").getAsInt()));
            int offset = Integer.parseInt(request.query.getOrDefault("nOffset", "0"));
            int limit = request.query.containsKey("nLimit") ? Integer.parseInt(request.query.get("nLimit")) : all.size();
            JsonArray rows = new JsonArray();
            for (int i = offset; i < all.size() && i < offset + limit; i++) rows.add(all.get(i));
            return leaderboard(rows, league);
        });
        server.on("PUT", "/api/user/user-league/switch-team/{id}/v1", request -> {
            JsonObject user = users.user(request);
            String teamId = text(request.json(), "iUserTeamId");
            for (String matchId : user.has("oLeagues") ? user.getAsJsonObject("oLeagues").keySet() : new java.util.HashSet<String>()) {
                for (JsonElement element : entriesOf(user, matchId)) {
                    JsonObject entry = element.getAsJsonObject();
                    if (!text(entry, "_id").equals(request.pathParams.get("id"))) continue;
                    JsonObject match = HomeRoutes.match(matches, matchId);
                    if (!text(match, "eStatus").equals("U")) throw error(422, "This match has already started");
                    team(user, match, teamId);
                    for (JsonObject other : entries(user, text(entry, "iMatchLeagueId"))) {
                        if (text(other, "iUserTeamId").equals(teamId)) throw error(422, "This team has already joined the contest");
                    }
                    entry.addProperty("iUserTeamId", teamId);
                    return ok("Team switched successfully", null);
                }
            }
            throw error(404, "No such entry");
        });
        server.on("GET", "/api/user/promocode/match/list/{id}/v1", request -> {
            JsonArray current = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("matchPromocodes")) {
                JsonObject promocode = element.getAsJsonObject();
                if (usable(promocode, request.pathParams.get("id"))) current.add(promocode);
            }
            return ok("Promo codes", current);
        });
        server.on("POST", "/api/user/promocode/match/check/v1", request -> {
            JsonObject body = request.json();
            return ok("Promo code applied", promocode(server, text(body, "sPromo"), text(body, "iMatchLeagueId")));
        });
        server.on("GET", "/api/user/view-scorecard/{id}/v1", request -> {
            JsonObject match = HomeRoutes.match(matches, request.pathParams.get("id"));
            StringBuilder page = new StringBuilder("<html><body><h3>").append(text(match, "sName")).append("</h3>");
            for (String side : new String[] {"oHomeTeam", "oAwayTeam"}) {
                JsonObject team = match.getAsJsonObject(side);
                page.append("<p>").append(text(team, "sName")).append(" ").append(team.has("nScore") ? text(team, "nScore") : "-").append("</p>");
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", 200);
            body.addProperty("message", "Scorecard");
            body.addProperty("data", page.append("</body></html>").toString());
            return body;
        });
    }

    /** The match's contests, with the private ones made for it. */
    private static JsonArray leaguesOf(StubServer server, String matchId) {
        JsonArray leagues = new JsonArray();
        JsonArray listed = server.data.getAsJsonObject("contests").getAsJsonArray(matchId);
        if (listed != null) leagues.addAll(listed);
        JsonArray privates = server.data.getAsJsonArray("privateContests");
        if (privates != null) for (JsonElement contest : privates) if (text(contest.getAsJsonObject(), "iMatchId").equals(matchId)) leagues.add(contest);
        return leagues;
    }

    /** A listed or private contest by its id. */
    private static JsonObject league(StubServer server, String id) {
        JsonObject contests = server.data.getAsJsonObject("contests");
        for (String matchId : contests.keySet()) {
            for (JsonElement league : contests.getAsJsonArray(matchId)) if (text(league.getAsJsonObject(), "_id").equals(id)) return league.getAsJsonObject();
        }
        JsonObject contest = PrivateLeagueRoutes.contest(server, id);
        if (contest == null) throw error(404, "No such contest");
        return contest;
    }

    private static String matchOf(StubServer server, String leagueId) {
        JsonObject contests = server.data.getAsJsonObject("contests");
        for (String matchId : contests.keySet()) {
            for (JsonElement league : contests.getAsJsonArray(matchId)) if (text(league.getAsJsonObject(), "_id").equals(leagueId)) return matchId;
        }
        return text(league(server, leagueId), "iMatchId");
    }

    private static JsonObject joined(JsonObject league, List<JsonObject> own) {
        JsonObject joined = new JsonObject();
        joined.addProperty("iMatchLeagueId", text(league, "_id"));
        joined.addProperty("nJoinedCount", own.size());
        JsonArray teams = new JsonArray();
        for (JsonObject entry : own) teams.add(text(entry, "iUserTeamId"));
        joined.add("aUserTeams", teams);
        return joined;
    }

    private static JsonArray entriesOf(JsonObject user, String matchId) {
        if (!user.has("oLeagues")) user.add("oLeagues", new JsonObject());
        JsonObject leagues = user.getAsJsonObject("oLeagues");
        if (!leagues.has(matchId)) leagues.add(matchId, new JsonArray());
        return leagues.getAsJsonArray(matchId);
    }

    /** The user's entries in the league. */
    private static List<JsonObject> entries(JsonObject user, String leagueId) {
        List<JsonObject> own = new ArrayList<>();
        if (!user.has("oLeagues")) return own;
        for (String matchId : user.getAsJsonObject("oLeagues").keySet()) {
            for (JsonElement entry : entriesOf(user, matchId)) {
                if (text(entry.getAsJsonObject(), "iMatchLeagueId").equals(leagueId)) own.add(entry.getAsJsonObject());
            }
        }
        return own;
    }

    private static JsonObject team(JsonObject user, JsonObject match, JsonObject entry) {
        return team(user, match, text(entry, "iUserTeamId"));
    }

    /** The user's team of that id for the match, or a 422 answer. */
    private static JsonObject team(JsonObject user, JsonObject match, String id) {
        for (JsonElement team : TeamRoutes.teamsOf(user, text(match, "_id"))) if (text(team.getAsJsonObject(), "_id").equals(id)) return team.getAsJsonObject();
        throw error(422, "This team is not yours for this match");
    }

    /** A team's points: its players' points, the captain's doubled, the vice-captain's times 1.5. */
    static BigDecimal points(JsonObject match, JsonObject team) {
        BigDecimal points = BigDecimal.ZERO;
        for (JsonElement id : team.getAsJsonArray("aPlayers")) {
            for (JsonElement player : match.has("aPlayers") ? match.getAsJsonArray("aPlayers") : new JsonArray()) {
                JsonObject p = player.getAsJsonObject();
                if (!text(p, "_id").equals(id.getAsString()) || !p.has("nScoredPoints")) continue;
                BigDecimal scored = p.get("nScoredPoints").getAsBigDecimal();
                if (id.getAsString().equals(text(team, "iCaptainId"))) scored = scored.multiply(BigDecimal.valueOf(2));
                else if (id.getAsString().equals(text(team, "iViceCaptainId"))) scored = scored.multiply(new BigDecimal("1.5"));
                points = points.add(scored);
            }
        }
        return points;
    }

    /** The points of the other player ranked i-th among the others: none before the match, then 800 less 3 a place. */
    private static BigDecimal otherPoints(JsonObject match, int i) {
        return text(match, "eStatus").equals("U") ? BigDecimal.ZERO : BigDecimal.valueOf(Math.max(0, 800 - 3 * i));
    }

    /** One plus the entries with more points, the user's own and the others'. */
    private static int rank(JsonObject match, JsonObject league, JsonObject user, JsonObject entry) {
        BigDecimal points = points(match, team(user, match, entry));
        int rank = 1;
        for (JsonObject other : entries(user, text(league, "_id"))) if (points(match, team(user, match, other)).compareTo(points) > 0) rank++;
        int others = league.get("nJoined").getAsInt() - entries(user, text(league, "_id")).size();
        for (int i = 1; i <= others; i++) if (otherPoints(match, i).compareTo(points) > 0) rank++;
        return rank;
    }

    private static int otherRank(JsonObject match, JsonObject league, JsonObject user, BigDecimal points) {
        int rank = 1;
        for (JsonObject entry : entries(user, text(league, "_id"))) if (points(match, team(user, match, entry)).compareTo(points) > 0) rank++;
        int others = league.get("nJoined").getAsInt() - entries(user, text(league, "_id")).size();
        for (int i = 1; i <= others; i++) if (otherPoints(match, i).compareTo(points) > 0) rank++;
        return rank;
    }

    private static JsonObject row(String entryId, String teamId, JsonObject user, String teamName, BigDecimal points, int rank) {
        JsonObject row = new JsonObject();
        row.addProperty("_id", entryId);
        row.addProperty("iUserTeamId", teamId);
        row.addProperty("iUserId", text(user, "_id"));
        row.addProperty("sUserName", text(user, "sUsername"));
        row.addProperty("sTeamName", teamName);
        row.addProperty("nTotalPoints", points);
        row.addProperty("nRank", rank);
        return row;
    }

    private static JsonObject leaderboard(JsonArray rows, JsonObject league) {
        JsonObject body = ok("Leaderboard", rows);
        body.addProperty("bCached", false);
        body.addProperty("bFullResponse", false);
        body.addProperty("nPutTime", String.valueOf(Instant.now().toEpochMilli()));
        body.addProperty("nJoined", league.get("nJoined").getAsInt());
        return body;
    }

    private static boolean usable(JsonObject promocode, String leagueId) {
        return Instant.parse(text(promocode, "dExpireTime")).toEpochMilli() >= System.currentTimeMillis()
                && promocode.getAsJsonArray("aMatchLeagueIds").contains(new com.google.gson.JsonPrimitive(leagueId));
    }

    /** The contest promo code, or an answer saying why it does not apply. */
    private static JsonObject promocode(StubServer server, String code, String leagueId) {
        for (JsonElement element : server.data.getAsJsonArray("matchPromocodes")) {
            JsonObject promocode = element.getAsJsonObject();
            if (!text(promocode, "sCode").equalsIgnoreCase(code)) continue;
            if (!usable(promocode, leagueId)) throw error(422, "This promo code is not valid for this contest");
            return promocode;
        }
        throw error(422, "This promo code is invalid");
    }

    private static BigDecimal money(JsonObject user, String key) {
        return user.has(key) ? new BigDecimal(text(user, key)) : BigDecimal.ZERO;
    }

    private static void set(JsonObject user, String key, BigDecimal value) {
        user.addProperty(key, value.stripTrailingZeros().toPlainString());
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
