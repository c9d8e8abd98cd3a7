// Stand-in for the fetal monitor decoder's sample: no monitor or decoder here; one decoded reading (heart rate, contraction, movement, signal, battery).
package com.luckcome.lmtpdecorder.data;

public class FhrData {

    public int fhr1;
    public int toco;
    public int afm;
    public int fhrSignal;
    public int devicePower;
    public int isHaveFhr1;
    public int isHaveToco;
    public int isHaveAfm;
}
