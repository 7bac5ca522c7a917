package brinodex;

import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/* Comprueba que el campo de texto tiene un numero al perder el foco
*/

class ValidaDouble implements FocusListener {
    String texto; // texto anterior del campo

    public void focusGained(FocusEvent e) {
        texto=((TextField)e.getSource()).getText();
    }

    /**
     * A text that Double.valueOf refuses gets the former text back; a number stays as typed.
     */
    public void focusLost(FocusEvent e) {
        TextField campo=(TextField)e.getSource();
        try {
            Double.valueOf(campo.getText());
        } catch (NumberFormatException ex) {
            campo.setText(texto);
        }
    }
}
