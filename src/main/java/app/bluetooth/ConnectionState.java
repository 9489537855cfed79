package app.bluetooth;

/**
 * Stavy Spojenia
 */
public enum ConnectionState{
    NONE,  //nikde sa nepripajas, resp. nie ste v listen stave
    LISTEN,  //snazime sa spojit so serverom, napr. hladame zariadenie kt je dostupne aby sme sa s nim spojili
    CONNECTING,
    /**
     * The only state in which write() sends frames.
     */
    CONNECTED  // sme spojeny do zariadenia
}
