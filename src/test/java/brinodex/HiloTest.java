/*
 * Drives the simulation thread through the buttons: Empieza starts stepping, Pausa switches
 * between pause and run and changes its label, Paso advances one step while paused, the run stops
 * itself and disables the buttons at the end of the graph, and the model keeps h+h1+h2 equal to
 * h0.
 */
package brinodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HiloTest extends AppletTest {

    @Test
    public void empiezaSinNuevoVaciaA() throws Exception {
        arranca();
        MiCanvas c=applet.canvas;
        pulsa(applet.btnEmpieza);
        // Starting without pressing Nuevo must already lower h below 50 and add points to the
        // graph.
        espera(() -> c.t>3 && c.h<50 && c.graf.npoints>1);
        assertTrue(applet.btnPausa.isEnabled());
    }

    @Test
    public void pausaDetieneYContinuaReanuda() throws Exception {
        arranca();
        MiCanvas c=applet.canvas;
        pulsa(applet.btnEmpieza);
        espera(() -> c.t>2);
        pulsa(applet.btnPausa);
        assertEquals("Continua", applet.btnPausa.getLabel());
        double t=c.t;
        Thread.sleep(200);
        assertEquals(t, c.t, 0);
        pulsa(applet.btnPausa);
        assertEquals("  Pausa  ", applet.btnPausa.getLabel());
        espera(() -> c.t>t);
    }

    @Test
    public void pasoAvanzaUnSoloPaso() throws Exception {
        arranca();
        MiCanvas c=applet.canvas;
        pulsa(applet.btnEmpieza);
        pulsa(applet.btnPausa);
        double t=c.t;
        pulsa(applet.btnPaso);
        espera(() -> c.t>t);
        Thread.sleep(200);
        // With a single step, t must advance by exactly one dt and stay there 200 ms later.
        assertEquals(t+c.dt, c.t, 0);
        assertEquals("Continua", applet.btnPausa.getLabel());
    }

    @Test
    public void alFinalDelGraficoSeDetiene() throws Exception {
        arranca();
        MiCanvas c=applet.canvas;
        // Setting t close to the end lets the run reach the end of the graph within the wait.
        c.t=490;
        pulsa(applet.btnEmpieza);
        espera(() -> !applet.btnEmpieza.isEnabled());
        assertFalse(applet.btnPausa.isEnabled());
        assertFalse(applet.btnPaso.isEnabled());
        double t=c.t;
        Thread.sleep(200);
        assertEquals(t, c.t, 0);
    }

    /**
     * Both branches of MiCanvas.mover: different lengths, then equal ones set with Nuevo.
     */
    @Test
    public void elModeloConservaH0() throws Exception {
        arranca();
        MiCanvas c=applet.canvas;
        for (String longitud2 : new String[] {"7.0", "5.0"}) {
            applet.textCapilar2.setText(longitud2);
            pulsa(applet.btnNuevo);
            pulsa(applet.btnEmpieza);
            espera(() -> c.t>20);
            pulsa(applet.btnPausa);
            // Read with the thread paused, so h, h1 and h2 come from the same step.
            assertEquals(c.h0, c.h+c.h1+c.h2, 1e-9);
            assertTrue(c.h1>0);
        }
        assertEquals(c.a, c.b, 0);
    }
}
