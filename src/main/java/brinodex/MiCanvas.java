/*
 * Draws three stacked tubes with level readouts and, once a run starts, a level-versus-time plot,
 * all into an off-screen buffer. paint recomputes the layout from the component size and font,
 * then update clears the buffer, draws everything through dispositivo and copies it to the screen;
 * repaint calls reach update alone and reuse the last layout. Each mover call evaluates the
 * closed-form levels h, h1 and h2 at time t, then advances t by dt and repaints. Dragging the
 * marker sets the level h, which setGrafica adopts as start level h0 when a run begins.
 */
package brinodex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/* Lienzo de la analogia con tubos capilares
*/

public class MiCanvas extends Canvas implements MouseListener, MouseMotionListener  {
    
    /**
     * Owning applet, read for the marker image and, at the plot's end, used to stop the thread and
     * disable its buttons.
     */
    AnalogiaApplet2 parent;
    
    /**
     * Window size plus the font's line height and digit width; origenEscalas derives every
     * position from these.
     */
    int wAncho, wAlto,cAlto,cAncho;
    /**
     * Base lines of tubes A, B and C (one per third of the height), their left walls, and the plot
     * origin.
     */
    int orgX, orgX1, orgX2, orgY, orgY1, orgY2, orgXGraf,orgYGraf;
    /**
     * escala maps cm of level to pixels in the tubes; escAltura and escTiempo map cm and seconds
     * in the plot.
     */
    double escala,escTiempo,escAltura; // Pixels/cm
    
    double longitud1=5.0; // cm
    double longitud2=7.0;
    /**
     * Each rate is 0.0391 divided by a capillary length, so a longer capillary drains more slowly:
     * 5 cm gives a = 0.00782, 7 cm gives b of about 0.00559.
     */
    double a=0.0391/longitud1,b=0.0391/longitud2; // variables del modelo
    /**
     * setGrafica overwrites this with the current h; setNuevo restarts h from it.
     */
    double h0=50; // altura inicial cm
    double h=h0;  // altura en cada paso
    double h1=0;
    double h2=0;
    double t=0; //tiempos 
    double dt=1.0; //Incremento de tiempo en cada paso
    
    int anchoTubo;
    
    // Gráficos
    Polygon graf = new Polygon();  // Puntos [tiempo,altura] en pixels
    /**
     * graf, graf1 and graf2 trace tubes A, B and C; grafico adds one point to each together and
     * setGrafica empties them together, so all share graf.npoints.
     */
    Polygon graf1 = new Polygon();
    Polygon graf2 = new Polygon();
    /**
     * Set by a press inside the marker rectangle and cleared on release; only while true do drag
     * events move the marker.
     */
    boolean bArrastrar=false;
    Rectangle marca=new Rectangle();
    /**
     * Mouse y of the previous press or drag event; each move shifts the marker by the difference.
     */
    int yMarca; //posicion inicial
    /**
     * True from setGrafica until setNuevo; gates the plot and the flow arrows.
     */
    boolean bGrafica=false;
    
    // Para doble buffer
    Image imag;
    Graphics gBuffer;
    Dimension dim;
    
    public MiCanvas(AnalogiaApplet2 p) {
        parent=p;
        setBackground(Color.white);
        addMouseListener(this);
        addMouseMotionListener(this);
        marca.width=16; // Referencia sensible más grande
        marca.height=8;
    }
    
    void origenEscalas(Graphics g) { // Cálculo de escalas
        wAncho=getSize().width;
        wAlto=getSize().height;
        cAlto=g.getFontMetrics().getHeight();
        cAncho=g.getFontMetrics().stringWidth("0");
        orgX=4*cAncho+cAlto;
        // Each tube base sits one text line above the end of its third: wAlto 300 and cAlto 15
        // give 85, 185 and 285.
        orgY=wAlto/3-cAlto;
        orgY1=2*wAlto/3-cAlto;
        orgY2=wAlto-cAlto;
        // Fits 50 cm into a third of the height less two text lines: with the numbers above,
        // (100-30)/50 = 1.4 pixels per cm.
        escala=(wAlto/3-2*cAlto)/50.0; //50 cm como rango
        anchoTubo=2*cAlto;
        // Tube B's left wall lands where capillary A ends, pulled back by cAlto, and tube C
        // follows B the same way, so both shift when a length changes.
        orgX1=orgX+anchoTubo+(int)(longitud1*escala)-cAlto;
        orgX2=orgX1+anchoTubo+(int)(longitud2*escala)-cAlto;
        orgXGraf=orgX2+anchoTubo+4*cAncho;
        orgYGraf=wAlto-cAlto-cAncho;
        escAltura=(orgYGraf-cAlto)/50.0; //50 cm como rango
        escTiempo=(wAncho-orgXGraf-cAlto)/(500.0); // 500 s como rango
        // Every paint puts the marker back at level h0.
        posicionInicialMarca();
    }
    
    /**
     * Needs a prior paint, since it reuses escala, orgX, anchoTubo and wAncho from origenEscalas;
     * it repeats that method's x-layout steps for the new lengths, so the two must change
     * together.
     */
    void setNuevo(double longitud1,double longitud2) {
        this.longitud1=longitud1;
        this.longitud2=longitud2;
        bGrafica=false;
        posicionInicialMarca();
        h=h0;
        h1=0;
        h2=0;
        t=0;
        a=0.0391/longitud1;
        b=0.0391/longitud2;
        orgX1=orgX+anchoTubo+(int)(longitud1*escala)-cAlto;
        orgX2=orgX1+anchoTubo+(int)(longitud2*escala)-cAlto;
        orgXGraf=orgX2+anchoTubo+4*cAncho;
        escTiempo=(wAncho-orgXGraf-cAlto)/(500.0);
        bArrastrar=false;
        repaint();
    }
    
    void setGrafica() { // Inicio de t
        // The current level, possibly set by dragging, becomes the start level that mover decays
        // from.
        h0=h;
        h1=0;
        h2=0;
        graf.npoints=0;
        graf1.npoints=0;
        graf2.npoints=0;
        bGrafica=true;
    }
    
    void posicionInicialMarca() {
        int x1=orgX+anchoTubo;
        // The marker sits just right of tube A's inner wall, centred on level h0; with escala 1.4
        // and h0 50 its centre is 70 pixels above orgY.
        int y1=orgY-(int)(escala*h0);
        marca.x=x1+3;
        marca.y=y1-marca.height/2;
    }
    
    void mover() { // Alturas en el instante t
        // Closed form of a two-stage transfer from A to B to C: the exponential terms cancel in h
        // + h1 + h2, which equals h0 at every t; at t = 0 it gives h = h0 and h1 = h2 = 0.
        h=h0*Math.exp(-a*t);
        if (a!=b) {// Constantes distintas
            h1=a*h0*(Math.exp(-a*t)-Math.exp(-b*t))/(b-a);
            h2=h0*(-b*Math.exp(-a*t)+a*Math.exp(-b*t)+b-a)/(b-a);
        } else {
            // Equal lengths give equal rates, where b-a would be zero, so these limit forms are
            // used; they keep the same total h0.
            h1=h0*a*t*Math.exp(-a*t);
            h2=h0*(-(a*t+1)*Math.exp(-a*t)+1);
        }
        t+=dt; // Incrementa tiempo
        repaint();
    }
    
    void dispositivo(Graphics g) {
        tubo(g);  //Tubo-capilar A
        tubo1(g); //Tubo-capilar B
        tubo2(g); //Tubo C
        // The image is drawn at the rectangle the mouse handlers move, so picture and hit area
        // stay together.
        g.drawImage(parent.marca,marca.x,marca.y,this);
        if (bGrafica) grafico(g);
        // Colores de la leyenda
        g.setColor(Color.blue);
        // Swatches use the curve colours: blue for A, red for B, black for C.
        g.fillRect(wAncho/2-cAncho-cAlto,2*cAlto,cAlto,cAncho);
        g.setColor(Color.red);
        g.fillRect(wAncho/2-cAncho-cAlto,3*cAlto,cAlto,cAncho);
        g.setColor(Color.black);
        g.fillRect(wAncho/2-cAncho-cAlto,4*cAlto,cAlto,cAncho); 
        g.setColor(Color.black); //Leyenda
        g.drawString("Tubo-capilar A ",wAncho/2,5*cAlto/2);
        g.drawString("Tubo-capilar B",wAncho/2,7*cAlto/2);
        g.drawString("Tubo C",wAncho/2,9*cAlto/2);
    }
    
    void tubo(Graphics g) { //Tubo-capilar A
        g.setColor(Color.black);
        // Static
        g.drawLine(orgX,orgY+cAncho/2,orgX,0);
        g.drawLine(orgX+anchoTubo,orgY,orgX+anchoTubo,0);
        int x1=orgX+anchoTubo+(int)(longitud1*escala);
        g.drawLine(orgX+anchoTubo-2,orgY,x1,orgY);
        g.drawLine(orgX+anchoTubo-2,orgY+cAncho/2,x1,orgY+cAncho/2);
        // Dinámicos
        g.fillRect(orgX,orgY+cAncho/2,anchoTubo,cAncho);
        g.setColor(Color.cyan);
        // Liquid column in pixels, filled up from the base and on into the capillary.
        int y1=(int)(escala*h);
        g.fillRect(orgX+1,orgY-y1,anchoTubo-2, y1+cAncho/2);
        g.fillRect(orgX+anchoTubo,orgY+1,(int)(escala*longitud1),cAncho/2-2);
        //Flecha
        int y2=orgY1-(int)(escala*h1);
        if (bGrafica) {
            Polygon pol=new Polygon();
            pol.addPoint(x1,orgY);
            pol.addPoint(x1+cAncho/2,orgY+cAncho/2);
            pol.addPoint(x1+2,y2);
            pol.addPoint(x1-2,y2);
            pol.addPoint(x1,orgY+cAncho/2);
            g.fillPolygon(pol);
        }
        g.setColor(Color.black);
        // Rounding h*10 and dividing by 10 shows one decimal: 37.46 becomes 37.5.
        String texto=String.valueOf((double)Math.round((h)*10)/10);
        g.drawString(texto,wAncho/2+13*cAncho,5*cAlto/2);
        texto="t(s):".concat(String.valueOf((double)Math.round(t*10)/10));
        g.drawString(texto,wAncho/2+10*cAncho,cAlto);
        //Marcas
        for (int i=0;i<=5;i++) {
            y1=orgY-(int)(i*10*escala);
            g.drawLine(orgX,y1,orgX-cAncho,y1);// Marca de 10 cm
            texto=String.valueOf(i*10);
            g.drawString(texto,orgX-cAncho-g.getFontMetrics().stringWidth(texto),y1+cAlto/4);
            if (i==5) break; // Evita repetir marca de 50 cm
            for (int j=1;j<10;j++) {
                y1=orgY-(int)((i*10+j)*escala);
                g.drawLine(orgX,y1,orgX-cAncho/2,y1); // Marcas intermedias
                if (j==5) g.drawLine(orgX-cAncho/2,y1,orgX+cAncho/2,y1);
            }
        }
    }
    
    void tubo1(Graphics g) {
        g.setColor(Color.black);
        // Static
        g.drawLine(orgX1,orgY1+cAncho/2,orgX1,orgY+cAncho);
        g.drawLine(orgX1+anchoTubo,orgY1,orgX1+anchoTubo,orgY+cAncho);
        int x1=orgX1+anchoTubo+(int)(longitud2*escala);
        g.drawLine(orgX1+anchoTubo-2,orgY1,x1,orgY1);
        g.drawLine(orgX1+anchoTubo-2,orgY1+cAncho/2,x1,orgY1+cAncho/2);
        // Dinámicos
        g.fillRect(orgX1,orgY1+cAncho/2,anchoTubo,cAncho);
        g.setColor(Color.pink);
        int y1=(int)(escala*h1);
        g.fillRect(orgX1+1,orgY1-y1,anchoTubo-2, y1+cAncho/2);
        g.fillRect(orgX1+anchoTubo,orgY1+1,(int)(escala*longitud2),cAncho/2-2);
        //Flecha
        int y2=orgY2-(int)(escala*h2);
        if (bGrafica) {
            Polygon pol=new Polygon();
            pol.addPoint(x1,orgY1);
            pol.addPoint(x1+cAncho/2,orgY1+cAncho/2);
            pol.addPoint(x1+2,y2);
            pol.addPoint(x1-2,y2);
            pol.addPoint(x1,orgY1+cAncho/2);
            g.fillPolygon(pol);
        }
        g.setColor(Color.black);
        String texto=String.valueOf((double)Math.round((h1)*10)/10);
        g.drawString(texto,wAncho/2+13*cAncho,7*cAlto/2);
        //Marcas
        for (int i=0;i<=5;i++) {
            y1=orgY1-(int)(i*10*escala);
            g.drawLine(orgX1,y1,orgX1-cAncho,y1);// Marca de 10 cm
            texto=String.valueOf(i*10);
            g.drawString(texto,orgX1-cAncho-g.getFontMetrics().stringWidth(texto),y1+cAlto/4);
            if (i==5) break; // Evita repetir marca de 50 cm
            for (int j=1;j<10;j++) {
                y1=orgY1-(int)((i*10+j)*escala);
                g.drawLine(orgX1,y1,orgX1-cAncho/2,y1); // Marcas intermedias
                if (j==5) g.drawLine(orgX1-cAncho/2,y1,orgX1+cAncho/2,y1);
            }
        }
    }
    
    /**
     * Tube C has no outlet, so neither capillary nor arrow is drawn.
     */
    void tubo2(Graphics g) {
        g.setColor(Color.black);
        // Static
        g.drawLine(orgX2,orgY2+cAncho/2,orgX2,orgY1+cAncho);
        g.drawLine(orgX2+anchoTubo,orgY2+cAncho/2,orgX2+anchoTubo,orgY1+cAncho);
        // Dinámicos
        g.fillRect(orgX2,orgY2+cAncho/2,anchoTubo,cAncho);
        g.setColor(Color.lightGray);
        int y1=(int)(escala*h2);
        g.fillRect(orgX2+1,orgY2-y1,anchoTubo-2, y1+cAncho/2);
        g.setColor(Color.black);
        String texto=String.valueOf((double)Math.round((h2)*10)/10);
        g.drawString(texto,wAncho/2+13*cAncho,9*cAlto/2);
        //Marcas
        for (int i=0;i<=5;i++) {
            y1=orgY2-(int)(i*10*escala);
            g.drawLine(orgX2,y1,orgX2-cAncho,y1);// Marca de 10 cm
            texto=String.valueOf(i*10);
            g.drawString(texto,orgX2-cAncho-g.getFontMetrics().stringWidth(texto),y1+cAlto/4);
            if (i==5) break; // Evita repetir marca de 50 cm
            for (int j=1;j<10;j++) {
                y1=orgY2-(int)((i*10+j)*escala);
                g.drawLine(orgX2,y1,orgX2-cAncho/2,y1); // Marcas intermedias
                if (j==5) g.drawLine(orgX2-cAncho/2,y1,orgX2+cAncho/2,y1);
            }
        }
    }
    
    void grafico(Graphics g) {
        g.setColor(Color.black);
        // Static
        g.drawLine(orgXGraf,orgYGraf,wAncho,orgYGraf);
        g.drawLine(orgXGraf,orgYGraf,orgXGraf,0);
        g.drawString("h (cm)",orgXGraf+cAncho,cAlto);
        for (int i=0;i<=5;i++) {
            // escAltura fits 50 cm into the height above the time axis less one text line.
            int y1=orgYGraf-(int)(i*10*escAltura);
            g.drawLine(orgXGraf,y1,orgXGraf-cAncho,y1);// Marca de 10 cm
            String texto=String.valueOf(i*10);
            g.drawString(texto,orgXGraf-cAncho-g.getFontMetrics().stringWidth(texto),y1+cAlto/4);
            if (i==5) break; // Evitar repetir marca de 50 cm
            for (int j=1;j<10;j++) {
                y1=orgYGraf-(int)((i*10+j)*escAltura);
                g.drawLine(orgXGraf,y1,orgXGraf-cAncho/2,y1); // Marcas intermedias 1 cm
                if (j==5) g.drawLine(orgXGraf-cAncho/2,y1,orgXGraf+cAncho/2,y1);
            }
        }
        g.drawString("t (s)",wAncho-4*cAncho,orgYGraf-cAncho/2);
        for (int i=0;i<=5;i++) {
            // Time ticks every 10 s, labelled every 100 s up to 500.
            int x1=orgXGraf+(int)(i*100*escTiempo);
            g.drawLine(x1,orgYGraf+cAncho,x1,orgYGraf);// Marca de 100 s
            String texto=String.valueOf(i*100);
            g.drawString(texto,x1-g.getFontMetrics().stringWidth(texto)/2,orgYGraf+cAncho+cAlto);
            if (i==5) break; // Evitar repetir marca de 500 s
            for (int j=1;j<10;j++) {
                x1=orgXGraf+(int)((i*100+j*10)*escTiempo);
                g.drawLine(x1,orgYGraf+cAncho/2,x1,orgYGraf); // Marcas intermedias de 10 s
                if (j==5) g.drawLine(x1,orgYGraf+cAncho/2,x1,orgYGraf-cAncho/2);
            }
        }
        // Dinámico
        int x1=orgXGraf+(int)(escTiempo*t);
        int y1=orgYGraf-(int)(escAltura*h);
        graf.addPoint(x1,y1);
        y1=orgYGraf-(int)(escAltura*h1);
        graf1.addPoint(x1,y1);
        y1=orgYGraf-(int)(escAltura*h2);
        graf2.addPoint(x1,y1);
        g.setColor(Color.blue);
        g.drawPolyline(graf.xpoints,graf.ypoints, graf.npoints);
        g.setColor(Color.red);
        g.drawPolyline(graf1.xpoints,graf1.ypoints, graf.npoints);
        g.setColor(Color.black);
        g.drawPolyline(graf2.xpoints,graf2.ypoints, graf.npoints);
        // The run ends once the newest point passes the right edge, a little after 500 s since the
        // time scale leaves cAlto spare; only Nuevo stays enabled.
        if (x1>wAncho) { // Fin del gráfico
            parent.hilo.putMsg(0);
            parent.btnEmpieza.setEnabled(false);
            parent.btnPausa.setEnabled(false);
            parent.btnPaso.setEnabled(false);
        }
    }
    
    public void paint(Graphics g)  { // Recalcula escalas antes de dibujar
        // Only paint recomputes the layout; update alone reuses it.
        origenEscalas(g);
        update(g);
    }
    
    public void update(Graphics g) {
        Dimension d = getSize();
        // The buffer is rebuilt on first use or when the size changes; the null test comes first
        // so dim is never read before being set.
        if ((gBuffer == null) || (d.width != dim.width) || (d.height != dim.height)) {
            dim = d;
            if (gBuffer != null) gBuffer.dispose();
            imag = createImage(d.width, d.height);
            gBuffer = imag.getGraphics();
        }
        // Borra el screen.
        gBuffer.setColor(getBackground());
        gBuffer.fillRect(0, 0, d.width, d.height);
        gBuffer.setColor(Color.black);
        dispositivo(gBuffer);
        g.drawImage(imag, 0, 0, null);
    }
    
    public void mousePressed(MouseEvent ev) {
        // Only a press inside the 16 by 8 marker rectangle starts a drag.
        if (marca.contains(ev.getX(),ev.getY())) {
            yMarca=ev.getY();
            bArrastrar=true;
        }
    }
    
    public void mouseReleased(MouseEvent ev) {
        if (bArrastrar) {
            bArrastrar=false;
            marca.y+=ev.getY()-yMarca;
            // Level from the marker centre: orgY 85, marca.y 11 and escala 1.4 give (85-11-4)/1.4
            // = 50 cm.
            h=(orgY-marca.y-marca.height/2)/escala;
            if (h<0) {
                h=0;
                marca.y=orgY-marca.height/2;
            }
            yMarca=ev.getY();
            repaint();
        }
    }
    
    public void mouseDragged(MouseEvent ev){
        // The guard is tested before the move, so one event can carry the centre past orgY; later
        // drags are then ignored and the release clamps the level to 0.
        if (bArrastrar && marca.y+marca.height/2<orgY)   {
            marca.y+=ev.getY()-yMarca;
            h=(orgY-marca.y-marca.height/2)/escala;
            yMarca=ev.getY();
            repaint();
        }
    }
    public void mouseMoved(MouseEvent ev){}
    public void mouseClicked(MouseEvent ev){}
    public void mouseEntered(MouseEvent ev){}
    public void mouseExited(MouseEvent ev){}
}
