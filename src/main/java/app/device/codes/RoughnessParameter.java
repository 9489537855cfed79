package app.device.codes;

/**
 * Codes 0 to 8 are parameters with a device code; the rest share -1 and so cannot be told apart by
 * code.
 */
public enum RoughnessParameter {

    // Use -1 for unused/unimplemented
    Ra((byte) 0), //  Arithmetic mean Roughness. RaJIS; RaMax; RaDIN...
    Rq((byte) 1), //RMS Roughness value Rq
    Rsm((byte) 2), //  estimate value of spacing is Rsm, Average peak space is PPI
    Rsk((byte) 3), // Rsk
    Rz((byte) 4), //Rz ,Rz(DIN)
    Rt((byte) 5), // Rt(ISO)
    Rp((byte) 6), //  Rp,(ISO)
    Rv((byte) 7), //  Rv,(ISO)
    Rc((byte) 8), //  Rc (DIN)
    /**
     * Every -1 entry has the same code, so no lookup by code may be added without excluding them.
     */
    Rmax((byte) -1), //Rmax(DIN);
    RyJIS((byte) -1), // RyJIS , RyDIN , RyISO
    RZJIS((byte) -1), //RzJIS, RzJISLarge, RzJISSmall,RzLarge, Rz; RzSmall, Rz 
    RpASME((byte) -1), //RpASME
    RpmASME((byte) -1), //RpmASME
    RvASME((byte) -1), //RvASME
    R3z((byte) -1), //R3z(NF90) ; /(R3z(NF,Rz(DIN)))
    R3zmax((byte) -1), //R3zmax/(R3zmax(NF,Rzmax))
    Rz1max((byte) -1), // /Rz1max(NF)
    Rku((byte) -1), //Rku, (ISO)
    Rdq((byte) -1), //Rdq,  (ISO)
    Rmr((byte) -1); // Material ratio Rmr ,(ISO)

    public final byte code;

    RoughnessParameter(byte code) {
        this.code = code;
    }
}
