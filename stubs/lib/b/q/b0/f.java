package b.q.b0;

/**
 * Stand-in for TableInfo.Index; this app's tables declare none.
 */
public class f {
}
