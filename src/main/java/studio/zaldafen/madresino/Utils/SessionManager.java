/*
 * Exposes the user's session fields as typed getters and setters over the shared SecurePreferences
 * instance named "madresino_session". In that store, both keys and values are encrypted. Each
 * getter returns a fixed default when its key is absent. Each setter writes through a put call
 * that already commits, and then calls commit again. logOutUser wipes that store except for the
 * FCM id, deletes every ObjectBox entity, and restarts the app at the splash screen.
 */
package studio.zaldafen.madresino.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.objectbox.BoxStore;

import java.lang.ref.WeakReference;

import studio.zaldafen.madresino.Activities.SplashActivity;
import studio.zaldafen.madresino.app.AppController;

public class SessionManager {

    public SecurePreferences securePrefs;

    /**
     * The context is only used if no SecurePreferences instance exists yet. Otherwise the existing
     * instance is returned and this context is ignored.
     */
    public SessionManager(WeakReference<Context> context) {
        securePrefs = SecurePreferences.getInstance(context.get(), "madresino_session");
    }

    public boolean isLogged() {
        // "is_logged" and "is_logged_in" (see isLoggedIn) are separate keys, each read and written
        // on its own.
        return securePrefs.getBoolean("is_logged", false);
    }

    public int getUserId() {
        return securePrefs.getInt("user_id", 0);
    }

    public String getUserName() {
        return securePrefs.getString("user_name", "");
    }

    public String getToken() {
        return securePrefs.getString("token", "");
    }

    public String getFcmId() {
        return securePrefs.getString("fcm_id", "");
    }

    public void setIsLogged(boolean is_logged) {
        securePrefs.putBoolean("is_logged", is_logged);
        securePrefs.commit();
    }

    public void setUserId(int user_id) {
        securePrefs.putInt("user_id", user_id);
        securePrefs.commit();
    }

    public void setUserName(String username) {
        // A null username removes the entry, so getUserName then returns the empty default.
        securePrefs.putString("user_name", username);
        securePrefs.commit();
    }

    public void setToken(String token) {
        securePrefs.putString("token", token);
        securePrefs.commit();
    }

    public void setFcmId(String fcm_id) {
        securePrefs.putString("fcm_id", fcm_id);
        securePrefs.commit();
    }

    public int getUserActiveClasses() {
        return securePrefs.getInt("user_active_classes", 0);
    }

    public void setUserActiveClasses(int user_active_classes) {
        securePrefs.putInt("user_active_classes", user_active_classes);
        securePrefs.commit();
    }

    public int getAVG() {
        return securePrefs.getInt("avg", 0);
    }

    public void setAVG(int avg) {
        securePrefs.putInt("avg", avg);
        securePrefs.commit();
    }

    public String getAddress() {
        return securePrefs.getString("address", "");
    }

    public void setAddress(String address) {
        securePrefs.putString("address", address);
        securePrefs.commit();
    }

    public String getMobile() {
        return securePrefs.getString("mobile", "");
    }

    public void setMobile(String mobile) {
        securePrefs.putString("mobile", mobile);
        securePrefs.commit();
    }

    public String getHomePhone() {
        return securePrefs.getString("home_phone", "");
    }

    public void setHomePhone(String home_phone) {
        securePrefs.putString("home_phone", home_phone);
        securePrefs.commit();
    }

    public String getUserAge() {
        return securePrefs.getString("user_age", "");
    }

    public void setUserAge(String user_age) {
        securePrefs.putString("user_age", user_age);
        securePrefs.commit();
    }

    public String getUserDegree() {
        return securePrefs.getString("user_degree", "");
    }

    public void setUserDegree(String user_degree) {
        securePrefs.putString("user_degree", user_degree);
        securePrefs.commit();
    }

    public String getUserSchool() {
        return securePrefs.getString("user_school", "");
    }

    public void setUserSchool(String user_school) {
        securePrefs.putString("user_school", user_school);
        securePrefs.commit();
    }

    public int getEnzebat() {
        return securePrefs.getInt("enzebat", 0);
    }

    public void setEnzebat(int enzebat) {
        securePrefs.putInt("enzebat", enzebat);
        securePrefs.commit();
    }

    public String getPicture() {
        return securePrefs.getString("picture", "");
    }

    public void setPicture(String picture) {
        securePrefs.putString("picture", picture);
        securePrefs.commit();
    }

    public String getPictureCropped() {
        // Stored under "cropped", a name that does not match the method, so other code reading
        // this value must use the same key.
        return securePrefs.getString("cropped", "");
    }

    public void setPictureCropped(String picture_cropped) {
        securePrefs.putString("cropped", picture_cropped);
        securePrefs.commit();
    }

    public String getPictureCropped2() {
        return securePrefs.getString("cropped2", "");
    }

    public void setPictureCropped2(String picture_cropped2) {
        securePrefs.putString("cropped2", picture_cropped2);
        securePrefs.commit();
    }

    public boolean isLoggedIn() {
        return securePrefs.getBoolean("is_logged_in", false);
    }

    public void setIsLoggedIn(boolean is_logged_in) {
        securePrefs.putBoolean("is_logged_in", is_logged_in);
        securePrefs.commit();
    }

    public int getMode() {
        return securePrefs.getInt("mode", 0);
    }

    public void setMode(int mode) {
        securePrefs.putInt("mode", mode);
        securePrefs.commit();
    }

    public void logOutUser(Activity activity) {
        // The FCM id is read before clear, because clear removes every entry. Writing it back
        // afterwards keeps it across logout.
        String fcm_id = getFcmId();
        securePrefs.clear();
        setFcmId(fcm_id);

        BoxStore boxStore = AppController.getInstance().getBoxStore();
        // A query with no conditions matches every object of its entity, so remove empties each
        // box in turn.
        for(Class entity : boxStore.getAllEntityClasses()) {
           boxStore.boxFor(entity).query().build().remove();
        }

        Intent intent = new Intent(activity, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK finishes the activities of the existing task, so
        // pressing back does not return to screens from the ended session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public int getNotSeenAnnouncements() {
        return securePrefs.getInt("not_seen_announcement", 0);
    }

    public void setNotSeenAnnouncements(int announcements) {
        securePrefs.putInt("not_seen_announcement", announcements);
        securePrefs.commit();
    }

    public void setPendingDlId(long pending_downlod_id) {
        // The setter and getter share the spelling "pending_downlod_id". Changing the key in only
        // one of them would lose stored ids.
        securePrefs.putLong("pending_downlod_id", pending_downlod_id);
        securePrefs.commit();
    }

    public long getPendingDlID() {
        // -1 is returned when no download id has been stored, for instance after logout clears the
        // store.
        return securePrefs.getLong("pending_downlod_id", -1);
    }

    public void setTopProductsIds(String ids) {
        securePrefs.putString("top_products_ids", ids);
        securePrefs.commit();
    }

    public String getTopProductsIds() {
        // Returns the ids as the single string that was stored, with no parsing. The empty string
        // means none are set.
        return securePrefs.getString("top_products_ids", "");
    }
}
