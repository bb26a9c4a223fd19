package me.fenrinor.architecture.cleanarchitecture;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.standin.server.StandInHttps;
import com.zy.sdk.protocal.api.CommonNetworkService;
import com.zy.sdk.protocal.api.HttpApiService;
import com.zy.sdk.protocal.api.HttpNetworkService;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import java.time.Duration;
import java.util.concurrent.Callable;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.data.application.DataApplication;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the guessing screens: a signed-in user, and waiting for the answers that arrive
 * through the io scheduler and the main looper.
 */
public final class GuessTestSupport {
    private GuessTestSupport() {
    }

    /** Starts from this test's application (the data layer keeps its context statically) and signs in. */
    public static void signIn(String userId, String token) {
        DataApplication.context = null;
        DataApplication.modelApplication = null;
        LesApplication.getInstance().setUser(userId, token);
    }

    /** Lets the answers in flight arrive, for checks that something did not happen. */
    public static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.call()) {
            throw new AssertionError("the awaited state never came");
        }
    }

    /**
     * Adds the stand-in's plain-https hook to the SDK's two https clients, where each is made: the
     * command client and the one that fetches a live match's odds from the address the socket gives.
     */
    public static void hookCommandClient() throws Exception {
        hook(HttpNetworkService.class, new HttpNetworkService(RuntimeEnvironment.getApplication()));
        hook(CommonNetworkService.class, new CommonNetworkService(RuntimeEnvironment.getApplication()));
    }

    private static void hook(Class<?> type, Object service) throws Exception {
        Method init = type.getDeclaredMethod("initBuilderClient");
        init.setAccessible(true);
        OkHttpClient client = ((OkHttpClient) init.invoke(service)).newBuilder().addInterceptor(chain -> {
            Request r = chain.request();
            return chain.proceed(r.newBuilder().url(StandInHttps.plain(r.url().toString())).build());
        }).build();
        Field api = type.getDeclaredField("excuteCommandApi");
        api.setAccessible(true);
        api.set(service, new Retrofit.Builder().client(client).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl("https://api.example/").build()
                .create(HttpApiService.class));
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, service);
    }

    /** Saves the screen's PNG (AppScreens.save) and checks that the view shows in it, some pixels high. */
    public static void saveShowing(Activity activity, String name, View view) throws Exception {
        AppScreens.save(activity, name);
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown) || shown.height() < 8) {
            throw new AssertionError(name + ": the view lies outside the screen or has no height: " + shown);
        }
    }
}
