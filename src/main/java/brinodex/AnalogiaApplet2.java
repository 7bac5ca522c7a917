/*
 * Builds the control bar and the drawing canvas, then drives the tube simulation through button
 * handlers and a worker thread. jbInit creates the canvas and the Hilo thread and wires one Accion
 * listener to all four buttons, one Barra listener to both scrollbars and one ValidaDouble
 * listener to both length fields. It waits for the marker image before starting the thread. The
 * handlers keep button states, labels and the bPausa flag in step with the messages 0, 1 and 2
 * they send to the thread.
 */
package brinodex;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;

/* Applet de la analogia con tubos capilares
*/

public class AnalogiaApplet2 extends Applet  {
    Panel bevelPanel1 =new Panel();
    Button btnEmpieza =new Button();
    Panel bevelPanel4 =new Panel();
    Panel bevelPanel5 =new Panel();
    Panel bevelPanel6 =new Panel();
    Label label1 = new Label();
    TextField textCapilar2 = new TextField();
    Label label2 = new Label();
    TextField textCapilar1 = new TextField();
    FlowLayout flowLayout3 =new FlowLayout();
    FlowLayout flowLayout4 =new FlowLayout();
    BorderLayout borderLayout4 =new BorderLayout();
    Button btnPausa =new Button();
    Button btnPaso =new Button();
    Panel bevelPanel8 =new Panel();
    Panel bevelPanel9 =new Panel();
    Scrollbar sbCapilar1 =new Scrollbar();
    BorderLayout borderLayout3 =new BorderLayout();
    Scrollbar sbCapilar2 =new Scrollbar();
    BorderLayout borderLayout5 =new BorderLayout();
    BorderLayout borderLayout2 =new BorderLayout();
    FlowLayout flowLayout1 =new FlowLayout();
    MiCanvas canvas;
    Hilo hilo;
    /**
     * True while the Pausa button reads "  Pausa  " and a press should pause, false while it reads
     * "Continua".
     */
    boolean bPausa=true;
    /**
     * Marker image that MiCanvas draws at the draggable start level.
     */
    Image marca;
    Button btnNuevo =new Button();
    
    public void init() {
        try  {
            jbInit();
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }
    public void jbInit() throws Exception {
        // Size comes from the WIDTH and HEIGHT applet parameters; a missing one makes parseInt
        // throw, and init prints the exception.
        int ancho=Integer.parseInt(getParameter("WIDTH"));
        int alto=Integer.parseInt(getParameter("HEIGHT"));
        setSize(new Dimension(ancho,alto));
        canvas=new MiCanvas(this);
        hilo=new Hilo(this);
        bevelPanel1.setBackground(new Color(192, 192, 192));
        bevelPanel1.setLayout(borderLayout2);
        
        setLayout(borderLayout4);
        
        // One listener serves all four buttons and dispatches on their label text, so the labels
        // set below must keep matching Accion's strings.
        Accion accion=new Accion(this);
        btnNuevo.addActionListener(accion);
        btnPausa.addActionListener(accion);
        btnPaso.addActionListener(accion);
        btnEmpieza.addActionListener(accion);
        btnEmpieza.setLabel("Empieza");
        bevelPanel5.setBackground(Color.gray);
        btnPausa.setLabel("  Pausa  ");
        btnPaso.setLabel("Paso");
        bevelPanel9.setLayout(borderLayout5);
        bevelPanel8.setLayout(borderLayout3);
        // Thumb 40 maps through sbCapilar1_adjustmentValueChanged to 1+9*40/90 = 5.0, matching
        // textCapilar1's 5.0; 60 likewise gives 7.0 for tube B.
        sbCapilar1.setValue(40);
        sbCapilar1.setOrientation(Scrollbar.HORIZONTAL);
        Barra barra=new Barra(this);
        sbCapilar1.addAdjustmentListener(barra);
        sbCapilar2.addAdjustmentListener(barra);
        sbCapilar2.setValue(60);
        flowLayout1.setVgap(10);
        sbCapilar2.setOrientation(Scrollbar.HORIZONTAL);
        bevelPanel6.setLayout(flowLayout4);
        bevelPanel4.setLayout(flowLayout3);
        bevelPanel5.setLayout(flowLayout1);
        label1.setText("Longitud B");
        ValidaDouble valDouble=new ValidaDouble();
        textCapilar2.addFocusListener(valDouble);
        textCapilar1.addFocusListener(valDouble);
        textCapilar2.setText("7.0");
        textCapilar2.setColumns(3);
        label2.setText("Longitud A");
        textCapilar1.setText("5.0");
        textCapilar1.setColumns(3);
        flowLayout3.setAlignment(FlowLayout.RIGHT);
        flowLayout3.setVgap(1);
        flowLayout4.setAlignment(FlowLayout.RIGHT);
        flowLayout4.setVgap(1);
        add(canvas, BorderLayout.CENTER);
        add(bevelPanel1, BorderLayout.SOUTH);
        bevelPanel1.add(bevelPanel5, BorderLayout.EAST);
        bevelPanel5.add(btnNuevo, null);
        bevelPanel5.add(btnEmpieza, null);
        bevelPanel5.add(btnPausa, null);
        bevelPanel5.add(btnPaso, null);
        bevelPanel1.add(bevelPanel8, BorderLayout.WEST);
        bevelPanel8.add(bevelPanel6, BorderLayout.CENTER);
        bevelPanel6.add(label2, null);
        bevelPanel6.add(textCapilar1, null);
        bevelPanel8.add(sbCapilar1, BorderLayout.SOUTH);
        bevelPanel1.add(bevelPanel9, BorderLayout.CENTER);
        bevelPanel9.add(bevelPanel4, BorderLayout.CENTER);
        bevelPanel4.add(label1, null);
        bevelPanel4.add(textCapilar2, null);
        bevelPanel9.add(sbCapilar2, BorderLayout.SOUTH);
        // Pausa and Paso have nothing to act on until Empieza has run.
        btnPausa.setEnabled(false);
        btnPaso.setEnabled(false);
        btnNuevo.setLabel("Nuevo");
        
        // Cargar imagen
        MediaTracker tracker=new MediaTracker(this);
        // waitForID blocks until marcaIzq.gif has loaded or failed, so the canvas can draw it from
        // the first paint; an interrupt only ends the wait early.
        marca=getImage(getDocumentBase(),"marcaIzq.gif");
        tracker.addImage(marca,0);
        try {
            tracker.waitForID(0);
        } catch(InterruptedException e) {};
        hilo.start();
    }
    void btnNuevo_actionPerformed(ActionEvent e) {
        hilo.putMsg(0); // suspende el hilo
        // Non-numeric text makes Double.valueOf throw, so the buttons and canvas are left
        // unchanged although the pause was already sent.
        double longitud1=Double.valueOf(textCapilar1.getText()).doubleValue();
        double longitud2=Double.valueOf(textCapilar2.getText()).doubleValue();
        btnEmpieza.setEnabled(true);
        // Pausa and Paso wait for Empieza again, as at the start.
        btnPausa.setEnabled(false);
        btnPaso.setEnabled(false);
        canvas.setNuevo(longitud1,longitud2);
    }
    
    void btnEmpieza_actionPerformed(ActionEvent e) {
        btnPausa.setEnabled(true);
        btnPaso.setEnabled(true);
        btnPausa.setLabel("  Pausa  ");
        // Keeps the flag in step with the label just restored, so the next Pausa press pauses.
        bPausa=true;
        // The curves are cleared and the current level taken as start before the run command is
        // sent.
        canvas.setGrafica();
        hilo.putMsg(2); // Arranca el hilo
    }
    
    void btnPausa_actionPerformed(ActionEvent e) {
        // Each press flips both label and flag: true sends 0 and shows Continua, false sends 2 and
        // shows Pausa again.
        if (bPausa==true) {
            hilo.putMsg(0); // suspende el hilo
            btnPausa.setLabel("Continua");
            bPausa=false;
        } else  {
            btnPausa.setLabel("  Pausa  ");
            hilo.putMsg(2);
            bPausa=true;
        }
    }
    
    void btnPaso_actionPerformed(ActionEvent e) {
        hilo.putMsg(1); // avanza un paso
        // After one step the run is held, so the button offers Continua and its next press sends
        // 2.
        btnPausa.setLabel("Continua");
        bPausa=false;
    }
    
    public String getAppletInfo() {
        return "(C) Nombre Apellido. Universidad Ejemplo (Espa\u00f1a)";
    }
    
    void sbCapilar2_adjustmentValueChanged(AdjustmentEvent e) {
        // Maps the AWT default thumb range 0 to 90 (maximum 100 less visible amount 10) onto 1.0
        // to 10.0 cm; 45 gives 5.5. Rounding valor*10 and dividing by 10 keeps one decimal.
        double valor=1+9*(double)sbCapilar2.getValue()/90;
        textCapilar2.setText(String.valueOf((double)Math.round(valor*10)/10));
    }
    
    void sbCapilar1_adjustmentValueChanged(AdjustmentEvent e) {
        // Same mapping as for tube B.
        double valor=1+9*(double)sbCapilar1.getValue()/90;
        textCapilar1.setText(String.valueOf((double)Math.round(valor*10)/10));
    }
}
