/*
 * Renders the prescription JSON passed in the intent as plain text, one line per medicine, built
 * by medicines().
 */
package com.velmenix.health.activity;

import android.os.Bundle;

import com.velmenix.health.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms a prescription order at a drugstore: the prescribed medicines (Constant.KEY_RESPONSE).
 */
public class ShopConfirmAnOrderActivity extends SimpleContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("确认订单");
        mContent.setText(medicines(getIntent().getStringExtra(Constant.KEY_RESPONSE)));
    }

    /** One line per medicine of the prescription JSON: its name and quantity. */
    static String medicines(String json) {
        StringBuilder text = new StringBuilder();
        try {
            // Accepts either a bare array or an object holding a "data" array. A null extra
            // becomes an empty array and gives empty text. For example,
            // [{"drugName":"A","number":"2"}] gives "A x2" followed by a newline.
            Object value = new org.json.JSONTokener(json == null ? "[]" : json).nextValue();
            // An object without a "data" array leaves list null, so the loop adds nothing.
            JSONArray list = value instanceof JSONArray ? (JSONArray) value
                    : ((JSONObject) value).optJSONArray("data");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                // Falls back to "name" and "quantity" when "drugName" or "number" is absent.
                text.append(item.optString("drugName", item.optString("name"))).append(" x")
                        .append(item.optString("number", item.optString("quantity"))).append('\n');
            }
        } catch (JSONException | ClassCastException e) {
            // On malformed JSON, a non-object item, or a top-level value that is neither array nor
            // object, the raw string is appended after any lines already built.
            text.append(json);
        }
        return text.toString();
    }
}
