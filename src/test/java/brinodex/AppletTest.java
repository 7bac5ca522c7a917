/*
 * Shared setup for the applet tests: arranca opens the page through Visor, pulsa and enAwt act on
 * the AWT thread and wait for it, espera polls a condition, and the @After method cierra disposes
 * all frames.
 */
package brinodex;

import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.function.BooleanSupplier;

import org.junit.After;

import visor.Visor;

/* Arranca el applet como lo hace el visor y pulsa sus botones en el hilo de AWT
*/

abstract class AppletTest {
    AnalogiaApplet2 applet;

    void arranca() throws Exception {
        applet=(AnalogiaApplet2)Visor.arranca("web/AnalogiaApplet2.html");
        espera(() -> applet.canvas.escala>0); // primer paint
    }

    @After
    public void cierra() {
        for (Frame marco : Frame.getFrames()) marco.dispose();
    }

    void enAwt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    void pulsa(Button boton) throws Exception {
        enAwt(() -> boton.dispatchEvent(new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, boton.getActionCommand())));
    }

    void espera(BooleanSupplier condicion) throws Exception {
        // Polls every 20 ms, at most 500 times (about 10 s); the final assert makes a timeout fail
        // the test instead of passing silently.
        for (int i=0; i<500 && !condicion.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue(condicion.getAsBoolean());
    }
}
