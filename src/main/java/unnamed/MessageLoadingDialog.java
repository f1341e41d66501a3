/*
 * Builds a title-less progress dialog entirely in code. The constructor stores the message and
 * removes the title bar. onCreate then lays out a vertical box with a spinner above white text, on
 * a translucent dark background with rounded corners, and sizes everything by screen density.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog with a spinner above a message, in a dark rounded box.
 */
public class MessageLoadingDialog extends Dialog {
    private final String message;

    public MessageLoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
        // The window feature has to be requested before any content is set, so it is done here in
        // the constructor rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        // This is 16dp in pixels. At density 2.0 it is 32, so the box gets 64 px padding at the
        // sides and 32 px at the top and bottom.
        int padding = (int) (16 * density);

        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC is about 80% opaque black.
        background.setColor(Color.argb(0xCC, 0, 0, 0));
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        box.addView(new ProgressBar(getContext()));
        TextView messageView = new TextView(getContext());
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, padding / 2, 0, 0);
        messageView.setText(message);
        box.addView(messageView);

        setContentView(box);
        // Clearing the window's own background leaves only the rounded box visible, so no default
        // dialog frame shows around its corners.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
