/*
 * Loads one page of booklets, optionally filtered by degree and search text, merges it into the
 * stored PamphletsTable rows, and returns that page to PamphletsDelegate. Nothing is cleared
 * first. Each received booklet is matched to a stored row by its server id, then updated in place
 * if found or created if not, and rows missing from this page stay as they were. The list passed
 * to onSuccess holds only this page's rows, in server order.
 */
package studio.zaldafen.madresino.Api.Shop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.PamphletsTable;
import studio.zaldafen.madresino.Entities.PamphletsTable_;
import studio.zaldafen.madresino.Interfaces.PamphletsDelegate;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiPamphlets {
    public PamphletsDelegate delegate;

    public ApiPamphlets(PamphletsDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * limit and offset are sent as strings, with offset posted under the name "page". A degree_id
     * of 0 and an empty search mean no filter, and those fields are then left out of the body;
     * search must not be null because equals is called on it.
     */
    public void getAll(String limit, String offset, int degree_id, String search) {
        ANRequest.PostRequestBuilder anRequest = AndroidNetworking.post("https://shop.example/api/booklets")
                .addBodyParameter("limit", limit)
                .addBodyParameter("page", offset);

        // Headers and tag are set on the same builder after the body fields, before the optional
        // filters are added.
        anRequest.addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + AppController.getInstance().getSessionManager().getToken())
                .setTag(ApiPamphlets.class.getName());

        // For example, getAll("10", "2", 0, "") posts only limit=10 and page=2.
        if (degree_id != 0) {
            anRequest.addBodyParameter("degree_id", degree_id + "");
        }
        if (!search.equals("")) {
            anRequest.addBodyParameter("search", search);
        }

        anRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing "success" key defaults to true, so only an explicit false is reported
                // as an error.
                if (!response.optBoolean("success", true)) {
                    String message = response.optString("message", "");
                    if (delegate != null) {
                        delegate.onError(message);
                    }
                } else {
                    JSONArray items = response.optJSONArray("data");
                    ArrayList<PamphletsTable> pamphlets = new ArrayList<>();
                    // An absent or empty data array skips the box entirely, and onSuccess then
                    // receives an empty list.
                    if (items != null && items.length() > 0) {

                        Box<PamphletsTable> pamphletsBox = RequestHelper.getBox(PamphletsTable.class);

                        for (int i = 0; i < items.length(); i++) {
                            JSONObject pamphlet_data = items.optJSONObject(i);

                            // Finds a stored row whose pamphlet_id equals the server "id"; an
                            // entry without "id" is looked up as 0.
                            PamphletsTable pamphlet = (PamphletsTable) RequestHelper.findById(pamphletsBox.query(), PamphletsTable_.pamphlet_id, pamphlet_data.optInt("id", 0));

                            if (pamphlet != null) {
                                pamphlet.name = pamphlet_data.optString("name", "");
                                pamphlet.info = pamphlet_data.optString("info", "");
                                // For an existing row "download" is read only as an array and its
                                // first entry supplies the link; if the array is absent or empty,
                                // the stored link and file name are kept.
                                JSONArray download = pamphlet_data.optJSONArray("download");
                                if (download != null && download.length() > 0) {
                                    JSONObject download_data = download.optJSONObject(0);
                                    if (download_data != null) {
                                        pamphlet.download_link = download_data.optString("download_link", "");
                                        pamphlet.original_name = download_data.optString("original_name", "");
                                    }
                                }
                                // for_sale is overwritten on every fetch and becomes false when
                                // the key is missing.
                                pamphlet.for_sale = pamphlet_data.optBoolean("for_sale", false);
                                // optBoolean returns its default true when "product" holds an
                                // object, so only an explicit false skips the link; when skipped
                                // or absent, the existing product link is kept.
                                if (pamphlet_data.optBoolean("product", true)) {
                                    if (pamphlet_data.optJSONObject("product") != null) {
                                        pamphlet.product.setTarget(func.parseProduct(pamphlet_data.optJSONObject("product")));
                                    }
                                }

                                // The found row keeps its box id, so this put updates it in place
                                // instead of adding a second row.
                                pamphletsBox.put(pamphlet);
                                pamphlets.add(pamphlet);
                            } else {
                                // A row not found locally is created here, and the box assigns its
                                // id on put.
                                pamphlet = new PamphletsTable();
                                pamphlet.pamphlet_id = pamphlet_data.optInt("id", 0);
                                pamphlet.name = pamphlet_data.optString("name", "");
                                pamphlet.info = pamphlet_data.optString("info", "");
                                // For a new row "download" is read as a single object or as an
                                // array whose first entry is used; otherwise the link fields keep
                                // their defaults.
                                JSONObject download = pamphlet_data.optJSONObject("download");
                                JSONArray download_list = pamphlet_data.optJSONArray("download");
                                if (download == null && download_list != null && download_list.length() > 0) {
                                    download = download_list.optJSONObject(0);
                                }
                                if (download != null) {
                                    pamphlet.download_link = download.optString("download_link", "");
                                    pamphlet.original_name = download.optString("original_name", "");
                                }
                                pamphlet.for_sale = pamphlet_data.optBoolean("for_sale", false);
                                if (pamphlet_data.optBoolean("product", true)) {
                                    if (pamphlet_data.optJSONObject("product") != null) {
                                        pamphlet.product.setTarget(func.parseProduct(pamphlet_data.optJSONObject("product")));
                                    }
                                }

                                // The new row is stored and added to this page's result in the
                                // same place as an updated one would be.
                                pamphletsBox.put(pamphlet);
                                pamphlets.add(pamphlet);
                            }
                        }
                    }

                    if (delegate != null) {
                        // The list may be empty when the page had no items.
                        delegate.onSuccess(pamphlets);
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // 401 and 403 go to onInvalidToken; all other error codes go to onConnectionError.
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                    if (delegate != null) {
                        delegate.onInvalidToken();
                    }
                } else {
                    if (delegate != null) {
                        delegate.onConnectionError();
                    }
                }
            }
        });
    }
}
