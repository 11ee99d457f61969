// Stand-in for an image-loading library's disk cache strategies (obfuscated d.e.a.j.i.i_2).
// This loader keeps no disk cache; the values only name the caller's choice.
package d.e.a.j.i;

public class i_2 {
    public static final i_2 a = new i_2();
    public static final i_2 b = new i_2();
}
