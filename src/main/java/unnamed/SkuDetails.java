/*
 * Parses a store product JSON string into its fields, keeping the raw text and the caller's sku
 * alongside. A malformed string makes the constructor throw JSONException. A well-formed one with
 * keys absent still succeeds, because optString gives "" and optLong gives 0 for them.
 * priceAmountMicros is the price in millionths of the currency unit, e.g. 1990000 for 1.99.
 * toString reports the raw JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    final String productId;
    private final String sku;
    private final String type;
    private final String price;
    private final String title;
    private final String description;
    private final String json;
    private final String priceCurrencyCode;
    private final long priceAmountMicros;

    public SkuDetails(String sku, String json) throws JSONException {
        this.sku = sku;
        this.json = json;

        JSONObject jsonObject = new JSONObject(this.json);

        productId              =                            jsonObject.optString("productId");
        type                   =                            jsonObject.optString("type");
        price                  =                            jsonObject.optString("price");
        priceAmountMicros      =                   jsonObject.optLong("price_amount_micros");
        priceCurrencyCode      =                            jsonObject.optString("price_currency_code");
        title                  =                            jsonObject.optString("title");
        description            =                            jsonObject.optString("description");
    }

    @Override
    public final String toString() {
        return "SkuDetails:" + json;
    }
}
