package com.meltavel.cityleader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cyvolix.okHttpUtils.OkHttpHelper;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.cyvolix.utils.SharedPreferencesUtils;
import com.cyvolix.wheel.views.WheelView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meltavel.cityleader.bean.LocalStorageInfo;
import com.meltavel.cityleader.server.LoopbackServer;
import com.meltavel.cityleader.ui.verification.VerificationActivity;
import com.meltavel.cityleader.ui.widget.richeditor.CLRichEditor;
import com.meltavel.cityleader.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: starts the loopback server, points the app at it through "urlip", launches the launcher activity
 * and plays the actions of -Dactions (separated by ';'), printing the screen after each. Run:
 * mvn -q test -Dtest=Launch -Dactions='...' [-Dpictures=dir]. The verbs are listed in the README.
 * Tests drive the app through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    public final LoopbackServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<String> started = new ArrayList<>();
    private int toastsSeen;
    private Activity lastSeen;
    private boolean exited;
    private final StringBuilder out = new StringBuilder();
    private static final List<Integer> DECOR = Arrays.asList(R.id.action_bar_root, R.id.action_mode_bar_stub,
            R.id.decor_content_parent, R.id.action_bar_container, R.id.action_bar, R.id.action_context_bar);

    /** The seed seller's login from the first start. */
    public static final String LOGIN = "wait:2;wait:2;click:btn_guide_skip;type:edt_login_username=13800000000;"
            + "type:edt_login_password=123456;click:btn_login_ok";
    /** The seed seller's login, with the main screen's data loaded. */
    public static final String SELLER = LOGIN + ";wait:1";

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
            if (!action.trim().isEmpty() && !exited) {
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
        // and its own event bus: screens an earlier app left in this JVM hear none of its events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        exited = false;
        push(launcher, -1);
        settle();
        return this;
    }

    /** A start with no stored login, past the splash: the guide or the login screen. */
    public static Launch toLogin() throws Exception {
        prefs().edit().putBoolean(LocalStorageInfo.IS_LOGIN_KEY, false).commit();
        return new Launch().open().play("wait:2;wait:2");
    }

    /** The seed seller logged in on the main screen. */
    public static Launch seller() throws Exception {
        return new Launch().open().play(SELLER);
    }

    /** Stores a value in the app's preferences, as an earlier run would have left it. */
    public static SharedPreferences prefs() {
        // a test JVM holds many app instances in turn: each starts from its own preferences
        ReflectionHelpers.setStaticField(SharedPreferencesUtils.class, "instance", null);
        return SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).getCurSharedPreferences();
    }

    public Launch play(String actions) throws Exception {
        for (String action : actions.split(";")) {
            if (!action.trim().isEmpty() && !exited) {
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
        Context app = RuntimeEnvironment.getApplication();
        try {
            switch (verb) {
                case "type":
                    View field = view(name);
                    String text = value.replace("$sms", String.valueOf(server.lastCheckCode()));
                    if (field instanceof CLRichEditor) {
                        ((CLRichEditor) field).setHtml(text);
                    } else {
                        ((EditText) field).setText(text);
                    }
                    break;
                case "click":
                    press(view(name));
                    break;
                case "item":
                    clickItem(view(name), Integer.parseInt(value));
                    break;
                case "page":
                    ((ViewPager) view(name)).setCurrentItem(Integer.parseInt(value));
                    break;
                case "wheel":
                    ((WheelView) view(name)).setCurrentItem(Integer.parseInt(value));
                    break;
                case "back":
                    List<Dialog> dialogs = dialogs();
                    for (int keyAction : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                        KeyEvent key = new KeyEvent(keyAction, KeyEvent.KEYCODE_BACK);
                        if (!dialogs.isEmpty()) {
                            dialogs.get(0).dispatchKeyEvent(key);
                        } else {
                            top().dispatchKeyEvent(key);
                        }
                    }
                    break;
                case "wait":
                    // real time passes for the app's own threads and timers, as the looper's clock moves
                    long ms = (long) (Double.parseDouble(arg) * 1000);
                    for (long done = 0; done < ms; done += 100) {
                        Thread.sleep(Math.min(100, ms - done));
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - done)));
                        follow();
                    }
                    break;
                case "restart":
                    close();
                    open();
                    return;
                case "grant":
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                            arg.contains(".") ? arg : "android.permission." + arg);
                    break;
                case "push":
                    // the broadcast the push SDK sends when the user opens a notification
                    app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                            .addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, arg));
                    break;
                case "web":
                    web(arg);
                    break;
                case "wxauth":
                    // WeChat answering a sign-in: it starts the app's callback activity with a successful answer
                    SendAuth.Resp signIn = new SendAuth.Resp();
                    signIn.code = arg;
                    Bundle answer = new Bundle();
                    signIn.toBundle(answer);
                    app.startActivity(new Intent(app, WXEntryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(answer));
                    break;
                case "serve":
                    // serve:version=<n>: the server offers version n, with a small apk to download
                    server.handlers().offerVersion(Integer.parseInt(value));
                    break;
                case "scan":
                    // the camera's decoder hands its text to the scanning screen
                    ((VerificationActivity) top()).handleScanResult(new Result(arg, null, null, BarcodeFormat.QR_CODE));
                    break;
                default:
                    throw new IllegalArgumentException("unknown action: " + action);
            }
            settle();
        } catch (RuntimeException e) {
            for (Throwable cause = e; !(cause instanceof AppExit); cause = cause.getCause()) {
                if (cause.getCause() == null) {
                    throw e;
                }
            }
            close();
            out.setLength(0);
            out.append("== (app exited)\n");
        }
    }

    /**
     * Presses the button with that text on the web page shown: its onclick calls the bridge the app registered on the
     * WebView (appjs.name('arg')), here as the WebView's JavaScript would.
     */
    private void web(String text) throws Exception {
        WebView webView = webView(top().getWindow().getDecorView());
        String url = shadowOf(webView).getLastLoadedUrl();
        String html = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
        java.util.regex.Matcher button = java.util.regex.Pattern.compile("onclick=\"(\\w+)\\.(\\w+)\\('([^']*)'\\)\">"
                + java.util.regex.Pattern.quote(text) + "<").matcher(html);
        if (!button.find()) {
            throw new IllegalArgumentException("no button " + text + " on " + url);
        }
        Object bridge = shadowOf(webView).getJavascriptInterface(button.group(1));
        bridge.getClass().getMethod(button.group(2), String.class).invoke(bridge, button.group(3));
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Ends every activity and dialog, as the end of the app's process does. */
    private void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isDestroyed()) {
                stack.get(i).pause().stop().destroy();
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        stack.clear();
        requestCodes.clear();
        while (lastSeen != null && shadowOf(lastSeen).getNextStartedActivityForResult() != null) {
            shadowOf(lastSeen).getNextStartedActivity();
        }
        lastSeen = null;
        exited = true;
    }

    public boolean exited() {
        return exited;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The top activity's controller, to move it through its lifecycle as the system does. */
    public ActivityController<? extends Activity> controller() {
        return stack.get(stack.size() - 1);
    }

    /** The dialog in front, or null. */
    public Dialog dialog() {
        List<Dialog> dialogs = dialogs();
        return dialogs.isEmpty() ? null : dialogs.get(0);
    }

    /** The top activity's showing dialogs, newest first. */
    private List<Dialog> dialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && !dialogs.contains(dialog) && (owner == top() || !(owner instanceof Activity))) {
                dialogs.add(0, dialog);
            }
        }
        return dialogs;
    }

    /** The shown view with that R.id name (id#n: the n-th), in the dialogs newest first, then in the top activity. */
    public View view(String idName) {
        Context app = RuntimeEnvironment.getApplication();
        int n = idName.contains("#") ? Integer.parseInt(idName.substring(idName.indexOf('#') + 1)) : 0;
        int id = app.getResources().getIdentifier(idName.replaceAll("#.*", ""), "id", app.getPackageName());
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        for (View root : roots) {
            List<View> found = new ArrayList<>();
            collect(root, id, found);
            if (n < found.size()) {
                return found.get(n);
            }
        }
        throw new IllegalArgumentException("no view " + idName + " on " + top());
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() == View.VISIBLE && id != 0) {
            if (view.getId() == id) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), id, found);
                }
            }
        }
    }

    /** A finger's press: the nearest clickable view from there up takes it; a list row goes to its list. */
    private static void press(View view) {
        View target = view;
        while (target != null && !target.isClickable()) {
            ViewParent parent = target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = parent instanceof View ? (View) parent : null;
        }
        if (target != null && target.isEnabled()) {
            target.performClick();
        }
    }

    /** Clicks row n (a header counts as a row) of a list or recycler view, as the row's own listener or the list's. */
    private static void clickItem(View list, int n) {
        if (list instanceof PullToRefreshBase) {
            list = ((PullToRefreshBase<?>) list).getRefreshableView();
        }
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            View item = adapterView.getChildAt(n - adapterView.getFirstVisiblePosition());
            if (item == null) {
                item = adapterView.getAdapter().getView(n, null, adapterView);
            }
            View own = adapterView.getOnItemClickListener() == null ? listening(item) : null;
            if (own != null) {
                own.performClick();
            } else {
                adapterView.performItemClick(item, n, adapterView.getItemIdAtPosition(n));
            }
        } else {
            RecyclerView recycler = (RecyclerView) list;
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 4000);
            View item = recycler.findViewHolderForAdapterPosition(n).itemView;
            View own = listening(item);
            (own != null ? own : item).performClick();
        }
    }

    /** The row itself or its first view that has a click listener. */
    private static View listening(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = listening(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until idle and no request or background task is under way, following activities. */
    public void settle() throws Exception {
        Dispatcher dispatcher = OkHttpHelper.getInstance().getOkHttpClient().dispatcher();
        for (int quiet = 0, round = 0; quiet < 3 && round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = follow();
            // requests run on OkHttp's threads; the app shows toasts from plain threads of its own and
            // does background work in AsyncTasks; a plain thread may first sleep a little (the publish dialog's
            // "share later")
            boolean busy = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                    || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().matches("Thread-\\d+|AsyncTask #\\d+")
                            && t.getState() == Thread.State.RUNNABLE
                            || t.getName().matches("Thread-\\d+") && t.getState() == Thread.State.TIMED_WAITING);
            quiet = moved || busy ? 0 : quiet + 1;
            Thread.sleep(10);
        }
        print();
    }

    private boolean follow() throws Exception {
        boolean moved = false;
        Activity top = top();
        lastSeen = top != null ? top : lastSeen;
        ShadowActivity.IntentForResult next = lastSeen == null ? null : shadowOf(lastSeen).getNextStartedActivityForResult();
        if (next != null) {
            shadowOf(lastSeen).getNextStartedActivity();
            if (next.intent.getComponent() != null) {
                // CLEAR_TOP ends the newest activity of the started class and those above it; a no-history
                // activity leaves when another one starts over it
                int clearFrom = stack.size();
                for (int i = stack.size() - 1; i >= 0 && (next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0; i--) {
                    if (stack.get(i).get().getComponentName().equals(next.intent.getComponent())) {
                        clearFrom = i;
                        break;
                    }
                }
                for (int i = clearFrom; i < stack.size(); i++) {
                    stack.get(i).get().finish();
                }
                if (top != null && (top.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0) {
                    top.finish();
                }
                if (top != null && !top.isFinishing()) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                push(next.intent, next.requestCode);
            } else {
                answer(next);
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

    /**
     * An intent for another app: the system's pickers answer with the first picture of the device's Pictures folder,
     * its cropper with that picture's bitmap; any other is printed.
     */
    private void answer(ShadowActivity.IntentForResult next) {
        String action = next.intent.getAction();
        File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        File picture = pictures == null || pictures.length == 0 ? null : pictures[0];
        Intent result = null;
        if ((Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) && picture != null) {
            result = new Intent().setData(Uri.fromFile(picture));
        } else if ("com.android.camera.action.CROP".equals(action) && picture != null) {
            Uri data = next.intent.getData();
            String path = data != null && "file".equals(data.getScheme()) ? data.getPath() : picture.getPath();
            result = new Intent().putExtra("data", BitmapFactory.decodeFile(path));
        } else {
            started.add("started: " + action + " " + next.intent.getData());
        }
        if (result != null && next.requestCode >= 0 && top() != null) {
            shadowOf(top()).receiveResult(next.intent, Activity.RESULT_OK, result);
        }
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            requestCodes.add(requestCode);
            exited = false;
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
        for (Dialog dialog : dialogs()) {
            out.append("-- dialog ").append(dialog.getClass().getSimpleName()).append('\n');
            printViews(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        for (String line : started) {
            out.append(line).append('\n');
        }
        started.clear();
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
            if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
                out.append(" \"").append(shadowOf((WebView) view).getLastLoadedUrl()).append('"');
            } else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadData() != null) {
                out.append(" \"").append(shadowOf((WebView) view).getLastLoadData().data).append('"');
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

    /** The text of the shown view with that id. */
    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** The server's log lines from that mark on. */
    public String logSince(int mark) {
        return String.join("\n", server.log().subList(mark, server.log().size()));
    }

    /** What the last action left on the screen, as printed. */
    public String screen() {
        return out.toString();
    }

    /** Thrown where the app ends its own process. */
    static class AppExit extends RuntimeException {
    }

    /** Host setting: the app's own process ends the app, not the test JVM (robolectric.properties). */
    @Implements(Process.class)
    public static class ProcessExit extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            if (pid == Process.myPid()) {
                throw new AppExit();
            }
        }
    }
}
