/*
 * Routes button clicks to the applet's four handlers by action command, which AWT takes from the
 * button label; any other command, such as the "Continua" label, falls to the Pausa handler.
 */
package brinodex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Accion implements ActionListener {
    AnalogiaApplet2 applet;

    public Accion(AnalogiaApplet2 applet) {
        this.applet=applet;
    }

    public void actionPerformed(ActionEvent e) {
        String titulo=e.getActionCommand();
        if (titulo.equals("Empieza"))
            applet.btnEmpieza_actionPerformed(e);
        else if (titulo.equals("Nuevo"))
            applet.btnNuevo_actionPerformed(e);
        else if (titulo.equals("Paso"))
            applet.btnPaso_actionPerformed(e);
        else applet.btnPausa_actionPerformed(e);
    }
}
