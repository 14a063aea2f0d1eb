/*
 * Keeps all its state in memory behind synchronized methods, and its user list is the same
 * JsonArray held in the server's data, so users added here appear wherever data "users" is read.
 * Each token carries a running counter, so every sign-in gets a new token while the user's earlier
 * tokens keep working.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The stand-in server's users and sessions, shared by every route file (server.users): the users
 * seeded from stub-data.json "users" and those registered since, the token each sign-in issued
 * (token -> user, sent back by the app as its Authorization header), and the OTP last sent to each
 * number or e-mail. A route finds the signed-in user with user(request); other areas keep their
 * per-user state (balances, joins) as fields of that user's JsonObject.
 */
public final class Users {

    private final JsonArray users;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();
    private int issued;

    Users(JsonObject data) {
        if (!data.has("users")) data.add("users", new JsonArray());
        users = data.getAsJsonArray("users");
    }

    /** The user whose field key holds value, or null. */
    public synchronized JsonObject find(String key, String value) {
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (user.has(key) && !value.isEmpty() && user.get(key).getAsString().equalsIgnoreCase(value)) return user;
        }
        return null;
    }

    /** Registers a user with no money and a refer code of its own. */
    public synchronized JsonObject add(String name, String email, String mobile) {
        JsonObject user = new JsonObject();
        int n = users.size() + 1;
        while (find("_id", "user" + n) != null) n++;
        String id = "user" + n;
        user.addProperty("_id", id);
        user.addProperty("sName", name);
        user.addProperty("sUsername", name.replaceAll("\\W", "").toLowerCase() + n);
        user.addProperty("sMobNum", mobile);
        if (email != null && !email.isEmpty()) user.addProperty("sEmail", email);
        user.addProperty("bIsMobVerified", true);
        user.addProperty("sReferCode", "REF" + (1000 + n));
        user.addProperty("sReferLink", "{server}/refer/" + id);
        for (String balance : new String[] {"nCurrentTotalBalance", "nCurrentDepositBalance", "nCurrentWinningBalance", "nCurrentBonus"}) {
            user.addProperty(balance, "0");
        }
        users.add(user);
        return user;
    }

    /** Starts a session for the user: the token the app will send. */
    public synchronized String signIn(JsonObject user) {
        String token = "token-" + user.get("_id").getAsString() + "-" + (++issued);
        sessions.put(token, user);
        return token;
    }

    /** The user signed in with this token, or null. */
    public synchronized JsonObject byToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The signed-in user of the request, or a 401 answer (the app then ends its session). */
    public JsonObject user(StubServer.Request request) {
        JsonObject user = byToken(request.token());
        if (user == null) throw StubServer.error(401, "Your session has expired, please log in again");
        return user;
    }

    /** Sends a new six-digit OTP to the number or e-mail, replacing any sent before. */
    public synchronized String sendOtp(String login) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(login, otp);
        return otp;
    }

    /** The OTP last sent to the number or e-mail and not yet used (what its SMS said), or null. */
    public synchronized String otpSentTo(String login) {
        return otps.get(login);
    }

    /** Whether code is the OTP last sent to login; a used OTP is dropped with consume. */
    public synchronized boolean checkOtp(String login, String code, boolean consume) {
        boolean right = code != null && code.equals(otps.get(login));
        if (right && consume) otps.remove(login);
        return right;
    }
}
