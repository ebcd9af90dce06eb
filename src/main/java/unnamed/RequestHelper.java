/*
 * Static helpers that screens and API classes call to reach the shared ObjectBox store, assemble
 * authorized AndroidNetworking requests, read the session mode and read EditText input. The store
 * and the session manager both come from AppController.getInstance(), so every call depends on
 * that singleton being set up. A typical request path runs newStringBuilder for the header prefix,
 * then getWithQuery or a POST builder with addIntBodyParameter, then addAuthHeaders to insert the
 * token, then buildTagged so the request carries the class name as its tag. Alias methods forward
 * their arguments unchanged, so editing a primary method changes every alias.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.RequestBuilder;

import java.util.List;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.query.QueryBuilder;
import studio.zaldafen.madresino.app.AppController;

/**
 * Small helpers shared by the screens and API classes. Several names do the same thing; each
 * group's first method does the work and the others hand on to it.
 */
public final class RequestHelper {

    /**
     * A private constructor, because the class holds only static methods and is never
     * instantiated.
     */
    private RequestHelper() {
    }

    // ObjectBox: the store's box for an entity class.

    public static <T> Box<T> boxFor(Class<T> entity) {
        // Each call goes through AppController, so code anywhere can fetch a box without passing
        // the store around.
        return AppController.getInstance().getBoxStore().boxFor(entity);
    }

    public static <T> Box<T> getBox(Class<T> entity) {
        // getBox, boxOf and tableBox are pure aliases of boxFor and give identical results.
        return boxFor(entity);
    }

    public static <T> Box<T> boxOf(Class<T> entity) {
        return boxFor(entity);
    }

    public static <T> Box<T> tableBox(Class<T> entity) {
        return boxFor(entity);
    }

    // ObjectBox: a new query on an entity's box.

    public static <T> QueryBuilder<T> queryFor(Class<T> entity) {
        // Returns a fresh, unbuilt builder on each call, so conditions added by one caller never
        // leak into another caller's query.
        return boxFor(entity).query();
    }

    public static <T> QueryBuilder<T> query(Class<T> entity) {
        // query and queryOf forward to queryFor unchanged.
        return queryFor(entity);
    }

    public static <T> QueryBuilder<T> queryOf(Class<T> entity) {
        return queryFor(entity);
    }

    // ObjectBox: the first row whose property equals value, or null. The condition is added to
    // the given builder, so conditions already on it still apply.

    public static <T> T findFirst(QueryBuilder<T> query, Property<T> property, long value) {
        // Adds an equal condition on a long property, then builds the query and calls findFirst.
        // With no match the result is null, and with several matches only the first one found
        // comes back.
        return query.equal(property, value).build().findFirst();
    }

    public static <T> T findFirst(Box<T> box, Property<T> property, long value) {
        // The box overload starts from a fresh query, so no earlier condition applies.
        return findFirst(box.query(), property, value);
    }

    public static <T> T findFirstEqual(QueryBuilder<T> query, Property<T> property, long value) {
        // findFirstEqual, findFirstBy and findById all forward unchanged; findById matches
        // whatever property is passed, not necessarily an id.
        return findFirst(query, property, value);
    }

    public static <T> T findFirstEqual(Box<T> box, Property<T> property, long value) {
        return findFirst(box.query(), property, value);
    }

    public static <T> T findFirstBy(QueryBuilder<T> query, Property<T> property, long value) {
        return findFirst(query, property, value);
    }

    public static <T> T findById(QueryBuilder<T> query, Property<T> property, long value) {
        return findFirst(query, property, value);
    }

    // ObjectBox: appends every stored row to out; out is not cleared.

    public static <T> void loadAll(Class<T> entity, List<? super T> out) {
        // getAll reads every row in the box at once. Callers such as the exam-type and
        // question-bank callbacks clear their list first so rows are not doubled. For example, a
        // list already holding 3 rows plus a box of 5 rows ends with 8 entries.
        out.addAll(boxFor(entity).getAll());
    }

    public static <T> void loadAllInto(Class<T> entity, List<? super T> out) {
        // loadAllInto, addAllFromBox and getAll are aliases of loadAll.
        loadAll(entity, out);
    }

    public static <T> void addAllFromBox(Class<T> entity, List<? super T> out) {
        loadAll(entity, out);
    }

    public static <T> void getAll(Class<T> entity, List<? super T> out) {
        loadAll(entity, out);
    }

    // A StringBuilder holding text, e.g. the "Bearer " prefix the header helpers complete.

    public static StringBuilder newStringBuilder(String text) {
        // A new mutable builder on each call. addAuthHeaders appends the token to it, so one
        // builder must not be shared between two requests. For example, with token abc the prefix
        // "Bearer " becomes "Bearer abc"; a second use would give "Bearer abcabc".
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        // Every other StringBuilder helper, whatever its name, wraps text the same way; none adds
        // a prefix of its own.
        return newStringBuilder(text);
    }

    public static StringBuilder bearer(String text) {
        return newStringBuilder(text);
    }

    public static StringBuilder bearerPrefix(String text) {
        return newStringBuilder(text);
    }

    public static StringBuilder tokenPrefix(String text) {
        return newStringBuilder(text);
    }

    public static StringBuilder withBearer(String text) {
        return newStringBuilder(text);
    }

    public static StringBuilder withToken(String text) {
        return newStringBuilder(text);
    }

    public static StringBuilder newText(String text) {
        return newStringBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return newStringBuilder(text);
    }

    // Adds the session token after prefix as authHeader, and acceptHeader: acceptValue. The same
    // builder comes back, so GET and POST callers keep their builder type.

    public static <B extends RequestBuilder> B addAuthHeaders(StringBuilder prefix, B builder, String authHeader,
                                                              String acceptHeader, String acceptValue) {
        // The token is read from the session manager at call time, not cached, so each request
        // carries whatever token the session holds then. Appending mutates prefix itself: prefix
        // "Bearer " with token t gives the header value "Bearer t".
        builder.addHeaders(authHeader, prefix.append(AppController.getInstance().getSessionManager().getToken()).toString());
        // The second header's name and value both come from the caller, so this method assumes
        // nothing about the API's header names.
        builder.addHeaders(acceptHeader, acceptValue);
        // Returning the caller's own builder keeps its concrete type B, so GET or POST calls can
        // keep chaining their type-specific methods.
        return builder;
    }

    public static <B extends RequestBuilder> B addHeaders(StringBuilder prefix, B builder, String authHeader,
                                                          String acceptHeader, String acceptValue) {
        // Every other header helper, whether its name mentions GET or POST, forwards to
        // addAuthHeaders; the name makes no difference to the headers added.
        return addAuthHeaders(prefix, builder, authHeader, acceptHeader, acceptValue);
    }

    public static <B extends RequestBuilder> B authorize(StringBuilder prefix, B builder, String authHeader,
                                                         String acceptHeader, String acceptValue) {
        return addAuthHeaders(prefix, builder, authHeader, acceptHeader, acceptValue);
    }

    public static <B extends RequestBuilder> B addGetAuthHeaders(StringBuilder prefix, B builder, String authHeader,
                                                                 String acceptHeader, String acceptValue) {
        return addAuthHeaders(prefix, builder, authHeader, acceptHeader, acceptValue);
    }

    public static <B extends RequestBuilder> B addGetHeaders(StringBuilder prefix, B builder, String authHeader,
                                                             String acceptHeader, String acceptValue) {
        return addAuthHeaders(prefix, builder, authHeader, acceptHeader, acceptValue);
    }

    public static <B extends RequestBuilder> B authorizeGet(StringBuilder prefix, B builder, String authHeader,
                                                            String acceptHeader, String acceptValue) {
        return addAuthHeaders(prefix, builder, authHeader, acceptHeader, acceptValue);
    }

    public static <B extends RequestBuilder> B withAuthHeaders(StringBuilder prefix, B builder, String authHeader,
                                                               String acceptHeader, String acceptValue) {
        return addAuthHeaders(prefix, builder, authHeader, acceptHeader, acceptValue);
    }

    public static <B extends RequestBuilder> B withGetHeaders(StringBuilder prefix, B builder, String authHeader,
                                                              String acceptHeader, String acceptValue) {
        return addAuthHeaders(prefix, builder, authHeader, acceptHeader, acceptValue);
    }

    public static <B extends RequestBuilder> B addPostAuthHeaders(StringBuilder prefix, B builder, String authHeader,
                                                                  String acceptHeader, String acceptValue) {
        return addAuthHeaders(prefix, builder, authHeader, acceptHeader, acceptValue);
    }

    public static <B extends RequestBuilder> B addPostHeaders(StringBuilder prefix, B builder, String authHeader,
                                                              String acceptHeader, String acceptValue) {
        return addAuthHeaders(prefix, builder, authHeader, acceptHeader, acceptValue);
    }

    public static <B extends RequestBuilder> B authorizePost(StringBuilder prefix, B builder, String authHeader,
                                                             String acceptHeader, String acceptValue) {
        return addAuthHeaders(prefix, builder, authHeader, acceptHeader, acceptValue);
    }

    public static <B extends RequestBuilder> B withPostHeaders(StringBuilder prefix, B builder, String authHeader,
                                                               String acceptHeader, String acceptValue) {
        return addAuthHeaders(prefix, builder, authHeader, acceptHeader, acceptValue);
    }

    // Tags the request with the calling class's name (what AndroidNetworking.cancel takes) and
    // builds it.

    public static ANRequest buildTagged(Class<?> tag, ANRequest.GetRequestBuilder builder) {
        // The tag is the fully qualified name from getName, so anything that cancels by tag must
        // pass the same full string, not the simple class name.
        return builder.setTag(tag.getName()).build();
    }

    public static ANRequest buildTagged(Class<?> tag, ANRequest.PostRequestBuilder builder) {
        // The POST overload tags and builds the same way.
        return builder.setTag(tag.getName()).build();
    }

    public static ANRequest buildWithTag(Class<?> tag, ANRequest.GetRequestBuilder builder) {
        // buildWithTag, tagRequest, prepareRequest and request are overloaded for both GET and
        // POST builders, and the compiler picks the overload from the builder's static type.
        return buildTagged(tag, builder);
    }

    public static ANRequest buildWithTag(Class<?> tag, ANRequest.PostRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    public static ANRequest tagRequest(Class<?> tag, ANRequest.GetRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    public static ANRequest tagRequest(Class<?> tag, ANRequest.PostRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    public static ANRequest prepareRequest(Class<?> tag, ANRequest.GetRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    public static ANRequest prepareRequest(Class<?> tag, ANRequest.PostRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    public static ANRequest request(Class<?> tag, ANRequest.GetRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    public static ANRequest request(Class<?> tag, ANRequest.PostRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    public static ANRequest buildRequest(Class<?> tag, ANRequest.GetRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    /**
     * buildGet, buildGetRequest, buildGetWithTag and tagAndBuild accept only GET builders.
     */
    public static ANRequest buildGet(Class<?> tag, ANRequest.GetRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    public static ANRequest buildGetRequest(Class<?> tag, ANRequest.GetRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    public static ANRequest buildGetWithTag(Class<?> tag, ANRequest.GetRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    public static ANRequest tagAndBuild(Class<?> tag, ANRequest.GetRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    /**
     * buildPost, buildPostRequest and buildPostWithTag accept only POST builders.
     */
    public static ANRequest buildPost(Class<?> tag, ANRequest.PostRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    public static ANRequest buildPostRequest(Class<?> tag, ANRequest.PostRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    public static ANRequest buildPostWithTag(Class<?> tag, ANRequest.PostRequestBuilder builder) {
        return buildTagged(tag, builder);
    }

    // GET prefix + id + suffix with its first query parameter.

    public static ANRequest.GetRequestBuilder getWithQuery(String prefix, int id, String suffix, String queryName,
                                                           String queryValue) {
        // The id is joined into the path by string concatenation. For example, prefix "/exams/",
        // id 12 and suffix "/list" give "/exams/12/list", and id -12 would give "/exams/-12/list".
        // Further query parameters can be chained on the returned builder.
        return AndroidNetworking.get(prefix + id + suffix).addQueryParameter(queryName, queryValue);
    }

    public static ANRequest.GetRequestBuilder getWithPath(String prefix, int id, String suffix, String queryName,
                                                          String queryValue) {
        // The other GET builder names forward unchanged; getWithPath also adds the query parameter
        // rather than only a path.
        return getWithQuery(prefix, id, suffix, queryName, queryValue);
    }

    public static ANRequest.GetRequestBuilder getBuilder(String prefix, int id, String suffix, String queryName,
                                                         String queryValue) {
        return getWithQuery(prefix, id, suffix, queryName, queryValue);
    }

    public static ANRequest.GetRequestBuilder createGetBuilder(String prefix, int id, String suffix, String queryName,
                                                               String queryValue) {
        return getWithQuery(prefix, id, suffix, queryName, queryValue);
    }

    public static ANRequest.GetRequestBuilder buildListRequest(String prefix, int id, String suffix, String queryName,
                                                               String queryValue) {
        return getWithQuery(prefix, id, suffix, queryName, queryValue);
    }

    public static ANRequest.GetRequestBuilder getWithId(String prefix, int id, String suffix, String queryName,
                                                        String queryValue) {
        return getWithQuery(prefix, id, suffix, queryName, queryValue);
    }

    // Adds value + suffix as the body parameter name.

    public static ANRequest.PostRequestBuilder addIntBodyParameter(int value, String suffix,
                                                                   ANRequest.PostRequestBuilder builder, String name) {
        // value + suffix builds a string, so the body parameter is always text. For example, value
        // 3 with suffix "px" gives "3px".
        builder.addBodyParameter(name, value + suffix);
        return builder;
    }

    public static ANRequest.PostRequestBuilder addIdBodyParameter(int value, String suffix,
                                                                  ANRequest.PostRequestBuilder builder, String name) {
        // addIdBodyParameter and addDayOfWeek forward unchanged and do not check the range of
        // value.
        return addIntBodyParameter(value, suffix, builder, name);
    }

    public static ANRequest.PostRequestBuilder addDayOfWeek(int value, String suffix,
                                                            ANRequest.PostRequestBuilder builder, String name) {
        return addIntBodyParameter(value, suffix, builder, name);
    }

    // The session's user mode: 1 student, 2 teacher, 3 advisor, 4 parent. checkConnection and
    // getNetworkStatus guard the teacher-only requests, which go out when this is 2.

    public static int getMode() {
        // The mode is read from the session on every call, so a change of mode shows up in the
        // next call.
        return AppController.getInstance().getSessionManager().getMode();
    }

    public static int getRole() {
        // getRole through getNetworkStatus all return getMode's value unchanged.
        return getMode();
    }

    public static int getSessionMode() {
        return getMode();
    }

    public static int getUserMode() {
        return getMode();
    }

    public static int getUserRole() {
        return getMode();
    }

    public static int getUserType() {
        return getMode();
    }

    public static int checkConnection() {
        return getMode();
    }

    public static int getNetworkStatus() {
        return getMode();
    }

    // EditText text, trimmed.

    public static String getText(EditText editText) {
        // Trimming removes leading and trailing whitespace, so "  abc " becomes "abc" and input
        // made only of spaces becomes empty.
        return editText.getText().toString().trim();
    }

    public static String textOf(EditText editText) {
        return getText(editText);
    }

    // Whether the trimmed text equals value.

    public static boolean textEquals(EditText editText, String value) {
        // The comparison uses the trimmed text and is case-sensitive: text " Yes " equals "Yes"
        // but does not equal "yes".
        return getText(editText).equals(value);
    }

    public static boolean isEmpty(EditText editText, String value) {
        // isEmpty, isBlank and isTextEqual compare with the given value exactly as textEquals
        // does; their names add no other check.
        return textEquals(editText, value);
    }

    public static boolean isBlank(EditText editText, String value) {
        return textEquals(editText, value);
    }

    public static boolean isTextEqual(EditText editText, String value) {
        return textEquals(editText, value);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // Inflates with parent's context. Passing parent as root with attachToRoot false sizes the
        // view by root's layout params without adding the view to it.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /**
     * The secret SecurePreferences derives its keys from: name followed by suffix.
     */
    public static String deriveKey(String name, String suffix) {
        // This is plain concatenation with no separator, so name "ab" with suffix "c" and name "a"
        // with suffix "bc" both give "abc".
        return name + suffix;
    }
}
