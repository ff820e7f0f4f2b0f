/*
 * The constructor enables JavaScript, registers the Bridge as "CLEditor" and loads EDITOR_PAGE.
 * Every public setter becomes a JavaScript call passed to exec. exec queues calls in pending until
 * onPageFinished sets ready and runs the queue in order; after that, calls run at once. The page
 * calls back into Bridge on the JavaScript thread. Text changes update contents, key-ups go
 * straight to the listener, and formatting reports are parsed and posted to the main thread.
 * contents is written both by setHtml and by the page.
 */
package com.meltavel.cityleader.ui.widget.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Rich-text editor on a WebView: a contenteditable page whose formatting commands (bold,
 * underline, headings, alignment) are sent as JavaScript. The page reports each change of the
 * text (kept as the editor's HTML), the formatting at the caret and every key-up back through a
 * JavaScript interface.
 */
public class CLRichEditor extends WebView {

    /** Formatting found at the caret. */
    public enum Type {
        /**
         * Each name must equal a string RE.state pushes, because onDecorationChange parses them
         * with Type.valueOf, which throws for an unknown name.
         */
        BOLD, UNDERLINE, H1, H2, H3, H4, JUSTIFYCENTER, JUSTUFYLEFT, JUSTIFYRIGHT
    }

    public interface OnKeyUpListener {
        /** Called off the main thread with the key code of the released key (13 = enter). */
        void onKeyUp(int keyCode);
    }

    public interface OnDecorationChangeListener {
        /** Called on the main thread with the editor's HTML and the formatting at the caret. */
        void onDecorationChange(String text, List<Type> types);
    }

    /**
     * RE.exec focuses the editor, runs document.execCommand and then calls RE.changed. So every
     * formatting command also reports the new HTML through onTextChange and the caret formatting
     * through onDecorationChange. Typing fires the same reports through the input listener, and a
     * click or key-up reports the formatting only.
     */
    private static final String EDITOR_PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
            + "<style>html,body{margin:0;padding:0;}#editor{outline:0;min-height:100%;}"
            + "#editor:empty:before{content:attr(placeholder);color:#9e9e9e;}</style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var RE={};RE.editor=document.getElementById('editor');"
            + "RE.state=function(){var t=[];"
            + "if(document.queryCommandState('bold'))t.push('BOLD');"
            + "if(document.queryCommandState('underline'))t.push('UNDERLINE');"
            + "if(document.queryCommandState('justifyCenter'))t.push('JUSTIFYCENTER');"
            + "if(document.queryCommandState('justifyLeft'))t.push('JUSTUFYLEFT');"
            + "if(document.queryCommandState('justifyRight'))t.push('JUSTIFYRIGHT');"
            + "var b=document.queryCommandValue('formatBlock');if(/^h[1-4]$/i.test(b))t.push(b.toUpperCase());"
            + "CLEditor.onDecorationChange(RE.editor.innerHTML,t.join(','));};"
            + "RE.changed=function(){CLEditor.onTextChange(RE.editor.innerHTML);RE.state();};"
            + "RE.setHtml=function(h){RE.editor.innerHTML=h;};"
            + "RE.setPlaceholder=function(p){RE.editor.setAttribute('placeholder',p);};"
            + "RE.setFontSize=function(s){RE.editor.style.fontSize=s+'px';};"
            + "RE.setTextColor=function(c){RE.editor.style.color=c;};"
            + "RE.setPadding=function(l,t,r,b){document.body.style.padding=t+'px '+r+'px '+b+'px '+l+'px';};"
            + "RE.exec=function(c,v){RE.editor.focus();document.execCommand(c,false,v||null);RE.changed();};"
            + "RE.setHeading=function(n){RE.exec('formatBlock','<h'+n+'>');};"
            + "RE.removeFormat=function(){document.execCommand('removeFormat',false,null);RE.exec('formatBlock','<div>');};"
            + "RE.editor.addEventListener('input',RE.changed);"
            + "RE.editor.addEventListener('keyup',function(e){CLEditor.onKeyUp(e.keyCode);RE.state();});"
            + "RE.editor.addEventListener('click',RE.state);"
            + "</script></body></html>";

    /**
     * Moves formatting reports from the JavaScript thread to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Scripts sent before the page has loaded, run once it has. */
    private List<String> pending;
    /**
     * Set in onPageFinished. From then on, exec runs scripts directly instead of queueing them.
     */
    private boolean ready;
    /**
     * Written by setHtml on the caller's thread and by onTextChange on the JavaScript thread. The
     * latest write wins.
     */
    private String contents;
    private OnKeyUpListener keyUpListener;
    private OnDecorationChangeListener decorationChangeListener;

    public CLRichEditor(Context context) {
        this(context, null);
    }

    public CLRichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * The bridge is registered before the page loads, because the page script calls CLEditor as
     * soon as the editor is edited.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CLRichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A list that exec created during the WebView constructor is kept, because pending has no
        // initialiser to overwrite it. Its scripts still run once the page loads.
        if (pending == null) {
            pending = new ArrayList<>();
        }
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "CLEditor");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Queued scripts run in the order they were sent. Since ready is already true, any
                // exec call from now on runs directly.
                ready = true;
                List<String> scripts = new ArrayList<>(pending);
                pending.clear();
                for (String script : scripts) {
                    evaluateJavascript(script, null);
                }
            }
        });
        // The asset base URL makes relative links in the page resolve against the app's assets.
        // The editor markup itself comes from EDITOR_PAGE.
        loadDataWithBaseURL("file:///android_asset/", EDITOR_PAGE, "text/html", "UTF-8", null);
    }

    private void exec(String script) {
        if (pending == null) {
            // Called from the WebView constructor, before this class has set up.
            pending = new ArrayList<>();
        }
        // Until the page has loaded, its RE functions do not exist, so scripts must wait.
        if (ready) {
            evaluateJavascript(script, null);
        } else {
            pending.add(script);
        }
    }

    /** The editor's HTML ("" after setHtml(null)); null until set or typed. */
    public String getHtml() {
        return contents;
    }

    public void setHtml(String html) {
        if (html == null) {
            html = "";
        }
        contents = html;
        // JSONObject.quote turns the HTML into a JavaScript string literal with its quotes and
        // backslashes escaped. contents is set first, so getHtml returns the new value even before
        // the page loads.
        exec("RE.setHtml(" + JSONObject.quote(html) + ");");
    }

    public void setPlaceholder(String placeholder) {
        // The page's CSS shows it only while the editor is empty, through #editor:empty:before.
        exec("RE.setPlaceholder(" + JSONObject.quote(placeholder) + ");");
    }

    public void setEditorFontSize(int px) {
        // Sent as a CSS pixel size on the editor element. For example, 16 becomes font-size 16px.
        exec("RE.setFontSize(" + px + ");");
    }

    public void setEditorFontColor(int color) {
        // Alpha is dropped and the RGB part is written as six hex digits. For example, 0xFF336699
        // becomes '#336699'.
        exec("RE.setTextColor('" + String.format("#%06X", 0xFFFFFF & color) + "');");
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The view gets the padding, and the same numbers go to the page body as CSS padding in
        // top, right, bottom, left order.
        super.setPadding(left, top, right, bottom);
        exec("RE.setPadding(" + left + "," + top + "," + right + "," + bottom + ");");
    }

    public void setBold() {
        // Toggles bold at the selection, then RE.changed reports the new HTML and formatting.
        exec("RE.exec('bold');");
    }

    public void setUnderline() {
        exec("RE.exec('underline');");
    }

    public void setHeading(int heading) {
        // The number goes into the tag as is, so 2 sends formatBlock '<h2>'. Only 1 to 4 come back
        // as Type values.
        exec("RE.setHeading(" + heading + ");");
    }

    public void removeFormat() {
        // Clears inline formatting, then turns the block back into a div, which also ends a
        // heading.
        exec("RE.removeFormat();");
    }

    public void setAlignLeft() {
        exec("RE.exec('justifyLeft');");
    }

    public void setAlignCenter() {
        exec("RE.exec('justifyCenter');");
    }

    public void setAlignRight() {
        exec("RE.exec('justifyRight');");
    }

    public void setKeyUpListener(OnKeyUpListener listener) {
        this.keyUpListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationChangeListener listener) {
        this.decorationChangeListener = listener;
    }

    /** Receives the page's reports; runs on the WebView's JavaScript thread. */
    private class Bridge {

        @JavascriptInterface
        public void onTextChange(String html) {
            contents = html;
        }

        @JavascriptInterface
        public void onKeyUp(int keyCode) {
            // The field is read once, so a listener cleared between the check and the call is
            // never dereferenced.
            OnKeyUpListener listener = keyUpListener;
            if (listener != null) {
                listener.onKeyUp(keyCode);
            }
        }

        @JavascriptInterface
        public void onDecorationChange(final String text, String typeNames) {
            final List<Type> types = new ArrayList<>();
            // typeNames is comma-joined, or '' when no formatting applies. ''.split(",") yields
            // one empty string, which is skipped here. For example, 'BOLD,H2' becomes [BOLD, H2].
            for (String name : typeNames.split(",")) {
                if (name.length() > 0) {
                    types.add(Type.valueOf(name));
                }
            }
            // Parsing happens on the JavaScript thread. Delivery happens on the main thread, so
            // the listener can touch views.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the posted task runs, so any listener set or
                    // cleared in between is the one used.
                    if (decorationChangeListener != null) {
                        decorationChangeListener.onDecorationChange(text, types);
                    }
                }
            });
        }
    }
}
