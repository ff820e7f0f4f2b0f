package com.meltavel.cityleader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolix.okHttpUtils.OkHttpHelper;
import com.cyvolix.utils.SharedPreferencesUtils;
import com.meltavel.cityleader.bean.LocalStorageInfo;
import com.meltavel.cityleader.server.LoopbackServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: starts the loopback server, points the app at it through "urlip", launches the launcher activity
 * and plays the actions of -Dactions (type:id=text, click:id, item:id=n, back, wait:seconds; separated by ';'),
 * printing the screen after each. Run: mvn -q test -Dtest=Launch -Dactions='...' [-Dpictures=dir]
 * Tests drive the app through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    public final LoopbackServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int toastsSeen;
    private Activity lastSeen;
    private final StringBuilder out = new StringBuilder();
    private static final List<Integer> DECOR = java.util.Arrays.asList(R.id.action_bar_root, R.id.action_mode_bar_stub,
            R.id.decor_content_parent, R.id.action_bar_container, R.id.action_bar, R.id.action_context_bar);

    public Launch() {
        try {
            server = LoopbackServer.shared();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void run() throws Exception {
        String pictures = System.getProperty("pictures");
        if (pictures != null) {
            copyMedia(new File(pictures));
        }
        open();
        System.out.print(out);
        for (String action : System.getProperty("actions", "").split(";")) {
            if (!action.trim().isEmpty()) {
                System.out.println("\n>> " + action.trim());
                act(action.stripLeading());
                System.out.print(out);
            }
        }
    }

    /** Points the app at the server and builds the launcher activity from the manifest. */
    public Launch open() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        prefs().edit().putString(LocalStorageInfo.URL_IP, server.url()).commit();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        push(launcher, -1);
        settle();
        return this;
    }

    /** Stores a value in the app's preferences, as an earlier run would have left it. */
    public static SharedPreferences prefs() {
        // a test JVM holds many app instances in turn: each starts from its own preferences
        ReflectionHelpers.setStaticField(SharedPreferencesUtils.class, "instance", null);
        return SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).getCurSharedPreferences();
    }

    public Launch play(String actions) throws Exception {
        for (String action : actions.split(";")) {
            if (!action.trim().isEmpty()) {
                act(action.stripLeading());
            }
        }
        return this;
    }

    public void act(String action) throws Exception {
        String verb = action.contains(":") ? action.substring(0, action.indexOf(':')) : action;
        String arg = action.contains(":") ? action.substring(action.indexOf(':') + 1) : "";
        String name = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
        Dialog dialog = dialog();
        switch (verb) {
            case "type":
                ((EditText) view(name)).setText(value.replace("$sms", String.valueOf(server.lastCheckCode())));
                break;
            case "click":
                View target = view(name);
                if (target.isEnabled()) {
                    target.performClick();
                }
                break;
            case "item":
                clickItem(view(name), Integer.parseInt(value));
                break;
            case "back":
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000)));
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + action);
        }
        settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public View view(String idName) {
        Context app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = dialog();
        View found = dialog != null && id != 0 ? dialog.findViewById(id) : null;
        if (found == null && top() != null && id != 0) {
            found = top().findViewById(id);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + top());
        }
        return found;
    }

    private static void clickItem(View list, int n) {
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            View item = adapterView.getAdapter().getView(n, null, adapterView);
            adapterView.performItemClick(item, n, adapterView.getItemIdAtPosition(n));
        } else {
            RecyclerView recycler = (RecyclerView) list;
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 4000);
            recycler.findViewHolderForAdapterPosition(n).itemView.performClick();
        }
    }

    /** Runs the main looper until idle and no request is under way, following started and finished activities. */
    public void settle() throws Exception {
        Dispatcher dispatcher = OkHttpHelper.getInstance().getOkHttpClient().dispatcher();
        for (int quiet = 0, round = 0; quiet < 3 && round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = follow();
            // requests run on OkHttp's threads, and the app shows toasts from plain threads of its own
            boolean busy = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                    || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().matches("Thread-\\d+")
                            && t.getState() == Thread.State.RUNNABLE);
            quiet = moved || busy ? 0 : quiet + 1;
            Thread.sleep(10);
        }
        print();
    }

    private boolean follow() {
        boolean moved = false;
        Activity top = top();
        lastSeen = top != null ? top : lastSeen;
        ShadowActivity.IntentForResult started = lastSeen == null ? null : shadowOf(lastSeen).getNextStartedActivityForResult();
        if (started != null) {
            shadowOf(lastSeen).getNextStartedActivity();
            if (started.intent.getComponent() != null) {
                if (top != null && !top.isFinishing()) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                push(started.intent, started.requestCode);
            }
            moved = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                ActivityController<? extends Activity> finished = stack.remove(i);
                int requestCode = requestCodes.remove(i);
                if (!activity.isDestroyed()) {
                    finished.pause().stop().destroy();
                }
                if (i > 0 && i == stack.size()) {
                    Activity caller = stack.get(i - 1).get();
                    if (requestCode >= 0) {
                        shadowOf(caller).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                                shadowOf(activity).getResultIntent());
                    }
                    stack.get(i - 1).restart().resume();
                }
                moved = true;
            }
        }
        return moved;
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            requestCodes.add(requestCode);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void print() {
        out.setLength(0);
        Activity top = top();
        out.append("== ").append(top == null ? "(no activity)" : top.getClass().getSimpleName()).append('\n');
        if (top != null) {
            printViews(top.getWindow().getDecorView(), "  ");
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("-- dialog ").append(dialog.getClass().getSimpleName()).append('\n');
            printViews(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        for (String line : server.newLogLines()) {
            out.append("server: ").append(line).append('\n');
        }
    }

    private void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f && !DECOR.contains(view.getId())) {
            String name;
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                name = Integer.toHexString(view.getId());
            }
            out.append(indent).append(name).append(' ').append(view.getClass().getSimpleName());
            if (view instanceof TextView) {
                out.append(" \"").append(((TextView) view).getText()).append('"');
            }
            if (view instanceof CompoundButton) {
                out.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent);
            }
        }
    }

    /** Copies the folder's images into the device's Pictures folder and its videos into Movies. */
    private static void copyMedia(File dir) throws Exception {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase();
            String type = name.matches(".*\\.(jpe?g|png|gif|webp|bmp)") ? Environment.DIRECTORY_PICTURES
                    : name.matches(".*\\.(mp4|3gp|mkv|webm|mov)") ? Environment.DIRECTORY_MOVIES : null;
            if (type != null) {
                File target = Environment.getExternalStoragePublicDirectory(type);
                target.mkdirs();
                Files.copy(file.toPath(), new File(target, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** What the last action left on the screen, as printed. */
    public String screen() {
        return out.toString();
    }
}
