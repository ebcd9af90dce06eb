/*
 * Downloads the user's order history, rebuilds the stored OrderTable and OrderItemTable rows from
 * it, and hands the new orders to OrdersDelegate. get() sends one authenticated GET. On success
 * the listener clears all stored orders, then, for each order that has items, clears that order's
 * stored items by order_id before writing the fresh ones. Each order is put in the box and also
 * collected in a list in server order, and that same list goes to onSuccess.
 */
package studio.zaldafen.madresino.Api.Shop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.OrderItemTable;
import studio.zaldafen.madresino.Entities.OrderItemTable_;
import studio.zaldafen.madresino.Entities.OrderTable;
import studio.zaldafen.madresino.Entities.ProductTable;
import studio.zaldafen.madresino.Interfaces.OrdersDelegate;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiOrders {
    public OrdersDelegate delegate;

    public ApiOrders(OrdersDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The token is read while the request is built, and the class name is used as the request tag.
     */
    public void get() {
        String tag = ApiOrders.class.getName();
        AndroidNetworking.get("https://shop.example/api/orders")
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + AppController.getInstance().getSessionManager().getToken())
                .setTag(tag)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing "success" key defaults to true, so only an explicit false is reported
                // as an error.
                if (!response.optBoolean("success", true)) {
                    String message = response.optString("message");
                    if (delegate != null) {
                        delegate.onError(message);
                    }
                } else {
                    JSONArray orders_data = response.optJSONArray("data");

                    Box<OrderTable> orderBox = RequestHelper.getBox(OrderTable.class);
                    Box<OrderItemTable> orderItemBox = RequestHelper.getBox(OrderItemTable.class);

                    // Every stored order is removed here; item rows are removed only per order
                    // further down, for orders that arrive with items.
                    orderBox.query().build().remove();

                    ArrayList<OrderTable> orders = new ArrayList<>();

                    // Orders keep the server's order, and a field missing from the JSON gets 0 or
                    // an empty string.
                    for (int i = 0; i < orders_data.length(); i++) {
                        JSONObject order_data = orders_data.optJSONObject(i);
                        OrderTable order = new OrderTable();
                        order.order_id = order_data.optInt("id", 0);
                        order.status = order_data.optInt("status", 0);
                        order.city = order_data.optString("city", "");
                        order.address = order_data.optString("address", "");
                        order.postal_code = order_data.optString("postal_code", "");
                        order.phone = order_data.optString("phone", "");
                        order.info = order_data.optString("info", "");
                        // The order price is read as an int, while item prices below are read as
                        // doubles.
                        order.price = order_data.optInt("price", 0);
                        order.created_at = order_data.optString("created_at", "");

                        JSONArray items = order_data.optJSONArray("items");
                        // An order whose "items" array is absent or empty is stored without
                        // touching its item rows or its items relation.
                        if (items != null && items.length() > 0) {
                            order.items.clear();

                            // Deletes the items previously stored for this order before the fresh
                            // ones are put, so fetching again does not duplicate them.
                            orderItemBox.query().equal(OrderItemTable_.order_id, order_data.optInt("id", 0)).build().remove();
                            for (int j = 0; j < items.length(); j++) {
                                JSONObject item_data = items.optJSONObject(j);
                                OrderItemTable item = new OrderItemTable();
                                item.item_id = item_data.optInt("id", 0);
                                // Each item gets a copy of its parent order's id in order_id, the
                                // field the delete above matches on.
                                item.order_id = order_data.optInt("id", 0);
                                item.count = item_data.optInt("count", 0);
                                item.price = item_data.optDouble("price", 0);
                                // The product sits under the capitalised "Product" key; an item
                                // without it is stored with no product link.
                                JSONObject product_data = item_data.optJSONObject("Product");
                                if (product_data != null) {
                                    ProductTable product = func.parseProduct(product_data);
                                    item.product.setTarget(product);
                                }
                                orderItemBox.put(item);
                                // Items are added to the order's relation before the order is put,
                                // so that put records the links.
                                order.items.add(item);
                            }
                        }

                        orderBox.put(order);
                        orders.add(order);
                    }

                    if (delegate != null) {
                        // The list holds the same objects that were just put, in the order the
                        // server sent them.
                        delegate.onSuccess(orders);
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // 401 and 403 mean the token was refused; every other code is reported as a
                // connection error.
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
