// Stand-in piece shared by the GDT and TT ad SDK stand-ins (stubs/).
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in piece shared by the GDT and TT ad SDK stand-ins (stubs/): no ad service is reached.
 * An ad is a plain view, a solid colour with a word naming the SDK and format and a "×" that
 * closes it; a full-screen ad shows that view in a plain dialog. Callbacks come on the main thread.
 */
public final class StandInAds {

    public static final int GDT_COLOUR = Color.rgb(21, 101, 192);
    public static final int TT_COLOUR = Color.rgb(198, 40, 40);

    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        main.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        main.postDelayed(runnable, delayMillis);
    }

    /**
     * A click on the view calls onClick, a click on its "×" calls onClose.
     */
    public static FrameLayout adView(Context context, String word, int colour, final Runnable onClick, final Runnable onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(colour);
        view.setMinimumWidth(300);
        view.setMinimumHeight(90);
        TextView label = new TextView(context);
        label.setText(word);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        view.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setPadding(16, 0, 16, 0);
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose.run();
            }
        });
        return view;
    }

    /**
     * Shows the ad view in a dialog over the activity: onShow once it shows, onClose once it is
     * dismissed (its "×", Back, or the SDK closing it).
     */
    public static Dialog showDialog(Activity activity, String word, int colour, final Runnable onShow, Runnable onClick, final Runnable onClose) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView(activity, word, colour, onClick, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                onShow.run();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onClose.run();
            }
        });
        dialog.show();
        return dialog;
    }

    private StandInAds() {
    }
}
