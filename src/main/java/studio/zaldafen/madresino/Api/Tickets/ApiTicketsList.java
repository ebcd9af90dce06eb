/*
 * Fetches one page of tickets from the portal's ticket endpoint, merges each returned ticket into
 * the local ObjectBox TicketTable box, and hands the resulting list to a TicketsDelegate. getAll
 * builds the authenticated GET request and returns at once, and the work happens later in the
 * listener. On success the "data" array is merged into the box and onSuccess is called; on failure
 * the error code is mapped to onInvalidToken or onConnectionError. The delegate field is read only
 * when the response arrives, so replacing it before then changes who is told.
 */
package studio.zaldafen.madresino.Api.Tickets;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.TicketTable;
import studio.zaldafen.madresino.Entities.TicketTable_;
import studio.zaldafen.madresino.Interfaces.TicketsDelegate;

import unnamed.RequestHelper;

public class ApiTicketsList
{
    /**
     * Receiver of the outcome; when null, tickets are still written to the box but nobody is
     * notified.
     */
    public TicketsDelegate delegate;

    public ApiTicketsList(TicketsDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Both arguments go into the query string unchanged, e.g. limit "20" and page "2" give
     * limit=20 and page=2; nothing here parses or range-checks them.
     */
    public void getAll(String limit,String page)
    {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://portal.example/api/tickets")
                .addQueryParameter("limit", limit)
                .addQueryParameter("page", page);
        // The builder is wrapped by RequestHelper.addAuthHeaders with a "Bearer " prefix, the
        // Authorization and Accept header names and "application/json", then by
        // RequestHelper.buildTagged with this class, before a JSON object response is requested.
        RequestHelper.buildTagged(ApiTicketsList.class,
                RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // optJSONArray gives null when "data" is absent or not an array, which
                        // ends in onSuccess with an empty list rather than an error.
                        JSONArray tickets = response.optJSONArray("data");
                        ArrayList<TicketTable> data = new ArrayList<>();

                        if(tickets!=null && tickets.length()>0)
                        {
                            Box<TicketTable> ticketTableBox = RequestHelper.boxFor(TicketTable.class);

                            for (int i = 0; i < tickets.length(); i++)
                            {
                                JSONObject item = tickets.optJSONObject(i);
                                // Entries that are not JSON objects are skipped, so data can be
                                // shorter than the array.
                                if(item!=null)
                                {
                                    // The lookup gets the ticket_id property and the item's id; an
                                    // item without "id" is looked up with 0.
                                    TicketTable x = (TicketTable) RequestHelper.findFirstEqual(ticketTableBox.query(), TicketTable_.ticket_id, item.optInt("id",0));

                                    // A found record is changed in place and put back; title,
                                    // status and status_name fall back to "" or 0 when absent from
                                    // the item.
                                    if(x!=null)
                                    {
                                        x.title       = item.optString("title", "");
                                        x.status       = item.optInt("status", 0);
                                        x.status_name  = item.optString("status_name", "");

                                        JSONObject fromU  = item.optJSONObject("from_user");
                                        // When from_user is missing or not an object, the stored
                                        // sender fields keep their previous values.
                                        if(fromU!=null)
                                        {
                                            x.from_user_id     = fromU.optInt("id", 0);
                                            x.from_user_name   = fromU.optString("name", "");
                                            x.from_user_role   = fromU.optString("role", "");
                                        }
                                        JSONObject toU  = item.optJSONObject("to_user");
                                        if(toU!=null)
                                        {
                                            x.to_user_id     = toU.optInt("id", 0);
                                            x.to_user_name   = toU.optString("name", "");
                                            x.to_user_role   = toU.optString("role", "");
                                            x.from           = item.optString("from", "");
                                        }

                                        ticketTableBox.put(x);

                                        data.add(x);

                                    }else
                                    {
                                        TicketTable xx = new TicketTable();

                                        xx.ticket_id    = item.optInt("id", 0);
                                        xx.title       = item.optString("title", "");
                                        xx.status       = item.optInt("status", 0);
                                        xx.status_name  = item.optString("status_name", "");

                                        JSONObject fromU  = item.optJSONObject("from_user");
                                        if(fromU!=null)
                                        {
                                            xx.from_user_id     = fromU.optInt("id", 0);
                                            xx.from_user_name   = fromU.optString("name", "");
                                            xx.from_user_role   = fromU.optString("role", "");
                                        }
                                        JSONObject toU  = item.optJSONObject("to_user");
                                        if(toU!=null)
                                        {
                                            xx.to_user_id     = toU.optInt("id", 0);
                                            xx.to_user_name   = toU.optString("name", "");
                                            xx.to_user_role   = toU.optString("role", "");
                                        }
                                        xx.from           = item.optString("from", "");

                                        ticketTableBox.put(xx);

                                        data.add(xx);
                                    }

                                }


                            }
                        }

                        // data keeps the response order and holds the same objects that were put.
                        if(delegate != null )
                            delegate.onSuccess(data);


                    }
                    @Override
                    public void onError(ANError error)
                    {

                        // HTTP 401 and 403 both count as a rejected token; any other code, e.g.
                        // 500, goes to onConnectionError.
                        if(error.getErrorCode() == 401 || error.getErrorCode() == 403)
                        {
                            if(delegate != null )
                                delegate.onInvalidToken();
                        }else
                        if(delegate != null )
                            delegate.onConnectionError();
                    }
                });
    }

}
