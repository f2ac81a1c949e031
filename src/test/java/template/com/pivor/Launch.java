package template.com.pivor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs MainActivity against the server in app.properties and prints its screen.
 * Run it with `mvn -q test -Dtest=Launch` while the stand-in server serves stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The toast comes only after the background load ends, so it marks the list as loaded. The
        // wait gives up after 15 seconds.
        ScreenTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        print(activity.getWindow().getDecorView());
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view) {
        // Hidden views and all their children are skipped, so only what is on screen gets printed.
        if (!view.isShown())
            return;
        if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
