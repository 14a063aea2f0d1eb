/*
 * Builds its maps inside register (passbooks seeded from the wallet data, orders and uploaded
 * pictures), so each started server begins from the seed and the route lambdas share those maps.
 * Money is parsed with BigDecimal from the string fields, changed through add, which also rewrites
 * the total, and written back as plain strings; each balance change appends a passbook entry
 * stamped with the current time. An upload takes two steps: the pre-signed-url route hands out a
 * path under /uploads/profile, and the PUT there stores the bytes under the request path. A
 * profile update naming sProPic is refused unless those bytes were stored. The passbook list walks
 * entries newest first and pages after filtering.
 */
package stubserver;

import static stubserver.StubServer.error;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Wallet endpoints (ProfileModule): profile and statistics, the profile picture's pre-signed upload,
 * KYC state, deposit limits, quick amounts and banners, promo codes, payment options, orders and
 * their status, payout options, banks and bank details, withdrawals and their cancelling, and the
 * passbook. Balances are the signed-in user's own fields (nCurrentDepositBalance,
 * nCurrentWinningBalance, nCurrentBonus, nCurrentTotalBalance = deposit + winnings), so other
 * areas' endpoints see the same money. A completed deposit adds to them, a withdrawal takes from
 * the winnings. Settings, codes, options and banks come from stub-data.json "wallet"; the bank on
 * file is the user's "oBank", its KYC state "oKyc" and its pending withdrawal "oWithdraw"; orders
 * and passbooks are kept per user id. The gateway takes the money outside this server: an order the
 * app asks about after paying is settled as "wallet" "settle" says (S paid, P pending), once.
 */
final class WalletRoutes {

    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private WalletRoutes() {
    }

    static void register(StubServer server) {
        JsonObject wallet = server.data.getAsJsonObject("wallet");
        Users users = server.users;
        Map<String, JsonArray> passbooks = seedPassbooks(wallet.getAsJsonObject("passbook"));
        Map<String, JsonObject> orders = new HashMap<>();
        Map<String, byte[]> pictures = new HashMap<>();

        server.on("GET", "/api/user/profile/v2", request -> ok("Profile", users.user(request)));
        server.on("GET", "/api/user/profile-statistics/v1", request -> {
            JsonObject user = users.user(request);
            JsonObject statistics = new JsonObject();
            for (String key : new String[] {"nTotalWinnings", "nTotalJoinLeague", "nTotalMatch"}) {
                statistics.add(key, user.has(key) ? user.get(key) : new JsonPrimitive(0));
            }
            return ok("Statistics", statistics);
        });
        server.on("PUT", "/api/user/profile/v1", request -> {
            JsonObject user = users.user(request);
            JsonObject body = request.json();
            if (!body.has("sProPic")) return ProfileRoutes.saveProfile(user, body);
            String picture = text(body, "sProPic");
            if (!pictures.containsKey(picture.substring(Math.max(0, picture.indexOf("/uploads/"))))) throw error(422, "The picture was not uploaded");
            for (String key : body.keySet()) user.add(key, body.get(key));
            return ok("Profile updated", user);
        });
        server.on("POST", "/api/user/profile/pre-signed-url/v1", request -> {
            users.user(request);
            JsonObject body = request.json();
            if (!text(body, "sContentType").startsWith("image/")) throw error(422, "Only images can be uploaded");
            String url = "{server}/uploads/profile/" + System.nanoTime() + "_" + text(body, "sFileName").replaceAll("[^\\w.]", "");
            JsonObject urls = new JsonObject();
            urls.addProperty("sUrl", url);
            urls.addProperty("sPath", url);
            return ok("Upload url", urls);
        });
        server.on("PUT", "/uploads/profile/{name}", request -> {
            if (request.body.length == 0) throw error(400, "Empty file");
            pictures.put(request.path, request.body);
            return ok("Uploaded", null);
        });
        server.on("GET", "/uploads/profile/{name}", request -> {
            byte[] picture = pictures.get(request.path);
            if (picture == null) throw error(404, "No such picture");
            return picture;
        });
        server.on("GET", "/api/user/kyc/v2", request -> {
            JsonObject user = users.user(request);
            if (!user.has("oKyc")) throw error(404, "No KYC documents found");
            return ok("KYC details", user.get("oKyc"));
        });

        server.on("GET", "/api/user/setting/fix-deposit/v1", request -> ok("Amounts", wallet.get("fixDeposit")));
        server.on("GET", "/api/user/setting/{type}/v1", request -> ok("Limits", limits(wallet, request.pathParams.get("type"))));
        server.on("GET", "/api/user/banner/list/{place}/v1", request -> {
            JsonArray banners = new JsonArray();
            for (JsonElement banner : wallet.getAsJsonArray("banners")) {
                if (text(banner.getAsJsonObject(), "ePlace").equals(request.pathParams.get("place"))) banners.add(banner);
            }
            return ok("Banners", banners);
        });
        server.on("GET", "/api/user/promocode/list/v1", request -> {
            JsonArray current = new JsonArray();
            for (JsonElement promocode : wallet.getAsJsonArray("promocodes")) {
                if (iso(text(promocode.getAsJsonObject(), "dExpireTime")) >= System.currentTimeMillis()) current.add(promocode);
            }
            return ok("Promo codes", current);
        });
        server.on("POST", "/api/user/promocode/check/v1", request -> {
            JsonObject body = request.json();
            return ok("Promo code applied", promocode(wallet, text(body, "sPromo"), amount(body, "nAmount")));
        });
        server.on("GET", "/api/user/payment-option/list/v2", request -> ok("Payment options", wallet.get("paymentOptions")));
        server.on("POST", "/api/user/payment/create/v2", request -> {
            JsonObject user = users.user(request);
            JsonObject body = request.json();
            BigDecimal amount = amount(body, "nAmount");
            checkLimits(limits(wallet, "Deposit"), amount);
            String code = text(body, "sPromocode");
            JsonObject promocode = code.isEmpty() ? null : promocode(wallet, code, amount);
            if (option(wallet.getAsJsonArray("paymentOptions"), "eKey", text(body, "eType")) == null) {
                throw error(422, "Please select a payment option");
            }
            JsonObject order = new JsonObject();
            String id = "order_" + (orders.size() + 1);
            order.addProperty("order_id", id);
            order.addProperty("payment_session_id", "session_" + id);
            order.addProperty("order_amount", amount);
            order.addProperty("order_status", "ACTIVE");
            order.addProperty("user", user.get("_id").getAsString());
            order.addProperty("nBonus", promocode == null ? BigDecimal.ZERO : promocode.get("nDiscount").getAsBigDecimal());
            orders.put(id, order);
            return ok("Order created", order);
        });
        server.on("GET", "/api/user/deposit-status/{id}/v1", request -> {
            JsonObject user = users.user(request);
            JsonObject order = orders.get(request.pathParams.get("id"));
            if (order == null || !text(order, "user").equals(user.get("_id").getAsString())) throw error(404, "No such order");
            if (text(order, "order_status").equals("ACTIVE")) {
                String settled = wallet.get("settle").getAsString();
                order.addProperty("order_status", settled.equals("S") ? "PAID" : "PENDING");
                if (settled.equals("S")) {
                    BigDecimal amount = order.get("order_amount").getAsBigDecimal();
                    BigDecimal bonus = order.get("nBonus").getAsBigDecimal();
                    add(user, "nCurrentDepositBalance", amount);
                    add(user, "nCurrentBonus", bonus);
                    entry(passbook(passbooks, user), "Cr", "Deposit", "Deposit", amount, bonus, new Date());
                }
            }
            JsonObject status = new JsonObject();
            status.addProperty("ePaymentStatus", text(order, "order_status").equals("PAID") ? "S" : "P");
            return ok("Payment status", status);
        });

        server.on("GET", "/api/user/payout-option/list/v2", request -> ok("Payout options", wallet.get("payoutOptions")));
        server.on("GET", "/api/user/bank/v1", request -> {
            int start = Integer.parseInt(request.query.getOrDefault("start", "0"));
            int limit = Integer.parseInt(request.query.getOrDefault("limit", "20"));
            String search = request.query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement bank : wallet.getAsJsonArray("banks")) {
                if (text(bank.getAsJsonObject(), "sName").toLowerCase(Locale.ROOT).contains(search)) found.add(bank);
            }
            JsonArray page = new JsonArray();
            for (int i = start; i < found.size() && i < start + limit; i++) page.add(found.get(i));
            JsonObject list = new JsonObject();
            list.add("aData", page);
            return ok("Banks", list);
        });
        server.on("GET", "/api/user/bank-details/v2", request -> ok("Bank details", users.user(request).get("oBank")));
        server.on("POST", "/api/user/bank-details/v2", request -> {
            JsonObject user = users.user(request);
            if (user.has("oBank")) throw error(409, "Bank details are already added");
            user.add("oBank", bank(wallet, request.json()));
            return ok("Bank details added", user.get("oBank"));
        });
        server.on("PUT", "/api/user/bank-details/v2", request -> {
            JsonObject user = users.user(request);
            if (!user.has("oBank")) throw error(404, "No bank details to edit");
            user.add("oBank", bank(wallet, request.json()));
            return ok("Bank details updated", user.get("oBank"));
        });
        server.on("POST", "/api/user/withdraw/{option}/v2", request -> {
            JsonObject user = users.user(request);
            JsonObject option = option(wallet.getAsJsonArray("payoutOptions"), "_id", request.pathParams.get("option"));
            if (option == null || !option.get("bEnable").getAsBoolean()) throw error(422, "This payout option is not available");
            if (!user.has("oBank")) throw error(422, "Please add your bank details first");
            if (user.has("oWithdraw")) throw error(409, "A withdrawal request is already pending");
            BigDecimal amount = amount(request.json(), "nAmount");
            checkLimits(limits(wallet, "Withdraw"), amount);
            if (amount.compareTo(balance(user, "nCurrentWinningBalance")) > 0) throw error(422, "You can withdraw at most your winnings");
            add(user, "nCurrentWinningBalance", amount.negate());
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("id", "withdraw_" + System.nanoTime());
            withdrawal.addProperty("nAmount", amount.toPlainString());
            user.add("oWithdraw", withdrawal);
            entry(passbook(passbooks, user), "Dr", "Withdraw", "Withdrawal requested", amount, BigDecimal.ZERO, new Date());
            return ok("Withdrawal request sent", null);
        });
        server.on("GET", "/api/user/withdraw-request/v2", request -> {
            JsonObject pending = users.user(request).getAsJsonObject("oWithdraw");
            JsonObject answer = new JsonObject();
            answer.addProperty("pending", pending != null);
            answer.add("userWithdraw", pending);
            return ok("Pending withdrawal", answer);
        });
        server.on("GET", "/api/user/withdraw/cancel/{id}/v2", request -> {
            JsonObject user = users.user(request);
            JsonObject pending = user.getAsJsonObject("oWithdraw");
            if (pending == null || !text(pending, "id").equals(request.pathParams.get("id"))) throw error(404, "No such withdrawal request");
            user.remove("oWithdraw");
            BigDecimal amount = pending.get("nAmount").getAsBigDecimal();
            add(user, "nCurrentWinningBalance", amount);
            entry(passbook(passbooks, user), "Cr", "Withdraw", "Withdrawal cancelled", amount, BigDecimal.ZERO, new Date());
            return ok("Withdrawal request cancelled", null);
        });
        server.on("GET", "/api/user/passbook/list/v1", request -> {
            JsonArray entries = passbook(passbooks, users.user(request));
            String type = request.query.getOrDefault("eType", "all");
            long from = Long.parseLong(request.query.getOrDefault("dStartDate", "0")) * 1000;
            long to = Long.parseLong(request.query.getOrDefault("dEndDate", String.valueOf(Long.MAX_VALUE / 1000))) * 1000;
            List<JsonElement> found = new ArrayList<>();
            for (int i = entries.size() - 1; i >= 0; i--) {
                JsonObject entry = entries.get(i).getAsJsonObject();
                long at = entry.get("nTime").getAsLong();
                boolean kind = type.equals("all") || entry.get(type.equals("bonus") ? "nBonus" : "nAmount").getAsDouble() != 0;
                if (kind && at >= from && at <= to) found.add(entry);
            }
            int offset = Integer.parseInt(request.query.getOrDefault("nOffset", "0"));
            int limit = Integer.parseInt(request.query.getOrDefault("nLimit", "20"));
            JsonArray page = new JsonArray();
            for (int i = offset; i < found.size() && i < offset + limit; i++) page.add(found.get(i));
            return ok("Passbook", page);
        });
    }

    /** The limits of a setting type (Deposit or Withdraw). */
    private static JsonObject limits(JsonObject wallet, String type) {
        JsonObject limits = wallet.getAsJsonObject("limits").getAsJsonObject(type);
        if (limits == null) throw error(404, "No such setting");
        return limits;
    }

    private static void checkLimits(JsonObject limits, BigDecimal amount) {
        if (amount.compareTo(limits.get("nMin").getAsBigDecimal()) < 0) throw error(422, limits.get("sMinMessage").getAsString());
        if (amount.compareTo(limits.get("nMax").getAsBigDecimal()) > 0) throw error(422, limits.get("sMaxMessage").getAsString());
    }

    /** The deposit promo code for this amount, or an answer saying why it does not apply. */
    private static JsonObject promocode(JsonObject wallet, String code, BigDecimal amount) {
        JsonObject promocode = option(wallet.getAsJsonArray("promocodes"), "sCode", code);
        if (promocode == null) throw error(422, "This promo code is invalid");
        if (iso(text(promocode, "dExpireTime")) < System.currentTimeMillis()) throw error(422, "This promo code has expired");
        if (amount.compareTo(promocode.get("nMinAmount").getAsBigDecimal()) < 0
                || amount.compareTo(promocode.get("nMaxAmount").getAsBigDecimal()) > 0) {
            throw error(422, "This promo code is valid for deposits of " + promocode.get("nMinAmount").getAsString()
                    + " to " + promocode.get("nMaxAmount").getAsString());
        }
        return promocode;
    }

    /** The bank details of a request, checked, waiting for approval. */
    private static JsonObject bank(JsonObject wallet, JsonObject body) {
        for (String key : new String[] {"sBankName", "sBranchName", "sAccountHolderName", "sAccountNo", "sIFSC"}) {
            if (text(body, key).isEmpty()) throw error(422, "Please fill in all the bank details");
        }
        if (option(wallet.getAsJsonArray("banks"), "sName", text(body, "sBankName")) == null) throw error(422, "Please choose your bank from the list");
        if (!text(body, "sIFSC").matches("[A-Z]{4}0[A-Z0-9]{6}")) throw error(422, "The IFSC code is invalid");
        if (!text(body, "sAccountNo").matches("\\d{9,18}")) throw error(422, "The account number is invalid");
        JsonObject bank = body.deepCopy();
        bank.addProperty("bIsBankApproved", false);
        return bank;
    }

    private static JsonObject option(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (text(item.getAsJsonObject(), key).equalsIgnoreCase(value)) return item.getAsJsonObject();
        }
        return null;
    }

    private static BigDecimal amount(JsonObject body, String key) {
        try {
            BigDecimal amount = new BigDecimal(text(body, key));
            if (amount.signum() > 0) return amount;
        } catch (NumberFormatException ignored) {
        }
        throw error(422, "Please enter a valid amount");
    }

    private static BigDecimal balance(JsonObject user, String key) {
        return user.has(key) ? new BigDecimal(user.get(key).getAsString()) : BigDecimal.ZERO;
    }

    /** Adds to one balance and keeps the total as deposit plus winnings. */
    private static void add(JsonObject user, String key, BigDecimal change) {
        user.addProperty(key, balance(user, key).add(change).stripTrailingZeros().toPlainString());
        user.addProperty("nCurrentTotalBalance", balance(user, "nCurrentDepositBalance")
                .add(balance(user, "nCurrentWinningBalance")).stripTrailingZeros().toPlainString());
    }

    private static JsonArray passbook(Map<String, JsonArray> passbooks, JsonObject user) {
        return passbooks.computeIfAbsent(user.get("_id").getAsString(), id -> new JsonArray());
    }

    /** Each user's seeded passbook, its entries nDaysAgo before now, oldest first. */
    private static Map<String, JsonArray> seedPassbooks(JsonObject seed) {
        Map<String, JsonArray> passbooks = new HashMap<>();
        for (String id : seed.keySet()) {
            JsonArray entries = new JsonArray();
            JsonArray seeded = seed.getAsJsonArray(id);
            for (int i = seeded.size() - 1; i >= 0; i--) {
                JsonObject item = seeded.get(i).getAsJsonObject();
                entry(entries, text(item, "eType"), text(item, "eTransactionType"), text(item, "sRemarks"),
                        item.get("nAmount").getAsBigDecimal(), item.get("nBonus").getAsBigDecimal(),
                        new Date(System.currentTimeMillis() - item.get("nDaysAgo").getAsLong() * 86_400_000L));
            }
            passbooks.put(id, entries);
        }
        return passbooks;
    }

    private static void entry(JsonArray passbook, String type, String transactionType, String remarks, BigDecimal amount, BigDecimal bonus, Date at) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", "txn" + (passbook.size() + 1));
        entry.addProperty("eType", type);
        entry.addProperty("eTransactionType", transactionType);
        entry.addProperty("sRemarks", remarks);
        entry.addProperty("nAmount", amount);
        entry.addProperty("nBonus", bonus);
        entry.addProperty("dActivityDate", StubServer.date(at.toInstant()));
        entry.addProperty("nTime", at.getTime());
        passbook.add(entry);
    }

    private static long iso(String date) {
        SimpleDateFormat format = new SimpleDateFormat(ISO, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw error(500, "Bad date in the data file: " + date);
        }
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }
}
