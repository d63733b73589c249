// Stand-in for the loading button library: a button that shows its loading, done and failed states as its text.
package com.dx.dxloadingbutton.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoadingButton extends Button {
    private CharSequence idleText;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * States only swap the text here; the library animates a spinner, then a tick or cross.
     */
    private void showState(CharSequence text) {
        if (idleText == null) {
            idleText = getText();
        }
        setText(text);
    }

    private void restore() {
        if (idleText != null) {
            setText(idleText);
            idleText = null;
        }
    }

    public void e() {
        showState("Loading…");
    }

    public void c() {
        showState("Done");
    }

    public void b() {
        showState("Failed");
    }

    public void d() {
        restore();
    }

    public void a() {
        restore();
    }
}
