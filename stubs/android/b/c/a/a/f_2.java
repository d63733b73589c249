// Stand-in for the coloured alert dialog library: yes/no dialog.
package b.c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class f_2 extends a_2<f_2> {
    private String yesText;
    private int yesColourRes;
    private int yesTextColourRes;
    private b.c.a.a.a.a_2 yesClosure;
    private int noColourRes;
    private int noTextColourRes;

    public f_2(Context context) {
        super(context);
    }

    // b(String) sets the title while unset (callers set it first), later calls set the yes text; the
    // base a(String) likewise sets the message, then the no text (buttonText).
    @Override
    public f_2 b(String text) {
        if (!titleSet) {
            return super.b(text);
        }
        yesText = text;
        return this;
    }

    public f_2 h(int yesColourRes) {
        this.yesColourRes = yesColourRes;
        return this;
    }

    public f_2 g(int yesTextColourRes) {
        this.yesTextColourRes = yesTextColourRes;
        return this;
    }

    public f_2 f(int noColourRes) {
        this.noColourRes = noColourRes;
        return this;
    }

    public f_2 e(int noTextColourRes) {
        this.noTextColourRes = noTextColourRes;
        return this;
    }

    public f_2 b(b.c.a.a.a.a_2 yesClosure) {
        this.yesClosure = yesClosure;
        return this;
    }

    public f_2 a(b.c.a.a.a.a_2 noClosure) {
        closure = noClosure;
        return this;
    }

    public void d() {
        String yes = yesText != null ? yesText : context.getString(android.R.string.ok);
        String no = buttonText != null ? buttonText : context.getString(android.R.string.cancel);
        AlertDialog.Builder builder = newBuilder()
                .setPositiveButton(yes, click(yesClosure))
                .setNegativeButton(no, click(closure));
        show(builder);
        colourButton(DialogInterface.BUTTON_POSITIVE, yesColourRes, yesTextColourRes);
        colourButton(DialogInterface.BUTTON_NEGATIVE, noColourRes, noTextColourRes);
    }
}
