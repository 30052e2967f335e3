/*
 * Finds the application class and the LAUNCHER activity by regex over the manifest text, and
 * returns early if either class cannot be loaded. Otherwise it starts a local StandInServer and
 * points the inspect.server system property at it. It then runs the nested Run class through
 * JUnitCore so that Robolectric's runner sets up Android, stops the server in a finally block, and
 * prints any failures. Run starts the launcher activity and follows each started activity, driving
 * pending sync requests between hops. It then draws the last window to a PNG and walks both the
 * View tree and Compose semantics for texts.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.AbstractThreadedSyncAdapter;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Starts the app under Robolectric as Android would: the manifest's application class, then its LAUNCHER
 * activity, following each activity it starts. Saves target/screenshots/launch.png of the screen it lands
 * on and prints that screen's texts. Run: mvn test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * (it is not named *Test, so the normal test run leaves it out).
 */
public class AppLauncher {
  static final String MANIFEST = "src/main/AndroidManifest.xml";

  /**
   * Returns the first capture group of the first match, or null when nothing matches.
   */
  static String attr(String xml, Pattern p) {
    Matcher m = p.matcher(xml);
    return m.find() ? m.group(1) : null;
  }

  static String launcherActivity() throws Exception {
    String xml = new String(Files.readAllBytes(Paths.get(MANIFEST)));
    // Matches the first activity whose name attribute comes right after the tag and whose body
    // contains the LAUNCHER category before any closing activity tag. The tempered dot keeps a
    // match from running into a later activity. DOTALL lets the match span lines. An activity
    // named app.MainActivity whose intent filter lists the LAUNCHER category yields
    // app.MainActivity.
    Matcher m = Pattern.compile("<activity\\s+android:name=\"([^\"]+)\"((?!</activity>).)*android.intent.category.LAUNCHER",
        Pattern.DOTALL).matcher(xml);
    return m.find() ? m.group(1) : null;
  }

  static String applicationClass() throws Exception {
    String xml = new String(Files.readAllBytes(Paths.get(MANIFEST)));
    // The [^>]* part keeps the match inside the opening application tag.
    return attr(xml, Pattern.compile("<application[^>]*android:name=\"([^\"]+)\"", Pattern.DOTALL));
  }

  static boolean inBuild(String name) {
    try {
      // Passing false for initialize checks that the class is present without running its static
      // initialisers.
      Class.forName(name, false, AppLauncher.class.getClassLoader());
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  @Test
  public void launch() throws Exception {
    String app = applicationClass();
    String launcher = launcherActivity();
    System.out.println("application: " + app + ", launcher: " + launcher);
    for (String name : new String[] {app, launcher}) {
      if (!inBuild(name)) {
        System.out.println(name + " is not in the build yet (see build-excluded.txt): the app can't start.");
        return;
      }
    }
    // The app talks to the stand-in server (stubs/) on this machine, through the inspect.server setting.
    stubs.StandInServer server = stubs.StandInServer.start();
    System.setProperty("inspect.server", server.url().replaceFirst("^http://", "").replaceFirst("/$", ""));
    System.out.println("stand-in server: " + server.url());
    Result r;
    try {
      // Failures of Run are collected in the Result rather than thrown. The finally block stops
      // the server even if runClasses itself throws.
      r = JUnitCore.runClasses(Run.class);
    } finally {
      server.stop();
    }
    r.getFailures().forEach(f -> System.out.println(f.getTrace()));
    if (!r.wasSuccessful()) throw new AssertionError("the app did not start");
  }

  /**
   * The qualifiers give a 360 by 640 dp screen at xhdpi (2x), which is 720 by 1280 pixels. Native
   * graphics mode makes the drawing below produce real pixels.
   */
  @RunWith(RobolectricTestRunner.class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  public static class Run {
    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcherActivity());
      // setup() drives the activity through create, start, resume and visible. The focus change is
      // then delivered as it would be on a device.
      Activity activity = Robolectric.buildActivity(cls).setup().windowFocusChanged(true).get();
      // The cap of 10 hops ends the walk if activities keep starting one another.
      for (int hop = 0; hop < 10; hop++) {
        // Runs the tasks queued on the main looper, so that work an activity posted runs before
        // the started-activity check.
        shadowOf(Looper.getMainLooper()).idle();
        runRequestedSyncs(activity.getApplicationContext());
        // Each call removes the intent it returns. An intent without a component (implicit), or no
        // intent at all, ends the walk.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null || next.getComponent() == null) break;
        System.out.println(activity.getClass().getName() + " -> " + next.getComponent().getClassName());
        cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // Passing the intent gives the new activity its extras. The previous activity is not
        // finished.
        activity = Robolectric.buildActivity(cls, next).setup().windowFocusChanged(true).get();
      }
      shadowOf(Looper.getMainLooper()).idle();
      runRequestedSyncs(activity.getApplicationContext());
      View view = activity.getWindow().getDecorView();
      // Math.max(1, …) is needed because createBitmap throws on a zero width or height, which an
      // unmeasured view would have.
      Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
      view.draw(new Canvas(bmp));
      File dir = new File("target/screenshots");
      dir.mkdirs();
      try (FileOutputStream out = new FileOutputStream(new File(dir, "launch.png"))) {
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("landed on " + activity.getClass().getName() + "; screenshot target/screenshots/launch.png");
      printTexts(view);
    }

    static final String AUTHORITY = "com.ixtadex.inspect4all.deopnameapp.provider";
    /**
     * Kept across calls, it stores the request count already handled for each account, so each
     * request is acted on once.
     */
    static final java.util.Map<Account, Integer> handledSyncs = new java.util.HashMap<>();

    /**
     * Plays the system's part for sync requests, which Robolectric only records: the extras of the
     * last request of each account go to the app's sync adapter on a worker thread, as the system's
     * sync thread would run it; then the main looper delivers what the sync posted.
     */
    static void runRequestedSyncs(Context app) throws Exception {
      // Without a loadable sync adapter class there is nothing to run.
      if (!inBuild("syncadapter.SyncAdapter")) return;
      // Runs up to five passes, because a sync can request another sync. It stops at the first
      // pass in which nothing ran.
      for (int round = 0; round < 5; round++) {
        boolean ran = false;
        for (Account account : AccountManager.get(app).getAccounts()) {
          ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, AUTHORITY);
          int handled = handledSyncs.getOrDefault(account, 0);
          // For example, if the count is 3 and 1 is handled, one sync runs with the latest extras
          // and 3 is recorded. Several requests made between checks collapse into one run.
          if (status == null || status.syncRequests <= handled) continue;
          handledSyncs.put(account, status.syncRequests);
          Bundle extras = status.syncExtras == null ? new Bundle() : new Bundle(status.syncExtras);
          AbstractThreadedSyncAdapter adapter = (AbstractThreadedSyncAdapter)
              Class.forName("syncadapter.SyncAdapter").getConstructor(Context.class).newInstance(app);
          System.out.println("sync requested: " + extras);
          Thread sync = new Thread(() -> adapter.onPerformSync(account, extras, AUTHORITY, null, new SyncResult()));
          sync.start();
          // Joining before idling lets the main looper deliver whatever the sync posted.
          sync.join();
          shadowOf(Looper.getMainLooper()).idle();
          ran = true;
        }
        if (!ran) return;
      }
    }

    static void printTexts(View v) {
      // GONE and INVISIBLE views are skipped together with their whole subtree.
      if (v.getVisibility() != View.VISIBLE) return;
      if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
        System.out.println("  text: " + ((TextView) v).getText());
      }
      // A Compose host view keeps its texts in semantics nodes, not in child Views, so they are
      // read from there.
      if (v instanceof androidx.compose.ui.platform.ViewRootForTest) {
        printTexts(((androidx.compose.ui.platform.ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode());
      }
      if (v instanceof ViewGroup) {
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
      }
    }

    /** The texts of a Compose screen, from its semantics tree. */
    static void printTexts(androidx.compose.ui.semantics.SemanticsNode node) {
      androidx.compose.ui.semantics.SemanticsConfiguration config = node.getConfig();
      for (androidx.compose.ui.semantics.SemanticsPropertyKey<?> key : new androidx.compose.ui.semantics.SemanticsPropertyKey<?>[] {
          androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getText(),
          androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getEditableText()}) {
        // Returns null when the node lacks the property. The text property holds a list, so it
        // prints as a list.
        Object value = config.getOrElseNullable(key, () -> null);
        if (value != null) System.out.println("  text: " + value);
      }
      // Walks the unmerged tree, so every node's own text is printed separately.
      for (androidx.compose.ui.semantics.SemanticsNode child : node.getChildren()) printTexts(child);
    }
  }
}
