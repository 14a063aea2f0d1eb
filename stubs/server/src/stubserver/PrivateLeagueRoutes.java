package stubserver;

import static stubserver.StubServer.error;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/**
 * Private contest endpoints (PrivateLeagueModule): the size and prize limits, the entry fee of a size and
 * prize, the ways to split the prize, creating a contest and finding one by its code. The limits,
 * fee rates and breakup templates are stub-data.json "privateContest"; created contests are kept in
 * "privateContests", each with a share code of its own that another user finds it by. Joining one
 * goes through MatchDetailModule's join-league like any contest (see contest(server, id)).
 */
final class PrivateLeagueRoutes {

    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Random RANDOM = new Random();

    private PrivateLeagueRoutes() {
    }

    static void register(StubServer server) {
        JsonObject settings = server.data.getAsJsonObject("privateContest");
        if (!server.data.has("privateContests")) server.data.add("privateContests", new JsonArray());
        JsonArray contests = server.data.getAsJsonArray("privateContests");

        server.on("GET", "/api/user/setting/QuareLia/v2", request -> {
            JsonObject limits = new JsonObject();
            limits.add("oSize", settings.get("oSize"));
            limits.add("oPrize", settings.get("oPrize"));
            return ok("Private contest limits", limits);
        });
        server.on("POST", "/api/user/private-league/calculate-fee/v2", request -> {
            JsonObject body = request.json();
            checkLimits(settings, body);
            return ok("Entry fee", fee(settings, body));
        });
        server.on("POST", "/api/user/private-league/prize-breakup/v2", request -> {
            JsonObject body = request.json();
            checkLimits(settings, body);
            return ok("Prize breakups", breakups(settings, body.get("nMax").getAsInt()));
        });
        server.on("POST", "/api/user/private-league/v2", request -> {
            JsonObject user = server.users.user(request);
            JsonObject body = request.json();
            JsonObject match = HomeRoutes.match(server.data.getAsJsonArray("matches"), text(body, "iMatchId"));
            if (text(body, "sName").trim().length() < 4) throw error(422, "Contest name must have at least 4 characters");
            checkLimits(settings, body);
            JsonObject breakup = null;
            for (JsonElement option : breakups(settings, body.get("nMax").getAsInt())) {
                if (text(option.getAsJsonObject(), "_id").equals(text(body, "iPrizeBreakupId"))) breakup = option.getAsJsonObject();
            }
            if (breakup == null) throw error(422, "Please choose a prize breakup");
            JsonObject contest = new JsonObject();
            String code = newCode(contests);
            contest.addProperty("_id", "private" + (contests.size() + 1));
            contest.addProperty("iMatchId", text(match, "_id"));
            contest.addProperty("iUserId", text(user, "_id"));
            contest.addProperty("sName", text(body, "sName").trim());
            contest.addProperty("bQuareLia", true);
            contest.addProperty("nMax", body.get("nMax").getAsInt());
            contest.addProperty("nJoined", 0);
            contest.addProperty("nTotalPayout", body.get("nTotalPayout").getAsInt());
            contest.addProperty("nPrice", new BigDecimal(fee(settings, body).get("nPrice").getAsString()));
            contest.addProperty("bMultipleEntry", body.has("bMultipleEntry") && body.get("bMultipleEntry").getAsBoolean());
            contest.addProperty("nTeamJoinLimit", contest.get("bMultipleEntry").getAsBoolean() ? settings.get("nMultipleEntryLimit").getAsInt() : 1);
            contest.addProperty("bConfirmLeague", body.has("bPoolPrize") && body.get("bPoolPrize").getAsBoolean());
            contest.addProperty("nWinnersCount", breakup.get("nPrizeNo").getAsInt());
            contest.add("aLeaguePrize", breakup.get("aPrizeBreakups"));
            contest.addProperty("sShareCode", code);
            contest.addProperty("sShareLink", "{server}/invite?sportsType=" + text(match, "eCategory") + "&matchId=" + text(match, "_id") + "&code=" + code);
            contests.add(contest);
            return ok("Contest created", contest);
        });
        server.on("POST", "/api/user/private-league/verify-code/v1", request -> {
            server.users.user(request);
            JsonObject body = request.json();
            for (JsonElement element : contests) {
                JsonObject contest = element.getAsJsonObject();
                if (!text(contest, "sShareCode").equalsIgnoreCase(text(body, "sShareCode").trim())) continue;
                if (!text(body, "iMatchId").isEmpty() && !text(body, "iMatchId").equals(text(contest, "iMatchId"))) {
                    throw error(422, "This code is for a contest of another match");
                }
                if (contest.get("nJoined").getAsInt() >= contest.get("nMax").getAsInt()) throw error(422, "This contest is already full");
                return ok("Contest found", contest);
            }
            throw error(422, "No contest has this code");
        });
    }

    /** The private contest with this id, or null: for the join-league endpoint. */
    static JsonObject contest(StubServer server, String id) {
        JsonArray contests = server.data.getAsJsonArray("privateContests");
        if (contests == null) return null;
        for (JsonElement contest : contests) {
            if (text(contest.getAsJsonObject(), "_id").equals(id)) return contest.getAsJsonObject();
        }
        return null;
    }

    /** The size and prize must lie within the limits; the first one outside answers its message. */
    private static void checkLimits(JsonObject settings, JsonObject body) {
        if (!body.has("nMax") || !body.has("nTotalPayout")) throw error(422, "Contest size and winning amount are needed");
        for (String[] field : new String[][] {{"oSize", "nMax"}, {"oPrize", "nTotalPayout"}}) {
            JsonObject limit = settings.getAsJsonObject(field[0]);
            int value = body.get(field[1]).getAsInt();
            if (value > limit.get("nMax").getAsInt()) throw error(422, text(limit, "sMaxMessage"));
            if (value < limit.get("nMin").getAsInt()) throw error(422, text(limit, "sMinMessage"));
        }
    }

    /**
     * Each team pays an equal share of the prize plus the platform's commission, rounded up to the
     * rupee; the creator earns a part of the collection, less GST on it.
     */
    private static JsonObject fee(JsonObject settings, JsonObject body) {
        BigDecimal prize = new BigDecimal(body.get("nTotalPayout").getAsInt());
        BigDecimal size = new BigDecimal(body.get("nMax").getAsInt());
        BigDecimal commission = settings.get("nCommissionPercent").getAsBigDecimal();
        BigDecimal price = prize.multiply(BigDecimal.valueOf(100).add(commission))
                .divide(size.multiply(BigDecimal.valueOf(100)), 0, RoundingMode.CEILING);
        BigDecimal bonus = price.multiply(size).multiply(settings.get("nCreatorBonusPercent").getAsBigDecimal())
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
        BigDecimal gst = bonus.multiply(settings.get("nGstPercent").getAsBigDecimal())
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        JsonObject fee = new JsonObject();
        fee.addProperty("nPrice", price.toPlainString());
        fee.addProperty("nCreatorBonus", bonus);
        fee.addProperty("nCreatorBonusGst", gst);
        return fee;
    }

    /** The breakup templates with no more winners than the contest has teams. */
    private static JsonArray breakups(JsonObject settings, int size) {
        JsonArray list = new JsonArray();
        for (JsonElement template : settings.getAsJsonArray("aPrizeBreakups")) {
            JsonObject option = template.getAsJsonObject();
            if (option.get("nPrizeNo").getAsInt() <= size) list.add(option);
        }
        return list;
    }

    private static String newCode(JsonArray contests) {
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 8; i++) code.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
            boolean used = false;
            for (JsonElement contest : contests) used |= text(contest.getAsJsonObject(), "sShareCode").contentEquals(code);
            if (!used) return code.toString();
        }
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
