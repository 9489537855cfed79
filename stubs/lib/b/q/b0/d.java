package b.q.b0;

/**
 * Stand-in for TableInfo.ForeignKey; this app's tables declare none.
 */
public class d {
}
