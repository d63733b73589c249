// Stand-in for the coloured alert dialog library: success dialog with one button.
package b.c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class h extends a_2<h> {
    private String buttonText;
    private int buttonColourRes;
    private int buttonTextColourRes;
    private b.c.a.a.a.a_2 closure;

    public h(Context context) {
        super(context);
    }

    // a(String) sets the message while none is set yet (callers set it first), later calls set the button text.
    @Override
    public h a(String text) {
        if (!messageSet) {
            return super.a(text);
        }
        buttonText = text;
        return this;
    }

    public h h(int buttonColourRes) {
        this.buttonColourRes = buttonColourRes;
        return this;
    }

    public h g(int buttonTextColourRes) {
        this.buttonTextColourRes = buttonTextColourRes;
        return this;
    }

    public h a(b.c.a.a.a.a_2 closure) {
        this.closure = closure;
        return this;
    }

    public void d() {
        String text = buttonText != null ? buttonText : context.getString(android.R.string.ok);
        AlertDialog.Builder builder = newBuilder().setPositiveButton(text, click(closure));
        show(builder);
        colourButton(DialogInterface.BUTTON_POSITIVE, buttonColourRes, buttonTextColourRes);
    }
}
