// Stand-in for the coloured alert dialog library: the action a dialog button runs.
package b.c.a.a.a;

public interface a_2 {
    void a();
}
