/*
 * Exercises the length controls: mueve sets a scroll bar and sends the adjustment event that Barra
 * routes by its source, escribe imitates typing with focus gained and lost so ValidaDouble checks
 * the text, and the tests check the fields, the reset done by Nuevo and the restoring of an
 * invalid entry.
 */
package brinodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;

import org.junit.Test;

public class ControlesTest extends AppletTest {

    void mueve(Scrollbar barra, int valor) throws Exception {
        enAwt(() -> {
            barra.setValue(valor);
            // setValue alone fires no AdjustmentEvent, so the event is dispatched by hand for the
            // listener to run.
            barra.dispatchEvent(new AdjustmentEvent(barra, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, valor));
        });
    }

    void escribe(TextField campo, String texto) throws Exception {
        enAwt(() -> {
            campo.dispatchEvent(new FocusEvent(campo, FocusEvent.FOCUS_GAINED));
            campo.setText(texto);
            campo.dispatchEvent(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
        });
    }

    @Test
    public void cadaBarraEscribeSuLongitud() throws Exception {
        arranca();
        mueve(applet.sbCapilar1, 45);
        assertEquals("5.5", applet.textCapilar1.getText());
        assertEquals("7.0", applet.textCapilar2.getText());
        mueve(applet.sbCapilar2, 90);
        assertEquals("10.0", applet.textCapilar2.getText());
    }

    @Test
    public void nuevoAplicaLaLongitudEscrita() throws Exception {
        arranca();
        MiCanvas c=applet.canvas;
        pulsa(applet.btnEmpieza);
        espera(() -> c.t>3);
        escribe(applet.textCapilar1, "8.5");
        assertEquals("8.5", applet.textCapilar1.getText());
        pulsa(applet.btnNuevo);
        Thread.sleep(200); // el hilo queda suspendido
        assertEquals(8.5, c.longitud1, 0);
        // The coefficient a is checked as 0.0391 divided by the new length 8.5.
        assertEquals(0.0391/8.5, c.a, 0);
        assertEquals(c.h0, c.h, 0);
        assertEquals(0, c.h1+c.h2+c.t, 0);
        assertTrue(applet.btnEmpieza.isEnabled());
    }

    @Test
    public void unCampoVacioRecuperaSuTexto() throws Exception {
        arranca();
        // An empty text makes Double.valueOf throw, so ValidaDouble puts back the text saved when
        // focus was gained.
        escribe(applet.textCapilar1, "");
        assertEquals("5.0", applet.textCapilar1.getText());
    }
}
