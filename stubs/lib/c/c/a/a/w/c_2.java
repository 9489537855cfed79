package c.c.a.a.w;

/**
 * Stand-in for the owner of a collapsing text helper: a is its helper.
 */
public class c_2 {
    public d a;
}
