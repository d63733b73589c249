// Stand-in for the coloured alert dialog library: error dialog with one button.
package b.c.a.a;

import android.content.Context;

public class c_2 extends a_2<c_2> {
    private int buttonColourRes;

    public c_2(Context context) {
        super(context);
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
        showOneButton(buttonColourRes, 0);
    }
}
