/*
 * Checks that the package's launch intent names LoginActivity and that the screen comes up with
 * its email sign-in button. It then prints the visible texts and renders the window to
 * target/login-screen.png for inspection. Native graphics mode makes the drawing produce real
 * pixels.
 */
package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.zenrarex.trivandrumheritage.activity.LoginActivity;

import java.io.FileOutputStream;

/** Starts the app as its host does: the launcher activity, against the replacement server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends ServerTest {
    @Test
    public void theLauncherShowsTheLoginScreen() throws Exception {
        // The launch intent is resolved from the manifest through the package manager rather than
        // by naming the class, so a changed launcher activity fails the assertion.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.signin_email_button));

        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Login screen:" + texts);
        // The decor view is measured and laid out at exactly 480x800 by hand, matching the bitmap
        // size, so that drawing covers the whole picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // FileOutputStream needs the target folder to exist relative to the working directory,
        // otherwise the test throws here.
        try (FileOutputStream out = new FileOutputStream("target/login-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the view tree depth-first, appending each visible TextView's text, or its hint when
     * the text is empty. Blank ones are skipped. Only the view's own visibility flag is checked,
     * so a child marked visible under a hidden parent is still collected.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.append("\n  ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
