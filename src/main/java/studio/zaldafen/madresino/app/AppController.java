package studio.zaldafen.madresino.app;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;
import com.coolerfall.download.DownloadManager;

import io.github.inflationx.viewpump.ViewPump;
import io.objectbox.BoxStore;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.lang.ref.WeakReference;

import studio.zaldafen.madresino.Entities.MyObjectBox;
import studio.zaldafen.madresino.Utils.SessionManager;

/**
 * The application: holds the session, the ObjectBox store and the download manager that every
 * screen reaches through getInstance().
 */
public class AppController extends Application {

    /** System property with the school server's address; its requests to the code's hosts go there. */
    public static final String SERVER_PROPERTY = "madresino.server";

    public static AppController instance;

    public SessionManager sessionManager;
    public BoxStore boxStore;
    public DownloadManager downloadManager;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ViewPump.init(ViewPump.builder().build());
        boxStore = MyObjectBox.builder().androidContext(this).build();
        sessionManager = new SessionManager(new WeakReference<>(getApplicationContext()));
        downloadManager = new DownloadManager.Builder().context(this).build();
        AndroidNetworking.initialize(getApplicationContext(), httpClient());
    }

    /**
     * Without the server property the code's URLs are used as they are; with it, every request for
     * a *.example host goes to that address, path and query kept.
     */
    public static OkHttpClient httpClient() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
            if (server == null || !url.host().endsWith(".example")) {
                return chain.proceed(chain.request());
            }
            HttpUrl moved = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            return chain.proceed(chain.request().newBuilder().url(moved).header("X-Original-Host", url.host()).build());
        }).build();
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }
}
