/*
 * Links a WebView-hosted form page with native code. The constructor turns on JavaScript and file
 * access and exposes this object to the page under the name "android". loadForm fills a settings
 * object into stored HTML and loads it. Each page-to-native entry point and each native setter
 * wraps its arguments in a small Runnable and queues it through post onto the WebView's thread, so
 * no work runs on the JavaScript binder thread. json and importSource must be set before loadForm,
 * because they decide the isNew flag and the import entry. queueSection and isValid share the
 * pending callback slots.
 */
package app.model;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import callbacks.CallbackCall;
import app.datasource.DataSourceCallModel;
import app.datasource.DataSourceWithScanCallModel;
import app.document.DocumentDataCallModel;
import app.model2.FormVersion;
import json.JsonSerializer;
import app.location.MapTapPayload;
import picker.FindDetailsPickerRequestModel;
import picker.GetDetailsPickerRequestModel;
import picker.TeamPickerRequestModel;
import picker.UserPickerRequestModel;
import app.storage2.HtmlStorage;

import java.io.File;
import java.util.ArrayList;

public final class WebBridge implements BridgeListener {

    public final WebView webView;
    public final PageClient pageClient;
    public final BridgeListener listener;
    /**
     * Callback slots indexed by queueSection's import_ minus one; isValid only ever consumes slot
     * 0.
     */
    public final CallbackArray pending;

    public String importSource;
    /**
     * Existing form data as JSON text; null marks a new form in loadForm.
     */
    public String json;

    @SuppressLint("SetJavaScriptEnabled")
    public WebBridge(BridgeListener listener, WebView webView) {
        this.listener = listener;
        this.webView = webView;
        pageClient = new PageClient();
        final WebChromeClient chromium = new WebChromeClient();
        pending = new CallbackArray();

        webView.setWebViewClient(pageClient);
        webView.setWebChromeClient(chromium);

        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // The page reaches every @JavascriptInterface method below through the global object named
        // "android".
        webView.addJavascriptInterface(this, "android");
        // This static setter applies to all WebViews in the app process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false);
    }

    private final class PageClient extends WebViewClient {
        // Navigation is handed to the bridge instead of the WebView.
        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            WebBridge.this.post(new SectionActionCall(WebBridge.this, url, 2));
            // Returning true stops the WebView from loading the URL itself. The URL goes to
            // SectionActionCall with code 2, the same code closeSection uses.
            return true;
        }
    }

    /**
     * A null form version is rejected up front. The chosen file's text then has its placeholders
     * rewritten before loading.
     */
    public final void loadForm(FormVersion fv, boolean isFinal) {
        if (fv == null) {
            throw new IllegalArgumentException("formVersion can not be null");
        }

        // The trailing slash makes relative resources in the page resolve inside the assets folder
        // under the app's files directory.
        final String baseurl = "file://" + new File(webView.getContext().getFilesDir(), "assets").getPath() + '/';

        webView.getContext().getContentResolver();
        final HtmlStorage storage = new HtmlStorage(webView.getContext());

        String content;
        if (isFinal) {
            content = storage.loadText(fv.editFile + ".edit");
        } else {
            content =  storage.loadText(fv.finalFile +".final");
        }

        // The base href placeholder is removed outright, so relative links resolve against the
        // baseurl given to loadDataWithBaseURL.
        final String content2 = content.replace("[['replaceBaseHref']]", "");

        final StringBuilder buffer = new StringBuilder();

        final ArrayList<String> settings = new ArrayList<>();

        // isNew is true exactly when no existing json was provided.
        final boolean isNew = json == null;
        settings.add(toJsonPair("isNew", isNew));

        // Values go in unquoted through toJsonPair, so json must already be valid JSON text; an
        // empty object stands in for a new form.
        if (this.json == null) {
            settings.add(toJsonPair("json", "{}"));
        } else {
            settings.add(toJsonPair("json", this.json));
        }

        // The import source is only added for a new form. Traced with json null and importSource
        // {"a":1}, the object built below is {"isNew": true,"json": {},"import": {"a":1}}.
        if (importSource != null && json == null && isNew) {
            settings.add(toJsonPair("import", importSource));
        }

        // The separator starts empty so the first entry gets no leading comma; each later entry is
        // preceded by one.
        String comma = "";

        buffer.append("{");

        for (final String setting : settings) {
            buffer.append(comma);
            buffer.append(setting);

            comma = ",";
        }

        buffer.append("}");

        // The page template carries a placeholder for the app settings object.
        final String content3 = content2.replace("{ \"template\": \"appSettings\" }", buffer.toString());

        // The rewritten HTML is loaded as UTF-8 text with no history URL.
        webView.loadDataWithBaseURL(baseurl, content3, "text/html", "utf-8", null);
    }

    @Override
    public final void onReady() {
        post(new VoidCall(listener, 0));
    }

    @Override
    public final void onClose() {
        post(new VoidCall(listener, 1));
    }

    /**
     * Only "changed" and "finalize" are acted on, and other values are ignored. "finalize" posts
     * the same call as onReady. A null value throws, since equals is called on it.
     */
    @JavascriptInterface
    public void action(String value) {
        if (value.equals("changed")) {
            // This posts the same call as onClose().
            post(new VoidCall(listener, 1));
        } else if (value.equals("finalize")) {
            post(new VoidCall(listener, 0));
        }
    }

    /**
     * These page entry points pass the raw JSON on unparsed. The call class plus its integer code
     * picks the operation, so one class serves several methods, as SectionActionCall does with
     * codes 0 to 4.
     */
    @JavascriptInterface
    @Override
    public void setSection(final String json) {
        post(new SectionDataCall(this, json, 0));
    }

    @JavascriptInterface
    @Override
    public void saveJson(final String json) {
        post(new SectionDataCall(this, json, 1));
    }

    @JavascriptInterface
    @Override
    public void setSectionHidden(final String json) {
        post(new SectionActionCall(this, json, 0));
    }

    @JavascriptInterface
    @Override
    public void removeSectionHidden(final String json) {
        post(new SectionStatusCall(this, json, 0));
    }

    @JavascriptInterface
    @Override
    public void setSectionCompleted(final String json) {
        post(new SectionStateCall(this, json, 0));
    }

    @JavascriptInterface
    @Override
    public void removeSectionCompleted(final String json) {
        post(new SectionActionCall(this, json, 1));
    }

    @JavascriptInterface
    @Override
    public void setDraftName(final String json) {
        post(new SingleArgCall(this, json, 1));
    }

    @JavascriptInterface
    @Override
    public void setSectionError(final String json) {
        post(new SectionStatusCall(this, json, 1));
    }

    @JavascriptInterface
    @Override
    public void removeSectionError(final String json) {
        post(new SectionStateCall(this, json, 2));
    }

    @JavascriptInterface
    @Override
    public void getAddress(final String json) {
        post(new SingleArgCall(this, json, 4));
    }

    @JavascriptInterface
    @Override
    public void getBarcode(final String json) {
        post(new SectionActionCall(this, json, 4));
    }

    @JavascriptInterface
    @Override
    public void getImage(final String json) {
        post(new SingleArgCall(this, json, 2));
    }

    @JavascriptInterface
    @Override
    public void getCoordinates(final String json) {
        post(new SectionStateCall(this, json, 1));
    }
    @JavascriptInterface
    @Override
    public void getSignatureImage(final String json) {
        post(new SectionStateCall(this, json, 3));
    }

    @JavascriptInterface
    @Override
    public void followUp(final String json) {
        post(new SingleArgCall(this, json, 3));
    }

    @JavascriptInterface
    @Override
    public void showImage(final String json) {
        post(new SectionDataCall(this, json, 2));
    }

    /**
     * The native-side setters queue work in the same way, tagging a shared call class with a code.
     */
    @Override
    public final void setProperty(final String name, final String value) {
        post(new StringCall(this, name, value, 2));
    }

    @Override
    public final void setNumberValue(final String name, final Number value) {
        post(new ValueCall(this, name, value, 0));
    }

    @Override
    public final void setStringValue(final String name, final String value) {
        post(new ValueCall(this, name, value, 1));
    }

    @Override
    public final void setTextValue(final String name, final String value) {
        post(new PropertyCall(this, name, value, 1));
    }

    @Override
    public final void setAnswer(final String name, final String value) {
        post(new StringCall(this, name, value, 1));
    }

    @Override
    public final void setDraftValue(final String name, final String value) {
        post(new PropertyCall(this, name, value, 0));
    }

    @Override
    public final void setAnswerValue(final String name, final String value) {
        post(new StringCall(this, name, value, 0));
    }

    @Override
    public final void setLocation(final String name, final double latitude, final double longitude) {
        // The same LocationCall also carries map taps from getCoordinatesFromMap.
        post(new LocationCall(this, name, latitude, longitude));
    }

    @Override
    public final void setFlag(final String name, final Boolean flag) {
        post(new CallbackCall(this, name, flag, 1));
    }

    @Override
    public final void setEnabled(final String name, final Boolean enabled) {
        post(new PropertyCall(this, name, enabled, 2));
    }

    @Override
    public final void closeSection(final String id) {
        post(new SectionActionCall(this, id, 2));
    }

    @JavascriptInterface
    @Override
    public void jsError(final String json2) {
        post(new SectionStatusCall(this, json2, 2));
    }

    @JavascriptInterface
    public void getDatasourceData(final String json) {
        // Only the callback id and the datasource id are forwarded. The scan variant below differs
        // just in using code 0 instead of 1.
        DataSourceCallModel callModel = new JsonSerializer().fromJson(json, DataSourceCallModel.class);
        final String cbId = callModel.getCallbackId();
        post(new PropertyCall(this, cbId, callModel.getDatasourceId(), 1));
    }

    @JavascriptInterface
    public void getDatasourceDataWithScan(final String json) {
        final DataSourceWithScanCallModel model = new JsonSerializer().fromJson(json, DataSourceWithScanCallModel.class);
        final String cbId = model.getCallbackId();
        post(new PropertyCall(this, cbId, model.getDatasourceId(), 0));
    }

    @Override
    public final void putText(final String name, final String text) {
        post(new CallbackCall(this, name, text, 2));
    }

    @JavascriptInterface
    public void showConfirm(String json) {
        final ConfirmDeletionModel model = new JsonSerializer().fromJson(json, ConfirmDeletionModel.class);
        final String cbId = model.getCallbackId();
        post(new ValueCall(this, cbId, model.getSource(), 1));
    }

    @JavascriptInterface
    @Override
    public void addSection(final String json) {
        post(new SingleArgCall(this, json, 0));
    }

    /**
     * import_ is a 1-based slot number, so import_ 1 fills slot 0, the one isValid later takes. A
     * value outside 1 to the array length throws ArrayIndexOutOfBoundsException. notifyJson is
     * posted even when the slot was already occupied.
     */
    public final void queueSection(final String id, final int import_, final CallbackArray.Callback callback) {
        // Only the first callback queued for a slot is kept.
        CallbackArray.Callback toQueue = pending.callbacks[import_ - 1];
        if (toQueue == null) {
            pending.callbacks[import_ - 1] = callback;
        }
        notifyJson(id);
    }

    @JavascriptInterface
    public void isValid(final boolean flag) {
        // Slot 0 is cleared before the result is posted, so a second isValid without a fresh
        // queueSection posts nothing.
        CallbackArray.Callback[] callbacks1 = pending.callbacks;
        CallbackArray.Callback callback = callbacks1[0];
        callbacks1[0] = null;

        if (callback != null) {
            post(new BooleanResult(callback, flag));
        }
    }

    public final void notifyJson(final String message) {
        post(new SectionActionCall(this, message, 3));
    }

    public final void post(Runnable runnable) {
        // View.post queues the runnable on the UI thread's message queue, so calls run in the
        // order they were posted.
        webView.post(runnable);
    }

    @JavascriptInterface
    public void getImages(String json) {
        GetImagesRequestModel model = new JsonSerializer().fromJson(json, GetImagesRequestModel.class);
        String cbId = model.getCallbackId();
        // The requested maximum image count travels as the value, with code 0.
        post(new ValueCall(this, cbId, model.getMaxImages(), 0));
    }

    @JavascriptInterface
    public void getCoordinatesFromMap(String s) {
        MapTapPayload obj = new JsonSerializer().fromJson(s, MapTapPayload.class);
        String cbId = obj.getCallbackId();
        double lat = obj.getLatitude();
        double lon = obj.getLongitude();
        this.post(new LocationCall(this, cbId, lat, lon));
    }

    @JavascriptInterface
    public void getTeam(String s) {
        TeamPickerRequestModel obj = new JsonSerializer().fromJson(s, TeamPickerRequestModel.class);
        // The JSON form unpacks the request and delegates to the three-argument overload, which
        // the page can also call directly.
        getTeam(obj.getCallbackId(), obj.getFilterAddCase(), obj.getFilterMember());
    }

    @JavascriptInterface
    @Override
    public void getTeam(String cbId, Boolean x, Boolean y) {
        post(new TeamCall(this, cbId, x, y));
    }

    @JavascriptInterface
    public void getTeamDetails(String obj) {
        GetDetailsPickerRequestModel obj1 = new JsonSerializer().fromJson(obj, GetDetailsPickerRequestModel.class);
        String cbId =  obj1.getCallbackId();
        String id = obj1.getId();

        post(new StringCall(this, cbId, id, 1));
    }

    @JavascriptInterface
    public void findTeamDetails(String s) {
        FindDetailsPickerRequestModel obj = new JsonSerializer().fromJson(s, FindDetailsPickerRequestModel.class);
        String cbId = obj.getCallbackId();

        String filter = obj.getName();

        // The name from the request serves as the search filter, sent with code 0, while
        // getTeamDetails sends an id with code 1.
        post(new StringCall(this, cbId, filter, 0));

    }

    @JavascriptInterface
    public void getUser(String s) {
        UserPickerRequestModel obj = new JsonSerializer().fromJson(s, UserPickerRequestModel.class);
        String cbId = obj.getCallbackId();
        Boolean filter = obj.getFilterMyTeamMember();

        post(new CallbackCall(this, cbId, filter, 1));
    }

    @JavascriptInterface
    public void getEmail(String s) {
        UserPickerRequestModel obj = new JsonSerializer().fromJson(s, UserPickerRequestModel.class);
        String cbId = obj.getCallbackId();
        Boolean filter = obj.getFilterMyTeamMember();

        // Parsed exactly like getUser, but routed through PropertyCall code 2 instead of
        // CallbackCall code 1.
        post(new PropertyCall(this, cbId, filter, 2));
    }

    /**
     * The key is quoted but the value is appended with toString and left unquoted. Strings must
     * therefore already be JSON text, and a null value throws. For example, toJsonPair("isNew",
     * true) yields "isNew": true.
     */
    public final String toJsonPair(String str, Object obj) {
        StringBuilder sb = new StringBuilder();
        sb.append("\"");
        sb.append(str);
        sb.append("\": ");
        sb.append(obj.toString());
        return sb.toString();
    }

    @JavascriptInterface
    public void getDocumentData(String s) {
        DocumentDataCallModel obj = new JsonSerializer().fromJson(s, DocumentDataCallModel.class);
        String cbId = obj.getCallbackId();
        String formId = obj.getFormId();
        post(new CallbackCall(this, cbId, formId, 2));
    }

    @JavascriptInterface
    public void getUserDetails(String obj) {
        GetDetailsPickerRequestModel obj1 = new JsonSerializer().fromJson(obj, GetDetailsPickerRequestModel.class);
        // Unlike the other pickers, the whole parsed model is handed to the task rather than
        // single fields.
        post(new WhatsNewTask(this, obj1, 0));
    }
}
