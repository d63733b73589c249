// Stand-in for the coloured alert dialog library: success dialog with one button.
package b.c.a.a;

import android.content.Context;

public class h extends a_2<h> {
    private int buttonColourRes;
    private int buttonTextColourRes;

    public h(Context context) {
        super(context);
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
        showOneButton(buttonColourRes, buttonTextColourRes);
    }
}
