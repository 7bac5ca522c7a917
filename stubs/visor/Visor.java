/* Stand-in for an applet viewer (stubs/): no applet host runs on Java 17, so this does the host's
   part for a page and nothing else. It reads the page's applet tag, takes the tag's attributes as
   the applet's parameters, creates the class that code names and shows it in a window.
*/
package visor;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Visor implements AppletStub, AppletContext {
    Map<String,String> parametros=new HashMap<String,String>(); // nombres en minusculas
    URL documentBase, codeBase;
    Applet applet;
    Frame marco;
    boolean activo=false;

    public static void main(String[] args) throws Exception {
        arranca(args[0]);
    }

    /**
     * Creates, initialises and starts the applet of the page's applet tag, shown in a window.
     */
    public static Applet arranca(String pagina) throws Exception {
        File fichero=new File(pagina);
        String html=new String(Files.readAllBytes(fichero.toPath()), "UTF-8");
        Matcher tag=Pattern.compile("<applet([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
        if (!tag.find()) throw new IllegalArgumentException("No applet tag in "+pagina);
        Visor visor=new Visor();
        Matcher atributo=Pattern.compile("([\\w-]+)\\s*=\\s*\"([^\"]*)\"").matcher(tag.group(1));
        while (atributo.find())
            visor.parametros.put(atributo.group(1).toLowerCase(), atributo.group(2));
        visor.documentBase=fichero.getAbsoluteFile().toURI().toURL();
        String codebase=visor.getParameter("codebase");
        visor.codeBase=new URL(visor.documentBase, codebase==null ? "./" : codebase+"/");
        String code=visor.getParameter("code").replaceFirst("\\.class$", "");
        visor.applet=(Applet)Class.forName(code).getDeclaredConstructor().newInstance();
        visor.applet.setStub(visor);
        visor.marco=new Frame(visor.applet.getAppletInfo());
        visor.marco.add(visor.applet);
        visor.marco.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        visor.applet.init();
        visor.marco.pack();
        visor.marco.setVisible(true);
        visor.activo=true;
        visor.applet.start();
        return visor.applet;
    }

    public String getParameter(String nombre) {
        return parametros.get(nombre.toLowerCase());
    }

    public URL getDocumentBase() {
        return documentBase;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public boolean isActive() {
        return activo;
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int ancho, int alto) {
        applet.setPreferredSize(new Dimension(ancho, alto));
        marco.pack();
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    /**
     * Most of the context does nothing in this stub: getAudioClip, getApplet and getApplets give
     * null, unlike an applet viewer, where getApplets enumerates the document's applets and
     * getApplet finds one by name; showDocument and showStatus are ignored.
     */
    public AudioClip getAudioClip(URL url) { return null; }
    public Applet getApplet(String nombre) { return null; }
    public Enumeration<Applet> getApplets() { return null; }
    public void showDocument(URL url) {}
    public void showDocument(URL url, String destino) {}
    public void showStatus(String estado) {}
    public void setStream(String clave, InputStream stream) {}
    public InputStream getStream(String clave) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
