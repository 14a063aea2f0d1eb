package stubserver;

import static stubserver.StubServer.error;
import static stubserver.StubServer.ok;

import com.google.gson.JsonObject;

/**
 * Sign-in endpoints (EntryModule, ProfileModule.verifyOTP): an OTP sent to a number and checked on
 * verify, the Truecaller check and login, and registration. Users and sessions live in server.users.
 * Truecaller's signature over the payload can't be checked here: a payload and a signature must be
 * present.
 */
final class EntryRoutes {

    private EntryRoutes() {
    }

    static void register(StubServer server) {
        Users users = server.users;
        server.on("POST", "/api/user/auth/send-otp/v2", request -> {
            JsonObject body = request.json();
            String login = text(body, "sLogin");
            if (!valid(login, text(body, "sType"))) throw error(422, "Please enter a valid mobile number or e-mail");
            users.sendOtp(login);
            return ok("OTP sent successfully", null);
        });
        server.on("POST", "/api/user/auth/verify-otp/v3", request -> {
            JsonObject body = request.json();
            String login = text(body, "sLogin");
            JsonObject user = users.find("E".equals(text(body, "sType")) ? "sEmail" : "sMobNum", login);
            boolean signIn = "L".equals(text(body, "sAuth")) && user != null;
            // An unknown number keeps its OTP: registration sends it again.
            if (!users.checkOtp(login, text(body, "sCode"), signIn || !"L".equals(text(body, "sAuth")))) {
                throw error(422, "The OTP entered is incorrect or has expired");
            }
            JsonObject changing = users.byToken(request.token());
            if ("V".equals(text(body, "sAuth")) && changing != null) {
                // A verified change of e-mail or mobile is saved on the signed-in user.
                boolean email = "E".equals(text(body, "sType"));
                changing.addProperty(email ? "sEmail" : "sMobNum", login);
                changing.addProperty(email ? "bIsEmailVerified" : "bIsMobVerified", true);
            }
            if (!signIn) return ok("OTP verified", null);
            return signedIn(ok("Logged in successfully", user), users.signIn(user));
        });
        server.on("POST", "/api/user/auth/check-exist/v1", request -> {
            JsonObject body = request.json();
            String value = text(body, "sValue");
            if (!valid(value, text(body, "sType"))) throw error(522, "Please enter a valid mobile number or e-mail");
            if (users.find("E".equals(text(body, "sType")) ? "sEmail" : "sMobNum", value) != null) {
                throw error(409, "This account is already registered");
            }
            return ok("Account not registered", null);
        });
        server.on("POST", "/api/user/auth/social-login/v3", request -> {
            JsonObject body = request.json();
            if (text(body, "sPayLoad").isEmpty() || text(body, "sSignature").isEmpty()) throw error(422, "Truecaller profile not verified");
            JsonObject user = users.find("sMobNum", text(body, "sLogin"));
            if (user == null) throw error(404, "No account is registered with this number");
            return signedIn(ok("Logged in successfully", user), users.signIn(user));
        });
        server.on("POST", "/api/user/auth/register/v5", request -> {
            JsonObject body = request.json();
            String mobile = text(body, "sLogin");
            String email = text(body, "sEmail");
            String referCode = text(body, "sReferCode");
            boolean truecaller = "T".equals(text(body, "sSocialType"));
            if (!valid(mobile, "M")) throw error(422, "Please enter a valid mobile number");
            if (text(body, "sName").isEmpty()) throw error(422, "Please enter your name");
            if (users.find("sMobNum", mobile) != null) throw error(409, "This mobile number is already registered");
            if (users.find("sEmail", email) != null) throw error(409, "This e-mail is already registered");
            if (!referCode.isEmpty() && users.find("sReferCode", referCode) == null) throw error(422, "The referral code is invalid");
            if (truecaller ? text(body, "sPayLoad").isEmpty() || text(body, "sSignature").isEmpty()
                    : !users.checkOtp(mobile, text(body, "sCode"), true)) {
                throw error(422, "The number could not be verified, please request a new OTP");
            }
            JsonObject user = users.add(text(body, "sName"), email, mobile);
            return signedIn(ok("Registered successfully", user), users.signIn(user));
        });
    }

    /** A 10-digit mobile number (type M) or an e-mail address (type E). */
    private static boolean valid(String login, String type) {
        return "E".equals(type) ? login.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : login.matches("[6-9]\\d{9}");
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }

    /** The app reads the session token from the body's "Authorization" key. */
    private static JsonObject signedIn(JsonObject body, String token) {
        body.addProperty("Authorization", token);
        return body;
    }
}
