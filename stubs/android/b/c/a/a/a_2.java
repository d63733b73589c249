// Stand-in for the coloured alert dialog library: common title, message, colour and icon settings over an AlertDialog.
package b.c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

public abstract class a_2<T extends a_2<T>> {
    protected final Context context;
    protected String title;
    protected String message;
    protected boolean titleSet;
    protected boolean messageSet;
    // Text and closure of the single button (c_2, h) or of the no side (f_2).
    protected String buttonText;
    protected b.c.a.a.a.a_2 closure;
    private int topColourRes;
    private int iconRes;
    private int iconTintRes;
    private boolean cancelable = true;
    protected AlertDialog dialog;

    public a_2(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T b(String title) {
        this.title = title;
        titleSet = true;
        return self();
    }

    // Callers set the message first, right after the title; later calls name the button.
    public T a(String text) {
        if (messageSet) {
            buttonText = text;
        } else {
            message = text;
            messageSet = true;
        }
        return self();
    }

    public T b(int colourRes) {
        topColourRes = colourRes;
        return self();
    }

    public T a(int iconRes, int tintColourRes) {
        this.iconRes = iconRes;
        iconTintRes = tintColourRes;
        return self();
    }

    public T a(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public void c() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // Builder with title, message, tinted icon and cancel setting applied.
    protected AlertDialog.Builder newBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title).setMessage(message).setCancelable(cancelable);
        if (iconRes != 0) {
            Drawable icon = ContextCompat.getDrawable(context, iconRes);
            if (icon != null) {
                icon = icon.mutate();
                if (iconTintRes != 0) {
                    icon.setTint(ContextCompat.getColor(context, iconTintRes));
                }
                builder.setIcon(icon);
            }
        }
        return builder;
    }

    // Click handler that dismisses the dialog, then runs the closure if there is one.
    protected DialogInterface.OnClickListener click(final b.c.a.a.a.a_2 closure) {
        return (d, which) -> {
            d.dismiss();
            if (closure != null) {
                closure.a();
            }
        };
    }

    protected void show(AlertDialog.Builder builder) {
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        if (topColourRes != 0) {
            int topId = context.getResources().getIdentifier("topPanel", "id", "android");
            View top = topId == 0 ? null : dialog.findViewById(topId);
            if (top != null) {
                top.setBackgroundColor(ContextCompat.getColor(context, topColourRes));
            }
        }
    }

    // Shows the dialog with its one button, coloured.
    protected void showOneButton(int buttonColourRes, int buttonTextColourRes) {
        String text = buttonText != null ? buttonText : context.getString(android.R.string.ok);
        show(newBuilder().setPositiveButton(text, click(closure)));
        colourButton(DialogInterface.BUTTON_POSITIVE, buttonColourRes, buttonTextColourRes);
    }

    protected void colourButton(int which, int backgroundRes, int textRes) {
        Button button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        if (backgroundRes != 0) {
            button.setBackgroundColor(ContextCompat.getColor(context, backgroundRes));
        }
        if (textRes != 0) {
            button.setTextColor(ContextCompat.getColor(context, textRes));
        }
    }
}
