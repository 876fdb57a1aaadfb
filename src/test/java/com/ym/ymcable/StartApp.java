/*
 * Starts the app as a user with no saved sign-in would, prints the visible text of the first
 * screen to standard output and draws that screen into a PNG. If the launcher finishes itself, the
 * login activity it started is built in its place. Both the text walk and the drawing start from
 * that activity's decor view. The run passes only if the screen reached holds the phone field.
 */
package com.ym.ymcable;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ym.ymcable.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: the launcher under Robolectric against the server replacement; prints what the
 * first screen shows and saves a screenshot as target/first-screen.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShopTest {

    @Test
    public void start() throws Exception {
        Activity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (first.isFinishing()) {// no saved sign-in: the launcher hands over to the login screen
            first = Robolectric.buildActivity(LoginActivity.class, waitForStarted(first, LoginActivity.class))
                    .setup().get();
        }
        System.out.println("First screen: " + first.getClass().getSimpleName());
        View root = first.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        print(root, shown);
        System.out.print(shown);

        // The decor view is measured and laid out at a fixed 480 × 800 before drawing, so the
        // bitmap of the same size receives a laid-out screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if no target
        // folder exists there.
        File file = new File("target/first-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(first.findViewById(R.id.loginedit_phone));
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void print(View v, StringBuilder out) {
        // A view that is not visible skips its whole subtree, because its children cannot show
        // either.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            // An empty EditText prints its hint in brackets, which keeps placeholder text apart
            // from typed text in the listing.
            if (text.isEmpty() && v instanceof EditText && t.getHint() != null) {
                text = "[" + t.getHint() + "]";
            }
            if (!text.isEmpty()) {
                out.append("  ").append(v.getClass().getSimpleName()).append(": ").append(text).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
