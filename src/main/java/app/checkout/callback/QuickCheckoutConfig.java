/*
 * Holds the list of quick checkout methods and converts it to and from JSON and a flat string map.
 * fromJSONObject rebuilds the list from a "quickCheckout" array using QuickCheckoutMethod.fromJSON
 * for each element, while toJSON and toMap write each method's toJSON output back under the same
 * key. QCKeys supplies the shared key names, so reading and writing stay aligned.
 */
package app.checkout.callback;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.ISerializable;

import app.sdk.core.base.Describable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickCheckoutConfig implements ISerializable, Describable {

    /**
     * Starts empty so toJSON and toMap work before any parsing; fromJSONObject replaces the whole
     * list rather than appending.
     */
    public List<QuickCheckoutMethod> quickCheckouts = new ArrayList<>();

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        // The new list is filled separately and assigned at the end, so a parse never leaves the
        // field half old and half new.
        List<QuickCheckoutMethod> quickCheckoutMethods = new ArrayList<>();
        try {
            if (jsonObject.has(QCKeys.quickCheckout)) {
                JSONArray array = jsonObject.getJSONArray(QCKeys.quickCheckout);

                for (int i = 0; i < array.length(); i++) {
                    try {
                        // A bad element, such as one without paymentMode or with a name
                        // PaymentMode does not define, is skipped on its own and the rest of the
                        // array is still read.
                        quickCheckoutMethods.add(QuickCheckoutMethod.fromJSON(array.getJSONObject(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Assigned even when the key is absent or reading the array fails, so in those cases the
        // config ends up with an empty list.
        quickCheckouts = quickCheckoutMethods;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (QuickCheckoutMethod method : quickCheckouts) {
                array.put(method.toJSON());
            }
            jsonObject.put(QCKeys.quickCheckout, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        JSONArray array = new JSONArray();
        // Each method becomes one JSON object in an array, and the whole array is stored as a
        // single string value, for example {"quickCheckout": "[{\"paymentMode\":\"...\"}]"}.
        for (QuickCheckoutMethod method : quickCheckouts) {
            array.put(method.toJSON());
        }
        map.put(QCKeys.quickCheckout, array.toString());
        return map;
    }

    /**
     * One saved payment method entry. toJSON and toMap write iconUrl, name, id, code, phone and
     * paymentMode, while fromJSON reads the same keys back; tag is not written or read by these
     * methods.
     */
    public static class QuickCheckoutMethod implements Describable {
        public String iconUrl;
        public String name;
        public String id;
        public int code;
        public String phone;
        public String tag;
        public PaymentMode paymentMode;

        @Override
        public JSONObject toJSON() {
            JSONObject object = new JSONObject();
            try {
                if (iconUrl != null) {
                    object.put("iconURL", iconUrl);
                }
                if (name != null) {
                    object.put("name", name);
                }
                if (id != null) {
                    object.put("id", id);
                }
                // A code of 0 is left out, and fromJSON leaves a missing code at its default 0, so
                // 0 survives a round trip.
                if (code != 0) {
                    object.put("code", code);
                }
                if (phone != null) {
                    object.put("phone", phone);
                }
                // paymentMode must be set: a null value throws NullPointerException, which the
                // JSONException catch does not cover.
                object.put("paymentMode", paymentMode.name());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }

        @Override
        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();
            if (iconUrl != null) {
                map.put("iconURL", iconUrl);
            }
            if (name != null) {
                map.put("name", name);
            }
            if (id != null) {
                map.put("id", id);
            }
            if (code != 0) {
                map.put("code", String.valueOf(code));
            }
            if (phone != null) {
                map.put("phone", phone);
            }
            map.put("paymentMode", paymentMode.name());
            return map;
        }

        /**
         * Every key except paymentMode is optional; a missing paymentMode makes getString throw
         * JSONException, and an unknown name makes valueOf throw IllegalArgumentException.
         */
        public static QuickCheckoutMethod fromJSON(JSONObject jsonObject) throws JSONException {
            QuickCheckoutMethod method = new QuickCheckoutMethod();
            if (jsonObject.has(QCKeys.icon)) {
                method.iconUrl = jsonObject.getString(QCKeys.icon);
            }
            if (jsonObject.has(QCKeys.name)) {
                method.name = jsonObject.getString(QCKeys.name);
            }
            if (jsonObject.has(QCKeys.id)) {
                method.id = jsonObject.getString(QCKeys.id);
            }
            if (jsonObject.has(QCKeys.code)) {
                method.code = jsonObject.getInt(QCKeys.code);
            }
            if (jsonObject.has(QCKeys.phone)) {
                method.phone = jsonObject.getString(QCKeys.phone);
            }
            method.paymentMode = PaymentMode.valueOf(jsonObject.getString(QCKeys.paymentMode));
            return method;
        }
    }

    /**
     * Key names shared by parsing and writing; icon maps to "iconURL", the same literal that
     * toJSON and toMap write.
     */
    private static class QCKeys {
        public static final String quickCheckout = "quickCheckout";
        public static final String icon = "iconURL";
        public static final String name = "name";
        public static final String id = "id";
        public static final String paymentMode = "paymentMode";
        public static final String code = "code";
        public static final String phone = "phone";
    }
}
