// Stand-in for the coloured alert dialog library: error dialog with one button.
package b.c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c_2 extends a_2<c_2> {
    private String buttonText;
    private int buttonColourRes;
    private b.c.a.a.a.a_2 closure;

    public c_2(Context context) {
        super(context);
    }

    // a(String) sets the message while none is set yet (callers set it first), later calls set the button text.
    @Override
    public c_2 a(String text) {
        if (!messageSet) {
            return super.a(text);
        }
        buttonText = text;
        return this;
    }

    public c_2 e(int buttonColourRes) {
        this.buttonColourRes = buttonColourRes;
        return this;
    }

    public c_2 a(b.c.a.a.a.a_2 closure) {
        this.closure = closure;
        return this;
    }

    public void d() {
        String text = buttonText != null ? buttonText : context.getString(android.R.string.ok);
        AlertDialog.Builder builder = newBuilder().setPositiveButton(text, click(closure));
        show(builder);
        colourButton(DialogInterface.BUTTON_POSITIVE, buttonColourRes, 0);
    }
}
