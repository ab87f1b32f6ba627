// The start: launches the app as a phone does, with Robolectric as the host - the manifest's IotApplication,
// then SplashActivity against the stand-in server, through to MainActivity - and prints the home tab.
// Run it with: mvn -B -q test -Dtest=StartApp
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.dallelin.shepaiiot.ViewPresenter.Main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        server.useAsProxy();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView tiles = main.findViewById(R.id.listviewAppliance);
        waitFor(() -> tiles.getChildCount() > 0 ? tiles : null);
        System.out.println("Main screen, tabs: " + texts(main.tabs));
        for (int i = 0; i < tiles.getChildCount(); i++) {
            List<String> texts = texts(tiles.getChildAt(i));
            System.out.println("  tile " + (i + 1) + ": " + (texts.isEmpty() ? "+ (add an appliance)" : texts));
        }
        server.stop();
    }

    /** Runs the main looper until the condition gives a value (network calls run on their own threads). */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null)
                return value;
            Thread.sleep(10);
        }
        throw new AssertionError("the app did not get there in 10 s");
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
