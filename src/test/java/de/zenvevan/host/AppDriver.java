package de.zenvevan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import de.zenvevan.services.webservice.volley.VolleyManager;

/**
 * The host's part: starts activities as the system would, runs the main looper while the backend's replies arrive
 * and follows each activity the app itself starts, until a screen waits for the user.
 */
public class AppDriver {
    private static final int QUIET_ROUNDS = 60;
    /** How long (in rounds) requests in flight may hold the app busy; a request that never ends stops counting. */
    private static final int MAX_BUSY_ROUNDS = 500;
    private static final int MAX_ROUNDS = 3000;

    /** Told of each screen before the app leaves it, and of the screen that waits for the user. */
    public interface ScreenListener {
        void onScreen(Activity activity);
    }

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private Activity current;
    private ScreenListener listener;
    /** The app's requests that are queued and not yet delivered: while there are any, the app is not waiting. */
    private final java.util.Set<Request<?>> pending = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private RequestQueue watchedQueue;
    private Bitmap frame;

    public void setScreenListener(ScreenListener listener) {
        this.listener = listener;
    }

    public Activity start(Class<? extends Activity> launcher) {
        return follow(open(launcher));
    }

    /** Opens the app's first screen and lets nothing run yet: the user acts before the app goes on. */
    public Activity open(Class<? extends Activity> launcher) {
        return current = launch(new Intent(RuntimeEnvironment.getApplication(), launcher));
    }

    /** Runs the app until no activity is started and nothing happens for a while; returns the screen on top. */
    public Activity follow(Activity from) {
        current = from;
        int quiet = 0;
        int busy = 0;
        for (int round = 0; quiet < QUIET_ROUNDS; round++) {
            if (round > MAX_ROUNDS) {
                throw new AssertionError("the app does not settle on " + current);
            }
            run();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            watchRequests();
            if (!pending.isEmpty() && busy++ < MAX_BUSY_ROUNDS) {
                quiet = 0;
            }
            if (next != null && next.getComponent() == null) {
                // a screen of another app (settings, dialer, browser): not this host's part
                System.out.println("(outside the app: " + next + ")");
            } else if (next != null) {
                notifyScreen();
                current = launch(next);
                quiet = 0;
            } else {
                quiet++;
            }
        }
        notifyScreen();
        return current;
    }

    private void watchRequests() {
        RequestQueue queue = VolleyManager.instance().getRequestQueue();
        if (queue != watchedQueue) {
            watchedQueue = queue;
            pending.clear();
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    pending.add(request);
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    pending.remove(request);
                }
            });
        }
    }

    /**
     * Runs the looper in small steps of clock and wall time, so delayed posts and HTTP replies arrive, and draws a
     * frame of the screen on top after each step.
     */
    public void run() {
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        drawFrame();
    }

    /**
     * Draws the screen on top as the device does for each frame (Robolectric's windows draw none): what moves on
     * screen while it is drawn (a sliding pane, a scroll) goes on to its end.
     */
    private void drawFrame() {
        View decor = current == null || current.getWindow() == null ? null : current.getWindow().getDecorView();
        if (decor == null || !decor.isDirty() || decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
            frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        }
        decor.draw(new Canvas(frame));
    }

    private void notifyScreen() {
        if (listener != null && current != null) {
            listener.onScreen(current);
        }
    }

    private Activity launch(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (current != null && !current.isFinishing()) {
            findController(current).pause();
        }
        controller.setup();
        controllers.add(controller);
        return controller.get();
    }

    private ActivityController<? extends Activity> findController(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalStateException("not started here: " + activity);
    }

    public Activity current() {
        return current;
    }

    /**
     * The screen on top has finished (the app finished it, or the user pressed back): as the system does, the screen
     * below it (stopped while covered) restarts, gets the result of the finished one if it asked for it and resumes,
     * then the finished ones end. Runs the app until it settles and returns the screen on top.
     */
    public Activity back() {
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        ActivityController<? extends Activity> below = null;
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get().isDestroyed()) {
                continue;
            }
            if (controller.get().isFinishing()) {
                finished.add(controller);
            } else {
                below = controller;
            }
        }
        if (below != null) {
            below.stop();
        }
        for (ActivityController<? extends Activity> controller : finished) {
            controller.pause();
        }
        if (below != null) {
            below.restart();
            for (ActivityController<? extends Activity> controller : finished) {
                Activity top = controller.get();
                try {
                    shadowOf(below.get()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    // started with startActivity: no result to hand back
                }
            }
            below.resume();
            current = below.get();
        }
        for (ActivityController<? extends Activity> controller : finished) {
            controller.stop().destroy();
        }
        return follow(current);
    }

    /**
     * The user leaves the app (home button): the screen on top pauses and stops, and the system tells the app that its
     * UI is hidden.
     */
    public void leave() {
        findController(current).pause().stop();
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        run();
    }

    /** The user comes back to the app left with {@link #leave()}: its top screen restarts; runs it until it settles. */
    public Activity comeBack() {
        findController(current).restart().resume();
        return follow(current);
    }

    /** Ends every activity started here, as the system does when the process goes. */
    public void stopAll() {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
        current = null;
    }

    /**
     * A new process of the app, as after the system killed it: activities end, the app's singletons and those of the
     * libraries that keep one (Picasso, EventBus) are dropped, and the Application starts again. Files and the
     * database stay.
     */
    public void newProcess() {
        stopAll();
        dropSingletons();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /**
     * The system ends the app's process while it is in the background and the user comes back: a new process
     * recreates the screen that was on top from the state it saved. Runs it until it settles and returns it.
     */
    public Activity restoreAfterProcessDeath() {
        android.os.Bundle state = new android.os.Bundle();
        Activity top = current;
        findController(top).saveInstanceState(state);
        newProcess();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(top.getClass(), top.getIntent()).setup(state);
        controllers.add(controller);
        return follow(controller.get());
    }

    /** Drops every static field that holds an instance of its own class (the app's singletons). */
    public static void dropSingletons() {
        try {
            ClassLoader loader = AppDriver.class.getClassLoader();
            File classes = new File(loader.getResource("de/zenvevan/R.class").toURI()).getParentFile().getParentFile().getParentFile();
            List<String> names = new ArrayList<>();
            listClasses(new File(classes, "de"), "de", names);
            listClasses(new File(classes, "ro"), "ro", names);
            names.add("com.squareup.picasso.Picasso");
            names.add("org.greenrobot.eventbus.EventBus");
            for (String name : names) {
                Class<?> type = Class.forName(name, false, loader);
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)
                            && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            // the HTTP response cache installed for the process (JVM-wide here) goes with the process, and so does
            // Picasso's hold of it
            android.net.http.HttpResponseCache installed = android.net.http.HttpResponseCache.getInstalled();
            if (installed != null) {
                installed.close();
            }
            java.lang.reflect.Field cache = Class.forName("com.squareup.picasso.UrlConnectionDownloader", false, loader).getDeclaredField("cache");
            cache.setAccessible(true);
            cache.set(null, null);
            // and so do the FileProvider's roots, which hold the old process's directories
            java.lang.reflect.Field roots = Class.forName("android.support.v4.content.FileProvider", false, loader).getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException | java.net.URISyntaxException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void listClasses(File dir, String packageName, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                listClasses(file, packageName + "." + file.getName(), out);
            } else if (file.getName().endsWith(".class")) {
                out.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
            }
        }
    }

    /**
     * Taps the view that shows this text: as a touch does, the nearest clickable view of it and its parents takes
     * the tap, and clicks if it is enabled (a view the app made unclickable lets the tap pass to its parents).
     */
    public void tap(String text) {
        View view = find(current.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" on " + current);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view.isEnabled()) {
            view.performClick();
        }
    }

    /** The view in this one (or itself) that shows this text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

}
