/*
 * Checks the applet at startup: default lengths, button states, mark image size and frame title;
 * that a page whose applet tag lacks a height builds no interface; and that dragging the mark sets
 * h.
 */
package brinodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import visor.Visor;

public class ArranqueTest extends AppletTest {

    @Test
    public void arrancaConLongitudesYBotones() throws Exception {
        arranca();
        assertEquals("5.0", applet.textCapilar1.getText());
        assertEquals("7.0", applet.textCapilar2.getText());
        assertTrue(applet.btnEmpieza.isEnabled());
        assertFalse(applet.btnPausa.isEnabled());
        assertFalse(applet.btnPaso.isEnabled());
        assertEquals(16, applet.marca.getWidth(null));
        assertEquals(8, applet.marca.getHeight(null));
        // Visor titles the frame with getAppletInfo, so the title must match the applet's info
        // string.
        assertEquals(applet.getAppletInfo(), ((Frame)applet.getParent()).getTitle());
    }

    @Test
    public void paginaSinAlturaNoConstruyeLaInterfaz() throws Exception {
        File pagina=File.createTempFile("sinAltura", ".html");
        pagina.deleteOnExit();
        // Only width is given; Visor takes the tag attributes as parameters, so
        // getParameter("height") gives null for this page.
        Files.write(pagina.toPath(), "<applet code=\"brinodex.AnalogiaApplet2.class\" width=\"700\"></applet>".getBytes());
        applet=(AnalogiaApplet2)Visor.arranca(pagina.getPath());
        assertNull(applet.canvas);
        assertEquals(0, applet.getComponentCount());
    }

    @Test
    public void arrastrarLaMarcaFijaElNivelDeA() throws Exception {
        arranca();
        MiCanvas c=applet.canvas;
        enAwt(() -> {
            int x=c.marca.x+c.marca.width/2, y=c.marca.y+c.marca.height/2; // centro de la marca, a 50 cm
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, 0, x, y-10, 1, false, MouseEvent.BUTTON1));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y-10, 1, false, MouseEvent.BUTTON1));
            // After the drag the mark's centre sits 10 px higher; h must equal that centre's
            // height above orgY in pixels divided by escala, with screen y growing downward.
            assertEquals((c.orgY-y+10)/c.escala, c.h, 1e-9);
            // Soltada por debajo de la base del tubo
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y-10, 1, false, MouseEvent.BUTTON1));
            // Releasing 40 px below orgY clamps the level: h becomes 0 and the mark is centred on
            // orgY.
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, c.orgY+40, 1, false, MouseEvent.BUTTON1));
            assertEquals(0, c.h, 0);
            assertEquals(c.orgY-c.marca.height/2, c.marca.y);
        });
    }
}
