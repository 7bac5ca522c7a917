package brinodex;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class Barra implements AdjustmentListener {
    AnalogiaApplet2 applet;

    public Barra(AnalogiaApplet2 applet) {
        this.applet=applet;
    }

    /**
     * Hands the event to the method of the scroll bar that sent it.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (e.getSource()==applet.sbCapilar1)
            applet.sbCapilar1_adjustmentValueChanged(e);
        else applet.sbCapilar2_adjustmentValueChanged(e);
    }
}
