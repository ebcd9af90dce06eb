/*
 * Fetches school blog posts with authorized GET requests and upserts them into the BlogTable box,
 * keyed by blog_id. getAll loads one page, optionally filtered by category, and gives onSuccess
 * the stored entities in response order. getSingle loads one post by id and gives onSuccess a
 * one-element list. Cached posts that are absent from a response are kept, since nothing is
 * deleted. HTTP 401 and 403 map to onInvalidToken, and other failures map to onConnectionError.
 */
package studio.zaldafen.madresino.Api.Student;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.BlogTable;
import studio.zaldafen.madresino.Entities.BlogTable_;
import studio.zaldafen.madresino.Interfaces.BlogDelegate;

import unnamed.RequestHelper;

public class ApiStudentBlog {

    /**
     * May be null; each callback checks it before use.
     */
    public BlogDelegate delegate;

    public ApiStudentBlog(BlogDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * An empty category string means no category filter is sent.
     */
    public void getAll(String limit, String page, String category){

        // The builder is kept in a variable so the optional filter can be appended before build().
        ANRequest.GetRequestBuilder b = AndroidNetworking.get("https://app-backend.example/api/student/school/blog")
        .addQueryParameter("limit", limit)
        .addQueryParameter("page", page);

        // The auth headers are applied and the request is tagged with this class's name directly
        // on the builder.
        b = RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "), b, "Authorization", "Accept", "application/json")
                .setTag(ApiStudentBlog.class.getName());
        // The builder only becomes a request at build() below, so the filter can still be added
        // here: "3" adds category=3, while "" sends no category parameter.
        if (!category.equals("")){
            b.addQueryParameter("category", category);
        }

        b.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (!response.optBoolean("success", true)){
                    String error_msg = response.optString("message", "");
                    if (delegate != null){
                        delegate.onError(error_msg);
                    }
                } else {
                    JSONArray data_arr = response.optJSONArray("data");
                    ArrayList<BlogTable> all = new ArrayList<>();

                    // An empty or missing page changes nothing in the box and yields an empty
                    // list.
                    if (data_arr != null && data_arr.length() > 0){
                        Box<BlogTable> blogBox = RequestHelper.boxFor(BlogTable.class);
                        //fill blogs table
                        for (int i = 0; i < data_arr.length(); i++){
                            JSONObject obj = data_arr.optJSONObject(i);
                            //check blog is exists
                            BlogTable s = RequestHelper.findFirstEqual(blogBox.query(), BlogTable_.blog_id, obj.optInt("id", 0));
                            if (s != null){
                                s.title = obj.optString("title", "");
                                s.content = obj.optString("content", "");
                                // The response's picture key is stored as image_url.
                                s.image_url = obj.optString("picture", "");
                                s.views = obj.optInt("views", 0);
                                s.link = obj.optString("link", "");

                                blogBox.put(s);
                                all.add(s);
                            } else {
                                BlogTable b = new BlogTable();
                                b.blog_id = obj.optInt("id", 0);
                                b.title = obj.optString("title", "");
                                b.content = obj.optString("content", "");
                                b.image_url = obj.optString("picture", "");
                                b.views = obj.optInt("views", 0);
                                b.link = obj.optString("link", "");

                                blogBox.put(b);
                                all.add(b);
                            }
                        }
                    }

                    if (delegate != null){
                        delegate.onSuccess(all);
                    }
                }
            }
            @Override
            public void onError(ANError anError) {
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403){
                    if (delegate != null){
                        delegate.onInvalidToken();
                    }
                } else {
                    //report connection error
                    if (delegate != null){
                        delegate.onConnectionError();
                    }
                }
            }
        });
    }

    public void getSingle(String id){
        RequestHelper.buildTagged(ApiStudentBlog.class,
                RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "),
                AndroidNetworking.get("https://app-backend.example/api/student/school/blog/"+id), "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The success flag is not read here; any parsed reply goes straight to the upsert.
                ArrayList<BlogTable> all = new ArrayList<>();
                JSONObject data = response.optJSONObject("data");
                Box<BlogTable> blogbox = RequestHelper.boxFor(BlogTable.class);
                BlogTable s = RequestHelper.findFirstEqual(blogbox.query(), BlogTable_.blog_id, data.optInt("id", 0));
                if (s != null){
                    // Here the title is read from the reply's name key, while getAll reads title.
                    s.title = data.optString("name", "");
                    s.content = data.optString("content", "");
                    s.image_url = data.optString("picture", "");
                    s.views = data.optInt("views", 0);
                    s.link = data.optString("link", "");

                    blogbox.put(s);
                    all.add(s);
                } else {
                    BlogTable b = new BlogTable();
                    b.blog_id = data.optInt("id", 0);
                    b.title = data.optString("name", "");
                    b.content = data.optString("content", "");
                    b.image_url = data.optString("picture", "");
                    b.views = data.optInt("views", 0);
                    b.link = data.optString("link", "");

                    blogbox.put(b);
                    all.add(b);
                }

                if (delegate != null){
                    // The list holds just the one stored post.
                    delegate.onSuccess(all);
                }
            }

            @Override
            public void onError(ANError anError) {
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403){
                    if (delegate != null){
                        delegate.onInvalidToken();
                    }
                } else {
                    if (delegate != null){
                        delegate.onConnectionError();
                    }
                }
            }
        });
    }

}
