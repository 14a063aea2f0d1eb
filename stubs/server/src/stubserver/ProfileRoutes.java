package stubserver;

import static stubserver.StubServer.error;
import static stubserver.StubServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Profile and KYC endpoints (ProfileModule): the KYC disclaimer (stub-data.json "kycDisclaimer"), the
 * pre-signed URLs of KYC images and the uploads they point to, Aadhaar and PAN submissions, and the
 * profile save (reached through WalletRoutes' PUT of the profile). A user's KYC state is the user's
 * "oKyc" field ({oAadhaar, oPan}, what GET kyc/v2 hands back); a submitted document waits for review
 * (P), and PAN is taken only once Aadhaar is accepted (A). Name, date of birth, gender and state
 * can't change while a document is accepted or under review.
 */
final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register(StubServer server) {
        Users users = server.users;
        Map<String, byte[]> uploads = new HashMap<>();
        server.on("GET", "/api/user/kyc/disclaimer/v1", request -> ok("KYC disclaimer", server.data.get("kycDisclaimer")));
        server.on("POST", "/api/user/pre-signed-url/{type}/v1", request -> {
            users.user(request);
            JsonObject body = request.json();
            if (!text(body, "sContentType").startsWith("image/")) throw error(422, "Only images can be uploaded");
            String path = "uploads/kyc/" + System.nanoTime() + "_" + request.pathParams.get("type").toLowerCase(Locale.US)
                    + "_" + text(body, "sFileName").replaceAll("[^\\w.]", "");
            JsonObject urls = new JsonObject();
            urls.addProperty("sUrl", "{server}/" + path);
            urls.addProperty("sPath", path);
            return ok("Upload url", urls);
        });
        // The pre-signed URL: the image's bytes are kept under its path.
        server.on("PUT", "/uploads/kyc/{name}", request -> {
            if (request.body.length == 0) throw error(400, "Empty file");
            uploads.put(request.path.substring(1), request.body);
            return ok("Uploaded", null);
        });
        server.on("GET", "/uploads/kyc/{name}", request -> {
            byte[] image = uploads.get(request.path.substring(1));
            if (image == null) throw error(404, "No such file");
            return image;
        });
        server.on("POST", "/api/user/kyc/aadhar-verify/v4", request -> {
            JsonObject kyc = kycOf(users.user(request));
            JsonObject body = request.json();
            String front = text(body, "aadharFront");
            String back = text(body, "aadharBack");
            if (!uploads.containsKey(front) || !uploads.containsKey(back)) throw error(400, "Please upload both sides of your Aadhaar card");
            if (inReview(kyc, "oAadhaar")) throw error(400, "Your Aadhaar card is already submitted");
            JsonObject aadhaar = new JsonObject();
            aadhaar.addProperty("eStatus", "P");
            aadhaar.addProperty("sFrontImage", "{server}/" + front);
            aadhaar.addProperty("sBackImage", "{server}/" + back);
            aadhaar.addProperty("pendingMessage", "Your Aadhaar card is under review");
            kyc.add("oAadhaar", aadhaar);
            return ok("Aadhaar card submitted", kyc);
        });
        server.on("POST", "/api/user/kyc/pan-verify/v4", request -> {
            JsonObject kyc = kycOf(users.user(request));
            String image = text(request.json(), "panCards3Url");
            if (!"A".equals(status(kyc, "oAadhaar"))) throw error(400, "Please get your Aadhaar card verified first");
            if (!uploads.containsKey(image)) throw error(400, "Please upload your PAN card");
            if (inReview(kyc, "oPan")) throw error(400, "Your PAN card is already submitted");
            JsonObject pan = new JsonObject();
            pan.addProperty("eStatus", "P");
            pan.addProperty("sImage", "{server}/" + image);
            pan.addProperty("pendingMessage", "Your PAN card is under review");
            kyc.add("oPan", pan);
            return ok("PAN card submitted", kyc);
        });
    }

    /**
     * Saves the profile form (ReqEditProfile: sName, dDob as dd-MM-yyyy, eGender, iCountryId,
     * iStateId, iCityId, nPinCode, sAddress) on the user and hands the user back; the date of birth
     * is kept as the app's API date (yyyy-MM-ddT00:00:00.000Z).
     */
    static JsonObject saveProfile(JsonObject user, JsonObject body) {
        String name = text(body, "sName");
        if (!name.matches("[A-Za-z]+([ .'][A-Za-z]+)*\\.?")) throw error(422, "Please enter a valid full name");
        String pin = text(body, "nPinCode");
        if (!pin.matches("[1-9]\\d{5}")) throw error(422, "Please enter a valid PIN code");
        String dob = text(body, "dDob");
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            format.setLenient(false);
            LocalDate birth = format.parse(dob).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            int age = Period.between(birth, LocalDate.now()).getYears();
            if (age < 18 || age > 80) throw error(422, "You must be between 18 and 80 years old");
            dob = birth + "T00:00:00.000Z";
        } catch (ParseException e) {
            throw error(422, "Please enter your date of birth");
        }
        String gender = text(body, "eGender");
        if (!gender.matches("[MFO]?")) throw error(422, "Please choose a gender");
        JsonObject kyc = user.has("oKyc") ? user.getAsJsonObject("oKyc") : new JsonObject();
        if (inReview(kyc, "oAadhaar") || inReview(kyc, "oPan")) {
            if (!name.equals(text(user, "sName")) || !dob.equals(text(user, "dDob")) || !gender.equals(text(user, "eGender"))
                    || !text(body, "iStateId").equals(text(user, "iStateId"))) {
                throw error(422, "Your name, date of birth, gender and state are locked after KYC");
            }
        }
        user.addProperty("sName", name);
        user.addProperty("dDob", dob);
        user.addProperty("eGender", gender);
        for (String key : new String[] {"iCountryId", "iStateId", "iCityId", "nPinCode", "sAddress"}) {
            user.addProperty(key, text(body, key));
        }
        return ok("Profile updated successfully", user);
    }

    /** The user's KYC state, made empty on first use. */
    private static JsonObject kycOf(JsonObject user) {
        if (!user.has("oKyc")) user.add("oKyc", new JsonObject());
        return user.getAsJsonObject("oKyc");
    }

    private static String status(JsonObject kyc, String document) {
        return kyc.has(document) ? text(kyc.getAsJsonObject(document), "eStatus") : "N";
    }

    /** Whether the document is accepted or waits for review. */
    private static boolean inReview(JsonObject kyc, String document) {
        String status = status(kyc, document);
        return status.equals("A") || status.equals("P");
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value != null && !value.isJsonNull() ? value.getAsString().trim() : "";
    }
}
